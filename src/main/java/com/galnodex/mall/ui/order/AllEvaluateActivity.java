/*
 * Shows one product's reviews as a paged list, filtered by three tabs. initDatas reads spuId and
 * loads page one. Tab clicks, pull-to-refresh, the reload button and the adapter's load-more all
 * end in requestEvaluates, which sends whatever spuId, status, checkFlag and pageNumber hold at
 * that moment. Results come back on the main thread to onEvaluateLoaded or onEvaluateError.
 * showEvaluates builds the adapter on the first non-empty page, then either replaces or appends
 * rows depending on pageNumber. It then advances pageNumber and clears checkFlag, so callers must
 * set these fields before they request.
 */
package com.galnodex.mall.ui.order;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.EvaluateResponse;
import com.galnodex.mall.ui.order.adapter.AllEvaluateAdapter;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SpacesItemDecoration;

import app.util2.JsonUtils;
import app.util2.Logger;
import app.util2.StatusBarUtil;

import db.HttpRequest;

import com.galnodex.mall.view.CustomLoadMoreView;
import app.util2.StatusBarHelper;

import java.util.List;
import java.util.Map;

import app.rx.RxSchedulers;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_all_evaluate)
public class AllEvaluateActivity extends BaseConfigActivity {

    @BindView(R.id.all_evaluate_bar_view)
    public View statusBarView;

    @BindView(R.id.all_evaluate_title)
    public CustomTitle titleBar;

    @BindView(R.id.all_evaluate_status_view)
    public HttpStatusView statusView;

    @BindView(R.id.all_evaluate_refresh_layout)
    public SwipeRefreshLayout refreshLayout;

    @BindView(R.id.all_evaluate_rv)
    public RecyclerView recyclerView;

    @BindView(R.id.all_evaluate_all_tv)
    public TextView tabAll;

    @BindView(R.id.all_evaluate_middle_tv)
    public TextView tabSecond;

    @BindView(R.id.all_evaluate_img_tv)
    public TextView tabWithImage;

    // 商品id
    public String spuId = null;
    // 评价筛选类型，对应三个标签 1、2、3（3为有图）
    public int status = 1;
    // 为true时随请求刷新有图数量
    public boolean checkFlag = true;
    // 当前页码
    public int pageNumber = 1;
    // 全部评论Adapter
    public AllEvaluateAdapter adapter = null;

    @Override
    public void initDatas(JumpParameter jumpParameter) {
        spuId = jumpParameter.getString("spuId");
        // When isNull flags spuId, the activity closes before any request, so no later code runs
        // with a missing product id.
        if (isNull(spuId)) {
            showBottomToast("数据异常,请稍后重试");
            finish();
        } else {
            // The first load shows the blocking loading overlay, because there is no list yet to
            // hold a spinner.
            requestEvaluates(true);
        }
    }

    @Override
    public void initViews() {
        int sbHeight = StatusBarUtil.getStatusBarHeight(this);
        // The title bar is given the status bar height so its background extends under the status
        // bar.
        titleBar.setTitleBarHeight(sbHeight, Color.parseColor("#f2f2f2"));
        titleBar.setTitleLayoutBg(Color.parseColor("#f2f2f2"));
        titleBar.setBackClickListener(true, null);
        titleBar.setTitleText("全部评价");
        StatusBarHelper.getInstance().initStatusBar(this, statusBarView, false);
        setNavigationBarColor(Color.WHITE);
        // Tab 1 is highlighted here to match the initial status value of 1.
        updateTabs(1);
    }

    @OnClicks({R.id.all_evaluate_all_tv, R.id.all_evaluate_middle_tv, R.id.all_evaluate_img_tv})
    public void onClicks(View v) {
        switch (v.getId()) {
            case R.id.all_evaluate_all_tv:
                status = 1;
                pageNumber = 1;
                updateTabs(1);
                break;
            case R.id.all_evaluate_middle_tv:
                status = 2;
                pageNumber = 1;
                updateTabs(2);
                break;
            case R.id.all_evaluate_img_tv:
                status = 3;
                pageNumber = 1;
                updateTabs(3);
                break;
        }
        // Runs for any of the three ids, so clicking the tab already selected still reloads page
        // one.
        requestEvaluates(true);
    }

    @Override
    public void setEvents() {
        statusView.setOnReloadListener(this::onReloadClick);
        refreshLayout.setColorSchemeColors(Color.parseColor("#de3221"));
        // Pull-to-refresh goes through onRefreshRequested, which resets paging before it requests.
        refreshLayout.setOnRefreshListener(this::onRefreshRequested);
    }

    // 请求评价列表
    public final void requestEvaluates(boolean useLoading) {
        // Only the initial load, tab clicks and reload pass true. Refresh and load-more pass false
        // because their own spinners already show progress.
        if (useLoading) showLoading();
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        map.put("spuId", spuId);
        map.put("status", String.valueOf(status));
        map.put("check", checkFlag);
        map.put("pageNumber", pageNumber);
        // The page size of 20 must match the size < 20 test in showEvaluates, or the end of the
        // list is detected wrongly.
        map.put("pageSize", 20);
        String rquest = BaseRequest.createRquest(map);
        // observeOn switches to the main thread, so both callbacks can touch views directly.
        HttpRequest.post("evaluate/spuEvaluate")
                .setJsonBody(rquest)
                .parseAs(EvaluateResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onEvaluateLoaded, this::onEvaluateError);
    }

    // 全部评论返回
    private void onEvaluateLoaded(EvaluateResponse evaluateResponse) throws Throwable {
        Logger.infoLong("AllEvaluateActivity", "全部评论返回->" + JsonUtils.toJson(evaluateResponse));
        // A response with a failing code replaces the list with the failed view on any page. An OK
        // code with null data leaves the screen as it was.
        if (evaluateResponse != null && BaseResponse.isCodeOk(evaluateResponse.getCode())) {
            EvaluateResponse.Data data = evaluateResponse.data;
            if (data != null) {
                // The count is shown only while checkFlag is true, which means the first non-empty
                // page after launch or after a pull-to-refresh.
                if (checkFlag) tabWithImage.setText("有图（" + data.number + "）");
                showEvaluates(data.evaluates);
            }
        } else statusView.showLoadFailed(refreshLayout);
        // Both outcomes hide the loading overlay and the refresh spinner, whichever of the two
        // started the request.
        hideLoadingDelayed();
        refreshLayout.setRefreshing(false);
    }

    // 全部评论错误
    private void onEvaluateError(Throwable throwable) throws Throwable {
        Logger.error("AllEvaluateActivity", "全部评论返回->" + JsonUtils.toJson(throwable));
        // On page one the whole area shows the failed view. On later pages the adapter already
        // exists, because pageNumber only moves past 1 after it is created, so loadMoreFail lets
        // the user retry the same page.
        if (pageNumber == 1) statusView.showLoadFailed(refreshLayout);
        else {
            showBottomToast("网络错误,请稍后重试");
            adapter.loadMoreFail();
        }
        hideLoadingDelayed();
        refreshLayout.setRefreshing(false);
    }

    // 显示评价列表
    public final void showEvaluates(List<EvaluateResponse.Data.EvaluatesBean> beans) {
        // A null list is treated the same as an empty one.
        int size = beans == null ? 0 : beans.size();
        if (size > 0) {
            // Switches back from an empty or failed state to the list.
            statusView.switchTo(refreshLayout);
            // The adapter, decoration and layout manager are set up once, on the first non-empty
            // page. This keeps the item decoration from being added twice.
            if (adapter == null) {
                adapter = new AllEvaluateAdapter(me, beans);
                adapter.setLoadMoreView(new CustomLoadMoreView());
                adapter.setPreLoadNumber(2);
                recyclerView.addItemDecoration(new SpacesItemDecoration(30, false, false));
                recyclerView.setLayoutManager(new LinearLayoutManager(me));
                recyclerView.setAdapter(adapter);
                adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
                // Stops the load-more footer from firing when the first page doesn't fill the
                // screen.
                adapter.disableLoadMoreIfNotFullPage(recyclerView);
            } else {
                // Page one, after a tab switch or refresh, replaces the data. Any later page is
                // appended.
                if (pageNumber == 1) adapter.setNewData(beans);
                else adapter.addData(beans);
            }
            // A short page marks the end. With 35 reviews, page 1 returns 20 rows
            // (loadMoreComplete, pageNumber becomes 2), then page 2 returns 15 rows (loadMoreEnd,
            // pageNumber becomes 3).
            if (size < 20) adapter.loadMoreEnd();
            else adapter.loadMoreComplete();
            // pageNumber advances only after a non-empty page, so a failed or empty load-more does
            // not skip a page.
            pageNumber++;
            checkFlag = false;
        } else {
            // An empty first page shows the empty state. An empty later page just closes
            // load-more, and the adapter exists in that case.
            if (pageNumber == 1) statusView.showEmpty(refreshLayout);
            else adapter.loadMoreEnd();
        }
    }

    private void loadNextPage() {
        // Asks for the pageNumber already advanced by the previous showEvaluates, without the
        // overlay.
        requestEvaluates(false);
    }

    private void onReloadClick(View v) {
        // Keeps the current status and pageNumber, so it retries exactly the request that failed.
        statusView.switchTo(refreshLayout);
        requestEvaluates(true);
    }

    private void onRefreshRequested() {
        // Returns to page one and turns checkFlag back on, so the with-image count is refreshed
        // with this request.
        pageNumber = 1;
        checkFlag = true;
        requestEvaluates(false);
    }

    /**
     * The selected tab gets the red colour and the larger font size. The other two get grey and
     * the normal size. Dimension resources come in pixels and go through px2dip before
     * setTextSize. A key outside 1–3 changes nothing.
     */
    public final void updateTabs(int key) {
        int colorMember = Color.parseColor("#DE3221");
        int colorNormal = Color.parseColor("#666666");
        float mFilter = px2dip(getResources().getDimension(R.dimen.font_size_60));
        float mNormal = px2dip(getResources().getDimension(R.dimen.font_size_45));
        switch (key) {
            case 1:
                tabAll.setTextColor(colorMember);
                tabAll.setTextSize(mFilter);
                tabSecond.setTextColor(colorNormal);
                tabSecond.setTextSize(mNormal);
                tabWithImage.setTextColor(colorNormal);
                tabWithImage.setTextSize(mNormal);
                break;
            case 2:
                tabAll.setTextColor(colorNormal);
                tabAll.setTextSize(mNormal);
                tabSecond.setTextColor(colorMember);
                tabSecond.setTextSize(mFilter);
                tabWithImage.setTextColor(colorNormal);
                tabWithImage.setTextSize(mNormal);
                break;
            case 3:
                tabAll.setTextColor(colorNormal);
                tabAll.setTextSize(mNormal);
                tabSecond.setTextColor(colorNormal);
                tabSecond.setTextSize(mNormal);
                tabWithImage.setTextColor(colorMember);
                tabWithImage.setTextSize(mFilter);
                break;
        }
    }
}
