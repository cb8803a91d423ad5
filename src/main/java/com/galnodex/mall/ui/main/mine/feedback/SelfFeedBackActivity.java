/*
 * Pages through the user's own feedback list from "feedback/page", with pageNumber as the shared
 * cursor. Each request sends the current pageNumber. bindFeedbacks increments it only after a
 * non-empty page, so the next load-more asks for the following page. Pull-to-refresh and the
 * reload button reset the cursor to 1 before loading, while load-more keeps it. The result and
 * error handlers use pageNumber to choose between the full-screen failed or empty state for the
 * first page and the adapter's load-more signals for later pages. The adapter is created lazily on
 * the first non-empty page.
 */
package com.galnodex.mall.ui.main.mine.feedback;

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
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.SelfFeedbackResponse;
import com.galnodex.mall.ui.main.mine.adapter.SelfFeedBackAdapter;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SpacesItemDecoration;

import db.HttpRequest;

import app.util2.StatusBarHelper;
import com.galnodex.mall.view.CustomLoadMoreView;

import java.util.List;
import java.util.Map;

import app.rx.RxSchedulers;

/**
 * 文 件 名: SelfFeedBackActivity
 * 功能描述：自己的反馈
 */
@DarkStatusBarTheme(true)
@Layout(R.layout.activity_self_feedback_layout)
public class SelfFeedBackActivity extends BaseConfigActivity {

    @BindView(R.id.self_feedback_title)
    public CustomTitle titleBar;
    @BindView(R.id.self_feedback_rv)
    public RecyclerView recyclerView;
    @BindView(R.id.self_feedback_status_view)
    public HttpStatusView statusView;
    @BindView(R.id.self_feedback_swipe_layout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.self_feedback_view)
    public View footerView;
    //列表分页
    public int pageNumber = 1;
    //适配器
    public SelfFeedBackAdapter adapter = null;

    @Override
    public void initDatas(JumpParameter parameter) {
        super.initDatas(parameter);
        //请求 分页列表
        loadFeedbacks(true);
    }

    @Override
    public void initViews() {
        super.initViews();
        titleBar.setTitleBarHeight(getStatusBarHeight(), Color.WHITE);
        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setTitleText("我的反馈");
        titleBar.setBackClickListener(true, null);
        StatusBarHelper.getInstance().fitNavigationBar(this,footerView,false);
        setNavigationBarColor(Color.WHITE);
    }

    @Override
    public void setEvents() {
        super.setEvents();
        statusView.setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cursor is reset and the list shown again before reloading, so the failed
                // screen is replaced while the request runs.
                pageNumber = 1;
                statusView.switchTo(refreshLayout);
                loadFeedbacks(true);
            }
        });
        refreshLayout.setColorSchemeColors(Color.parseColor("#de3221"));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                // Passes false because the swipe spinner already shows progress; onFeedbackLoaded
                // and onFeedbackError stop it.
                loadFeedbacks(false);
            }
        });
    }

    /**
     * show controls only the loading indicator. The initial load passes true, while refresh and
     * load-more pass false.
     */
    public final void loadFeedbacks(boolean show){
        if (show){
            showLoading();
        }
        Map<String,Object> map = BaseRequest.createBaseRquestData();
        map.put("pageNumber",pageNumber);
        String rquest = BaseRequest.createRquest(map);
        HttpRequest.postJson("feedback/page")
                .addAll(rquest)
                .asClass(SelfFeedbackResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onFeedbackLoaded,this::onFeedbackError);
    }

    private void onFeedbackLoaded(SelfFeedbackResponse response) throws Throwable {
        if (response != null && BaseResponse.isCodeOk(response.getCode())){
            bindFeedbacks(response.data);
        }else if (pageNumber == 1){
            statusView.showLoadFailed(refreshLayout);
        }else {
            showBottomToast("网络错误,请稍后重试");
            if (adapter != null){
                adapter.loadMoreFail();
            }
        }
        // Both handlers end this way, so the loading indicator and the refresh spinner stop
        // whatever the outcome.
        hideLoadingDelayed();
        refreshLayout.setRefreshing(false);
    }

    /**
     * Mirrors the bad-reply branches of onFeedbackLoaded for thrown errors, using the same
     * pageNumber test.
     */
    private void onFeedbackError(Throwable throwable) throws Throwable {
        if (pageNumber == 1){
            statusView.showLoadFailed(refreshLayout);
        }else {
            showBottomToast("网络错误,请稍后重试");
            if (adapter != null){
                adapter.loadMoreFail();
            }
        }
        hideLoadingDelayed();
        refreshLayout.setRefreshing(false);
    }

    public final void bindFeedbacks(List<SelfFeedbackResponse.ThisData> list){
        if (list != null && list.size() > 0){
            statusView.switchTo(refreshLayout);
            // First-time setup: the load-more callback fires two items before the end, and
            // load-more is switched off when the first page does not fill the screen.
            if (adapter == null){
                adapter = new SelfFeedBackAdapter(this, list);
                adapter.setLoadMoreView(new CustomLoadMoreView());
                adapter.setPreLoadNumber(2);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.addItemDecoration(new SpacesItemDecoration(dip2px(10f), false, true));
                recyclerView.setAdapter(adapter);
                adapter.setOnLoadMoreListener(this::loadMore,recyclerView);
                adapter.disableLoadMoreIfNotFullPage(recyclerView);
            }else {
                // With an existing adapter, page 1 can only come from refresh or reload, so its
                // data replaces the list.
                if (pageNumber == 1){
                    adapter.setNewData(list);
                }else {
                    adapter.addData(list);
                    // A later page with fewer than 20 entries is taken as the last one. For
                    // example, 20 entries give loadMoreComplete, while 13 give loadMoreEnd.
                    if (list.size() < 20) {
                        adapter.loadMoreEnd();
                    }else {
                        adapter.loadMoreComplete();
                    }
                }
            }
            // The cursor advances only here, after data was bound. A failed or empty page leaves
            // it unchanged, so a retry asks for the same page.
            pageNumber++;
        }else {
            // An empty first page shows the empty state. An empty later page ends load-more.
            if (pageNumber == 1){
                statusView.showEmpty(refreshLayout);
            }else {
                if (adapter != null){
                    adapter.loadMoreEnd();
                }
            }
        }
    }

    /**
     * Does not reset pageNumber, so it requests the page after the last one bound.
     */
    private void loadMore(){
        loadFeedbacks(false);
    }
}
