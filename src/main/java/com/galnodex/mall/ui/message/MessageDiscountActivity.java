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
import com.galnodex.mall.http.response.MessageActivityDiscountResponse;
import com.galnodex.mall.ui.message.adapter.MessageActivityDiscountAdapter;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SpacesItemDecoration;

import db.HttpRequest;

import app.util2.StatusBarUtil;

import app.util2.StatusBarHelper;

import java.util.List;
import java.util.Map;

import app.rx.RxSchedulers;

/**
 * 说明：活动优惠消息通知
 */
@Layout(R.layout.activity_message_disount)
@DarkStatusBarTheme(true)
public class MessageDiscountActivity extends BaseConfigActivity {
    @BindView(R.id.content_view)
    public View contentView;
    @BindView(R.id.recycle_view)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    public SwipeRefreshLayout refreshLayout;
    @BindView(R.id.status_view)
    public HttpStatusView statusView;
    @BindView(R.id.message_discount_title_bar)
    public CustomTitle titleBar;

    public int page = 1;
    public MessageActivityDiscountAdapter adapter = null;

    @Override
    public void initDatas(JumpParameter parameter) {
        requestDiscounts(true);
    }

    @Override
    public void initViews() {
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        titleBar.setTitleBarHeight(statusBarHeight, Color.WHITE);
        titleBar.setTitleLayoutBg(Color.WHITE);
        titleBar.setTitleText("活动优惠");
        titleBar.setBackClickListener(true, null);

        StatusBarHelper.getInstance().fitStatusBar(this, contentView, false);
        setNavigationBarColor(Color.WHITE);
    }

    @Override
    public void setEvents() {
        refreshLayout.setColorSchemeColors(Color.parseColor("#de3221"));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                requestDiscounts(false);
            }
        });
        statusView.setOnReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                statusView.switchTo(refreshLayout);
                requestDiscounts(true);
            }
        });
    }

    private void onDiscountsLoaded(MessageActivityDiscountResponse response) throws Throwable {
        refreshLayout.setRefreshing(false);
        if (response == null || !BaseResponse.isCodeOk(response.getCode())) {
            showBottomToast(response.getMsg());
            statusView.showLoadFailed(refreshLayout);
        } else {
            showDiscounts(response.data);
        }
        hideLoadingDelayed();
    }

    private void onDiscountsLoadFailed(Throwable throwable) throws Throwable {
        refreshLayout.setRefreshing(false);
        hideLoadingDelayed();
        statusView.showLoadFailed(refreshLayout);
    }

    public final void showDiscounts(List<MessageActivityDiscountResponse.ThisData> list) {
        if (list != null && list.size() > 0) {
            if (adapter == null) {
                adapter = new MessageActivityDiscountAdapter(this, list);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                recyclerView.addItemDecoration(new SpacesItemDecoration(dip2px(10), false, true));
                adapter.setPreLoadNumber(2);
                adapter.setOnLoadMoreListener(this::onLoadMore, recyclerView);
                adapter.disableLoadMoreIfNotFullPage();
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickedListener(this::onDiscountClicked);
            } else {
                if (page == 1) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
            }

            // fewer than a full page of 20 means there is nothing more to load
            if (list.size() < 20) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
            page++;
        } else {
            if (page == 1) {
                statusView.showEmpty(refreshLayout);
            } else {
                if (adapter != null) {
                    adapter.loadMoreEnd();
                }
            }
        }
    }

    private void onLoadMore() {
        requestDiscounts(false);
    }

    private void onDiscountClicked(MessageActivityDiscountResponse.ThisData data) {
        if ((data != null) && (data.news != null)) {
            MessageActivityDiscountResponse.ThisData.NewsDTO news = data.news;
            jumpByType(news.jumpType, news.relation);
        }
    }

    public final void requestDiscounts(boolean showDialog) {
        if (showDialog) {
            showLoading();
        }
        Map<String, Object> postData = BaseRequest.createBaseRquestData();
        postData.put("pageNumber", page);
        String param = BaseRequest.createRquest(postData);
        HttpRequest.post("userNewsActivity/get").setBody(param).asClass(MessageActivityDiscountResponse.class).observeOn(RxSchedulers.mainThread()).subscribe(this::onDiscountsLoaded, this::onDiscountsLoadFailed);
    }
}
