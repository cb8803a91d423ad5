/*
 * Loads a paged list of member-zone goods from the "vipEnjoy/getById" endpoint and shows it in a
 * RecyclerView. initDatas reads the zone id passed by the caller and starts the first request, or
 * closes the screen if the id is missing. Each request sends the current pageNumber with a page
 * size of 20. Responses arrive on the main thread and go to handleResponse or handleError, which
 * update the status view and close the loading dialog. The first page with goods builds the
 * adapter, whose load-more listener calls requestZoneData again, and later pages are appended to
 * it; pageNumber is the shared state that moves paging forward.
 */
package com.galnodex.mall.ui.mine.member;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import common.app.base.utils.LogUtils;
import common.app.base.utils.ScreenUtils;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.app.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.response.BaseResponse;
import com.galnodex.mall.http.response.SpecialZoneResponse;
import com.galnodex.mall.model.SpecialZoneEntity;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;
import com.galnodex.mall.ui.mine.member.adapter.SpecialZoneAdapter;
import com.galnodex.mall.ui.mine.member.adapter.SpecialZoneAdapterNew;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SpacesItemDecoration;

import rx.android.base.thread.schedulers.MainSchedulers;

import http.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_special_zone)
public class SpecialZoneActivity extends BaseConfigActivity {

    @BindView(R.id.recyclerView)
    public RecyclerView          recyclerView;
    @BindView(2131231939)
    public HttpStatusView        statusView;
    @BindView(R.id.titleView)
    public CustomTitle           titleView;


    /**
     * Set once from the jump parameter "id" and sent with every request.
     */
    public String zoneId = null;
    /**
     * Page to request next: starts at 1 and rises by one only after a successful response that
     * carries data, so retry and load-more both ask for the page after the last one shown.
     */
    public int    pageNumber = 1;

    /**
     * Stays null until the first page with goods arrives; showZoneData uses null to choose between
     * building the list and appending to it.
     */
    public SpecialZoneAdapterNew adapter = null;

    @Override
    public void initDatas(JumpParameter parameter) {
        zoneId = parameter.getString("id");
        // Only the first load shows the loading dialog; without an id the screen ends instead of
        // sending a request.
        if (!isNull(zoneId)) {
            requestZoneData(true);
        } else {
            toast("数据异常,请稍后重试");
            finish();
        }
    }

    @Override
    public void initViews() {
        int statusBarHeight = ScreenUtils.getStatusBarHeight(this);
        LogUtils.debug("NineSpecialZoneActivity", "statusBarHeight" + statusBarHeight);
        titleView.setStatusBar(statusBarHeight,Color.parseColor("#F2F2F2"));
        titleView.setTitleLayoutBg(Color.parseColor("#F2F2F2"));
        titleView.showBackButton(true, null);
        titleView.setTitleText("会员9.9专区");
    }

    @Override
    public void setEvents() {
        statusView.setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry uses the status view's loading state instead of the dialog and asks for
                // the same pageNumber again, since a failed request never advanced it.
                statusView.showLoading(recyclerView);
                requestZoneData(false);
            }
        });
    }

    /**
     * Builds the base request map, adds id, page and page size, and posts it as JSON; results are
     * observed on the main thread so the handlers can touch views.
     */
    public final void requestZoneData(boolean needLoadingAnim) {
        if (needLoadingAnim) {
            showLoadingDialog();
        }
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        data.put("id", zoneId);
        data.put("pageNumber", pageNumber);
        data.put("pageSize", 20);
        String body = BaseRequest.createRquest(data);
        HttpRequest.post("vipEnjoy/getById")
           .setJsonBody(body)
           .asClass(SpecialZoneResponse.class)
           .observeOn(MainSchedulers.mainThread())
           .subscribe((SpecialZoneResponse response) -> handleResponse(response),
              (Throwable throwable) -> handleError(throwable));


    }

    /**
     * A null response counts as an error, while a non-ok code or missing data shows the empty
     * state with the server message; the dialog is dismissed on every path.
     */
    private void handleResponse(SpecialZoneResponse response) throws Throwable {
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                //成功返回数据
                SpecialZoneResponse.ThisData data = response.getData();
                if (data != null) {
                    showZoneData(data);
                    // Advanced after the page is shown: the first load sends 1, and the load-more
                    // after it sends 2.
                    pageNumber++;
                } else {
                    statusView.showEmpty(recyclerView);
                    toast(response.getMsg());
                }
            } else {
                statusView.showEmpty(recyclerView);
                toast(response.getMsg());
            }
        } else {
            statusView.showError(recyclerView);
        }
        dismissLoadingDialog();

    }

    private void handleError(Throwable throwable) throws Throwable {
        statusView.showError(recyclerView);
        toast("网络错误,请稍后重试");
        dismissLoadingDialog();

    }

    public final void showZoneData(SpecialZoneResponse.ThisData data) {
        List<SpecialZoneResponse.ThisData.SpuBean> spuBeans = data.getSpu();
        String img = data.getImg();
        if (spuBeans != null && spuBeans.size() > 0) {
            // Entry type 1 holds the zone image as a header and type 2 holds this page's goods.
            if (adapter == null) {
                List<SpecialZoneEntity> entities = new ArrayList<>();
                SpecialZoneEntity headerEntity = new SpecialZoneEntity(1);
                headerEntity.setImg(img);

                entities.add(headerEntity);
                SpecialZoneEntity entity = new SpecialZoneEntity(2);
                entity.setSpuList(spuBeans);

                entities.add(entity);

                adapter = new SpecialZoneAdapterNew(this, entities);
                // Done only when the adapter is first built, so the spacing decoration is not
                // stacked again on later pages.
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.addItemDecoration(new SpacesItemDecoration(30, false));
                recyclerView.setAdapter(adapter);
                adapter.V(1);
                adapter.setOnLoadMoreListener(() -> {
                    LogUtils.debug("onLoadMore", "正在加载更多数据");
                    loadZoneData(SpecialZoneActivity.this, false);
                }, recyclerView);
                adapter.setOnItemClickListener(new SpecialZoneAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(String uid) {
                        // Opens goods details for the clicked item's uid under
                        // "key_current_good_id".
                        jump(GoodsDetailsActivity.class, new JumpParameter().put("key_current_good_id", uid));
                    }
                });
            } else {
                // Later pages add only a goods entry, with no second header.
                List<SpecialZoneEntity> entities = new ArrayList<>();
                SpecialZoneEntity entity = new SpecialZoneEntity(2);
                entity.setSpuList(spuBeans);
                entities.add(entity);
                adapter.f(entities);
            }

        } else {
            // At this point pageNumber is still 1 only for the first page, so an empty later page
            // keeps the goods already shown.
            if (pageNumber == 1) {
                statusView.showEmpty(recyclerView);
            }
        }


        // Reached after both branches and after an empty page, but skipped while no adapter
        // exists.
        if (adapter != null) {
            adapter.K();
        }


    }


    /**
     * Used by the load-more listener, which requests the next page without the loading dialog.
     */
    public static void loadZoneData(SpecialZoneActivity activity, boolean needLoadingAnim) {
        activity.requestZoneData(needLoadingAnim);
    }
}
