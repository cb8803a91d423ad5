/*
 * Checkout screen that shows an order's amount and payment deadline, lets the user pick one of
 * four payment options, and starts payment through PayPresenter, which reports back through the
 * PayCallback methods here. initDatas reads the "pay_from" parameter and loads at most one source:
 * a goods order (regenerated on the server via generateOrder first), a member order, a collection
 * order, or loose H5 fields stored in orderId, totalMoney and orderType. refreshOrderInfo or
 * initH5Order then fill in the price text and start a PayCountDownTimer, which disables the pay
 * button when time runs out. submitPayment sends the loaded order to the presenter for the checked
 * option. Alipay results come back on PayHandler, WeChat results as an EventBus EventWeChatPay
 * event and rice-coin results through onMiPaySuccess, and each success either opens
 * PayResultActivity or finishes the screen.
 */
package com.galnodex.mall.ui.order.pay;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.kongzue.baseframework.BaseActivity;
import com.kongzue.baseframework.interfaces.BindView;
import com.kongzue.baseframework.interfaces.DarkStatusBarTheme;
import com.kongzue.baseframework.interfaces.Layout;
import com.kongzue.baseframework.interfaces.OnClicks;
import com.kongzue.baseframework.util.JumpParameter;
import com.galnodex.mall.R;
import com.galnodex.mall.base.BaseConfigActivity;
import com.galnodex.mall.base.MyApp;
import com.galnodex.mall.event.EventWeChatPay;
import com.galnodex.mall.http.response.GenerateCollectionOrderResponse;
import com.galnodex.mall.http.response.GenerateOrderResponse;
import com.galnodex.mall.http.response.MemberBuyResponse;
import com.galnodex.mall.http.response.MiMoneyPayResponse;
import com.galnodex.mall.ui.digitalCollection.transaction.DigitalCollectionTransactionOrderActivity;
import com.galnodex.mall.ui.main.mine.member.center.MemberCenterActivity;
import com.galnodex.mall.ui.order.AllOrderActivity;
import com.galnodex.mall.ui.order.confirm.OrderConfirmActivity;
import com.galnodex.mall.view.CustomTitle;
import com.galnodex.mall.view.dialog.MessageDialog;

import app.util2.StatusBarHelper;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.pay.AliPayRunner;
import app.pay.PayCallback;
import app.pay.PayPresenter;
import pay.PayResult;
import app.pay.WeChatHelper;

import app.util2.JsonUtils;
import app.util2.Logger;
import app.util2.StatusBarUtil;
import app.util2.TimeUtils;

/**
 * The Layout annotation supplies the content view, and implementing PayCallback lets the presenter
 * built in initViews deliver order and payment results to the on... methods below.
 */
@Layout(R.layout.activity_order_pay)
@DarkStatusBarTheme(true)
public class PayMentActivity extends BaseConfigActivity implements PayCallback {
    /**
     * Static handle to the latest instance, assigned in initViews.
     */
    public static BaseActivity currentActivity;
    /**
     * Created in initViews with this activity as its PayCallback; the goods_buy path of initDatas
     * calls generateOrder on it, so it must exist before that path runs.
     */
    public PayPresenter paymentManager;

    @BindView(R.id.container)
    public LinearLayout container;

    @BindView(R.id.ali_pay_type_checkbox)
    public CheckBox aliPayCheckBox;

    @BindView(R.id.wechat_type_checkbox)
    public CheckBox wechatPayCheckBox;

    /**
     * Selecting this option makes submitPayment dismiss the loading dialog and show a
     * not-supported toast instead of calling the presenter.
     */
    @BindView(R.id.unsupported_type_checkbox)
    public CheckBox unsupportedPayCheckBox;

    /**
     * Rice-coin option; submitPayment routes it to paymentManager.miPay, and success arrives in
     * onMiPaySuccess.
     */
    @BindView(R.id.rice_coin_checkbox)
    public CheckBox riceCoinCheckBox;

    /**
     * Receives the part of the total before the dot; for example "128.50" shows "128" here and
     * ".50" in priceDecimalText.
     */
    @BindView(R.id.goodsPriceIntegerTV)
    public TextView priceIntegerText;

    @BindView(R.id.goodsPriceMarginTV)
    public TextView priceDecimalText;

    /**
     * Pay button; an expired countdown, or a deadline already passed when data loads, makes it
     * unclickable and swaps its background.
     */
    @BindView(R.id.confirm_pay_tv)
    public TextView payButton;

    @BindView(R.id.timeTV)
    public TextView countDownText;

    @BindView(R.id.order_pay_title)
    public CustomTitle customTitle;

    /**
     * Timer for the payment deadline; each refresh replaces the reference, and onDestroy cancels
     * the one it holds.
     */
    public PayCountDownTimer countDownTimer = null;
    /**
     * initDatas sets at most one of these three payloads, and submitPayment, refreshOrderInfo and
     * both result handlers act on whichever is non-null.
     */
    public GenerateOrderResponse.Data goodsOrderData = null;
    public MemberBuyResponse.ThisData memberOrderData = null;
    public GenerateCollectionOrderResponse.ThisData collectionOrderData = null;

    /**
     * Source key from the launch parameter, defaulting to goods_buy; the h5pay value is checked
     * again in submitPayment and in both success handlers.
     */
    public String payFrom;
    /**
     * orderId and totalMoney are filled only by initH5Order and are read only by the h5pay branch
     * of submitPayment.
     */
    public String orderId = null;
    public String totalMoney = null;
    /**
     * Passed as the last argument of aliPay and wxPay: 1 for goods, -1 for member orders, 2 for
     * collections, or the parsed "type" parameter for H5 orders.
     */
    public int orderType = 1;

    /**
     * True while a submission is in flight; onClicks skips submitPayment while it is set, and
     * every presenter result callback resets it.
     */
    public boolean paying = false;

    @Override
    public void initDatas(JumpParameter parameter) {
        // Each case casts its parameter to the matching response type; a missing payload leaves
        // every order field null, and no refresh runs.
        payFrom = parameter.getString("pay_from", "goods_buy");
        Logger.info("PayMentActivity", "payFrom=>>>" + payFrom);
        switch (payFrom) {
            case "collection_buy": {
                collectionOrderData = (GenerateCollectionOrderResponse.ThisData) parameter.get("collectionData");
                if (collectionOrderData != null) {
                    // Collection and member orders are displayed as passed in, without a server
                    // round trip.
                    orderType = 2;
                    Logger.info("PayMentActivity", "collectionData->" + JsonUtils.toJson(collectionOrderData));
                    refreshOrderInfo();
                }
            }
            break;

            case "member_buy": {
                memberOrderData = (MemberBuyResponse.ThisData) parameter.get("memberData");
                if (memberOrderData != null) {
                    orderType = -1;
                    Logger.info("PayMentActivity", "memberData->" + JsonUtils.toJson(memberOrderData));
                    refreshOrderInfo();
                }
            }
            break;

            case "h5pay": {
                // This local orderType shadows the int field; initH5Order parses it into the
                // field.
                String orderType = parameter.getString("type");
                String id = parameter.getString("id");
                String money = parameter.getString("money");
                String endTime = parameter.getString("endTime");
                String now = parameter.getString("nowTime");
                // Without a money value nothing is initialised, so orderId and totalMoney stay
                // null and the h5pay branch of submitPayment does nothing.
                if (!isNull(money)) {
                    initH5Order(orderType, id, money, endTime, now);
                }
            }
            break;
            case "goods_buy":
                goodsOrderData = (GenerateOrderResponse.Data) parameter.get("data");
                if (goodsOrderData != null) {
                    Logger.info("PayMentActivity", "data->" + JsonUtils.toJson(goodsOrderData));
                    orderType = 1;

                    // Converts the id list to an array and asks the presenter to generate the
                    // order; the loading dialog stays up until onOrderGenerated or onOrderError,
                    // and both of them call refreshOrderInfo.
                    List<String> orderList = goodsOrderData.getIds();
                    String[] orderIds = new String[orderList.size()];
                    orderList.toArray(orderIds);
                    showLoading();
                    paymentManager.generateOrder(orderIds);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initViews() {
        currentActivity = this;
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        customTitle.setTitleBarHeight(statusBarHeight, Color.parseColor("#f2f2f2"));
        customTitle.setTitleLayoutBg(Color.parseColor("#f2f2f2"));
        customTitle.setTitleText("禾丰收银台");
        customTitle.setBackClickListener(false, this::onCancelClick);
        StatusBarHelper.getInstance().fitStatusBar(this, container, true);
        setNavigationBarColor(Color.WHITE);


        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        paymentManager = new PayPresenter(this);
        // Alipay is the option selected by default.
        selectPayWay(1);
    }

    /**
     * 下单接口调取失败
     */
    @Override
    public void onOrderError(String msg) {
        // The error message is ignored; the screen falls back to the goodsOrderData passed at
        // launch.
        dismissLoading();
        refreshOrderInfo();
    }

    /**
     * 下单成功,刷新订单倒计时时间&金额
     */
    @Override
    public void onOrderGenerated(GenerateOrderResponse orderResponse) {
        hideLoadingDelayed();
        if (orderResponse != null) {
            GenerateOrderResponse.Data data = orderResponse.getData();
            // Keeps the launch data when the response or its data is null, so refreshOrderInfo
            // still has something to show.
            if (data != null) {
                goodsOrderData = data;
            }
        }
        refreshOrderInfo();
    }

    /**
     * 微信支付接口调取成功，启动微信资源进行支付
     */
    @Override
    public void onWxPaySuccess(String orderId) {
        // The flag is cleared before the order id is handed to WeChatHelper; the outcome arrives
        // later as an EventWeChatPay event in onEvent.
        paying = false;
        hideLoadingDelayed();
        WeChatHelper.getInstance(this).payWithOrder(orderId);
    }

    /**
     * 微信支付接口调取失败
     */
    @Override
    public void onWxPayError(String msg) {
        paying = false;
        dismissLoading();
        showBottomToast(msg);
    }

    /**
     * 支付宝支付，唤起支付宝功能
     */
    @Override
    public void onAliPayInfo(String orderInfo) {
        paying = false;
        hideLoadingDelayed();
        // Each payment gets a new handler, which receives AliPayRunner's result message in
        // PayHandler.handleMessage.
        PayHandler payHandler = new PayHandler();
        new AliPayRunner(payHandler, this, orderInfo).startPay();
    }

    /**
     * 支付宝支付，调用支付宝出错
     */
    @Override
    public void showAliPayError(String msg) {
        paying = false;
        dismissLoading();
        showBottomToast(msg);
    }

    /**
     * 米币支付,直接转调起转账成功界面
     */
    @Override
    public void onMiPaySuccess(MiMoneyPayResponse.Data data) {
        paying = false;
        hideLoadingDelayed();
        // Rice-coin payment needs no external app, so success goes straight to the result page
        // with pay way 4 and the server-supplied rice-coin text as the price.
        jump(PayResultActivity.class, new JumpParameter().put("key_pay_way", 4)
                .put("totalPrice", data.getRiceCoinTxt()));
    }

    /**
     * 米币支付失败
     */
    @Override
    public void onMiPayError(String msg) {
        paying = false;
        dismissLoading();
        showBottomToast(msg);
    }

    /**
     * 提交支付
     */
    public final void submitPayment() {
        // The loading dialog is shown first; every early return dismisses it, while presenter
        // calls leave it up for their callback to hide.
        showLoadingWithMessage("正在发起支付");
        if (goodsOrderData != null) {
            List<String> orderList = goodsOrderData.getIds();
            String total = goodsOrderData.getTotal();
            // An order with no ids cannot be paid, and this check runs before total is parsed into
            // a BigDecimal.
            if (orderList == null || orderList.isEmpty()) {
                dismissLoading();
                showBottomToast("购买异常,请稍后重试!");
                return;
            }
            String[] ids = new String[orderList.size()];
            orderList.toArray(ids);
            // selectPayWay checks one box and clears the rest, so at most one of these four
            // branches acts per block; for example, with WeChat checked the goods ids go to
            // wxPay(1, ids, total, 1).
            if (aliPayCheckBox.isChecked()) {
                paymentManager.aliPay(1, ids, new BigDecimal(total), 1);
            }

            if (wechatPayCheckBox.isChecked()) {
                paymentManager.wxPay(1, ids, new BigDecimal(total), 1);
            }

            if (riceCoinCheckBox.isChecked()) {
                paymentManager.miPay(1, ids, total);
            }

            // The unsupported check comes after the presenter calls; selecting it clears the other
            // boxes, so none of those calls has fired when this returns.
            if (unsupportedPayCheckBox.isChecked()) {
                dismissLoading();
                showBottomToast("暂不支持");
                return;
            }
        }
        // Marks the submission in flight; the unsupported paths of the later blocks reset it
        // before returning.
        paying = true;
        if (memberOrderData != null) {
            List<String> orderList = memberOrderData.getIds();
            String total = memberOrderData.getTotal();
            if (orderList == null || orderList.isEmpty()) {
                dismissLoading();
                showBottomToast("购买异常,请稍后重试!");
                return;
            }
            String[] ids = new String[orderList.size()];
            orderList.toArray(ids);
            if (aliPayCheckBox.isChecked()) {
                // Member orders pass 2 as the first presenter argument and -1 as the order type;
                // miPay receives only the first argument.
                paymentManager.aliPay(2, ids, new BigDecimal(total), -1);
            }

            if (wechatPayCheckBox.isChecked()) {
                paymentManager.wxPay(2, ids, new BigDecimal(total), -1);
            }

            if (riceCoinCheckBox.isChecked()) {
                paymentManager.miPay(2, ids, total);
            }

            if (unsupportedPayCheckBox.isChecked()) {
                paying = false;
                dismissLoading();
                showBottomToast("暂不支持");
                return;
            }
        }

        if (collectionOrderData != null) {
            List<String> orderList = collectionOrderData.ids;
            String total = collectionOrderData.total;
            if (orderList == null || orderList.isEmpty()) {
                dismissLoading();
                showBottomToast("购买异常,请稍后重试!");
                return;
            }
            String[] ids = new String[orderList.size()];
            orderList.toArray(ids);
            if (aliPayCheckBox.isChecked()) {
                // Collection orders share the first argument 1 with goods orders but pass order
                // type 2.
                paymentManager.aliPay(1, ids, new BigDecimal(total), 2);
            }

            if (wechatPayCheckBox.isChecked()) {
                paymentManager.wxPay(1, ids, new BigDecimal(total), 2);
            }

            if (riceCoinCheckBox.isChecked()) {
                paymentManager.miPay(1, ids, total);
            }

            if (unsupportedPayCheckBox.isChecked()) {
                paying = false;
                dismissLoading();
                showBottomToast("暂不支持");
                return;
            }
        }

        // H5 orders have no payload object, so a single-element id array is built from the stored
        // orderId, and the parsed orderType is passed through.
        if (payFrom.equals("h5pay")) {
            if (!isNull(orderId) && !isNull(totalMoney)) {
                String[] ids = new String[1];
                ids[0] = orderId;
                if (aliPayCheckBox.isChecked()) {
                    paymentManager.aliPay(1, ids, new BigDecimal(totalMoney), orderType);
                }

                if (wechatPayCheckBox.isChecked()) {
                    paymentManager.wxPay(1, ids, new BigDecimal(totalMoney), orderType);
                }

                if (riceCoinCheckBox.isChecked()) {
                    paymentManager.miPay(1, ids, totalMoney);
                }

                if (unsupportedPayCheckBox.isChecked()) {
                    paying = false;
                    dismissLoading();
                    showBottomToast("暂不支持");
                }
            }
        }
    }

    @Override
    public void setEvents() {

    }

    /**
     * The layout rows select an option; the confirm button submits only when no payment is in
     * flight.
     */
    @OnClicks({R.id.ali_pay_type_layout, R.id.wechat_type_layout,
            R.id.unsupported_type_layout, R.id.rice_coin_layout,
            R.id.confirm_pay_tv})
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.ali_pay_type_layout: {
                selectPayWay(1);
            }
            break;

            case R.id.wechat_type_layout: {
                selectPayWay(2);
            }
            break;

            case R.id.unsupported_type_layout: {
                selectPayWay(3);
            }
            break;

            case R.id.rice_coin_layout: {
                selectPayWay(4);
            }
            break;

            case R.id.confirm_pay_tv: {
                Logger.info("PayMentActivity", "正在提交支付。。。");
                if (!paying) {
                    submitPayment();
                }
            }
            break;

            default:
                break;

        }
    }

    @Override
    public boolean onBack() {
        showExitDialog();
        return true;
    }

    /**
     * 支付宝支付回调
     */
    public class PayHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only message code 99 is handled, and other what values are ignored; msg.obj is cast
            // unchecked to the result map that PayResult wraps.
            if (msg.what == 99) {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                Logger.info("PayMentActivity", "支付宝支付回调->>" + JsonUtils.toJson(payResult));
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    showBottomToast("支付成功");
                    // The success routing mirrors onEvent, except that goods orders report pay way
                    // 1 here and 2 there; collection orders pass the first id as orderId when the
                    // list is not empty.
                    if (goodsOrderData != null) {
                        String totalPrice = goodsOrderData.getTotal();
                        jump(PayResultActivity.class, new JumpParameter()
                                .put("key_pay_way", 1)
                                .put("totalPrice", totalPrice));
                    }

                    if (memberOrderData != null) {
                        // Member orders do not open the result page: when MyApp.noneCode equals
                        // MyApp.codeSix, the first id is left in
                        // MemberCenterActivity.pendingOrderId, needRefresh is raised, and this
                        // screen closes.
                        if (MyApp.noneCode == MyApp.codeSix) {
                            MemberCenterActivity.pendingOrderId = memberOrderData.getIds().get(0);
                        }
                        MemberCenterActivity.needRefresh = true;
                        finish();
                    }

                    if (collectionOrderData != null) {
                        String totalPrice = collectionOrderData.total;
                        List<String> orderList = collectionOrderData.ids;
                        if (orderList.isEmpty()) {
                            jump(PayResultActivity.class, new JumpParameter()
                                    .put("key_pay_way", 2)
                                    .put("totalPrice", totalPrice));
                        } else {
                            jump(PayResultActivity.class, new JumpParameter()
                                    .put("key_pay_way", 2)
                                    .put("totalPrice", totalPrice)
                                    .put("orderId", orderList.get(0)));
                        }
                    }

                    if (payFrom.equals("h5pay")) {
                        finish();
                    }
                } else {
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    showBottomToast(payResult.getMemo());
                }
            }
        }
    }

    /**
     * 微信支付回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventWeChatPay payResult) {
        // Runs on the main thread because of ThreadMode.MAIN; the event's message is shown as a
        // toast whether or not the payment succeeded.
        if (payResult == null) {
            showBottomToast("支付异常,请重试!");
            return;
        }

        boolean success = payResult.isPay();
        showBottomToast(payResult.getMessage());

        if (success) {
            // Goods orders reach the result page with pay way 2, while Alipay success uses 1 for
            // the same order type.
            if (goodsOrderData != null) {
                String totalPrice = goodsOrderData.getTotal();
                jump(PayResultActivity.class, new JumpParameter()
                        .put("key_pay_way", 2)
                        .put("totalPrice", totalPrice));
            }

            if (memberOrderData != null) {
                if (MyApp.noneCode == MyApp.codeSix) {
                    MemberCenterActivity.pendingOrderId = memberOrderData.getIds().get(0);
                }
                MemberCenterActivity.needRefresh = true;
                finish();
            }

            if (collectionOrderData != null) {
                String totalPrice = collectionOrderData.total;
                List<String> orderList = collectionOrderData.ids;
                if (orderList.isEmpty()) {
                    jump(PayResultActivity.class, new JumpParameter()
                            .put("key_pay_way", 2)
                            .put("totalPrice", totalPrice));
                } else {
                    jump(PayResultActivity.class, new JumpParameter()
                            .put("key_pay_way", 2)
                            .put("totalPrice", totalPrice)
                            .put("orderId", orderList.get(0)));
                }
            }

            if (payFrom.equals("h5pay")) {
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        Logger.warn("PayMentActivity", "onDestroy");
        // 取消倒计时
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 订单倒计时
     */
    public class PayCountDownTimer extends CountDownTimer {

        public PayCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // millisUntilFinished becomes whole seconds before formatting; for example, 3,725,400
            // ms gives 3725, which TimeUtils.formatHmsFullWidth turns into the display text.
            long hours = millisUntilFinished / 1000;
            String timeStr = TimeUtils.formatHmsFullWidth(hours);
            countDownText.setText(timeStr);
        }

        @Override
        public void onFinish() {
            // Disables payment once time runs out, matching the already-expired branch of
            // refreshOrderInfo.
            payButton.setClickable(false);
            payButton.setBackgroundResource(R.drawable.button_order_able);
            countDownText.setText("00：00：00");
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    /**
     * 更新订单信息
     */
    public final void refreshOrderInfo() {
        // Each non-null payload updates the price and either starts the countdown or ends it;
        // initDatas sets at most one payload, so normally one block runs.
        if (goodsOrderData != null) {
            String total = goodsOrderData.getTotal();
            if (!isNull(total)) {
                // For example, "99.90" becomes "99" and ".90"; a total without a dot sets only the
                // integer text and leaves priceDecimalText as it was.
                if (total.contains(".")) {
                    String[] priceArr = total.split("\\.");
                    priceIntegerText.setText(priceArr[0]);
                    priceDecimalText.setText("." + priceArr[1]);
                } else {
                    priceIntegerText.setText(total);
                }
                payButton.setText("确认支付¥" + total);
            }
            // timeRemaining is treated as a deadline in seconds on the same clock as now: now
            // 5,000 and timeRemaining 5,900 give 900 s, so the timer runs 900,000 ms and ticks
            // every second. A now of zero or less falls back to the device clock in seconds.
            long orderTime = goodsOrderData.getTimeRemaining();
            long curTime = goodsOrderData.getNow();
            if (curTime <= 0L) {
                curTime = System.currentTimeMillis() / 1000;
            }
            if (curTime < orderTime) {
                long endTime = orderTime - curTime;
                // The new timer replaces the field before it starts, so onDestroy cancels the
                // latest one.
                countDownTimer = new PayCountDownTimer(endTime * 1000, 1000);
                countDownTimer.cancel();
                countDownTimer.start();
            } else {
                // The deadline is reached or passed: no timer starts, and the button is disabled
                // as in onFinish.
                countDownText.setText("支付结束");
                payButton.setClickable(false);
                payButton.setBackgroundResource(R.drawable.button_order_able);
            }
        }

        // Applies the same steps as the goods block to the member payload.
        if (memberOrderData != null) {
            String total = memberOrderData.getTotal();
            if (!isNull(total)) {
                if (total.contains(".")) {
                    String[] priceArr = total.split("\\.");
                    priceIntegerText.setText(priceArr[0]);
                    priceDecimalText.setText("." + priceArr[1]);
                } else {
                    priceIntegerText.setText(total);
                }
                payButton.setText("确认支付¥" + total);
            }
            long orderTime = memberOrderData.getTimeRemaining();
            long curTime = memberOrderData.getNow();
            if (curTime <= 0L) {
                curTime = System.currentTimeMillis() / 1000;
            }
            if (curTime < orderTime) {
                long endTime = orderTime - curTime;
                countDownTimer = new PayCountDownTimer(endTime * 1000, 1000);
                countDownTimer.cancel();
                countDownTimer.start();
            } else {
                countDownText.setText("支付结束");
                payButton.setClickable(false);
                payButton.setBackgroundResource(R.drawable.button_order_able);
            }
        }

        // The collection block sets the countdown before the price; neither step depends on the
        // other.
        if (collectionOrderData != null) {
            long orderTime = collectionOrderData.timeRemaining;
            long curTime = collectionOrderData.now;
            if (curTime <= 0L) {
                curTime = System.currentTimeMillis() / 1000;
            }
            if (curTime < orderTime) {
                long endTime = orderTime - curTime;
                countDownTimer = new PayCountDownTimer(endTime * 1000, 1000);
                countDownTimer.cancel();
                countDownTimer.start();
            } else {
                countDownText.setText("支付结束");
                payButton.setClickable(false);
                payButton.setBackgroundResource(R.drawable.button_order_able);
            }

            String total = collectionOrderData.total;
            if (!isNull(total)) {
                if (total.contains(".")) {
                    String[] priceArr = total.split("\\.");
                    priceIntegerText.setText(priceArr[0]);
                    priceDecimalText.setText("." + priceArr[1]);
                } else {
                    priceIntegerText.setText(total);
                }
                payButton.setText("确认支付¥" + total);
            }
        }
    }

    /**
     * 退出支付弹框
     */
    public final void showExitDialog() {
        // Builds the confirm dialog; button 1 runs handleExitPayment, and no handler is set here
        // for the other button.
        MessageDialog messageDialog = new MessageDialog(this);
        messageDialog.setTitle("确定放弃支付吗？");
        messageDialog.setButton1Style(R.drawable.bg_dialog_btn_blue, Color.parseColor("#333333"));
        messageDialog.setContent("请在有效期内完成支付，否则系统将会自动取消！", "确认离开", "继续支付");
        messageDialog.setOnMsgDialogBtn1Click(this::handleExitPayment);
    }

    /**
     * 确认离开后按来源页面关闭或跳转
     */
    private void handleExitPayment() {
        // Picks where to go after leaving by comparing MyApp.noneCode with MyApp's constants.
        // codeOne and codeFour also close the order-confirm screen and open AllOrderActivity with
        // status 1, codeEight opens DigitalCollectionTransactionOrderActivity, and every other
        // value only finishes.
        if (MyApp.noneCode == MyApp.codeOne) {
            finish();
            if (OrderConfirmActivity.currentActivity != null) {
                OrderConfirmActivity.currentActivity.finish();
            }
            jump(AllOrderActivity.class, new JumpParameter().put("key_current_order_status", 1));
        } else if (MyApp.noneCode == MyApp.codeFour) {
            finish();
            if (OrderConfirmActivity.currentActivity != null) {
                OrderConfirmActivity.currentActivity.finish();
            }
            jump(AllOrderActivity.class, new JumpParameter().put("key_current_order_status", 1));
        } else if (MyApp.noneCode == MyApp.codeTwo) {
            finish();
        } else if (MyApp.noneCode == MyApp.codeThree) {
            finish();
        } else if (MyApp.noneCode == MyApp.codeSeven) {
            finish();
        } else if (MyApp.noneCode == MyApp.codeEight) {
            finish();
            jump(DigitalCollectionTransactionOrderActivity.class);
        } else if (MyApp.noneCode == MyApp.codeNine) {
            finish();
        } else if (MyApp.noneCode == MyApp.defaultPageSize) {
            finish();
        } else if (MyApp.noneCode == MyApp.maxPageSize) {
            finish();
        } else {
            finish();
        }
    }

    /**
     * 点击取消支付/退出支付
     */
    private void onCancelClick(View v) {
        // The title's back control and the system back key both lead to the same dialog.
        showExitDialog();
    }

    /**
     * 根据索引值选择支付方式
     */
    public final void selectPayWay(int index) {
        Logger.error("PayMentActivity", "index->" + index);
        // Keeps the four boxes mutually exclusive: 1 is Alipay, 2 is WeChat, 3 is unsupported and
        // 4 is rice coin; any other index leaves them unchanged.
        switch (index) {
            case 1: {
                aliPayCheckBox.setChecked(true);
                wechatPayCheckBox.setChecked(false);
                unsupportedPayCheckBox.setChecked(false);
                riceCoinCheckBox.setChecked(false);
            }
            break;

            case 2: {
                aliPayCheckBox.setChecked(false);
                wechatPayCheckBox.setChecked(true);
                unsupportedPayCheckBox.setChecked(false);
                riceCoinCheckBox.setChecked(false);
            }
            break;

            case 3: {
                aliPayCheckBox.setChecked(false);
                wechatPayCheckBox.setChecked(false);
                unsupportedPayCheckBox.setChecked(true);
                riceCoinCheckBox.setChecked(false);
            }
            break;

            case 4: {
                aliPayCheckBox.setChecked(false);
                wechatPayCheckBox.setChecked(false);
                unsupportedPayCheckBox.setChecked(false);
                riceCoinCheckBox.setChecked(true);
            }
            break;

            default:
                break;
        }
    }

    /**
     * H5支付
     */
    public final void initH5Order(String orderType, String orderId, String total,
                                  String endTime, String nowTime) {
        // Stores the id and amount for the h5pay branch of submitPayment before anything is
        // parsed.
        this.orderId = orderId;
        this.totalMoney = total;

        if (!isNull(orderType)) {
            // A non-numeric type throws NumberFormatException from Integer.parseInt; an empty type
            // keeps the field's default of 1.
            this.orderType = Integer.parseInt(orderType);
        }

        if (!isNull(endTime)) {
            // endTime and nowTime are in seconds, and the device clock is used when nowTime is
            // absent. For example, endTime 5,900 and nowTime 5,000 start a 900,000 ms countdown; a
            // missing endTime starts no timer and leaves the button enabled.
            long orderTime = Long.parseLong(endTime);
            long curTime = System.currentTimeMillis() / 1000;
            if (!isNull(nowTime)) {
                curTime = Long.parseLong(nowTime);
            }
            if (curTime < orderTime) {
                long timeMill = (orderTime - curTime) * 1000;
                countDownTimer = new PayCountDownTimer(timeMill, 1000);
                countDownTimer.cancel();
                countDownTimer.start();
            } else {
                countDownText.setText("支付结束");
                payButton.setClickable(false);
                payButton.setBackgroundResource(R.drawable.button_order_able);
            }
        }


        // The price display uses the same dot split as refreshOrderInfo.
        if (!isNull(total)) {
            if (total.contains(".")) {
                String[] priceArr = total.split("\\.");
                priceIntegerText.setText(priceArr[0]);
                priceDecimalText.setText("." + priceArr[1]);
            } else {
                priceIntegerText.setText(total);
            }
            payButton.setText("确认支付¥" + total);
        }
    }
}
