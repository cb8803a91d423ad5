/*
 * Shows a paged list of system notifications loaded from "userNewsSystem/get", with
 * pull-to-refresh, load-more on scroll, and item taps that lead to a jump target. initDatas
 * requests page 1 with a loading overlay. The swipe listener resets pageNumber to 1 and requests
 * again, and the adapter's load-more callback requests the next page. Successful responses go
 * through showList, which builds the adapter and its click listener on the first non-empty page,
 * then replaces or appends rows and advances pageNumber. pageNumber is shared state: it picks the
 * page sent and tells showList and the error handler whether a result is the first page.
 */
package com.galnodex.mall.ui.message;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.MessageSystemResponse;
import com.galnodex.mall.ui.message.adapter.MessageSystemAdapter;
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
 * "系统通知" Activity
 */
@Layout(R.layout.activity_message_system)
@DarkStatusBarTheme(true)
public class MessageSystemNotifiActivity extends BaseConfigActivity {

    @BindView(R.id.message_system_bar_view)
    public View statusBarView;
    @BindView(R.id.message_system_title)
    public CustomTitle title;
    @BindView(R.id.message_system_swipe)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.message_system_rv)
    public RecyclerView recyclerView;
    @BindView(R.id.message_system_status_view)
    public HttpStatusView statusView;

    /**
     * Page to request next. It is reset to 1 on refresh and raised by showList after each
     * non-empty page.
     */
    public int pageNumber = 1;
    /**
     * Null until the first non-empty page arrives.
     */
    public MessageSystemAdapter adapter = null;

    @Override
    public void initDatas(JumpParameter parameter) {
        requestData(true);
    }

    @Override
    public void initViews() {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        title.setTitleBarHeight(statusBarHeight, Color.WHITE);
        title.setTitleLayoutBg(Color.WHITE);
        title.setTitleText("系统通知");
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
                // Resetting first makes page 1 replace the rows instead of appending. switchTo
                // hands the status view back to refreshLayout in case an error or empty state was
                // up.
                pageNumber = 1;
                statusView.switchTo(refreshLayout);
                requestData(false);
            }
        });
    }

    /**
     * pageNumber is read when this is called. Handlers run on the main thread because they update
     * views.
     */
    public final void requestData(boolean isShowLoading) {
        if (isShowLoading) showLoading();
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        map.put("pageNumber", pageNumber);
        String data = BaseRequest.createRquest(map);
        HttpRequest.post("userNewsSystem/get")
                .setBody(data).asClass(MessageSystemResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Consumer<MessageSystemResponse>() {
                    @Override
                    public void accept(MessageSystemResponse response) throws Throwable {
                        // Any null or non-OK response shows the error view, whatever the page.
                        if (response != null && BaseResponse.isCodeOk(response.getCode())) {
                            showList(response.data);
                        } else {
                            statusView.showError(refreshLayout);
                        }
                        // The overlay and spinner are cleared on every outcome. hideLoadingDelayed
                        // also runs when no overlay was shown.
                        hideLoadingDelayed();
                        refreshLayout.setRefreshing(false);
                    }
                }, throwable -> {
                            // A failed first page shows the error view. A failed later page keeps
                            // the rows already shown, shows a toast and marks load-more failed.
                            if (pageNumber == 1) {
                                statusView.showError(refreshLayout);
                            }else{
                                showBottomToast("网络错误,请稍后重试");
                                adapter.loadMoreFail();
                            }
                            hideLoadingDelayed();
                            refreshLayout.setRefreshing(false);
                        }
                );
    }

    public final void showList(List<MessageSystemResponse.ThisData> data) {
        if (data != null && data.size() > 0) {
            // Setup happens once, so the decoration and listeners are not stacked again by later
            // pages or refreshes.
            if (adapter == null) {
                adapter = new MessageSystemAdapter(this, data);
                adapter.setLoadMoreView(new CustomLoadMoreView());
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.addItemDecoration(new SpacesItemDecoration(dip2px(10), false, false));
                adapter.setPreLoadNumber(2);
                adapter.setOnLoadMoreListener(() -> {
                    loadMore();
                }, recyclerView);
                recyclerView.setAdapter(adapter);
                // Registered once with the adapter. Each tap is routed through onItemClicked.
                adapter.setOnItemClickedListener(item -> {
                    onItemClicked(item);
                });
            } else {
                // pageNumber still names the page just fetched. For example, a refresh fetches
                // page 1 and replaces the rows, leaving pageNumber at 2. Load-more then fetches
                // page 2 and appends it, leaving 3.
                if (pageNumber == 1) {
                    adapter.setNewData(data);
                } else {
                    adapter.addData(data);
                }
            }
            // 20 rows marks a full page. A shorter page, such as 5 rows, ends load-more, while
            // exactly 20 allows another request.
            if (data.size() < 20) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
            // Advanced only after non-empty pages, so an empty reply does not skip a page.
            pageNumber++;
        } else {
            // An empty first page shows the empty view. An empty later page only ends load-more.
            if(pageNumber==1){
                statusView.showEmpty(refreshLayout);
            }else if(adapter!=null){
                adapter.loadMoreEnd();
            }
        }
    }

    /**
     * Chooses where a tap leads from the item's type. Type "1" passes the item's own jumpType and
     * relation to jumpByType. Type "2" passes the nested news entry's values and does nothing when
     * news is null. A blank type or any other type value is ignored.
     */
    private void onItemClicked(MessageSystemResponse.ThisData data) {
        if (data != null) {
            String type = data.type;
            if (BaseActivity.isNull(type)) {
                return;
            }
            if (type.equals("1")) {
                jumpByType(data.jumpType, data.relation);
            } else if (type.equals("2")) {
                MessageSystemResponse.ThisData.NewsDTO news = data.news;
                if (news != null) {
                    jumpByType(news.jumpType, news.relation);
                }
             }
        }
    }

    /**
     * Reuses requestData without an overlay. pageNumber already points at the following page.
     */
    private void loadMore() {
        requestData(false);
    }

}
