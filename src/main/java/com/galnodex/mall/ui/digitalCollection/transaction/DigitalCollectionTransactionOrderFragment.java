/*
 * Shows one type of digital-collection transaction order as a paged list, with pull-to-refresh,
 * load-more, per-order countdowns and a repay action. reloadOrders posts the type and the current
 * pageNum to collectionOrder/getUser, and the result comes back on the main thread.
 * onOrderListResponse then calls showOrders, which builds the adapter on first use, replaces or
 * appends rows, records countdown timestamps and advances pageNum. Refresh, the reload button, a
 * forced refresh on resume and a finished countdown each reset pageNum to 1 before reloading,
 * while load-more keeps it. The pay button calls payAgain, which opens the payment screen when the
 * server accepts the order.
 */
package com.galnodex.mall.ui.digitalCollection.transaction;

import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.kongzue.baseframework.BaseFragment;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.response.DigitalCollectionOrderListResponse;
import com.galnodex.mall.http.response.GenerateCollectionOrderResponse;
import com.galnodex.mall.ui.digitalCollection.transaction.details.DigitalCollectionOrderDetailsActivity;
import com.galnodex.mall.ui.order.pay.PayMentActivity;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SpacesItemNeedTopAndBottomDecoration;

import db.HttpRequest;

import app.util2.JsonUtils;
import app.util2.Logger;

import com.galnodex.mall.view.CustomLoadMoreView;

import java.util.List;
import java.util.Map;

import app.rx.RxSchedulers;

@Layout(R.layout.fragment_digital_collection_transaction_order)
public class DigitalCollectionTransactionOrderFragment extends BaseFragment<DigitalCollectionTransactionOrderActivity> {
    @BindView(R.id.hsv_orders)
    public HttpStatusView statusView;

    @BindView(R.id.rv_orders)
    public RecyclerView recyclerView;

    @BindView(R.id.srl_orders)
    public SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Read from the "index" argument and sent as the "type" field of every list request; it stays
     * 0 when the fragment has no arguments.
     */
    public int orderType = 0;

    /**
     * Set only in showOrders, so a failed first load leaves it false and the next onResume tries
     * again.
     */
    public boolean loaded = false;
    /**
     * Next page to request, starting at 1; only a non-empty page advances it.
     */
    public int pageNum = 1;

    public DigitalCollectionTransactionAdapter adapter = null;
    /**
     * Maps an adapter position to the timestamp of an order that needs a countdown; it is created
     * together with the adapter.
     */
    public SparseArray<Long> timeStamps = null;

    /**
     * Static, so one flag is shared by every instance of this fragment; onResume reloads page 1
     * when it is true and then clears it.
     */
    public static boolean needRefresh;

    @Override
    public void initDatas() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            orderType = bundle.getInt("index");
        }
        Logger.info("DigitalCollectionTransactionFragment", "index->>>" + orderType);
    }

    @Override
    public void initViews() {

    }

    @Override
    public void setEvents() {
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#de3221"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restart at page 1 so the response replaces the list rather than appending; no
                // loading dialog is shown because the swipe indicator is already visible.
                pageNum = 1;
                reloadOrders(false);
            }
        });

        statusView.setRootBg(Color.parseColor("#f2f2f2"));
        // The status view's reload action reloads page 1 with a loading dialog.
        statusView.setOnReloadListener(this::onReloadClicked);
    }

    private void onReloadClicked(View v) {
        pageNum = 1;
        reloadOrders(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info("DigitalCollectionTransactionFragment", "onResume");
        // A first load also covers any pending forced refresh, so the flag is cleared here too;
        // pageNum is still 1, because failed loads never advance it.
        if (!loaded) {
            reloadOrders(true);
            needRefresh = false;
        } else if (needRefresh) {
            pageNum = 1;
            reloadOrders(true);
            needRefresh = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.stopTimers();
        }
    }

    /**
     * pageNum is not reset here because showOrders already moved it to the next page.
     */
    private void loadMore() {
        reloadOrders(false);
    }

    public final void reloadOrders(boolean showLoading) {
        Logger.info("DigitalCollectionTransactionFragment", "pageNum->>>" + pageNum);
        me.showLoadingIf(showLoading);
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        data.put("type", String.valueOf(orderType));
        data.put("pageNumber", pageNum);
        // Page size 20 must match the full-page check in showOrders.
        data.put("pageSize", 20);
        String json = BaseRequest.createRquest(data);
        HttpRequest.postJson("collectionOrder/getUser")
                .addAll(json)
                .asClass(DigitalCollectionOrderListResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onOrderListResponse, this::onOrderListError);
    }

    private void onOrderListError(Throwable throwable) throws Throwable {
        me.dismissLoading();
        swipeRefreshLayout.setRefreshing(false);
        // A failed later page only marks the load-more footer as failed and keeps the rows shown;
        // a failed first page, including a failed refresh, covers the list with the failure view.
        if (pageNum > 1 && adapter != null) {
            adapter.loadMoreFail();
        } else {
            statusView.showLoadFailed(recyclerView);
        }
        me.showBottomToast("网络错误,请稍后重试");
    }

    private void onOrderListResponse(DigitalCollectionOrderListResponse response) throws Throwable {
        me.dismissLoading();
        swipeRefreshLayout.setRefreshing(false);
        Logger.infoLong("DigitalCollectionTransactionFragment", "藏品订单->>>" + JsonUtils.toJson(response));
        if (response != null) {
            // A null response or a non-OK code shows the failure view, and OK with null data shows
            // the empty view.
            if (BaseResponse.isCodeOk(response.getCode())) {
                DigitalCollectionOrderListResponse.ThisData data = response.data;
                if (data != null) {
                    // The server's "now" value is passed on and multiplied by 1000 before it
                    // reaches the timers.
                    showOrders(data.orderList, response.getNow(), data.status, data.title);
                } else {
                    statusView.showEmpty(recyclerView);
                }
            } else {
                statusView.showLoadFailed(recyclerView);
            }
        } else {
            statusView.showLoadFailed(recyclerView);
        }
    }

    /**
     * The adapter and its listeners are set up only on the first call, so the click handler keeps
     * the status and title of that first response. Later calls only update the rows and timers.
     */
    public final void showOrders(List<DigitalCollectionOrderListResponse.ThisData.OrderInfo> orders, long now, boolean status, String title) {
        loaded = true;
        if (adapter == null) {
            timeStamps = new SparseArray<>();
            adapter = new DigitalCollectionTransactionAdapter(me, null);
            recyclerView.setLayoutManager(new LinearLayoutManager(me));
            recyclerView.addItemDecoration(new SpacesItemNeedTopAndBottomDecoration(dip2px(10.0F), true, true, true));
            adapter.setLoadMoreView(new CustomLoadMoreView());
            // Load-more starts when the list is within 3 items of its end, and it stays off while
            // the first page does not fill the screen.
            adapter.setPreLoadNumber(3);
            adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
            adapter.disableLoadMoreIfNotFullPage(recyclerView);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener((adapter, view, position) -> onOrderClicked(status, title, adapter, view, position));
            adapter.setOnTimerFinishListener(this::onTimerFinished);
            adapter.setOnPayClickedListener((orderId) -> {
                onPayClicked(orderId);
            });
        }
        if (orders != null && orders.size() > 0) {
            statusView.switchTo(recyclerView);
            if (pageNum == 1) {
                // Positions restart with a new first page, so timestamps stored for the old rows
                // are dropped before the list is replaced.
                timeStamps.clear();
                adapter.setNewData(orders);
            } else {
                adapter.addData(orders);
            }
            // orders in status "10" with a timestamp get a countdown
            int index = adapter.getData().size() - orders.size();
            // Keys start at the position of the first new row: with 20 rows shown and 20 appended
            // the data size is 40, so index starts at 20.
            for (DigitalCollectionOrderListResponse.ThisData.OrderInfo info : orders) {
                String state = info.status;
                if (!isNull(state) && state.equals("10")) {
                    if (info.timeStamp > 0) {
                        timeStamps.put(index, info.timeStamp);
                    }
                }
                index++;
            }
            // The whole map is passed each time, so timers for earlier pages run again along with
            // the new ones.
            adapter.startTimers(timeStamps, now * 1000);
            // A page shorter than 20 ends paging. A full page of exactly 20 keeps it open, so one
            // more request follows, and its empty result ends paging in the else branch below.
            if (orders.size() != 20) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
            pageNum++;
        } else {
            // An empty first page shows the empty view; an empty later page only ends load-more.
            if (pageNum == 1) {
                statusView.showEmpty(recyclerView);
            } else {
                adapter.loadMoreEnd();
            }
        }

    }

    /**
     * Nothing is sent when isNull rejects the id; otherwise the id is wrapped in a one-element
     * array for payAgain.
     */
    private void onPayClicked(String orderId) {
        if (!isNull(orderId)) {
            payAgain(new String[]{orderId});
        }
    }

    /**
     * When a countdown ends, page 1 is reloaded with a dialog so the rows show their current
     * statuses.
     */
    private void onTimerFinished() {
        pageNum = 1;
        reloadOrders(true);
    }

    private void onOrderClicked(boolean status, String title, BaseQuickAdapter adapter, View view, int position) {
        // When the list response's status flag was false, tapping a row does nothing.
        if (!status) {
            return;
        }
        DigitalCollectionOrderListResponse.ThisData.OrderInfo data = (DigitalCollectionOrderListResponse.ThisData.OrderInfo) adapter.getData().get(position);
        if (data != null) {
            jump(DigitalCollectionOrderDetailsActivity.class, new JumpParameter().put("orderId", data.id).put("title", title));
        } else {
            toast("数据异常,请稍后重试");
        }
    }

    public void payAgain(String[] ids) {
        me.showLoading();
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        data.put("ids", ids);
        String json = BaseRequest.createRquest(data);
        HttpRequest.postJson("collectionOrder/payAgain")
                .addAll(json)
                .asClass(GenerateCollectionOrderResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(this::onPayAgainResponse, this::onPayAgainError);
    }

    private void onPayAgainError(Throwable throwable) throws Throwable {
        me.dismissLoading();
        me.showBottomToast("网络错误,请稍后重试");
    }

    private void onPayAgainResponse(GenerateCollectionOrderResponse response) throws Throwable {
        // Success hides the dialog with a delay, where the error path dismisses it at once.
        me.hideLoadingDelayed();
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                // Copies MyApp.defaultPageSize into MyApp.noneCode before opening the payment
                // screen with "collection_buy" and the new order data.
                MyApp.noneCode = MyApp.defaultPageSize;
                jump(PayMentActivity.class, new JumpParameter()
                        .put("pay_from", "collection_buy")
                        .put("collectionData", response.data));
            } else {
                // A non-OK code shows the server's own message.
                me.showBottomToast(response.getMsg());
            }
        } else {
            me.showBottomToast("数据异常,请稍后重试");
        }
    }
}
