/*
 * Shows one order's details and the actions that fit its status, with a paged grid of recommended
 * goods below. initDatas reads the order id and asks OrderPresenter for the details, and the
 * presenter answers through the OrderView callbacks in this class. showOrderDetails stores the
 * order and the server time, then setupHeaderView inflates a new header, fills its sections
 * according to the order status, sets the two bottom buttons, attaches the header to the
 * recommendation adapter and requests a page of recommendations. Order actions such as cancel,
 * confirm receipt and delete also go through the presenter, and on success the details are
 * requested again. State shared across these steps lives in orderData, serverTime, pageIndex,
 * refundReasons, countDownTimer, and the static flags needRefresh and OrderFragment.needReload.
 */
package com.galnodex.mall.ui.order.details;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.http.response.GenerateOrderResponse;
import com.galnodex.mall.http.response.GoodsRecommandResponse;
import com.galnodex.mall.http.response.OrderDetailsResponse;
import com.galnodex.mall.http.response.RefundReasonResponse;
import com.galnodex.mall.ui.goods.GoodsDetailsActivity;
import com.galnodex.mall.ui.goods.adapter.RecommandGoodsAdapter;
import com.galnodex.mall.ui.main.mine.refund.RequestRefundActivity;
import com.galnodex.mall.ui.order.LogisticsInfoActivity;
import com.galnodex.mall.ui.order.PublishEvaluateActivity;
import com.galnodex.mall.ui.order.orderlist.OrderFragment;
import com.galnodex.mall.ui.order.pay.PayMentActivity;
import com.galnodex.mall.view.GridHasHeaderClounmSpaceItem;
import com.galnodex.mall.view.HttpStatusView;
import com.galnodex.mall.view.dialog.MessageDialog;
import com.nex3z.flowlayout.FlowLayout;

import app.util.OrderTexts;

import app.util2.ClipboardUtil;
import app.util2.JsonUtils;
import app.util2.Logger;
import app.util2.StatusBarUtil;
import app.util2.TimeUtils;

import app.image.ImageLoader;

import app.util2.StatusBarHelper;
import com.galnodex.mall.view.CustomLoadMoreView;

import app.dialog.RefundReasonDialog;

import java.util.ArrayList;
import java.util.List;

import app.order.OrderPresenter;
import app.order.OrderView;

/**
 * 功能描述：订单详情页面
 */
@Layout(2131427413)
public class OrderDetailsActivity extends BaseConfigActivity implements OrderView {

    //需要刷新
    public static boolean needRefresh;
    /**
     * Static reference to the latest instance, assigned in initViews; it is overwritten each time
     * another instance opens.
     */
    public static BaseActivity currentActivity;

    @BindView(2131232943)
    public RelativeLayout titleBarLayout;
    @BindView(2131232912)
    public RelativeLayout statusBarLayout;

    @BindView(2131232945)
    public TextView statusText;
    @BindView(2131232944)
    public ImageView statusIcon;
    @BindView(2131232282)
    public TextView leftButton;
    @BindView(2131232283)
    public TextView rightButton;
    @BindView(2131232941)
    public RecyclerView recommendList;
    @BindView(2131231880)
    public RelativeLayout loadingLayout;
    @BindView(2131231935)
    public HttpStatusView statusView;

    /**
     * Read from the intent extra first, falling back to the JumpParameter; every details request
     * uses it.
     */
    public String orderId = null;
    public OrderDetailsResponse.Data orderData = null;
    /**
     * Server "now" in seconds, as delivered with the details. The value -1 means not yet known,
     * and showUnpaidState then falls back to the device clock.
     */
    public long serverTime = -1;
    /**
     * Cached cancellation reasons. Once a non-empty list has arrived, later cancellations reuse it
     * instead of fetching again.
     */
    public List<RefundReasonResponse.ThisData> refundReasons = null;
    public OrderPresenter presenter;
    /**
     * At most one countdown runs at a time: showUnpaidState cancels the previous timer before
     * creating a new one, and onDestroy cancels it.
     */
    public OrderCountDownTimer countDownTimer = null;

    //header 视图
    public View headerView = null;
    /**
     * The header widget fields below are rebound by setupHeaderView on every details load, because
     * each load inflates a new header.
     */
    public LinearLayout skuListLayout;
    public TextView discountText;

    //运费
    public TextView freightText;

    //地址和物流控件
    public TextView addressText;
    public TextView addressDetailText;
    public ImageView logisticsIcon;
    public TextView logisticsStatusText;
    public RelativeLayout logisticsLayout;
    public TextView logisticsArrow;

    //收货人联系方式
    public TextView contactText;
    public TextView totalPriceText;

    public TextView totalText;

    //倒计时布局
    public LinearLayout countdownLayout;
    public TextView countdownText;
    //订单号
    public TextView orderNoText;
    //活动布局
    public LinearLayout activityLayout;
    //活动文本
    public TextView activityText;
    //创建时间
    public TextView createdOnText;

    //交易关闭时间
    public TextView closeOnText;

    public LinearLayout closeLayout;
    public LinearLayout payLayout;
    public LinearLayout payMethodLayout;
    public LinearLayout remarksLayout;

    //付款时间
    public TextView payOnText;
    //付款方式
    public TextView payMethodText;
    //备注
    public TextView remarksText;

    //发货时间
    public TextView deliveryText;
    public LinearLayout dealLayout;

    //成交时间
    public TextView dealText;
    public LinearLayout deliveryLayout;

    //完成时间
    public TextView completeText;
    public LinearLayout completeLayout;


    /**
     * 初始化UI
     */
    @Override
    public void initViews() {
        // Set before anything else so the static reference is available as soon as views exist.
        currentActivity = this;
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        Log.e("OrderDetailsActivity", "initViews: " + statusBarHeight);
        // The title bar spacer is given exactly the status bar height, so content starts below the
        // system status bar.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleBarLayout.getLayoutParams();
        layoutParams.height = statusBarHeight;
        titleBarLayout.setLayoutParams(layoutParams);
        StatusBarHelper.getInstance().setStatusBar(this, statusBarLayout, false);
        setNavigationBarColor(Color.WHITE);
    }


    /**
     * 读取订单号并请求订单详情
     *
     * @param parameter 跳转参数
     */
    @Override
    public void initDatas(JumpParameter parameter) {
        // Two sources are checked because the screen can be opened either with a plain intent
        // extra or through a JumpParameter.
        orderId = getIntent().getStringExtra("orderId");
        if (isNull(orderId)) {
            orderId = parameter.getString("orderId");
        }
        Logger.warn("OrderDetailsActivity", "orderId->>" + orderId);
        if (isNull(orderId)) {
            showBottomToast("订单异常,请稍后重试!");
            finish();
        }
        // The presenter must exist before requestOrderDetails, since that method calls it
        // directly.
        presenter = new OrderPresenter(this);
        requestOrderDetails();
    }

    @Override
    public void setEvents() {
        // The retry action of the failure view, shown by showDetailsError, reloads the details.
        statusView.setOnReloadListener(v -> onReload(v));
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Another screen sets needRefresh to true. showOrderDetails clears it, so returning here
        // refreshes only once per request, and the order list is also flagged for reload.
        if (needRefresh) {
            requestOrderDetails();
            OrderFragment.needReload = true;
        }
    }

    private void onReload(View v) {
        // The status view switches back to the loading layout before the request goes out, so a
        // retry gives visible feedback.
        statusView.switchTo(loadingLayout);
        requestOrderDetails();
    }

    public final void requestOrderDetails() {
        dismissLoading();
        // The result comes back in showOrderDetails, or in showDetailsError on failure.
        presenter.getOrderDetails(orderId);
    }


    @Override
    public void onDestroy() {
        // Cancelling the timer stops further onTick and onFinish calls, which touch views and
        // start requests after the screen is gone.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 填写控件点击事件
     */
    @OnClicks({2131232910})
    public void onEventClick(View view) {
        // The single registered id closes the screen.
        switch (view.getId()) {
            case 2131232910:
                finish();
                break;
        }
    }


    /**
     * 绑定适配器
     */
    public final void setupRecommendList() {

        // The adapter is built only on the first call. Later calls just swap in the header that
        // setupHeaderView has just inflated.
        if (recommandAdapter == null) {
            recommandAdapter = new RecommandGoodsAdapter(this, null);
            // Clearing headers first makes sure the adapter holds exactly one header.
            recommandAdapter.removeAllHeaderView();
            recommandAdapter.addHeaderView(headerView);
            recommendList.setLayoutManager(new GridLayoutManager(me, 2));
            // A 10dp gap is used both horizontally and vertically between the two grid columns.
            int spaceInDp = dip2px(10);
            GridHasHeaderClounmSpaceItem gridHasHeaderClounmSpaceItem = new GridHasHeaderClounmSpaceItem(2, spaceInDp, spaceInDp, true, false);
            recommendList.addItemDecoration(gridHasHeaderClounmSpaceItem);
            recommendList.setAdapter(recommandAdapter);
            // Load-more fires when two items are left before the end, and it requests the page
            // held in pageIndex.
            recommandAdapter.setPreLoadNumber(2);
            recommandAdapter.setOnLoadMoreListener(() -> {
                loadRecommendationPage();
            }, recommendList);
            recommandAdapter.setLoadMoreView(new CustomLoadMoreView());
            recommandAdapter.setOnItemClickListener(data -> jumpToGoodsDetails(data));
        } else {
            // On later loads only the header changes; the grid items and pageIndex keep their
            // values.
            recommandAdapter.setHeaderView(headerView);
        }
    }

    /**
     * Next recommendation page to request. It starts at 1 and is advanced by appendRecommendations
     * after each non-empty page.
     */
    public int pageIndex = 1;
    public RecommandGoodsAdapter recommandAdapter = null;


    /**
     * 加载推荐商品数据
     */
    private void loadRecommendationPage() {
        Logger.error("OrderDetailsActivity", "要加载数据了");
        // The reply arrives in showRecommendations, or in showRecommendError on failure.
        presenter.getRecommendGoods(pageIndex);
    }

    /**
     * 跳转到商品详情
     *
     * @param goodsThisData 推荐商品
     */
    private void jumpToGoodsDetails(GoodsRecommandResponse.ThisData goodsThisData) {
        // Only the spu id is passed to the goods screen, unlike onSkuItemClick, which also passes
        // the activity id.
        jump(GoodsDetailsActivity.class, new JumpParameter().put("key_current_good_id", goodsThisData.getSpuId()));
    }


    /**
     * 弹窗确定取消订单
     */
    private void onCancelOrderConfirm() {
        // Cached reasons open the dialog at once. Otherwise the reasons are fetched with the fixed
        // code "020", and showRefundReasons opens the dialog once they arrive.
        if (refundReasons != null && refundReasons.size() > 0) {
            showRefundReasonDialog();
        } else {
            dismissLoading();
            presenter.getRefundReasons("020");
        }
    }

    /**
     * 显示取消原因弹窗
     */
    public final void showRefundReasonDialog() {
        RefundReasonDialog refundReasonDialog = new RefundReasonDialog(this, refundReasons);
        // Picking a reason leads to cancelWithReason, which sends the status change to the
        // presenter.
        refundReasonDialog.setOnCancelReasonConfirmListener(data -> cancelWithReason(data));
    }

    /**
     * 加载完成后刷新商品推荐
     *
     * @param data 推荐商品的数据
     */
    public final void appendRecommendations(List<GoodsRecommandResponse.ThisData> data) {
        if (null != data && data.size() > 0) {
            // Page 1 replaces the list and later pages append to it. This relies on
            // recommandAdapter already existing, which setupRecommendList makes sure of before the
            // first request.
            if (pageIndex == 1) {
                recommandAdapter.setNewData(data);
            } else {
                recommandAdapter.addData(data);
            }
            // A full page is 10 items; anything shorter ends load-more. For example, 10 items
            // means load-more completes and pageIndex goes from 1 to 2, while 7 items means the
            // list is marked ended.
            if (data.size() != 10) {
                recommandAdapter.loadMoreEnd();
            } else {
                recommandAdapter.loadMoreComplete();
            }
            pageIndex++;
        } else {
            // An empty or null page also ends load-more, and pageIndex stays as it was.
            recommandAdapter.loadMoreEnd();
        }
    }


    /**
     * cancel the order with the id of the chosen cancellation reason
     *
     * @param data chosen reason
     */
    private void cancelWithReason(RefundReasonResponse.ThisData data) {
        // A null reason sends nothing. Otherwise the order goes to status "1" along with the
        // reason id, and success is reported through showSuccess.
        if (data != null) {
            presenter.updateOrderStatus(orderData.getId(), "1", data.id);
        }
    }


    /**
     * 绑制 header 布局
     */
    public final void setupHeaderView() {
        // A new header is inflated on every details load, so all header fields are looked up again
        // below before any binder uses them.
        headerView = LayoutInflater.from(this).inflate(2131427554, null);
        //倒计时布局
        countdownLayout = headerView.findViewById(2131232949);
        countdownText = headerView.findViewById(2131232948);
        //实付款
        totalPriceText = headerView.findViewById(2131232947);
        LinearLayout dongtaiLayout = headerView.findViewById(2131232924);
        //收货地址
        addressText = headerView.findViewById(2131232951);
        logisticsStatusText = headerView.findViewById(2131232953);
        //物流icon
        logisticsIcon = headerView.findViewById(2131232923);
        logisticsArrow = headerView.findViewById(2131232954);
        logisticsLayout = headerView.findViewById(2131232940);
        ImageView headerIcon = headerView.findViewById(2131232925);
        //收货人联系方式
        contactText = headerView.findViewById(2131232952);
        //详细地址文本
        addressDetailText = headerView.findViewById(2131232950);
        skuListLayout = headerView.findViewById(2131232922);
        discountText = headerView.findViewById(2131232926);
        //运费
        freightText = headerView.findViewById(2131232921);
        totalText = headerView.findViewById(2131232942);

        orderNoText = headerView.findViewById(2131232931);

        activityLayout = headerView.findViewById(2131232934);

        activityText = headerView.findViewById(2131232935);

        createdOnText = headerView.findViewById(2131232918);

        payOnText = headerView.findViewById(2131232937);

        payMethodText = headerView.findViewById(2131232939);

        remarksText = headerView.findViewById(2131232933);

        closeLayout = headerView.findViewById(2131232914);
        closeOnText = headerView.findViewById(2131232915);

        payLayout = headerView.findViewById(2131232936);
        payMethodLayout = headerView.findViewById(2131232938);
        remarksLayout = headerView.findViewById(2131232932);

        deliveryLayout = headerView.findViewById(2131232919);
        deliveryText = headerView.findViewById(2131232920);
        dealLayout = headerView.findViewById(2131232927);
        dealText = headerView.findViewById(2131232928);
        completeLayout = headerView.findViewById(2131232929);
        completeText = headerView.findViewById(2131232930);

        // Three header actions: open customer service with the order number, dial the service
        // phone, and copy the order number.
        headerView.findViewById(2131232916).setOnClickListener(v -> onContactServiceClick(v));

        headerView.findViewById(2131232913).setOnClickListener(v -> onCallServiceClick(v));

        headerView.findViewById(2131232917).setOnClickListener(v -> onCopyOrderNoClick(v));


        String orderStatus = orderData.getStatus();
        // The status banner text is set for every status, including codes that the switch below
        // does not handle.
        statusText.setText(OrderTexts.getTradeStatus(orderStatus));

        // Each case fills the header sections and buttons for one status. "0" binds address,
        // goods, prices and order info directly. "10" runs the payment countdown path, "11" the
        // pickup path, and "12" and "20" the logistics path, with "20" adding the delivery, deal
        // and completion times. Any other code fills no sections.
        switch (orderStatus) {
            case "0":
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(2131558580);
                bindAddress(orderData.getAddress());
                buildSkuList();
                bindPriceInfo();
                bindOrderStatusInfo();
                break;

            case "10":
                showUnpaidState();
                break;

            case "11":

                showOfflinePickupState();

                break;

            case "12":
                bindLogisticsInfo();
                break;

            case "20":
                bindLogisticsInfo();
                showDeliveryInfo();
                break;

            default:
                break;
        }


        // The VIP block stays hidden unless the order carries VIP data.
        OrderDetailsResponse.VipOrder vipOrder = orderData.getVipOrder();

        if (vipOrder != null) {

            LinearLayout vipLayout = headerView.findViewById(2131232053);

            vipLayout.setVisibility(View.VISIBLE);

            ImageView iconImageView = headerView.findViewById(2131232052);
            TextView nameTextView = headerView.findViewById(2131232054);
            TextView moneyTextView = headerView.findViewById(2131232055);

            String vipIcon = vipOrder.vipIcon;
            // A remote icon URL wins. Without one, a local image is picked from vipCode 2 to 5.
            // Any other non-empty code still makes the icon visible but sets no image, and an
            // empty code leaves it hidden.
            if (BaseActivity.isNull(vipIcon)) {

                String vipCode = vipOrder.vipCode;
                if (!BaseActivity.isNull(vipCode)) {

                    iconImageView.setVisibility(View.VISIBLE);

                    if (vipCode.equals("2")) {

                        iconImageView.setImageResource(2131558540);

                    } else if (vipCode.equals("3")) {

                        iconImageView.setImageResource(2131558541);

                    } else if (vipCode.equals("4")) {

                        iconImageView.setImageResource(2131558542);

                    } else if (vipCode.equals("5")) {

                        iconImageView.setImageResource(2131558539);
                    }
                }

            } else {

                iconImageView.setVisibility(View.VISIBLE);
                ImageLoader.loadImageSimple(this, vipIcon, iconImageView);
            }

            nameTextView.setText(vipOrder.vipName);
            // The amount is shown as-is after the currency sign, with no formatting.
            moneyTextView.setText("¥" + vipOrder.money);
        }
        // This has to run after the header is fully built, because the adapter attaches
        // headerView. The recommendation request for the current pageIndex follows.
        setupRecommendList();
        presenter.getRecommendGoods(pageIndex);
    }


    /**
     * 订单详情请求成功
     *
     * @param orderData  订单数据
     * @param serverTime 服务器时间（秒）
     */
    @Override
    public void showOrderDetails(OrderDetailsResponse.Data orderData, long serverTime) {
        // Clearing the flag here means a later onRestart refreshes only if another screen sets it
        // again.
        needRefresh = false;
        this.orderData = orderData;
        // Kept so that showUnpaidState can compute the remaining payment time from the server
        // clock.
        this.serverTime = serverTime;

        hideLoadingDelayed();

        // All header and button binding depends on the orderData and serverTime stored just above.
        setupHeaderView();
    }

    @Override
    public void showRecommendations(List<GoodsRecommandResponse.ThisData> data) {
        Logger.infoLong("OrderDetailsActivity", "订单详情推荐商品返回：" + JsonUtils.toJson(data));
        appendRecommendations(data);
    }

    @Override
    public void showRecommendError(String message) {
        // The order data is logged here, not the message parameter.
        Logger.error("OrderDetailsActivity", "订单详情推荐商品返回：" + JsonUtils.toJson(orderData));
        if (recommandAdapter != null) {
            // Only load-more failures are reported to the adapter. A failure on the first page
            // leaves the grid empty and does not change its state.
            if (pageIndex > 1) {
                recommandAdapter.loadMoreFail();
            }
        }
    }

    @Override
    public void showRefundError(String errorMsg) {
        hideLoading();
        showBottomToast(errorMsg);
    }

    @Override
    public void showRefundReasons(List<RefundReasonResponse.ThisData> data) {
        hideLoading();
        // A null or empty list caches nothing and shows no dialog, so the next cancellation
        // fetches the reasons again.
        if (null != data && data.size() > 0) {

            //字典数组不为空
            this.refundReasons = data;
            showRefundReasonDialog();
        }
    }

    @Override
    public void showRemindError(String errorMsg) {
        showBottomToast(errorMsg);
    }

    @Override
    public void showSuccess(String message) {
        // The order list is flagged to reload, and the details are requested again so the header
        // shows the new status.
        OrderFragment.needReload = true;
        requestOrderDetails();
        showBottomToast(message);
    }

    @Override
    public void showError(String errorMsg) {
        showBottomToast(errorMsg);
    }


    /**
     * 绑制SKU数据行
     */
    public final void buildSkuList() {
        // Builds one row per ordered item inside skuListLayout. Refund, evaluate and label
        // controls depend on both the order status and per-item flags.
        LayoutInflater inflater = LayoutInflater.from(this);
        String orderStatus = orderData.getStatus();
        List<OrderDetailsResponse.SkuDtosBean> skuDtos = orderData.getSkuDtos();
        // With no items the method does nothing. The header is freshly inflated, so there are no
        // old rows to clear.
        if (null != skuDtos && skuDtos.size() > 0) {
            skuListLayout.removeAllViews();

            int index = 0;
            for (OrderDetailsResponse.SkuDtosBean data : skuDtos) {
                String imgUrl = data.getUrl();
                String name = data.getName();
                String model = data.getModel();
                String price = data.getPrice();
                int qty = data.getNumber();
                View inflateView = inflater.inflate(2131427612, null);

                ImageView thumbView = inflateView.findViewById(2131232102);
                // The last argument is passed to ImageLoader's transform and is used as given.
                ImageLoader.loadImageWithTransform(this, imgUrl, thumbView, 4);

                TextView nameText = inflateView.findViewById(2131232103);
                nameText.setText(name);
                TextView skuNameText = inflateView.findViewById(2131232106);
                skuNameText.setText(model);

                TextView priceText = inflateView.findViewById(2131232105);
                priceText.setText("¥" + price);

                TextView qtyText = inflateView.findViewById(2131232104);
                qtyText.setText("x " + qty);
                // The row's tag holds its item, which onSkuItemClick reads back to open the goods
                // page.
                inflateView.setTag(data);
                inflateView.setOnClickListener(v -> onSkuItemClick(v));

                TextView requestRefundBtn = inflateView.findViewById(2131232109);
                String orderType = orderData.getType();
                // Orders of type "61" never show the after-sales button, whatever their status.
                if (!BaseActivity.isNull(orderType) && orderType.equals("61")) {
                    //隐藏申请售后
                    requestRefundBtn.setVisibility(View.GONE);
                } else {

                    // The after-sales button is driven by the item's apply status only in statuses
                    // "11", "12" and "20"; in any other status it is hidden.
                    if (orderStatus.equals("11") || orderStatus.equals("12") || orderStatus.equals("20")) {
                        String applyStatus = data.getSpuApply();
                        // If the apply status is empty, the button keeps its layout default and
                        // gets no click listener.
                        if (!BaseActivity.isNull(applyStatus)) {
                            switch (applyStatus) {

                                case "0":
                                    //设置该按钮隐藏
                                    requestRefundBtn.setVisibility(View.GONE);
                                    break;

                                case "1":
                                    requestRefundBtn.setVisibility(View.VISIBLE);
                                    requestRefundBtn.setText("申请售后");
                                    // Only this case stores the spu id in the tag, and
                                    // onRefundClick reads it only when the button text is 申请售后.
                                    requestRefundBtn.setTag(data.getSpuId());
                                    break;

                                case "2":
                                    requestRefundBtn.setVisibility(View.VISIBLE);
                                    requestRefundBtn.setText("已申请");
                                    break;

                                default:
                                    break;
                            }
                            // onRefundClick branches on the button text, so the text set above
                            // decides what a click does.
                            requestRefundBtn.setOnClickListener(v -> onRefundClick(v));
                        }
                    } else {
                        requestRefundBtn.setVisibility(View.GONE);
                    }
                }

                boolean isEvaluate = data.isEvaluateStatus();
                TextView evaluateBtn = inflateView.findViewById(2131232107);

                // The evaluate button appears only when the order status is "20" and this item's
                // evaluate flag is true.
                if (orderStatus.equals("20") && isEvaluate) {
                    evaluateBtn.setVisibility(View.VISIBLE);
                    evaluateBtn.setOnClickListener(v -> onEvaluateClick(data, v));
                } else {
                    evaluateBtn.setVisibility(View.GONE);
                }

                FlowLayout flowLayout = inflateView.findViewById(2131232101);
                String[] labels = data.getLables();
                if (labels != null && labels.length > 0) {
                    flowLayout.setVisibility(View.VISIBLE);
                    for (String label : labels) {
                        TextView labelText = new TextView(me);
                        labelText.setText(label);
                        labelText.setTextSize(10);
                        labelText.setGravity(Gravity.CENTER);
                        labelText.setPadding(dip2px(3), 0, dip2px(3), 0);
                        // Labels are grey in status "10" and red in every other status.
                        if (orderStatus.equals("10")) {
                            labelText.setTextColor(Color.parseColor("#999999"));
                            labelText.setBackgroundResource(2131165559);
                        } else {
                            labelText.setTextColor(Color.parseColor("#de3221"));
                            labelText.setBackgroundResource(2131165606);
                        }
                        flowLayout.addView(labelText);
                    }

                } else {
                    flowLayout.setVisibility(View.GONE);
                }

                skuListLayout.addView(inflateView);
                // Every row after the first gets a top margin of 30 px (raw pixels, not converted
                // through dip2px) to space it from the row above.
                if (index != 0) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) inflateView.getLayoutParams();
                    layoutParams.setMargins(0, 30, 0, 0);
                    inflateView.setLayoutParams(layoutParams);
                }
                index++;
            }
        }
    }


    /**
     * 各类型订单的操作函数
     */

    private void onCallServiceClick(View view) {
        // Dials the fixed service number defined in OrderTexts.
        ClipboardUtil.getInstance(this).callPhone(OrderTexts.servicePhone);
    }

    private void onCopyOrderNoClick(View view) {
        // The copied value is whatever the order number view currently shows, which
        // bindOrderStatusInfo fills from the sub code.
        ClipboardUtil.getInstance(this).copy(orderNoText.getText().toString());
        showBottomToast("复制成功");
    }

    private void onContactServiceClick(View view) {
        // The order's sub code is sent to customer service together with a source label.
        openCustomerService(null, orderData.getSubCode(), "订单详情");
    }

    private void onSkuItemClick(View view) {
        // The tag was set to the row's item in buildSkuList; a null tag makes the click do
        // nothing.
        OrderDetailsResponse.SkuDtosBean skuDtosBean = (OrderDetailsResponse.SkuDtosBean) view.getTag();
        if (skuDtosBean != null) {
            jump(GoodsDetailsActivity.class, new JumpParameter()
                    .put("key_current_good_id", skuDtosBean.getSpuId())
                    .put("key_current_sec_kill_id", orderData.getActivityId()));
        }
    }

    private void onRefundClick(View view) {
        TextView textView = (TextView) view;
        String text = textView.getText().toString();
        // A button showing 申请售后 carries the spu id in its tag and opens the refund form for that
        // item; any other text only shows a toast.
        if (text.equals("申请售后")) {
            String spuId = (String) textView.getTag();
            jump(RequestRefundActivity.class, new JumpParameter().put("data", orderData)
                    .put("currentSpuId", spuId));
        } else {
            showBottomToast("亲,售后申请已提交,请耐心等待哦~");
        }
    }


    /**
     * 即刻评价
     *
     * @param data 要评价的商品
     * @param view 点击的控件
     */
    private void onEvaluateClick(OrderDetailsResponse.SkuDtosBean data, View view) {
        // All values come from the tapped row's item, so each item is evaluated on its own.
        String orderId = orderData.getId();
        String imgUrl = data.getUrl();
        String name = data.getName();
        String model = data.getModel();
        String skuId = data.getSkuId();

        jump(PublishEvaluateActivity.class, new JumpParameter()
                .put("orderId", orderId)
                .put("imgUrl", imgUrl)
                .put("goodsName", name)
                .put("model", model)
                .put("skuId", skuId));

    }

    private void onRemindDeliveryClick(View view) {
        // This handler is attached to the delete action for status "0" and sends a delete request
        // for the order.
        presenter.deleteOrder(orderData.getId());
    }

    private void onUrgeDeliveryClick(View view) {
        // This handler is attached to the delete action for status "20" once the order is
        // evaluated, and makes the same delete request.
        presenter.deleteOrder(orderData.getId());
    }

    private void onViewLogisticsClick(View view) {
        // The logistics screen needs both the order id and the supplier id.
        jump(LogisticsInfoActivity.class, new JumpParameter()
                .put("key_order_id", orderData.getId())
                .put("key_supplierId_id", orderData.getSupplierId()));
    }

    private void onEvaluateFirstSkuClick(View view) {
        String orderId = orderData.getId();
        // Only the first item is evaluated from here, so this path requires the item list to be
        // non-empty.
        OrderDetailsResponse.SkuDtosBean skuDto = orderData.getSkuDtos().get(0);
        String imgUrl = skuDto.getUrl();
        String name = skuDto.getName();
        String model = skuDto.getModel();
        String skuId = skuDto.getSkuId();
        jump(PublishEvaluateActivity.class, new JumpParameter()
                .put("orderId", orderId)
                .put("imgUrl", imgUrl)
                .put("goodsName", name)
                .put("model", model)
                .put("skuId", skuId));
    }

    private void onLogisticsLayoutClick(View view) {
        jump(LogisticsInfoActivity.class, new JumpParameter()
                .put("key_order_id", orderData.getId())
                .put("key_supplierId_id", orderData.getSupplierId()));
    }

    private void onReceiptLogisticsClick(View view) {
        jump(LogisticsInfoActivity.class, new JumpParameter()
                .put("key_order_id", orderData.getId())
                .put("key_supplierId_id", orderData.getSupplierId()));
    }

    private void confirmReceipt() {
        // Moves the order to status "2" with no reason; success comes back through showSuccess.
        presenter.updateOrderStatus(orderData.getId(), "2", null);
    }


    /**
     * 确认收货弹窗
     * @param view 点击的控件
     */
    private void onConfirmReceiptClick(View view) {
        MessageDialog messageDialog = new MessageDialog(me);
        messageDialog.setTitleText("确定收到货了吗？");
        messageDialog.setTitleIcon(2131165580, Color.parseColor("#333333"));
        messageDialog.showMessage("为了保障您的售后权益,请检查后再确认收货", "取消", "确认收货");
        // Only the second button, 确认收货, triggers confirmReceipt; the first just closes the dialog.
        messageDialog.setOnMsgDialogBtn2Click(() -> confirmReceipt());
    }

    private void onCancelOrderClick(View view) {
        MessageDialog messageDialog = new MessageDialog(me);
        messageDialog.showMessage("亲,确定要取消订单吗?", "取消", "确定");
        // Confirming leads to onCancelOrderConfirm, which first gets a cancellation reason before
        // cancelling.
        messageDialog.setOnMsgDialogBtn2Click(() -> onCancelOrderConfirm());
    }

    private void onPayNowClick(View view) {
        // A global code in MyApp is set before opening payment; its meaning is decided in MyApp
        // and the payment screen.
        MyApp.noneCode = MyApp.codeThree;
        GenerateOrderResponse.Data data = new GenerateOrderResponse.Data();
        // Builds the same data shape that payment receives after creating an order. The order's
        // time value is passed through unchanged as the remaining time, and the order id is the
        // only entry in the id list.
        data.setTimeRemaining(orderData.getTime());
        data.setTotal(orderData.getTotalPrice());
        List<String> orderIds = new ArrayList<>();
        orderIds.add(orderData.getId());
        data.setIds(orderIds);
        jump(PayMentActivity.class, new JumpParameter().put("data", data));
    }

    private void confirmReceiptPending() {
        // Does the same as confirmReceipt; this one is used by the pickup flow.
        presenter.updateOrderStatus(orderData.getId(), "2", null);
    }

    private void onConfirmReceiptPendingClick(View view) {
        MessageDialog messageDialog = new MessageDialog(me);
        messageDialog.setTitleText("确定收到货了吗？");
        messageDialog.setTitleIcon(2131165580, Color.parseColor("#333333"));
        messageDialog.showMessage("为了保障您的售后权益,请检查后再确认收货", "取消", "确认收货");
        // Only the 确认收货 button goes on to confirmReceiptPending.
        messageDialog.setOnMsgDialogBtn2Click(() -> confirmReceiptPending());
    }


    /**
     * 待付款倒计时
     */
    public class OrderCountDownTimer extends CountDownTimer {

        /**
         * Both values are in milliseconds; showUnpaidState passes the remaining seconds times 1000
         * and a 1000 ms interval.
         */
        public OrderCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Cancelling inside onFinish has no effect on the countdown itself; the real work is
            // hiding the countdown and reloading.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            statusIcon.setVisibility(View.GONE);
            countdownLayout.setVisibility(View.GONE);
            // When time runs out, the list is flagged and the details are requested again, so the
            // header rebuilds for whatever status the server now reports.
            OrderFragment.needReload = true;
            requestOrderDetails();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Remaining milliseconds are turned into whole seconds before formatting. For example,
            // 125400 ms becomes 125 s.
            String text = TimeUtils.formatHmsChinese(millisUntilFinished / 1000);
            countdownText.setText(text);
        }
    }

    public final void showDeliveryInfo() {

        // The delivery and deal rows are always shown here, each filled only when its time value
        // is non-empty.
        String status = orderData.getStatus();

        deliveryLayout.setVisibility(View.VISIBLE);

        String deliveryOn = orderData.getDeliveryOn();
        if (!BaseActivity.isNull(deliveryOn)) {
            deliveryText.setText(deliveryOn);
        }

        dealLayout.setVisibility(View.VISIBLE);

        String dealOn = orderData.getDealOn();
        if (!BaseActivity.isNull(dealOn)) {
            dealText.setText(dealOn);
        }

        // The completion row is added only for status "20", which is the status setupHeaderView
        // calls this for.
        if (status.equals("20")) {

            completeLayout.setVisibility(View.VISIBLE);

            String completeOn = orderData.getCompleteOn();
            if (!BaseActivity.isNull(completeOn)) {
                completeText.setText(completeOn);
            }

        }

    }

    public final void bindOrderStatusInfo() {
        String subCode = orderData.getSubCode();
        // This number is also what the copy action and customer service use.
        if (!BaseActivity.isNull(subCode)) {
            orderNoText.setText(subCode);
        }

        String type = orderData.getType();
        if (!BaseActivity.isNull(type)) {
            // Type "21" and type "31" each show an activity label. Any other type leaves the
            // activity row hidden.
            if (type.equals("21")) {
                activityLayout.setVisibility(View.VISIBLE);
                activityText.setText("秒杀活动");
            } else if (type.equals("31")) {
                activityLayout.setVisibility(View.VISIBLE);
                activityText.setText("会员福利");
            }
        }

        String createdOn = orderData.getCreatedOn();
        if (!BaseActivity.isNull(createdOn)) {
            createdOnText.setText(createdOn);
        }

        // Status "0" shows the close time and a single delete button. Every status except "0" and
        // "10" shows the pay time, pay method and remarks rows, and status "10" shows neither
        // group.
        if (orderData.getStatus().equals("0")) {

            closeLayout.setVisibility(View.VISIBLE);

            String closeOn = orderData.getCloseOn();
            if (!BaseActivity.isNull(closeOn)) {
                closeOnText.setText(closeOn);
            }

            //左边按钮
            leftButton.setText(OrderTexts.OrderActions.deleteOrder);
            leftButton.setOnClickListener(v -> onRemindDeliveryClick(v));

            //右边按钮
            rightButton.setVisibility(View.GONE);

        } else if (!orderData.getStatus().equals("10")) {

            //备注的布局和付款方式布局和付款的时间布局显示
            remarksLayout.setVisibility(View.VISIBLE);
            payLayout.setVisibility(View.VISIBLE);
            payMethodLayout.setVisibility(View.VISIBLE);

            String payOn = orderData.getPayOn();
            if (!BaseActivity.isNull(payOn)) {
                payOnText.setText(payOn);
            }
            // The pay method code is turned into display text by OrderTexts and set even when it
            // is empty.
            String payMethod = OrderTexts.getPayMethod(orderData.getPayMethod());
            payMethodText.setText(payMethod);

            String remarks = orderData.getRemarks();
            if (!BaseActivity.isNull(remarks)) {
                remarksText.setText(remarks);
            }
        }
    }

    /**
     * Toasts, flags the order list for reload and closes this screen instead of reloading the
     * details.
     */
    @Override
    public void showRemindSuccess(String message) {
        showBottomToast(message);
        OrderFragment.needReload = true;
        finish();
    }

    @Override
    public void showDetailsError(String errorMsg) {
        // The failure view shown here offers a retry, which leads to onReload through the listener
        // added in setEvents.
        hideLoadingDelayed();
        statusView.showLoadFailed(loadingLayout);
    }

    public final void bindPriceInfo() {

        // Non-VIP orders show a zero discount, and the freight text gets ".00" appended: freight
        // "8" is shown as "¥8.00". VIP orders take the discount from the VIP amount and leave the
        // freight text unchanged.
        if (!orderData.getIsVip()) {
            discountText.setText("－¥0.00");
            freightText.setText("¥" + orderData.getFreightTxt() + ".00");
        } else {
            String vipTxt = orderData.getVip();
            if (!TextUtils.isEmpty(vipTxt)) {
                discountText.setText("-¥" + vipTxt);
            } else {
                discountText.setText("-¥0.00");
            }
        }

        String moneyTxt = orderData.getMoneyTxt();
        // The total is shown only when the amount text is present; otherwise the layout default
        // stays.
        if (!BaseActivity.isNull(moneyTxt)) {
            totalText.setText("¥" + moneyTxt);
        }
    }

    /**
     * Fills the top address lines for statuses without logistics. The contact goes into the status
     * line and the address into the address line.
     */
    public final void bindAddress(OrderDetailsResponse.Address address) {
        if (address != null) {
            String name = address.getName();
            String tel = address.getTel();
            StringBuilder contactSb = new StringBuilder();
            if (!TextUtils.isEmpty(name)) {
                // Name and phone are joined with two spaces. For example, name "A" and phone "123"
                // give "A  123", and a missing name gives just "123".
                contactSb.append(name).append("  ");
            }
            if (!TextUtils.isEmpty(tel)) {
                contactSb.append(tel);
            }

            String addrText = address.getAddress();
            if (!TextUtils.isEmpty(addrText)) {
                addressText.setText(addrText);
            }

            if (!TextUtils.isEmpty(contactSb.toString())) {
                logisticsStatusText.setText(contactSb.toString());
            }
        }

    }


    @SuppressLint("SetTextI18n")
    public final void bindLogisticsInfo() {
        // The logistics block and arrow are shown first; the branch below hides them again when
        // the order does not show logistics.
        logisticsLayout.setVisibility(View.VISIBLE);
        logisticsArrow.setVisibility(View.VISIBLE);

        OrderDetailsResponse.Address address = orderData.getAddress();
        boolean isShowLogistics = orderData.isShowLogistics();


        // When logistics are shown, the top lines show the newest tracking entry (index 0) and the
        // contact and address move to their own detail lines. Otherwise the top lines hold the
        // contact and address, as in bindAddress.
        if (isShowLogistics) {
            logisticsStatusText.setTextColor(Color.parseColor("#F2341B"));
            OrderDetailsResponse.Logistics logistics = orderData.getLogistics();
            if (logistics != null) {

                String code = logistics.getStatus();
                String delverStatus = OrderTexts.getDeliveryStatus(code);

                List<OrderDetailsResponse.Logistics.LogisticsBean> beans = logistics.getLogistics();
                if (beans != null && beans.size() > 0) {
                    String logisticsTime = beans.get(0).getTime();
                    String context = beans.get(0).getContext();

                    // Delivery code "6" shows a different icon, and the address line gets a
                    // sentence built from the delivery status and the recipient's name instead of
                    // the tracking text.
                    if (code.equals("6")) {

                        String addreeName = address.getName();
                        StringBuilder sb = new StringBuilder();
                        sb.append("包裹").append(delverStatus);
                        if (!BaseActivity.isNull(addreeName)) {
                            sb.append("，签收人[").append(addreeName).append("]");
                        }
                        logisticsIcon.setImageResource(2131558533);
                        logisticsStatusText.setText(delverStatus + " " + logisticsTime);
                        addressText.setText(sb.toString());

                    } else {
                        logisticsIcon.setImageResource(2131558535);
                        logisticsStatusText.setText(delverStatus + " " + logisticsTime);
                        addressText.setText(context);
                    }
                    logisticsArrow.setVisibility(View.VISIBLE);
                } else {
                    // With no tracking entries, placeholder texts are shown and the arrow is
                    // hidden, so there is nothing to tap.
                    logisticsStatusText.setText("暂无信息");
                    addressText.setText("物流状态更新中....");
                    logisticsArrow.setVisibility(View.GONE);
                }

            } else {
                logisticsStatusText.setText("暂无信息");
                addressText.setText("物流状态更新中....");
                logisticsArrow.setVisibility(View.GONE);
            }

            if (address != null) {
                String name = address.getName();
                String tel = address.getTel();
                StringBuilder contactSb = new StringBuilder();
                if (!TextUtils.isEmpty(name)) {
                    contactSb.append(name).append("  ");
                }
                if (!TextUtils.isEmpty(tel)) {
                    contactSb.append(tel);
                }
                if (!TextUtils.isEmpty(contactSb.toString())) {
                    contactText.setText(contactSb.toString());
                }

                String addrText = address.getAddress();
                if (!TextUtils.isEmpty(addrText)) {
                    addressDetailText.setText(addrText);
                }
            }

        } else {

            logisticsArrow.setVisibility(View.GONE);
            logisticsLayout.setVisibility(View.GONE);
            logisticsIcon.setImageResource(2131558407);

            if (address != null) {
                String name = address.getName();
                String tel = address.getTel();
                StringBuilder contactSb = new StringBuilder();
                if (!TextUtils.isEmpty(name)) {
                    contactSb.append(name).append("  ");
                }
                if (!TextUtils.isEmpty(tel)) {
                    contactSb.append(tel);
                }

                if (!TextUtils.isEmpty(contactSb.toString())) {
                    logisticsStatusText.setText(contactSb.toString());
                }

                String addrText = address.getAddress();
                if (!TextUtils.isEmpty(addrText)) {
                    addressText.setText(addrText);
                }
            }

        }

        // Goods, order info and prices are bound before the buttons below, so the status-specific
        // button setup replaces anything bindOrderStatusInfo set.
        buildSkuList();
        bindOrderStatusInfo();
        bindPriceInfo();

        String orderStatus = orderData.getStatus();

        // Status "12" offers view logistics (only when logistics are shown) and confirm receipt.
        if (orderStatus.equals("12")) {

            if (isShowLogistics) {
                leftButton.setVisibility(View.VISIBLE);
                leftButton.setText(OrderTexts.OrderActions.viewLogistics);
                leftButton.setOnClickListener(v -> onViewLogisticsClick(v));
            } else {
                leftButton.setVisibility(View.GONE);
            }

            rightButton.setText("确认收货");
            rightButton.setOnClickListener(v -> onConfirmReceiptClick(v));

        } else if (orderStatus.equals("20")) {

            // For status "20", an evaluated order offers only delete. Otherwise it offers view
            // logistics (when shown) and evaluation of the first item.
            boolean isEvaluate = orderData.isEvaluate();
            if (isEvaluate) {

                leftButton.setText(OrderTexts.OrderActions.deleteOrder);
                leftButton.setOnClickListener(v -> onUrgeDeliveryClick(v));

                rightButton.setVisibility(View.GONE);

            } else {
                if (isShowLogistics) {
                    leftButton.setVisibility(View.VISIBLE);
                    leftButton.setText(OrderTexts.OrderActions.viewLogistics);
                    leftButton.setOnClickListener(v -> onLogisticsLayoutClick(v));
                } else {
                    leftButton.setVisibility(View.GONE);
                }
                rightButton.setText("立即评价");
                rightButton.setOnClickListener(v -> onEvaluateFirstSkuClick(v));
            }

        }

        // Tapping the arrow always opens the logistics screen, whatever the status.
        logisticsArrow.setOnClickListener(v -> onReceiptLogisticsClick(v));
    }

    /**
     * 显示待付款状态
     */
    public final void showUnpaidState() {

        // Used for status "10": runs the payment countdown and offers cancel and pay.
        statusIcon.setVisibility(View.VISIBLE);

        countdownLayout.setVisibility(View.VISIBLE);

        // Without a server time, the device clock in seconds is used, so the countdown then
        // depends on the phone's time.
        if (serverTime == -1) {
            serverTime = System.currentTimeMillis() / 1000;
        }
        // Both values are in seconds: orderData.getTime() is the payment deadline and serverTime
        // is the server's "now". For example, 1700000600 - 1700000000 = 600 s, which becomes a
        // 600000 ms timer ticking every 1000 ms. A deadline already past gives a non-positive
        // duration, and the countdown is then hidden instead of started.
        long leftTime = orderData.getTime() - serverTime;
        // Any earlier timer is stopped first, so a reload does not leave two timers writing to the
        // same view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // The timer is created even when time is up but only started when seconds remain, so
        // onFinish fires only for a countdown that actually ran.
        countDownTimer = new OrderCountDownTimer(leftTime * 1000, 1000);
        if (leftTime > 0) {
            countDownTimer.start();
        } else {
            countdownLayout.setVisibility(View.GONE);
        }

        String price = orderData.getTotalPrice();

        // The total price is shown as received, without a currency sign.
        totalPriceText.setText(price);

        bindAddress(orderData.getAddress());
        buildSkuList();
        bindPriceInfo();
        bindOrderStatusInfo();

        //取消订单和立即支付
        leftButton.setText("取消订单");
        // Cancel goes through a confirm dialog and then the reason picker; pay opens the payment
        // screen with this order alone.
        leftButton.setOnClickListener(v -> onCancelOrderClick(v));


        rightButton.setText("去支付");
        rightButton.setOnClickListener(v -> onPayNowClick(v));
    }

    /**
     * 显示待提货状态
     */
    public final void showOfflinePickupState() {
        // Used for status "11": binds the same sections as status "0" and then replaces the
        // buttons with a single pickup action.
        bindAddress(orderData.getAddress());
        buildSkuList();
        bindPriceInfo();
        bindOrderStatusInfo();

        //右边按钮
        rightButton.setVisibility(View.GONE);
        //左边按钮
        leftButton.setText(OrderTexts.OrderActions.offlinePickup);
        // The pickup action opens the confirm-receipt dialog, which moves the order to status "2".
        leftButton.setOnClickListener(v -> onConfirmReceiptPendingClick(v));
    }
}
