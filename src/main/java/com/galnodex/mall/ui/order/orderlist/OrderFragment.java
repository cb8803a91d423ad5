/*
 * Shows one tab of the user's order list as a paged, pull-to-refresh RecyclerView and handles the
 * buttons on each order row. The fragment implements OrderView: it sends every request through
 * OrderPresenter, and the results come back through the on... callbacks, which update the adapter
 * and the HttpStatusView. Two pieces of state link these paths. pageNum is the page to request
 * next, and pendingOrderId is the order a delete or cancel acts on; it decides whether a success
 * removes one row or reloads page 1. The tab index is read from the arguments in onCreate and
 * mapped to a status filter in onStart, and the first load happens in onResume, which runs after
 * both.
 */
package com.galnodex.mall.ui.order.orderlist;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kongzue.baseframework.BaseFragment;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.http.response.GenerateOrderResponse;
import com.galnodex.mall.http.response.OrderBuyAgainResponse;
import com.galnodex.mall.http.response.OrderInfoResponse;
import com.galnodex.mall.http.response.OrderSettlementResponse;
import com.galnodex.mall.http.response.RefundReasonResponse;
import com.galnodex.mall.ui.main.MainActivity;
import com.galnodex.mall.ui.main.mine.refund.RefundOrderDetailsActivity;
import com.galnodex.mall.ui.order.AllOrderActivity;
import com.galnodex.mall.ui.order.LogisticsInfoActivity;
import com.galnodex.mall.ui.order.adapter.AllOrderAdapter;
import com.galnodex.mall.ui.order.confirm.OrderConfirmActivity;
import com.galnodex.mall.ui.order.details.OrderDetailsActivity;
import com.galnodex.mall.ui.order.pay.PayMentActivity;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SpacesItemDecoration;
import com.galnodex.mall.view.dialog.MessageDialog;

import app.util.OrderTexts;

import app.dialog.RefundReasonDialog;

import app.util2.JsonUtils;
import app.util2.Logger;

import com.galnodex.mall.view.CustomLoadMoreView;

import java.util.ArrayList;
import java.util.List;

import presenter.OrderPresenter;
import presenter.OrderView;

@Layout(R.layout.fragment_order)
public class OrderFragment extends BaseFragment<AllOrderActivity> implements OrderView {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.statusView)
    public HttpStatusView statusView;
    @BindView(R.id.refreshLayout)
    public SwipeRefreshLayout refreshLayout;

    /**
     * Comes from the "index" argument and stays 0 when there are no arguments. It selects
     * orderStatus in onStart and is also handed to AllOrderAdapter.
     */
    public int tabIndex = 0;
    /**
     * This is a 1-based page number. Every full reload resets it to 1, and it is incremented only
     * after a non-empty page arrives.
     */
    public int pageNum = 1;
    /**
     * Sent as the status filter of the list request. It stays null for tab 0 and for any index
     * outside 1 to 4.
     */
    public String orderStatus = null;
    /**
     * Set only in showOrders, so an empty first result leaves it false and every later onResume
     * loads again.
     */
    public boolean dataLoaded = false;
    public OrderPresenter presenter;
    public AllOrderAdapter orderAdapter = null;

    /**
     * The order a pending delete or reason-based cancel refers to. The success callbacks remove
     * this row when it is set, and reload the whole list when it is null or empty.
     */
    public String pendingOrderId = null;
    /**
     * Cached after the first successful fetch, so later cancels show the dialog without another
     * request.
     */
    public List<RefundReasonResponse.ThisData> refundReasons = null;
    /**
     * This flag is static, so every instance shares it. The first fragment that resumes with it
     * set clears it, and other tabs that already have data will then not reload on their own
     * resume.
     */
    public static boolean needReload = false;

    @Override
    public void initViews() {

    }

    @Override
    public void initDatas() {
        presenter = new OrderPresenter(this);
    }

    @Override
    public void setEvents() {
        refreshLayout.setColorSchemeColors(Color.parseColor("#DE3221"));
        // Pull-to-refresh always restarts from page 1 and replaces the list.
        refreshLayout.setOnRefreshListener(this::refreshOrders);
        statusView.setOnReloadListener(this::onReloadClick);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            tabIndex = args.getInt("index");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.warn("OrderFragment", "onResume() index->" + tabIndex);
        // Both branches do the same full reload: one for the first visit, the other when some
        // other screen has raised needReload.
        if (!dataLoaded) {
            pageNum = 1;
            loadOrders(true);
            needReload = false;
        } else if (needReload) {
            pageNum = 1;
            loadOrders(true);
            needReload = false;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.warn("OrderFragment", "onStart() index->" + tabIndex);
        // onStart runs before onResume, so the status chosen here is already set when the first
        // loadOrders sends it.
        if (tabIndex == 1) {
            orderStatus = "10";
        } else if (tabIndex == 2) {
            orderStatus = "11";
        } else if (tabIndex == 3) {
            orderStatus = "12";
        } else if (tabIndex == 4) {
            orderStatus = "13";
        }
    }

    @Override
    public void onOrdersLoaded(List<OrderInfoResponse.OrderInfo> orders) {
        Logger.infoLong("OrderFragment", JsonUtils.toJson(orders));

        // A non-empty page is shown and pageNum advances. For example, after page 1 arrives,
        // pageNum becomes 2, which is the next load-more request.
        if (orders != null && orders.size() > 0) {
            statusView.switchTo(refreshLayout);
            showOrders(orders);
            pageNum++;
        } else {
            // An empty page 1 clears the adapter and shows the no-order view. An empty later page
            // keeps the rows already shown and only ends load-more.
            if (pageNum == 1) {
                if (orderAdapter != null) {
                    orderAdapter.setNewData(null);
                }
                statusView.showNoOrder(refreshLayout);
            }
            if (orderAdapter != null) {
                orderAdapter.loadMoreEnd();
            }
        }
        // Stops the spinner for both full loads and load-more pages.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onOrdersError(String errorMsg) {
        Logger.error("OrderFragment", errorMsg);
        statusView.showLoadFailed(refreshLayout);
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onRemoveSuccess(String successMsg) {
        // Without a remembered id or an adapter there is no row to remove, so the list falls back
        // to a full reload from page 1.
        if (TextUtils.isEmpty(pendingOrderId) || orderAdapter == null) {
            pageNum = 1;
            loadOrders(true);
        } else {
            orderAdapter.removeItemById(pendingOrderId);
            pendingOrderId = null;
            // Removing the last visible row switches to the no-order view without another request.
            if (orderAdapter.getItemCount() <= 0) {
                statusView.showNoOrder(refreshLayout);
            }
        }
        me.showToast(successMsg);
    }

    @Override
    public void showError(String message) {
        me.showToast(message);
    }

    @Override
    public void onBuyAgainSuccess(OrderBuyAgainResponse.Data data) {
        // Sets the shared MyApp.noneCode to the same value the buy-again button sets before its
        // request.
        MyApp.noneCode = MyApp.codeFive;
        // Only the payable price and the shop list are copied from the buy-again reply into a
        // settlement object, which OrderConfirmActivity reads from the key_order_settlement_data
        // extra.
        OrderSettlementResponse.Data mData = new OrderSettlementResponse.Data();
        mData.setCopeWithPrice(data.getCopeWithPrice());
        mData.setShopsList(data.getShopsList());

        Intent intent = new Intent(getActivity(), OrderConfirmActivity.class);
        intent.putExtra("key_order_settlement_data", mData);
        intent.putExtra("isFromGoodDetails", false);
        intent.putExtra("goodsDetailsNumber", 1);
        startActivity(intent);
    }

    @Override
    public void onCancelOrConfirmSuccess(String message) {
        Logger.info("OrderFragment", "取消或确认收货返回->>" + message);
        if (TextUtils.isEmpty(pendingOrderId) || orderAdapter == null) {
            pageNum = 1;
            loadOrders(true);
        } else {
            orderAdapter.removeItemById(pendingOrderId);
            pendingOrderId = null;
            if (orderAdapter.getItemCount() <= 0) {
                statusView.showNoOrder(refreshLayout);
            }
        }
        me.showToast(message);
    }

    @Override
    public void onCancelOrConfirmFailure(String message) {
        Logger.error("OrderFragment", "取消或确认收货返回->>" + message);
        me.showToast(message);
    }

    @Override
    public void onCancelOrderError(String message) {
        me.hideLoading();
        me.showToast(message);
    }

    @Override
    public void onRefundReasons(List<RefundReasonResponse.ThisData> data) {
        me.hideLoading();
        // An empty or null reason list only hides the loading indicator, and no dialog appears.
        if (data != null && data.size() > 0) {
            refundReasons = data;
            showCancelReasonDialog();
        }
    }

    @Override
    public void showOrderError(String message) {
        me.showToast(message);
    }

    public final void showCancelReasonDialog() {
        // The dialog hands the reason the user picks to cancelOrderWithReason.
        new RefundReasonDialog(me, refundReasons).setOnCancelReasonConfirmListener(this::cancelOrderWithReason);
    }

    private void cancelOrderWithReason(RefundReasonResponse.ThisData data) {
        if (data != null) {
            // Cancels the order stored in pendingOrderId by onCancelOrderClick, sending status "1"
            // and the reason's id.
            presenter.cancelOrder(pendingOrderId, "1", data.id);
        }
    }

    private void refreshOrders() {
        pageNum = 1;
        loadOrders(true);
    }

    public final void loadOrders(boolean forceReload) {
        Logger.debug("OrderFragment", "status=" + orderStatus + "##pageNum=" + pageNum);
        // A full load shows the swipe spinner. Load-more passes false, so only the adapter's
        // footer view shows progress.
        refreshLayout.setRefreshing(forceReload);
        // The result arrives later through onOrdersLoaded or onOrdersError.
        presenter.getOrderList(orderStatus, pageNum);
    }

    private void loadMore() {
        loadOrders(false);
    }

    public final void showOrders(List<OrderInfoResponse.OrderInfo> data) {
        dataLoaded = true;
        // The first non-empty page builds the adapter and wires the list, whatever pageNum is.
        // Later pages replace the rows on page 1 and append on any other page.
        if (orderAdapter == null) {
            orderAdapter = new AllOrderAdapter(getActivity(), data, tabIndex);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.addItemDecoration(new SpacesItemDecoration(30, true, false));
            // Load-more fires when two items remain before the end of the list.
            orderAdapter.setPreLoadNumber(2);
            orderAdapter.setOnLoadMoreListener(this::loadMore, recyclerView);
            orderAdapter.setLoadMoreView(new CustomLoadMoreView());
            recyclerView.setAdapter(orderAdapter);

            orderAdapter.setOnItemClickListener(this::onOrderClick);
            orderAdapter.setOnBtnClickListener(this::onOrderButtonClick);
        } else {
            if (pageNum == 1) {
                orderAdapter.setNewData(data);
            } else {
                orderAdapter.addData(data);
                orderAdapter.loadMoreComplete();
            }
        }
        // The model asks for 10 rows per page, so a shorter page is the last. For example, 25
        // orders arrive as 10, 10 and 5 rows, and the third page ends load-more.
        if (data.size() < 10) {
            orderAdapter.loadMoreEnd();
        }
    }

    private void onOrderClick(OrderInfoResponse.OrderInfo bean) {
        String type = bean.getType();
        String id = bean.getId();
        Logger.warn("OrderFragment", "itemClick->orderId：" + id + "##type：" + type);

        // Only these type values open a details screen, and type "12" opens the refund details. A
        // click on any other type does nothing.
        if (type.equals("11") || type.equals("21") || type.equals("31") || type.equals("32") || type.equals("61")) {
            startActivity(new Intent(getActivity(), OrderDetailsActivity.class).putExtra("orderId", id));
        } else if (type.equals("12")) {
            startActivity(
                    new Intent(getActivity(), RefundOrderDetailsActivity.class)
                            .putExtra("orderId", id)
                            .putExtra("orderStatus", bean.getStatus())
            );
        }
    }

    private void onOrderButtonClick(OrderInfoResponse.OrderInfo info, String btnTxt) {

        Logger.info("OrderFragment", "btnTxt->" + btnTxt);
        Logger.info("OrderFragment", "info->>>" + JsonUtils.toJson(info));

        // The button text is matched against the OrderTexts labels. Text that matches none of them
        // does nothing.
        if (btnTxt.equals(OrderTexts.OrderActions.cancelOrder)) {
            MessageDialog dialog = new MessageDialog(me);
            dialog.setContent("亲,确定要取消订单吗?", "取消", "确定");
            // Cancelling, deleting and confirming receipt all run only after the second dialog
            // button is pressed.
            dialog.setOnMsgDialogBtn2Click(() -> onCancelOrderClick(info));
        } else if (btnTxt.equals(OrderTexts.OrderActions.viewLogistics)) {
            String id = info.getId();
            String supplierId = info.getSupplierId();
            getActivity().startActivity(new Intent(getActivity(), LogisticsInfoActivity.class)
                    .putExtra("key_order_id", id)
                    .putExtra("key_supplierId_id", supplierId));
        } else if (btnTxt.equals(OrderTexts.OrderActions.buyAgain)) {
            MyApp.noneCode = MyApp.codeFive;
            presenter.buyAgain(info.getId());
        } else if (btnTxt.equals(OrderTexts.OrderActions.deleteOrder)) {
            MessageDialog dialog = new MessageDialog(me);
            dialog.setContent("亲,确定要删除订单吗?", "取消", "确定");
            dialog.setOnMsgDialogBtn2Click(() -> deleteOrder(info));
        } else if (btnTxt.equals(OrderTexts.OrderActions.review)) {
            String id = info.getId();
            Logger.warn("OrderFragment", "itemClick->" + id);
            startActivity(new Intent(getActivity(), OrderDetailsActivity.class).putExtra("orderId", id));
        } else if (btnTxt.equals(OrderTexts.OrderActions.confirmReceipt)) {
            MessageDialog dialog = new MessageDialog(me);
            dialog.setTitle("确定收到货了吗？");
            dialog.setButton1Style(R.drawable.btn_select_02, Color.parseColor("#333333"));
            dialog.setContent("为了保障您的售后权益，请检查后再确认收货", "取消", "确认收货");
            dialog.setOnMsgDialogBtn2Click(() -> confirmReceipt(info));
        } else if (btnTxt.equals(OrderTexts.OrderActions.payNow)) {
            MyApp.noneCode = MyApp.codeTwo;
            // Builds a payment request for this single order from its remaining time, current time
            // and price, and passes it to PayMentActivity under "data".
            GenerateOrderResponse.Data data = new GenerateOrderResponse.Data();
            data.setTimeRemaining(info.getTime());
            data.setNow(info.getNow());
            data.setTotal(info.getPrice());
            List<String> ids = new ArrayList<>();
            ids.add(info.getId());
            data.setIds(ids);
            jump(PayMentActivity.class, new JumpParameter().put("data", data));
        } else if (btnTxt.equals(OrderTexts.OrderActions.contactService)) {
            me.openCustomerService(null, info.getSubCode(), "订单列表");
        } else if (btnTxt.equals(OrderTexts.OrderActions.offlinePickup)) {
            MessageDialog dialog = new MessageDialog(me);
            dialog.setTitle("确定收到货了吗？");
            dialog.setButton1Style(R.drawable.btn_select_02, Color.parseColor("#333333"));
            dialog.setContent("为了保障您的售后权益，请检查后再确认收货", "取消", "确认收货");
            dialog.setOnMsgDialogBtn2Click(() -> confirmReceiptFromDialog(info));
        }
    }

    private void onCancelOrderClick(OrderInfoResponse.OrderInfo info) {
        // 取消订单
        pendingOrderId = info.getId();
        // The reasons are fetched only once. The dialog opens from onRefundReasons when the fetch
        // succeeds.
        if (refundReasons != null && refundReasons.size() > 0) {
            showCancelReasonDialog();
        } else {
            me.showLoading();
            presenter.getRefundReasons("020");
        }
    }

    private void deleteOrder(OrderInfoResponse.OrderInfo info) {
        // The id is kept so that onRemoveSuccess can drop this row locally.
        pendingOrderId = info.getId();
        presenter.removeOrder(pendingOrderId);
    }

    /**
     * pendingOrderId is cleared here, so on success the list reloads.
     */
    private void confirmReceipt(OrderInfoResponse.OrderInfo info) {
        pendingOrderId = null;
        presenter.cancelOrder(info.getId(), "2", null);
    }

    private void confirmReceiptFromDialog(OrderInfoResponse.OrderInfo info) {
        // Same request as confirmReceipt, with status "2" and no reason, and with pendingOrderId
        // cleared so that success reloads the list.
        pendingOrderId = null;
        presenter.cancelOrder(info.getId(), "2", null);
    }

    private void onReloadClick(View v) {
        statusView.switchTo(refreshLayout);
        // The status view's button label decides the action. An empty label does nothing beyond
        // showing the list again.
        String buttonText = ((TextView) v).getText().toString();
        if (TextUtils.isEmpty(buttonText)) {
            return;
        }

        if (buttonText.equals("去下单")) {
            // These flags clear the activities above MainActivity and bring it to the front.
            startActivity(new Intent(getActivity(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else if (buttonText.equals("重新加载")) {
            pageNum = 1;
            loadOrders(true);
        }
    }
}
