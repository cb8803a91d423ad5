/*
 * Shows one of two team lists, direct or indirect, picked by the "index" argument read in
 * initDatas. Each mode has its own loader, response handler, error handler and display method, and
 * each routes results to its own HttpStatusView, which switches between the list, an empty view
 * and a failed view. The indirect mode also has two sort toggles; each click flips a "1"/"0" flag
 * and reloads, and the flags are sent only once an indirect load has returned data. The direct
 * display method builds the add-WeChat prompt at most once per fragment instance.
 */
package com.galnodex.mall.ui.extension.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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
import com.galnodex.mall.http.response.Teams2Response;
import com.galnodex.mall.ui.extension.AddWechatInfoActivity;
import com.galnodex.mall.ui.extension.TeamManagerActivity2;
import com.galnodex.mall.ui.extension.adpapter.TeamsAdapter2;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SpacesItemDecoration;
import com.galnodex.mall.view.dialog.MessageDialog;

import db.HttpRequest;

import app.util2.JsonUtils;
import app.util2.Logger;

import java.util.List;
import java.util.Map;

import app.rx.RxSchedulers;

/**
 * @desc： 我的团队
 */
@Layout(R.layout.fragment_teams)
public class TeamsFragment extends BaseFragment<TeamManagerActivity2> {

    /*0直推 1间推*/
    public int index;
    /**
     * Direct-mode status view; its reload listener calls loadDirectTeams again, and its
     * empty/failed states cover directRecyclerView.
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
    /*间推数据加载过后请求才带排序参数*/
    public boolean indirectLoaded = false;
    /**
     * Created on the first direct result that has rows and then reused, so later loads only
     * replace data and footer.
     */
    public TeamsAdapter2 directAdapter = null;
    /**
     * Set on the first non-empty direct result whatever the WeChat flag says, so the prompt logic
     * runs at most once per instance.
     */
    public boolean wechatTipShown = false;
    /**
     * Sort flags start at "1" (arrow down); a click flips them to "0" (arrow up) and back.
     */
    public String timeSort = "1";
    public String numSort = "1";
    public TeamsAdapter2 indirectAdapter = null;
    @BindView(R.id.ll_num_sort)
    public LinearLayout numSortLayout;
    @BindView(R.id.tv_num_sort)
    public TextView numSortText;
    @BindView(R.id.iv_num_sort)
    public ImageView numSortIcon;
    @BindView(R.id.ll_time_sort)
    public LinearLayout timeSortLayout;
    @BindView(R.id.tv_time_sort)
    public TextView timeSortText;
    @BindView(R.id.iv_time_sort)
    public ImageView timeSortIcon;
    private final int normalTextColor = Color.parseColor("#333333");
    private final int normalTextColor2 = Color.parseColor("#999999");
    /**
     * selectColor marks a sort flag of "0" and selectColor2 marks "1".
     */
    public int selectColor = Color.parseColor("#de3221");
    public int selectColor2 = Color.parseColor("#666666");

    @Override
    public void initViews() {
    }

    @Override
    public void initDatas() {
        // A missing bundle or missing key leaves index at 0, so the fragment falls back to direct
        // mode.
        Bundle bundle = getArguments();
        if (bundle != null) {
            index = bundle.getInt("index");
        }
        if (index == 0) {//直推团队
            loadDirectTeams();
        } else {//间接团队
            // Indirect mode hides the direct list and shows the container with the sort bar and
            // the indirect list.
            directRecyclerView.setVisibility(View.GONE);
            indirectLayout.setVisibility(View.VISIBLE);
            indirectStatusView.setRootBg(Color.parseColor("#f2f2f2"));
            loadIndirectTeams();
        }
    }

    @Override
    public void setEvents() {
        // Reload buttons repeat the same request with no other state change.
        directStatusView.setOnReloadListener(v -> retryDirectLoad(v));
        indirectStatusView.setOnReloadListener(v -> retryIndirectLoad(v));
        //respond to sorting
        numSortLayout.setOnClickListener(v -> onNumSortClick(v));
        timeSortLayout.setOnClickListener(v -> onTimeSortClick(v));
    }

    /*重试*/
    private void retryDirectLoad(View view) {
        loadDirectTeams();
    }

    /*切换人数排序*/
    private void onNumSortClick(View view) {
        // Example: numSort "1" becomes "0" with the up arrow; a second click returns it to "1"
        // with the down arrow.
        if (numSort.equals("1")) {
            numSort = "0";
            numSortText.setTextColor(selectColor);
            numSortIcon.setImageResource(R.mipmap.icon_arrow_up_f);
        } else {
            numSort = "1";
            numSortText.setTextColor(selectColor2);
            numSortIcon.setImageResource(R.mipmap.icon_arrow_down_f);
        }
        // Reloads with the new flag, but the flag reaches the request only if indirectLoaded is
        // already true.
        loadIndirectTeams();
    }

    /*切换时间排序*/
    private void onTimeSortClick(View view) {
        if (timeSort.equals("1")) {
            timeSort = "0";
            timeSortText.setTextColor(selectColor);
            timeSortIcon.setImageResource(R.mipmap.icon_arrow_up_f);
        } else {
            timeSort = "1";
            timeSortText.setTextColor(selectColor2);
            timeSortIcon.setImageResource(R.mipmap.icon_arrow_down_f);
        }
        loadIndirectTeams();
    }

    /*重试*/
    private void retryIndirectLoad(View view) {
        loadIndirectTeams();
    }

    /*获取间推团队信息*/
    public final void loadIndirectTeams() {
        // The loading indicator started here is dismissed in both handleIndirectResponse and
        // handleIndirectError.
        me.showLoading();
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        // Before the first indirect load returns data the request carries only the base fields;
        // afterwards it also sends "time" and "num", e.g. time "1", num "0" after one count-sort
        // click.
        if (this.indirectLoaded) {
            map.put("time", timeSort);
            map.put("num", numSort);
        }
        Logger.info("TeamsFragment", "map->>>" + JsonUtils.toJson(map));
        final String data = BaseRequest.createRquest(map);
        // Success goes to handleIndirectResponse and a thrown error to handleIndirectError, after
        // RxSchedulers.compose() sets up the threads.
        HttpRequest.postJson("extensionUserDetailed/getTeamDetailJ")
                .addAll(data)
                .asClass(Teams2Response.class)
                .compose(RxSchedulers.compose())
                .subscribe(this::handleIndirectResponse, this::handleIndirectError);
    }

    /*获取直推团队信息*/
    public final void loadDirectTeams() {
        me.showLoading();
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        final String data = BaseRequest.createRquest(map);
        HttpRequest.postJson("extensionUserDetailed/getTeamDetailZ")
                .addAll(data)
                .asClass(Teams2Response.class)
                .compose(RxSchedulers.compose())
                .subscribe(this::handleDirectResponse, this::handleDirectError);
    }

    /*处理请求返回信息*/
    private void handleIndirectResponse(Teams2Response response) throws Throwable {
        Logger.infoLong("TeamsFragment", "间推团队返回：" + JsonUtils.toJson(response));
        me.dismissLoading();
        // A null response and a non-OK code both end in the failed view; only an OK code with data
        // reaches the list.
        if (response != null && BaseResponse.isCodeOk(response.getCode())) {
            Teams2Response.ThisData data = response.data;
            if (data != null) {
                // Set only when data is non-null, which turns on the sort parameters for every
                // later indirect request.
                this.indirectLoaded = true;
                showIndirectTeams(data);//团队成员
            } else {
                indirectStatusView.showEmpty(indirectRecyclerView);
            }
        } else {
            indirectStatusView.showLoadFailed(indirectRecyclerView);
        }
    }

    /*返回错误处理*/
    private void handleIndirectError(Throwable throwable) throws Throwable {
        me.dismissLoading();
        toast("网络错误,请稍后重试");
        // Network errors show a toast as well as the failed view; a bad response code shows only
        // the failed view.
        indirectStatusView.showLoadFailed(indirectRecyclerView);
    }

    /*处理请求返回信息*/
    private void handleDirectResponse(Teams2Response response) throws Throwable {
        Logger.infoLong("TeamsFragment", "直推团队返回：" + JsonUtils.toJson(response));
        // Same outcome as the indirect handler, but loading is dismissed only after the status
        // view has been updated.
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                Teams2Response.ThisData data = response.data;
                if (data != null) {
                    showDirectTeams(data);//团队成员
                } else {
                    directStatusView.showEmpty(directRecyclerView);
                }
            } else {
                directStatusView.showLoadFailed(directRecyclerView);
            }
        } else {
            directStatusView.showLoadFailed(directRecyclerView);
        }
        me.dismissLoading();
    }

    /*返回错误处理*/
    private void handleDirectError(Throwable throwable) throws Throwable {
        Logger.error("TeamsFragment", "直推团队返回：" + JsonUtils.toJson(throwable));
        me.dismissLoading();
        // Logs the throwable as JSON; unlike the indirect path it shows no toast.
        directStatusView.showLoadFailed(directRecyclerView);
    }

    /*间推团队显示*/
    public final void showIndirectTeams(Teams2Response.ThisData data) {
        List<Teams2Response.ThisData.TeamInfo> list = data.teamList;
        List<Teams2Response.ThisData.TeamInfo> invalidList = data.invalidList;
        // A null teamList or invalidList counts as empty. The page counts as empty only when both
        // lists are empty.
        if ((list == null || list.size() <= 0) && (invalidList == null || invalidList.size() <= 0)) {
            indirectStatusView.showEmpty(indirectRecyclerView);
        } else {
            indirectStatusView.switchTo(indirectRecyclerView);
            // Layout manager, decoration and adapter are set only on the first non-empty result;
            // adding the decoration on every load would stack the spacing.
            if (indirectAdapter == null) {
                indirectRecyclerView.setLayoutManager(new LinearLayoutManager(me));
                indirectRecyclerView.addItemDecoration(new SpacesItemDecoration(dip2px(10), false, true));
                indirectAdapter = new TeamsAdapter2(me, null, "jiantui");
                indirectRecyclerView.setAdapter(indirectAdapter);
            }
            // The main rows are replaced only when this response has some.
            if (list != null && list.size() > 0) {
                indirectAdapter.setNewData(list);
            }
            // Invalid members go in a separate nested RecyclerView placed in the adapter footer,
            // below the main rows.
            if (invalidList != null && invalidList.size() > 0) {
                View footer = LayoutInflater.from(me).inflate(R.layout.item_invalid_layout, null);
                RecyclerView recyclerView = footer.findViewById(R.id.rv_invalid);//invalid
                recyclerView.setLayoutManager(new LinearLayoutManager(me));
                // Nested list spacing uses false for the last flag, while the outer list uses
                // true.
                recyclerView.addItemDecoration(new SpacesItemDecoration(dip2px(10), false, false));
                TeamsAdapter2 adapterInvalid = new TeamsAdapter2(me, invalidList, "invalid");
                recyclerView.setAdapter(adapterInvalid);
                indirectAdapter.setFooterView(footer);
            }
        }
    }

    /*直接团队显示*/
    public final void showDirectTeams(Teams2Response.ThisData data) {
        List<Teams2Response.ThisData.TeamInfo> list = data.teamList;
        List<Teams2Response.ThisData.TeamInfo> invalidList = data.invalidList;
        // Empty only when both lists are null or empty, the same rule as showIndirectTeams.
        if ((list == null || list.size() <= 0) && (invalidList == null || invalidList.size() <= 0)) {
            directStatusView.showEmpty(directRecyclerView);
        } else {
            directStatusView.switchTo(directRecyclerView);
            if (directAdapter == null) {
                directRecyclerView.setLayoutManager(new LinearLayoutManager(me));
                directRecyclerView.addItemDecoration(new SpacesItemDecoration(dip2px(10), false, true));
                directAdapter = new TeamsAdapter2(me, null, "zhitui");
                directRecyclerView.setAdapter(directAdapter);
            }


            // Main rows are replaced only when non-empty, as in the indirect path.
            if (list != null && list.size() > 0) {
                directAdapter.setNewData(list);
            }
            // Invalid rows go in a footer with its own nested list and adapter.
            if (invalidList != null && invalidList.size() > 0) {
                View footer = LayoutInflater.from(me).inflate(R.layout.item_invalid_layout, null);
                RecyclerView recyclerView = footer.findViewById(R.id.rv_invalid);//invalid
                recyclerView.setLayoutManager(new LinearLayoutManager(me));
                recyclerView.addItemDecoration(new SpacesItemDecoration(dip2px(10), false, false));
                TeamsAdapter2 adapterInvalid = new TeamsAdapter2(me, invalidList, "invalid");
                recyclerView.setAdapter(adapterInvalid);
                directAdapter.setFooterView(footer);
            }
            // The flag is set before data.wechat is read, so later loads skip this block even when
            // the WeChat value changes.
            if (!this.wechatTipShown) {
                this.wechatTipShown = true;
                if (!data.wechat) {//提醒添加微信号，只提示一次
                    MessageDialog dialog = new MessageDialog(me);
                    dialog.setButton1Style(R.drawable.btn_bg_gray, Color.parseColor("#333333"));
                    dialog.setContent("您还未填写微信号！为了您更好的维护下线好友，提高好友的下单积极性，建议你填写微信号，填写后会在好友的个人后台展示你的微信号。", "取消", "去添加");
                    // The second button ("去添加") opens AddWechatInfoActivity.
                    dialog.setOnMsgDialogBtn2Click(new MessageDialog.OnBtn2ClickListener() {
                        @Override
                        public void onClick() {
                            jump(AddWechatInfoActivity.class);
                        }
                    });
                }
            }
        }
    }
}
