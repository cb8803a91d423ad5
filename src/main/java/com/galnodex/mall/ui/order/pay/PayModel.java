/*
 * Sends payment-related requests for orders and VIP top-ups, and reports each outcome to an
 * OnResponseListener. Each public method builds the shared base request map and adds its own
 * fields. It then serializes the map with BaseRequest.createRquest, posts it as JSON through
 * HttpRequest to an endpoint picked from its arguments, and parses the reply into a
 * method-specific response class. Replies are observed on the Android main thread, so listener
 * callbacks may touch views directly. Transport or parse failures reach onError as one fixed retry
 * message, while the exception text goes to the log.
 */
package com.galnodex.mall.ui.order.pay;

import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.AliPayResponse;
import com.galnodex.mall.http.response.GenerateOrderResponse;
import com.galnodex.mall.http.response.MiMoneyPayResponse;
import com.galnodex.mall.http.response.WxPayResponse;

import app.util2.JsonUtils;
import app.util2.Logger;

import db.HttpRequest;

import java.math.BigDecimal;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Holds no fields, so each call starts an independent request and one instance can serve several
 * calls.
 */
public class PayModel {

    /**
     * 支付宝支付
     *
     * @param payType  支付类型(2=VIP充值)
     * @param orderIds 订单id数组
     */
    public void aliPay(int payType, String[] orderIds, BigDecimal amount, int payMethod, OnResponseListener listener) {
        // Order ids, amount and payMethod go under ids, total and type; payType is never sent and
        // is used only to pick the endpoint.
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        data.put("ids", orderIds);
        data.put("total", amount);
        data.put("type", payMethod);
        String content = BaseRequest.createRquest(data);

        //普通商品支付 or VIP充值支付
        String url = payType == 2 ? "AlipayPay/vipPayMent" : "AlipayPay/payment";

        // With payType 2 the relative URL is the VIP top-up path, and every other value, including
        // 0 or negatives, falls to the ordinary goods path.
        HttpRequest.postJson(url)
                .addAll(content)
                .asClass(AliPayResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AliPayResponse>() {
                    @Override
                    public void accept(AliPayResponse response) throws Throwable {
                        Logger.info("PayModel", "支付宝支付返回->>" + JsonUtils.toJson(response));
                        //成功
                        if (response != null && BaseResponse.isCodeOk(response.getCode())) {
                            listener.onResponse(response);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Throwable {
                        Logger.error("PayModel", "支付宝支付返回->>" + e.getMessage());
                        // The listener gets a fixed retry text instead of e.getMessage(), so
                        // callers cannot tell a timeout from a parse failure by the message.
                        listener.onError("网络错误,请稍后重试");
                    }
                });
    }

    /**
     * 微信支付
     *
     * @param payType  支付类型(2=VIP充值)
     * @param orderIds 订单id数组
     */
    public void weChatPay(int payType, String[] orderIds, BigDecimal amount, int payMethod, OnResponseListener listener) {
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        data.put("ids", orderIds);
        data.put("total", amount);
        // Same request body and endpoint rule as aliPay; here a reply whose code is not OK is
        // passed to onError with the server's msg.
        data.put("type", payMethod);
        String content = BaseRequest.createRquest(data);

        //普通商品支付 or VIP充值支付
        String url = payType == 2 ? "WeChat/vipPayment" : "WeChat/payment";

        HttpRequest.postJson(url)
                .addAll(content)
                .asClass(WxPayResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<WxPayResponse>() {
                    @Override
                    public void accept(WxPayResponse response) throws Throwable {
                        Logger.info("PayModel", "微信支付返回->>" + JsonUtils.toJson(response));
                        //成功
                        if (response != null && BaseResponse.isCodeOk(response.getCode())) {
                            listener.onResponse(response);
                        } else {
                            listener.onError(response.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Throwable {
                        Logger.error("PayModel", "微信支付返回->>" + e.getMessage());
                        listener.onError("网络错误,请稍后重试");
                    }
                });
    }


    /**
     * 米币支付
     *
     * @param orderIds 订单id数组
     */
    public void riceCoinPay(int payType, String[] orderIds, String dynamicOrderId, OnResponseListener listener) {
        // No type field is sent, and the dynamicOrderId string goes under the total key, where the
        // other two methods put the amount.
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        data.put("ids", orderIds);
        data.put("total", dynamicOrderId);
        String content = BaseRequest.createRquest(data);

        //普通商品支付 or VIP充值支付
        String url = payType == 2 ? "RiceCoinPay/vipPayment" : "RiceCoinPay/payment";

        // Results are delegated to the static handlers below, which take the listener as an
        // argument because they keep no reference to this instance.
        HttpRequest.postJson(url)
                .addAll(content)
                .asClass(MiMoneyPayResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> PayModel.handleRiceCoinResponse(listener, response),
                        error -> PayModel.handleRiceCoinError(listener, error));
    }

    /**
     * An OK response goes to onResponse; any other response goes to onError carrying the server's
     * msg text.
     */
    public static void handleRiceCoinResponse(OnResponseListener listener, MiMoneyPayResponse response) throws Throwable {
        Logger.info("PayModel", "米币支付返回->>" + JsonUtils.toJson(response));
        //成功
        if (response != null && BaseResponse.isCodeOk(response.getCode())) {
            listener.onResponse(response);
        } else {
            listener.onError(response.getMsg());
        }
    }

    /**
     * Logs only the exception message and hands the listener the same fixed retry text as the
     * other payment methods.
     */
    public static void handleRiceCoinError(OnResponseListener listener, Throwable e) throws Throwable {
        Logger.error("PayModel", "米币支付返回->>" + e.getMessage());
        listener.onError("网络错误,请稍后重试");
    }

    /**
     * 再次支付获取订单信息
     *
     * @param orderIds 订单id数组
     */
    public void payAgain(String[] orderIds, OnResponseListener listener) {
        // Only the ids are sent, with no amount or method; the reply is parsed as a
        // GenerateOrderResponse and routed through the two static handlers below.
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        data.put("ids", orderIds);
        String content = BaseRequest.createRquest(data);
        HttpRequest.postJson("order/payAgain")
                .addAll(content)
                .asClass(GenerateOrderResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> PayModel.handlePayAgainResponse(listener, response),
                        error -> PayModel.handlePayAgainError(listener, error));
    }

    /**
     * Same split as the rice-coin handler: OK replies go to onResponse, all others to onError with
     * the server's msg.
     */
    public static void handlePayAgainResponse(OnResponseListener listener, GenerateOrderResponse response) throws Throwable {
        Logger.info("PayModel", "再次查询生成订单信息：" + JsonUtils.toJson(response));
        //成功
        if (response != null && BaseResponse.isCodeOk(response.getCode())) {
            listener.onResponse(response);
        } else {
            listener.onError(response.getMsg());
        }
    }

    /**
     * Unlike the payment error handlers, the whole Throwable is serialized to JSON for the log
     * instead of only its message.
     */
    public static void handlePayAgainError(OnResponseListener listener, Throwable e) throws Throwable {
        Logger.error("PayModel", "再次查询生成订单信息：" + JsonUtils.toJson(e));
        listener.onError("网络错误,请稍后重试");
    }
}
