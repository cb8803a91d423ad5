/*
 * Shows a paged list of transaction notifications loaded from "userNewsOrder/get", with
 * pull-to-refresh, load-more on scroll, and a reload action on the status view. initDatas requests
 * page 1 with a loading overlay. A swipe refresh or a reload tap resets pageNumber to 1 before
 * requesting again, and the adapter's load-more callback requests the next page. Successful
 * responses go through showList, which builds the adapter on the first non-empty page, then
 * replaces or appends rows and advances pageNumber. pageNumber is the shared state that selects
 * the page sent and tells showList whether a result is the first page.
 */
package com.galnodex.mall.ui.message;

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
import com.galnodex.mall.http.response.MessageTranstionResponse;
import com.galnodex.mall.ui.message.adapter.MessageTranstionAdapter;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SpacesItemDecoration;

import db.HttpRequest;

import app.util2.StatusBarUtil;

import app.util2.StatusBarHelper;
import com.galnodex.mall.view.CustomLoadMoreView;

import java.util.List;
import java.util.Map;

import app.rx.RxSchedulers;

/**
 * "交易通知" Activity
 */
@Layout(R.layout.activity_message_transtion)
@DarkStatusBarTheme(true)
public class MessageTranstionNotifiActivity extends BaseConfigActivity {

    @BindView(R.id.message_transtion_bar_view)
    public View statusBarView;
    @BindView(R.id.message_transtion_title)
    public CustomTitle title;
    @BindView(R.id.message_transtion_swipe)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.message_transtion_rv)
    public RecyclerView recyclerView;
    @BindView(R.id.message_transtion_status_view)
    public HttpStatusView statusView;

    /**
     * Page to request next. It is reset to 1 by refresh or reload and incremented by showList
     * after each non-empty page.
     */
    public int pageNumber = 1;
    /**
     * Null until the first non-empty page arrives.
     */
    public MessageTranstionAdapter adapter = null;

    @Override
    public void initDatas(JumpParameter parameter) {
        requestData(true);
    }

    @Override
    public void initViews() {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        title.setTitleBarHeight(statusBarHeight, Color.WHITE);
        title.setTitleLayoutBg(Color.WHITE);
        title.setTitleText("交易通知");
        title.setBackClickListener(true, null);
        StatusBarHelper.getInstance().setStatusBarView(this, statusBarView, false);
        setNavigationBarColor(Color.WHITE);
    }

    @Override
    public void setEvents() {
        refreshLayout.setColorSchemeColors(Color.parseColor("#de3221"));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting first makes the reply replace the rows instead of appending them.
                pageNumber = 1;
                requestData(false);
            }
        });
        // A reload tap resets to page 1 and hands the view back to refreshLayout. It shows the
        // overlay because no swipe spinner is visible.
        statusView.setOnReloadListener(v -> {
            pageNumber = 1;
            statusView.switchTo(refreshLayout);
            requestData(true);
        });
    }

    /**
     * pageNumber is read at call time. Results are handled on the main thread because views are
     * updated.
     */
    public final void requestData(boolean isShowLoading) {
        if (isShowLoading) showLoading();
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        map.put("pageNumber", pageNumber);
        String data = BaseRequest.createRquest(map);
        HttpRequest.post("userNewsOrder/get")
                .setBody(data).asClass(MessageTranstionResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> {
                            if (response != null && BaseResponse.isCodeOk(response.getCode())) {
                                showList(response.data);
                            } else {
                                statusView.showError(refreshLayout);
                            }
                            // Cleared on every success path. hideLoadingDelayed runs even when no
                            // overlay was shown.
                            hideLoadingDelayed();
                            refreshLayout.setRefreshing(false);
                        }, throwable -> {
                            statusView.showError(refreshLayout);
                            hideLoadingDelayed();
                            refreshLayout.setRefreshing(false);
                        }
                );
    }

    public final void showList(List<MessageTranstionResponse.ThisData> data) {
        if (data != null && data.size() > 0) {
            // Built once, so the decoration and load-more listener are not added again on later
            // pages.
            if (adapter == null) {
                adapter = new MessageTranstionAdapter(this, data);
                adapter.setLoadMoreView(new CustomLoadMoreView());
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.addItemDecoration(new SpacesItemDecoration(dip2px(10), false, true));
                adapter.setPreLoadNumber(2);
                adapter.setOnLoadMoreListener(() -> {
                    loadMore();
                }, recyclerView);
                recyclerView.setAdapter(adapter);
            } else {
                // pageNumber is the page just fetched here. For example, after a refresh page 1
                // replaces the rows and pageNumber becomes 2. The next load-more appends page 2.
                if (pageNumber == 1) {
                    adapter.setNewData(data);
                } else {
                    adapter.addData(data);
                }
            }
            // Pages hold up to 20 rows. A page of 12 rows ends load-more, while a page of exactly
            // 20 keeps it open.
            if (data.size() < 20) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
            // Incremented only after non-empty pages, so an empty result does not skip a page.
            pageNumber++;
        } else {
            // An empty first page shows the empty view. An empty later page just ends load-more.
            if(pageNumber==1){
                statusView.showEmpty(refreshLayout);
            }else if(adapter!=null){
                adapter.loadMoreEnd();
            }
        }
    }

    /**
     * Called by the adapter's load-more trigger. No overlay, and pageNumber already names the next
     * page.
     */
    private void loadMore() {
        requestData(false);
    }

}
