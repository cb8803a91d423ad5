/*
 * Shows one of two paged team lists, direct or indirect, picked by the "index" argument; the first
 * load starts in onResume and repeats on each resume until a response with data sets loaded. Each
 * mode keeps its own page counter, starting at 1, that is sent with a page size of 10. The counter
 * goes up only after a page with rows, and reload and filter actions set it back to 1 so the next
 * result replaces the list instead of appending. Page-1 failures and empties use the full-page
 * status view, while later pages report through the adapter's load-more states. The indirect mode
 * also has three identity tabs that set identityId and reload.
 */
package com.galnodex.mall.ui.extension.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseframework.BaseFragment;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.Layout;
import com.galnodex.mall.R;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.Teams3Response;
import com.galnodex.mall.ui.extension.AddWechatInfoActivity;
import com.galnodex.mall.ui.extension.TeamManagerActivity3;
import com.galnodex.mall.ui.extension.adpapter.TeamsAdapter3;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SpacesItemDecoration;
import com.galnodex.mall.view.dialog.MessageDialog;

import db.HttpRequest;

import app.util2.JsonUtils;
import app.util2.Logger;

import com.galnodex.mall.view.CustomLoadMoreView;

import java.util.List;
import java.util.Map;

import app.rx.RxSchedulers;

@Layout(R.layout.fragment_teams3)
public class TeamsFragment3 extends BaseFragment<TeamManagerActivity3> {

    /*0直推 1间推*/
    public int index;
    /**
     * Direct-mode status view; covers directRecyclerView for empty and failed states on page 1.
     */
    @BindView(R.id.data_status_zhi)
    public HttpStatusView directStatusView;
    @BindView(R.id.recycler_zhi)
    public RecyclerView directRecyclerView;
    @BindView(R.id.ll_jian_view)
    public LinearLayout indirectLayout;
    @BindView(R.id.recycler_list)
    public RecyclerView indirectRecyclerView;
    @BindView(R.id.empty_data_view)
    public HttpStatusView indirectStatusView;

    /**
     * Three filter tabs for the indirect list; the selected one gets normalTextColor and 1.1
     * scale, the others normalTextColor2 and 1.0.
     */
    @BindView(R.id.tv_jian_1)
    public TextView allTab;
    @BindView(R.id.tv_jian_2)
    public TextView firstIdentityTab;
    @BindView(R.id.tv_jian_3)
    public TextView secondIdentityTab;

    /**
     * Stays false until a response with non-null data, so onResume retries the first load on every
     * resume until then.
     */
    public boolean loaded = false;
    public TeamsAdapter3 indirectAdapter = null;
    public int normalTextColor = Color.parseColor("#333333");
    public int normalTextColor2 = Color.parseColor("#999999");

    /*直推页码*/
    public int directPage = 1;
    /**
     * Built on the first page with rows and kept; later pages use addData or the load-more calls
     * on it.
     */
    public TeamsAdapter3 directAdapter = null;
    //是否已提示添加微信号
    public boolean wechatTipShown = false;

    /*间推页码*/
    public int indirectPage = 1;
    /*身份筛选*/
    public String identityId = null;

    @Override
    public void initViews() {
    }

    @Override
    public void initDatas() {
        // As in the other team fragments, a missing bundle keeps index 0 and direct mode.
        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getInt("index");
        }
        if (index == 0) {//直推团队
            // Only the background is set here; the first request is left to onResume.
            directStatusView.setRootBg(Color.parseColor("#f2f2f2"));
        } else {//间推团队
            indirectStatusView.setRootBg(Color.parseColor("#f2f2f2"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: first resume with a network error leaves loaded false, so returning to the
        // screen requests page 1 again.
        if (!loaded) {
            if (index == 0) {//直推团队
                loadDirectTeams(true);
            } else {//间推团队
                // Indirect mode hides the direct list before the first indirect request.
                directRecyclerView.setVisibility(View.GONE);
                indirectLayout.setVisibility(View.VISIBLE);
                loadInterpenetrationTeams(true);
            }
        }
    }

    @Override
    public void setEvents() {
        directStatusView.setOnReloadListener(v -> onDirectReload(v));
        indirectStatusView.setOnReloadListener(v -> onInterpenetrationReload(v));

        allTab.setOnClickListener(v -> onAllTabClick(v));
        firstIdentityTab.setOnClickListener(v -> onFirstIdentityTabClick(v));
        secondIdentityTab.setOnClickListener(v -> onSecondIdentityTabClick(v));
    }

    /*直推重试*/
    private void onDirectReload(View v) {
        // Reload resets to page 1 so the result goes through setNewData and page-1 status
        // handling.
        directPage = 1;
        loadDirectTeams(true);
    }

    /*间推重试*/
    private void onInterpenetrationReload(View v) {
        indirectPage = 1;
        loadInterpenetrationTeams(true);
    }

    /**
     * Switching tabs resets paging and clears the filter, so the list restarts from page 1 for all
     * identities.
     */
    private void onAllTabClick(View view) {
        allTab.setTextColor(normalTextColor);
        allTab.setScaleX(1.1f);
        allTab.setScaleY(1.1f);
        firstIdentityTab.setTextColor(normalTextColor2);
        firstIdentityTab.setScaleX(1f);
        firstIdentityTab.setScaleY(1f);
        secondIdentityTab.setTextColor(normalTextColor2);
        secondIdentityTab.setScaleX(1f);
        secondIdentityTab.setScaleY(1f);
        indirectPage = 1;
        identityId = null;
        loadInterpenetrationTeams(true);
    }

    /**
     * Selects identity "1" and restarts from page 1.
     */
    private void onFirstIdentityTabClick(View view) {
        allTab.setTextColor(normalTextColor2);
        allTab.setScaleX(1f);
        allTab.setScaleY(1f);
        firstIdentityTab.setTextColor(normalTextColor);
        firstIdentityTab.setScaleX(1.1f);
        firstIdentityTab.setScaleY(1.1f);
        secondIdentityTab.setTextColor(normalTextColor2);
        secondIdentityTab.setScaleX(1f);
        secondIdentityTab.setScaleY(1f);
        indirectPage = 1;
        identityId = "1";
        loadInterpenetrationTeams(true);
    }

    /**
     * Selects identity "2" and restarts from page 1.
     */
    private void onSecondIdentityTabClick(View view) {
        allTab.setTextColor(normalTextColor2);
        allTab.setScaleX(1f);
        allTab.setScaleY(1f);
        firstIdentityTab.setTextColor(normalTextColor2);
        firstIdentityTab.setScaleX(1f);
        firstIdentityTab.setScaleY(1f);
        secondIdentityTab.setTextColor(normalTextColor);
        secondIdentityTab.setScaleX(1.1f);
        secondIdentityTab.setScaleY(1.1f);
        indirectPage = 1;
        identityId = "2";
        loadInterpenetrationTeams(true);
    }

    /*获取间推团队信息*/
    public final void loadInterpenetrationTeams(boolean showLoading) {
        // Load-more passes false, so only the first and reset loads show the host's loading
        // indicator.
        me.showLoadingIf(showLoading);
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        // identityId is put even when null, for the all-identities tab.
        map.put("identityId", identityId);
        // Sends the next page to fetch; showInterpenetrationTeams advances it only after a page
        // with rows.
        map.put("pageNumber", indirectPage);
        map.put("pageSize", 10);
        Logger.info("TeamsFragment3", "map->>>" + JsonUtils.toJson(map));
        final String data = BaseRequest.createRquest(map);
        HttpRequest.postJson("spreadStoreRelationship/getInterpenetrationTeam")
                .addAll(data)
                .asClass(Teams3Response.class)
                .compose(RxSchedulers.compose())
                .subscribe(this::handleInterpenetrationResponse, this::handleInterpenetrationError);
    }

    /*获取直推团队信息*/
    public final void loadDirectTeams(boolean showLoading) {
        me.showLoadingIf(showLoading);
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        // Direct requests have no filter, only paging.
        map.put("pageNumber", directPage);
        map.put("pageSize", 10);
        final String data = BaseRequest.createRquest(map);
        HttpRequest.postJson("spreadStoreRelationship/getDirectTeam")
                .addAll(data)
                .asClass(Teams3Response.class)
                .compose(RxSchedulers.compose())
                .subscribe(this::handleDirectResponse, this::handleDirectError);
    }

    /*处理请求返回间推信息*/
    private void handleInterpenetrationResponse(Teams3Response response) throws Throwable {
        Logger.infoLong("TeamsFragment3", "间推团队返回：" + JsonUtils.toJson(response));
        // Success paths use hideLoadingDelayed; the error handlers use dismissLoading.
        me.hideLoadingDelayed();
        if (response != null && BaseResponse.isCodeOk(response.getCode())) {
            showInterpenetrationTeams(response.data);//团队成员
        } else {
            // Failures show the full-page failed view only on page 1. On later pages the rows
            // already shown stay in place and load-more is marked failed.
            if(indirectPage==1){
                indirectStatusView.showLoadFailed(indirectRecyclerView);
            }else{
                indirectAdapter.loadMoreFail();
            }
        }
    }

    /*处理请求返回直推信息*/
    private void handleDirectResponse(Teams3Response response) throws Throwable {
        Logger.infoLong("TeamsFragment3", "直推团队返回：" + JsonUtils.toJson(response));
        me.hideLoadingDelayed();
        // A null response or non-OK code shows the failed view on page 1, or load-more failure on
        // later pages.
        if (response != null && BaseResponse.isCodeOk(response.getCode())) {
            showDirectTeams(response.data);//直推团队成员
        } else {
            if(directPage==1){
                directStatusView.showLoadFailed(directRecyclerView);
            }else{
                directAdapter.loadMoreFail();
            }
        }
    }

    /*返回错误处理*/
    private void handleInterpenetrationError(Throwable throwable) throws Throwable {
        // Network errors also show a toast; the direct error handler only logs.
        me.dismissLoading();
        toast("网络错误,请稍后重试");
        if(indirectPage==1){
            indirectStatusView.showLoadFailed(indirectRecyclerView);
        }else{
            indirectAdapter.loadMoreFail();
        }
    }

    /*处理直推错误处理*/
    private void handleDirectError(Throwable throwable) throws Throwable {
        Logger.error("TeamsFragment3", "直推团队返回：" + JsonUtils.toJson(throwable));
        me.dismissLoading();
        if(directPage==1){
            directStatusView.showLoadFailed(directRecyclerView);
        }else{
            directAdapter.loadMoreFail();
        }
    }

    /*间推团队显示*/
    public final void showInterpenetrationTeams(Teams3Response.ThisData data) {
        // Null data leaves loaded false and, on later pages, leaves the list and load-more state
        // unchanged.
        if(data!=null){
            loaded=true;
            List<Teams3Response.ThisData.Record> records = data.records;
            // Null or empty records show the empty view on page 1 and end load-more on later pages.
            if (records == null || records.size() <= 0) {
                if(indirectPage==1){
                    indirectStatusView.showEmpty(indirectRecyclerView);
                }else{
                    indirectAdapter.loadMoreEnd();
                }
            } else {
                // Records exist, so the status view gives way to the list.
                indirectStatusView.switchTo(indirectRecyclerView);
                // Adapter setup runs once; load-more starts preloading when two rows remain before
                // the end.
                if (indirectAdapter == null) {
                    indirectRecyclerView.setLayoutManager(new LinearLayoutManager(me));
                    indirectRecyclerView.addItemDecoration(new SpacesItemDecoration(dip2px(10), false, true));
                    indirectAdapter = new TeamsAdapter3(me, null, "jiantui");
                    indirectAdapter.setLoadMoreView(new CustomLoadMoreView());
                    indirectAdapter.setPreLoadNumber(2);//开始预加载下一页的位置
                    indirectAdapter.disableLoadMoreIfNotFullPage(directRecyclerView);
                    indirectAdapter.setOnLoadMoreListener(() -> loadMoreInterpenetration(), directRecyclerView);
                    indirectRecyclerView.setAdapter(indirectAdapter);
                }
                if (records.size() > 0) {
                    // Page 1 replaces the rows, for example after a tab change; later pages are
                    // appended.
                    if(indirectPage==1){
                        indirectAdapter.setNewData(records);
                    }else{
                        indirectAdapter.addData(records);
                    }
                    // A short page means there is no more; example with 25 members: pages 1 and 2
                    // return 10 each and complete, page 3 returns 5 and ends load-more, leaving
                    // indirectPage at 4.
                    if(records.size()!=10){
                        indirectAdapter.loadMoreEnd();
                    }else{
                        indirectAdapter.loadMoreComplete();
                    }
                    // Advanced only after rows arrive, so a failed page is requested again with
                    // the same number.
                    indirectPage++;
                } else {
                    if(indirectPage==1){
                        indirectStatusView.showEmpty(indirectRecyclerView);
                    }else{
                        indirectAdapter.loadMoreEnd();
                    }
                }
            }
        }else{
            // Only page 1 shows the failed view; on later pages the shown rows stay.
            if(indirectPage==1){
                indirectStatusView.showLoadFailed(indirectRecyclerView);
            }
        }
    }


    /*直接团队显示*/
    public final void showDirectTeams(Teams3Response.ThisData data) {
        // Same paging rules as the indirect display; non-null data marks the fragment loaded.
        if(data!=null){
            loaded=true;
            List<Teams3Response.ThisData.Record> records = data.records;
            // Null or empty records show the empty view on page 1 and end load-more on later pages.
            if (records != null && records.size() > 0) {
                directStatusView.switchTo(directRecyclerView);
                // Created once with load-more configured; the listener fetches the next direct
                // page.
                if (directAdapter == null) {
                    directRecyclerView.setLayoutManager(new LinearLayoutManager(me));
                    directRecyclerView.addItemDecoration(new SpacesItemDecoration(dip2px(10), false, true));
                    directAdapter = new TeamsAdapter3(me, null, "zhitui");
                    directAdapter.setLoadMoreView(new CustomLoadMoreView());
                    directAdapter.setPreLoadNumber(2);//开始预加载下一页的位置
                    directAdapter.disableLoadMoreIfNotFullPage(directRecyclerView);
                    directAdapter.setOnLoadMoreListener(() -> loadMoreDirect(), directRecyclerView);
                    directRecyclerView.setAdapter(directAdapter);
                }
                if (records.size() > 0) {
                    // Page 1 replaces the rows; later pages are appended.
                    if(directPage==1){
                        directAdapter.setNewData(records);
                    }else{
                        directAdapter.addData(records);
                    }
                    // Example: 10 rows completes load-more and sets directPage from 1 to 2; 7 rows
                    // ends load-more.
                    if(records.size()!=10){
                        directAdapter.loadMoreEnd();
                    }else{
                        directAdapter.loadMoreComplete();
                    }
                    directPage++;
                } else {
                    if(directPage==1){
                        directStatusView.showEmpty(directRecyclerView);
                    }else{
                        directAdapter.loadMoreEnd();
                    }
                }
            }else{
                if(directPage==1){
                    directStatusView.showEmpty(directRecyclerView);
                }else{
                    directAdapter.loadMoreEnd();
                }
            }

            // Set on the first response with non-null data, even an empty one, so this block runs
            // once per instance.
            if (!wechatTipShown) {
                wechatTipShown = true;
                if (!data.searchCount) {//提醒添加微信号，只提示一次
                    //悬浮窗提醒确认
                    MessageDialog dialog = new MessageDialog(me);
                    dialog.setButton1Style(R.drawable.btn_bg_gray, Color.parseColor("#333333"));
                    dialog.setContent("您还未填写微信号！为了您更好的维护下线好友，提高好友的下单积极性，建议你填写微信号，填写后会在好友的个人后台展示你的微信号。", "取消", "去添加");
                    // The second button opens AddWechatInfoActivity through openAddWechat.
                    dialog.setOnMsgDialogBtn2Click(() -> openAddWechat());
                }
            }
        }else{
            // Null data on later pages leaves the shown rows and load-more state unchanged.
            if(directPage==1){
                directStatusView.showLoadFailed(directRecyclerView);
            }
        }
    }

    /*加载间推更多*/
    private void loadMoreInterpenetration() {
        // Uses the current indirectPage and identityId without the full-page loading indicator.
        loadInterpenetrationTeams(false);
    }

    /*加载直推更多*/
    private void loadMoreDirect() {
        // Uses the current directPage without the full-page loading indicator.
        loadDirectTeams(false);
    }

    /*跳转添加微信*/
    private void openAddWechat() {
        jump(AddWechatInfoActivity.class);
    }
}
