/*
 * Shows the signed-in user's evaluations as a paged list loaded from "evaluate/getUser", ten per
 * page. initDatas makes the first request with a loading dialog, pull-to-refresh resets to page 1,
 * and the adapter's load-more callback asks for the next page. Each response is handled on the
 * main thread: a good one goes to showEvaluates, and a failed one shows the error view.
 * showEvaluates creates the adapter on the first non-empty page, then either replaces or appends
 * rows depending on pageNumber. pageNumber is the state shared by all these paths: it always holds
 * the page that the next request will ask for.
 */
package com.galnodex.mall.ui.mine.activity;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.app.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.response.BaseResponse;
import com.galnodex.mall.http.response.UserEvaluateResponse;
import com.galnodex.mall.ui.mine.adapter.UserEvaluateAdapter;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;

import java.util.List;
import java.util.Map;

import k8.HttpClient;

import v4.StatusBarUtil;
import v4.JsonUtil;
import v4.LogUtil;

import w4.ImmersiveHelper;
import w4.LoadMoreFooter;

import z5.RxSchedulers;

@Layout(R.layout.activity_evaluate_list)
@DarkStatusBarTheme(true)
public class UserEvaluateListActivity extends BaseConfigActivity {
    @BindView(R.id.titleBar)
    public CustomTitle titleBar;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.statusView)
    public HttpStatusView statusView;
    @BindView(R.id.placeholderView)
    public View placeholderView;

    /**
     * One-based page to request next; it only advances after a non-empty page is shown, so a
     * failed or empty load asks for the same page again.
     */
    public int pageNumber = 1;
    /**
     * Stays null until the first non-empty page arrives, which is why the error handler checks it
     * before calling loadMoreFail.
     */
    public UserEvaluateAdapter adapter = null;

    @Override
    public void initDatas(JumpParameter parameter) {
        // Only the first load and a reload from the error view use the blocking dialog; refresh
        // and load-more rely on their own spinners.
        requestEvaluates(true);
    }

    @Override
    public void initViews() {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        // Passes the measured status-bar height so the title bar can reserve room beneath the
        // status bar.
        titleBar.initStatusBar(statusBarHeight, -1);
        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setBackVisible(true, null);
        titleBar.setTitleText("晒单评价");

        ImmersiveHelper.getInstance().fitStatusBarView(me, placeholderView, false);
        setNavigationBarColor(Color.WHITE);
    }

    @Override
    public void setEvents() {
        refreshLayout.setColorSchemeColors(Color.parseColor("#de3221"));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes showEvaluates replace the adapter's rows with setNewData
                // instead of appending them.
                pageNumber = 1;
                requestEvaluates(false);
            }
        });
        statusView.setOnReloadListener(this::onReloadClick);
    }

    /**
     * Sends the base request fields plus pageNumber and a pageSize of 10; that size must stay in
     * step with the "< 10" last-page test in showEvaluates.
     */
    public final void requestEvaluates(boolean showDialog) {
        if (showDialog) {
            showLoadingDialog();
        }
        Map map = BaseRequest.createBaseRquestData();
        map.put("pageNumber", pageNumber);
        map.put("pageSize", 10);
        String requstData = BaseRequest.createRquest(map);
        // The result is observed on the main thread because both callbacks touch views.
        HttpClient.post("evaluate/getUser").setBody(requstData).asClass(UserEvaluateResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onEvaluateLoaded, this::onEvaluateLoadError);
    }

    /**
     * A non-null response with an ok code is shown, and anything else shows the error view; in
     * every case the dialog and refresh spinner are cleared, because either one may be running.
     */
    private void onEvaluateLoaded(UserEvaluateResponse response) throws Throwable {
        LogUtil.print("UserEvaluateList", "用户评价返回->>" + JsonUtil.toJson(response));
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                showEvaluates(response.getData());
            } else {
                statusView.showError(refreshLayout);
            }
        } else {
            statusView.showError(refreshLayout);
        }
        dismissLoadingOnMain();
        refreshLayout.setRefreshing(false);
    }

    /**
     * loadMoreFail leaves the footer in its retry state while pageNumber is unchanged, so a retry
     * asks for the same page.
     */
    private void onEvaluateLoadError(Throwable throwable) throws Throwable {
        LogUtil.printError("UserEvaluateList", "用户评价返回->>" + JsonUtil.toJson(throwable));
        statusView.showError(refreshLayout);
        if (adapter != null) {
            adapter.loadMoreFail();
        }
        dismissLoadingOnMain();
        refreshLayout.setRefreshing(false);
    }

    /**
     * Example: page 1 returns 10 items, so the adapter is created, loadMoreComplete is called and
     * pageNumber becomes 2; page 2 returns 3 items, so they are appended, loadMoreEnd is called
     * and pageNumber becomes 3.
     */
    public final void showEvaluates(List<UserEvaluateResponse.ThisData> data) {
        if (data != null && data.size() > 0) {
            statusView.showContent(refreshLayout);

            if (adapter == null) {
                adapter = new UserEvaluateAdapter(me, data);
                recyclerView.setLayoutManager(new LinearLayoutManager(me));
                // Starts the next load when the list scrolls to within one item of its end.
                adapter.setPreLoadNumber(1);
                adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
                adapter.setLoadMoreView(new LoadMoreFooter());
                recyclerView.setAdapter(adapter);
            } else {
                if (pageNumber == 1) {
                    adapter.setNewData(data);
                } else {
                    adapter.addData(data);
                }
            }
            // A short page means the server has no more, because 10 were asked for; a full page of
            // exactly 10 allows one more request, which may come back empty and reach the else
            // branch.
            if (data.size() < 10) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
            pageNumber++;
        } else {
            // An empty first page, including one after a refresh, shows the empty state; an empty
            // later page just closes the footer.
            if (pageNumber == 1) {
                statusView.showEmpty(refreshLayout);
            } else {
                adapter.loadMoreEnd();
            }
        }
    }

    private void loadMore() {
        requestEvaluates(false);
    }

    /**
     * Switches back to the content view and asks again for the current pageNumber, with the
     * dialog.
     */
    private void onReloadClick(View view) {
        statusView.showContent(refreshLayout);
        requestEvaluates(true);
    }
}
