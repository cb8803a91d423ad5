/*
 * Shows a paged list of logistics messages loaded from "userNewsLogistics/get", with
 * pull-to-refresh and load-more on scroll. initDatas makes the first request with a loading
 * overlay. The swipe listener resets pageNumber to 1 and requests again, and the adapter's
 * load-more callback requests the next page. Every successful response goes through showList,
 * which builds the adapter on the first non-empty page, then replaces or appends rows and advances
 * pageNumber. pageNumber is shared by all of these: it picks the page sent to the server and tells
 * showList and the error handler whether a result is the first page.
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
import com.galnodex.mall.http.response.MessageLogisticResponse;
import com.galnodex.mall.ui.message.adapter.MessageLogicticAdapter;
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
import io.reactivex.rxjava3.functions.Consumer;

/**
 * "物流信息" Activity
 */
@Layout(R.layout.activity_message_logistic)
@DarkStatusBarTheme(true)
public class MessageLogisticActivity extends BaseConfigActivity {

    @BindView(R.id.message_logistic_bar_view)
    public View statusBarView;
    @BindView(R.id.message_logistic_title)
    public CustomTitle title;
    @BindView(R.id.message_logistic_swipe)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.message_logistic_rv)
    public RecyclerView recyclerView;
    @BindView(R.id.message_logistic_status_view)
    public HttpStatusView statusView;

    /**
     * Page to request next. A value of 1 means the result being handled is the first page.
     */
    public int pageNumber = 1;
    /**
     * Stays null until the first non-empty page arrives, so the later branches check it before
     * use.
     */
    public MessageLogicticAdapter adapter = null;

    @Override
    public void initDatas(JumpParameter parameter) {
        requestData(true);
    }

    @Override
    public void initViews() {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        title.setTitleBarHeight(statusBarHeight, Color.WHITE);
        title.setTitleLayoutBg(Color.WHITE);
        title.setTitleText("物流信息");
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
                // Resetting first makes the request ask for page 1 and makes showList replace the
                // rows instead of appending. switchTo hands the status view back to refreshLayout
                // in case an error or empty state was showing.
                pageNumber = 1;
                statusView.switchTo(refreshLayout);
                // No overlay here, because the swipe spinner already shows progress.
                requestData(false);
            }
        });
    }

    /**
     * The request map gets the current pageNumber when this is called. The result is observed on
     * the main thread because both handlers touch views.
     */
    public final void requestData(boolean isShowLoading) {
        if (isShowLoading) showLoading();
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        map.put("pageNumber", pageNumber);
        String data = BaseRequest.createRquest(map);
        HttpRequest.post("userNewsLogistics/get")
                .setBody(data).asClass(MessageLogisticResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Consumer<MessageLogisticResponse>() {
                    @Override
                    public void accept(MessageLogisticResponse response) throws Throwable {
                        if (response != null && BaseResponse.isCodeOk(response.getCode())) {
                            showList(response.data);
                        } else {
                            showBottomToast(response.getMsg());
                            statusView.showError(refreshLayout);
                        }
                        // The spinner and overlay are cleared on both the success path and the
                        // error path. hideLoadingDelayed also runs when no overlay was shown.
                        refreshLayout.setRefreshing(false);
                        hideLoadingDelayed();
                    }
                }, throwable -> {
                    refreshLayout.setRefreshing(false);
                    hideLoadingDelayed();
                    // A failed first page swaps in the error view. A failed later page keeps the
                    // loaded rows and only marks load-more as failed.
                    if (pageNumber == 1) {
                        statusView.showError(refreshLayout);
                    } else if (adapter != null) {
                        adapter.loadMoreFail();
                    }
                });
    }

    public final void showList(List<MessageLogisticResponse.ThisData> data) {
        if (data != null && data.size() > 0) {
            // Setup runs once, so the item decoration and load-more listener are not added again
            // on later pages or refreshes.
            if (adapter == null) {
                adapter = new MessageLogicticAdapter(this, data);
                adapter.setLoadMoreView(new CustomLoadMoreView());
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.addItemDecoration(new SpacesItemDecoration(dip2px(10), false, true));
                adapter.setPreLoadNumber(2);
                adapter.setOnLoadMoreListener(() -> {
                    loadMore();
                }, recyclerView);
                recyclerView.setAdapter(adapter);
            } else {
                // pageNumber is still the page just fetched, because it is incremented only
                // afterwards. For example, a refresh fetches page 1 and replaces the rows, leaving
                // pageNumber at 2. Load-more then fetches page 2 and appends it.
                if (pageNumber == 1) {
                    adapter.setNewData(data);
                } else {
                    adapter.addData(data);
                }
            }
            // Full pages hold 20 rows. If page 2 returns 7 rows, loadMoreEnd stops further
            // load-more. If it returns 20 rows, loadMoreComplete allows the next page.
            if (data.size() < 20) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
            // Advanced only for non-empty pages, so an empty result never skips a page.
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
     * No overlay; pageNumber already points at the next page.
     */
    private void loadMore() {
        requestData(false);
    }

}
