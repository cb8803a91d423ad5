/*
 * Sends the HTTP requests for the order list. Each method builds the common request map with
 * BaseRequest, adds its own fields, posts JSON to one endpoint and parses the reply into a
 * response class. Replies are delivered on the Android main thread to the OnResponseListener
 * passed in, through onResponse or onError. getOrderList and cancelOrder forward any parsed reply
 * without checking it. buyAgain, cancelRemove and getRefundReasons call onError unless the reply's
 * code passes BaseResponse.isCodeOk. Any thrown error becomes one fixed network-error message, and
 * the throwable itself is never passed to the listener.
 */
package com.galnodex.mall.ui.order.orderlist;

import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.OrderBuyAgainResponse;
import com.galnodex.mall.http.response.OrderInfoResponse;
import com.galnodex.mall.http.response.RefundReasonResponse;

import app.util2.JsonUtils;
import app.util2.Logger;

import db.HttpRequest;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Map;

/**
 * 订单列表的数据层 — 纯网络请求，不持有 View 引用
 */
public class OrderModel {

    public void getOrderList(String status, int pageNum, final OnResponseListener listener) {
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        data.put("status", status);
        data.put("pageNumber", pageNum);
        // The page size is fixed at 10. OrderFragment treats a page shorter than 10 rows as the
        // last one, so the two values must stay in step.
        data.put("pageSize", 10);
        HttpRequest.postJson("order/getUser")
                .addAll(BaseRequest.createRquest(data))
                .asClass(OrderInfoResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<OrderInfoResponse>() {
                    @Override
                    public void accept(OrderInfoResponse result) throws Throwable {
                        // A reply with a failure code still arrives as a response, so the caller
                        // has to check it.
                        listener.onResponse(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // The throwable is dropped, and callers only ever see this fixed text.
                        listener.onError("网络错误,请稍后重试");
                    }
                });
    }

    public void buyAgain(String orderId, final OnResponseListener listener) {
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        data.put("id", orderId);
        HttpRequest.postJson("orderOperation/buyAgain")
                .addAll(BaseRequest.createRquest(data))
                .asClass(OrderBuyAgainResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<OrderBuyAgainResponse>() {
                            @Override
                            public void accept(OrderBuyAgainResponse result) throws Throwable {
                                Logger.info("OrderModel", "再次购买->>" + JsonUtils.toJson(result));
                                // A null reply and a failure code both produce the same fixed
                                // data-error message, so the server's own message is never shown
                                // here.
                                if (result != null && BaseResponse.isCodeOk(result.getCode())) {
                                    listener.onResponse(result);
                                } else {
                                    listener.onError("数据异常,请稍后重试");
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Throwable {
                                Logger.error("OrderModel", "再次购买->>" + JsonUtils.toJson(throwable));
                                listener.onError("网络错误,请稍后重试");
                            }
                        }
                );
    }

    public void cancelOrder(String orderId, String orderStatus, String cancelReason, final OnResponseListener listener) {
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        data.put("id", orderId);
        data.put("status", orderStatus);
        // May be null. Confirming receipt sends null here, and a cancel sends the id of a chosen
        // reason.
        data.put("cancelRemarks", cancelReason);
        HttpRequest.postJson("orderOperation/cancelOrder")
                .addAll(BaseRequest.createRquest(data))
                .asClass(BaseResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<BaseResponse>() {
                            @Override
                            public void accept(BaseResponse result) throws Throwable {
                                // No null or code check is done here, unlike cancelRemove, so the
                                // listener sees failure replies as responses.
                                listener.onResponse(result);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Throwable {
                                listener.onError("网络错误,请稍后重试");
                            }
                        }
                );
    }

    public void cancelRemove(String orderId, final OnResponseListener listener) {
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        data.put("id", orderId);
        HttpRequest.postJson("orderOperation/cancelRemove")
                .addAll(BaseRequest.createRquest(data))
                .asClass(BaseResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<BaseResponse>() {
                            @Override
                            public void accept(BaseResponse result) throws Throwable {
                                if (result != null) {
                                    // With a failure code, the server's message is passed through
                                    // as the error text.
                                    if (BaseResponse.isCodeOk(result.getCode())) {
                                        listener.onResponse(result);
                                    } else {
                                        listener.onError(result.getMsg());
                                    }
                                } else {
                                    listener.onError("数据异常,请稍后重试");
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Throwable {
                                listener.onError("网络错误,请稍后重试");
                            }
                        }
                );
    }

    public void getRefundReasons(String type, final OnResponseListener listener) {
        Logger.error("OrderModel", "type=" + type);
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        // The type selects which dictionary list the server returns. The fragment requests "020"
        // when it needs cancel reasons.
        data.put("type", type);
        HttpRequest.postJson("dataDictionary/get")
                .addAll(BaseRequest.createRquest(data))
                .asClass(RefundReasonResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Consumer<RefundReasonResponse>() {
                            @Override
                            public void accept(RefundReasonResponse result) throws Throwable {
                                Logger.info("OrderModel", "获取退款原因的返回->" + JsonUtils.toJson(result));
                                if (result != null) {
                                    // Only a reply with a passing code reaches onResponse.
                                    // Otherwise the listener gets the server's message, or the
                                    // fixed data-error text when the reply is null.
                                    if (BaseResponse.isCodeOk(result.getCode())) {
                                        listener.onResponse(result);
                                    } else {
                                        listener.onError(result.getMsg());
                                    }
                                } else {
                                    listener.onError("数据异常,请稍后重试");
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Throwable {
                                Logger.error("OrderModel", "获取退款原因的返回->" + JsonUtils.toJson(throwable));
                                listener.onError("网络错误,请稍后重试");
                            }
                        }
                );
    }

}
