/*
 * Searches the user's orders by keyword and lets them act on each result. The keyboard search
 * action and the search button both run doSearch, which passes the trimmed keyword to
 * SearchOrderPresenter. The presenter answers through the SearchOrderView callbacks, which switch
 * the HttpStatusView between the list, empty, no-result and failed states and fill
 * SearchOrderAdapter. Taps on a row, or on a row's button, are routed by order type or by button
 * label to the detail, refund, logistics or payment screens, or to cancel, confirm and delete
 * requests. Successful cancels and deletes set OrderFragment.needReload so the main order list
 * reloads.
 */
package com.galnodex.mall.ui.order.search;

import android.graphics.Color;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.http.response.GenerateOrderResponse;
import com.galnodex.mall.http.response.OrderInfoResponse;
import com.galnodex.mall.ui.main.mine.refund.RefundOrderDetailsActivity;
import com.galnodex.mall.ui.order.LogisticsInfoActivity;
import com.galnodex.mall.ui.order.adapter.SearchOrderAdapter;
import com.galnodex.mall.ui.order.details.OrderDetailsActivity;
import com.galnodex.mall.ui.order.orderlist.OrderFragment;
import com.galnodex.mall.ui.order.pay.PayMentActivity;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.SpacesItemDecoration;

import search.SearchOrderPresenter;
import search.SearchOrderView;

import app.util.OrderTexts;

import app.util2.JsonUtils;
import app.util2.Logger;
import app.util2.StatusBarUtil;

import app.util2.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

@DarkStatusBarTheme(true)
@Layout(R.layout.activity_search_order)
public class SearchOrderActivity extends BaseConfigActivity implements SearchOrderView {

    @BindView(R.id.statusBarView)
    public View statusBarView;


    @BindView(R.id.orderRecyclerView)
    public RecyclerView orderRecyclerView;

    @BindView(R.id.statusView)
    public HttpStatusView statusView;

    @BindView(R.id.keywordEdit)
    public EditText keywordEdit;

    @BindView(R.id.toolbarLayout)
    public LinearLayout toolbarLayout;

    /**
     * Stays null until initDatas builds it, which is why onDeleteSuccess checks it before use.
     */
    public SearchOrderAdapter adapter = null;


    /**
     * Built in initViews; doSearch and the button handlers call it without a null check, so they
     * rely on initViews having run.
     */
    public SearchOrderPresenter presenter;


    /**
     * Chooses a screen by the order's type code: 11, 21 and 31 open OrderDetailsActivity, 12 opens
     * RefundOrderDetailsActivity with the status as well, and any other type does nothing. type
     * must be non-null because equals is called on it.
     */
    private void handleItemClick(final OrderInfoResponse.OrderInfo orderInfo) {
        String type = orderInfo.getType();
        String orderId = orderInfo.getId();

        Logger.warn("SearchOrderActivity", "itemClick->orderId："  + orderId + "##type：" + type);

        if (type.equals("11")
                || type.equals("21")
                || type.equals("31")) {
            jump(OrderDetailsActivity.class, new JumpParameter().put("orderId", orderId));
        } else if (type.equals("12")) {
            jump(RefundOrderDetailsActivity.class, new JumpParameter().put("orderId", orderId)
                    .put("orderStatus", orderInfo.getStatus()));
        }
    }

    /**
     * Picks the action by comparing the clicked button's label with the OrderTexts.OrderActions
     * constants, so the labels the adapter shows must match those constants exactly; an unmatched
     * label does nothing. Cancel and confirm receipt both call presenter.cancelOrder and differ
     * only in the status argument, "1" or "2".
     */
    private void handleButtonClick(final OrderInfoResponse.OrderInfo orderInfo, final String btnText) {
        Logger.info("SearchOrderActivity", "btnTxt->" + btnText);
        Logger.info("SearchOrderActivity", "info->>>" + JsonUtils.toJson(orderInfo));

        if (btnText.equals(OrderTexts.OrderActions.deleteOrder)) {
            presenter.deleteOrder(orderInfo.getId());
        } else if (btnText.equals(OrderTexts.OrderActions.cancelOrder)) {
            presenter.cancelOrder(orderInfo.getId(), "1");
        } else if (btnText.equals(OrderTexts.OrderActions.confirmReceipt)) {
            presenter.cancelOrder(orderInfo.getId(), "2");
        } else if (btnText.equals(OrderTexts.OrderActions.viewLogistics)) {
            jump(LogisticsInfoActivity.class, new JumpParameter()
                    .put("key_order_id", orderInfo.getId())
                    .put("key_supplierId_id", orderInfo.getSupplierId()));
        } else if (btnText.equals(OrderTexts.OrderActions.review)) {
            jump(OrderDetailsActivity.class, new JumpParameter().put("orderId", orderInfo.getId()));
        } else if (btnText.equals(OrderTexts.OrderActions.payNow)) {
            // Writes codeSeven into the app-wide MyApp.noneCode before the jump, then wraps this
            // single order in a GenerateOrderResponse.Data with its remaining time, price and a
            // one-element id list, passed to PayMentActivity under "data".
            MyApp.noneCode = MyApp.codeSeven;
            GenerateOrderResponse.Data data = new GenerateOrderResponse.Data();
            data.setTimeRemaining(orderInfo.getTime());
            data.setTotal(orderInfo.getPrice());
            List<String> ids = new ArrayList<>();
            ids.add(orderInfo.getId());
            data.setIds(ids);
            jump(PayMentActivity.class, new JumpParameter().put("data", data));
        } else if (btnText.equals(OrderTexts.OrderActions.contactService)) {
            openPhoneCustomerService(null, orderInfo.getSubCode(), "搜索订单");
        }
    }

    /**
     * Returning true for IME_ACTION_SEARCH consumes the action so the keyboard's default handling
     * does not run; any other action returns false and keeps the default.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            doSearch();
            return true;
        }
        return false;
    }


    @Override
    public void showOrderList(List<OrderInfoResponse.OrderInfo> orderInfos) {
        // A null or empty list shows the no-results state and leaves the adapter untouched; only a
        // non-empty list replaces the adapter data.
        if (orderInfos != null && orderInfos.size() > 0) {
            statusView.switchTo(orderRecyclerView);
            adapter.setNewData(orderInfos);
        } else {
            statusView.showNoTreasure(orderRecyclerView);
        }

        // Ends the loading that doSearch showed; onSearchError does the same on failure.
        hideLoadingDelayed();
    }

    @Override
    public void onSearchError(String msg) {
        statusView.showLoadFailed(orderRecyclerView);
        hideLoadingDelayed();
    }

    @Override
    public void onOrderError(String msg) {
        showBottomToast(msg);
    }

    /**
     * Re-runs the current keyword search so the list shows the changed order, unlike
     * onDeleteSuccess, which removes the row locally; the search reads the edit text again, so an
     * emptied field only shows the empty-keyword toast.
     */
    @Override
    public void onCancelSuccess(String msg) {
        showBottomToast(msg);

        // 重新搜索订单
        doSearch();

        // 后台主动刷新我的订单列表
        OrderFragment.needReload = true;
    }

    @Override
    public void onActionError(String msg) {
        showBottomToast(msg);
    }

    @Override
    public void onDeleteSuccess(String orderId) {
        showBottomToast("删除成功");

        if (adapter != null) {
            // removeOrderById returns how many orders remain, so deleting the only match returns 0
            // and switches the view to the empty state.
            int totalSize = adapter.removeOrderById(orderId);

            if (totalSize == 0)
                statusView.showEmpty(orderRecyclerView);
        }

        // 后台主动刷新我的订单列表
        OrderFragment.needReload = true;
    }



    @Override
    public void initDatas(JumpParameter jumpParameter) {
        // Starts in the empty state before any search has run.
        statusView.showEmpty(orderRecyclerView);

        // The null check builds the adapter, layout manager and 10dp item spacing only once, so a
        // second call adds no second decoration.
        if (adapter == null) {
            adapter = new SearchOrderAdapter(me, null);
            orderRecyclerView.setLayoutManager(new LinearLayoutManager(me));
            orderRecyclerView.addItemDecoration(new SpacesItemDecoration(dip2px(10f), false, false));
            orderRecyclerView.setAdapter(adapter);

            adapter.setOnItemClickListener(orderInfo -> handleItemClick(orderInfo));
            adapter.setOnBtnClickListener((data, btnText) -> handleButtonClick(data, btnText));
        }
    }

    @Override
    public void initViews() {

        //获取状态栏的高度
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        Log.e("SearchOrderActivity", "initViews: " + statusBarHeight);
        // Sets the toolbar's top margin to the status bar height so the toolbar is not drawn under
        // the bar; for example, a 72px status bar gives a 72px margin.
        LinearLayout.LayoutParams toolbarLayoutParams = (LinearLayout.LayoutParams) toolbarLayout.getLayoutParams();
        toolbarLayoutParams.setMargins(0, statusBarHeight, 0, 0);
        toolbarLayout.setLayoutParams(toolbarLayoutParams);

        StatusBarHelper.getInstance().setStatusBarView(me, statusBarView, false);
        setNavigationBarColor(Color.WHITE);

        presenter = new SearchOrderPresenter(this);
    }

    @OnClicks({R.id.backBtn, R.id.btnSearch})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.btnSearch:
                doSearch();
                break;
        }
    }

    @Override
    public void setEvents() {
        // Focuses the keyword field and opens the keyboard as soon as events are set up.
        requestFocusAndShowKeyboard(keywordEdit);
        keywordEdit.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    }

    /**
     * Hides the keyboard first. Because of trim, input made only of spaces counts as empty and
     * stops with a toast and no request. Otherwise the loading view is shown and the keyword goes
     * to the presenter.
     */
    public final void doSearch() {
        hideIME(keywordEdit);

        String keyword = keywordEdit.getText().toString().trim();
        if (isNull(keyword)) {
            showBottomToast("请输入要搜索的商品名称");
            return;
        }

        showLoading();
        presenter.searchOrders(keyword);
    }
}
