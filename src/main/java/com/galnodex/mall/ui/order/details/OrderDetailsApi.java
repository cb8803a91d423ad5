/*
 * Issues the order-detail screen's requests (loading an order, cancelling it, removing a cancelled
 * order, loading refund reasons and paging recommended goods) and reports each reply to an
 * OnResponseListener. Each method builds the base request map, adds its fields, serializes it with
 * BaseRequest.createRquest, and subscribes success and failure handlers observed on
 * RxSchedulers.mainThread(). Those handlers are either anonymous Consumers or static helper
 * methods. Removal, refund reasons and recommendations check for null and for an accepted code
 * before calling onResponse, while order details and cancellation forward the response unchecked.
 * Every failure path reports the same fixed network-error message.
 */
package com.galnodex.mall.ui.order.details;

import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.GoodsRecommandResponse;
import com.galnodex.mall.http.response.OrderDetailsResponse;
import com.galnodex.mall.http.response.RefundReasonResponse;

import db.HttpRequest;

import app.util2.JsonUtils;
import app.util2.Logger;

import java.util.Map;

import app.rx.RxSchedulers;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * 订单详情模块的接口调用
 */
public class OrderDetailsApi {

    // 订单详情接口调用
    public void getOrderDetails(String orderId, OnResponseListener listener) {
        // 构造参数
        Map<String, Object> param = BaseRequest.createBaseRquestData();
        // The order id goes under the key id, the same key removeCancelOrder and cancelOrder use.
        param.put("id", orderId);
        String params = BaseRequest.createRquest(param);
        // The serialized request is logged at debug level before sending.
        Logger.debug("OrderDetailsModel", "查询订单详情->" + params);
        HttpRequest.create("order/getById")
                .body(params)
                .asResponse(OrderDetailsResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Consumer<OrderDetailsResponse>() {
                    @Override
                    public void accept(OrderDetailsResponse response) throws Throwable {
                        Logger.debug("OrderDetailsModel", JsonUtils.toJson(response));
                        listener.onResponse(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // Only the log gets the throwable; the listener gets the fixed
                        // network-error text.
                        Logger.error("OrderDetailsModel", JsonUtils.toJson(throwable));
                        listener.onError("网络错误,请稍后重试");
                    }
                });
    }

    // 订单取消接口调用
    public void cancelOrder(String id, String status, String cancelRemarks, OnResponseListener listener) {
        // 构造参数
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        data.put("id", id);
        data.put("status", status);
        data.put("cancelRemarks", cancelRemarks);
        String params = BaseRequest.createRquest(data);
        // Results go to onCancelOrderResult, which forwards the raw response whatever its code.
        HttpRequest.create("orderOperation/cancelOrder")
                .body(params)
                .asResponse(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> onCancelOrderResult(listener, response), throwable -> onCancelOrderError(listener, throwable));
    }

    // 移除已取消的订单
    public void removeCancelOrder(String orderId, OnResponseListener listener) {
        // 构造参数
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        data.put("id", orderId);
        String params = BaseRequest.createRquest(data);
        HttpRequest.create("orderOperation/cancelRemove")
                .body(params)
                .asResponse(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Throwable {
                        if (response != null) {
                            if (BaseResponse.isCodeOk(response.getCode())) {
                                listener.onResponse(response);
                            } else {
                                listener.onError(response.getMsg());
                            }
                        } else {
                            listener.onError("数据异常,请稍后重试");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // The failure is not logged on this path.
                        listener.onError("网络错误,请稍后重试");
                    }
                });
    }

    // 查询退款原因调用接口
    public void getRefundReasons(String type, OnResponseListener listener) {
        // The requested type is logged at error level on every call, not only on failure.
        Logger.error("OrderDetailsModel", "type=" + type);
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        data.put("type", type);
        String params = BaseRequest.createRquest(data);
        // The reply is parsed as RefundReasonResponse and goes through the same null and code
        // checks as the removal request.
        HttpRequest.create("dataDictionary/get")
                .body(params)
                .asResponse(RefundReasonResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Consumer<RefundReasonResponse>() {
                    @Override
                    public void accept(RefundReasonResponse response) throws Throwable {
                        // The reply is serialized for the log before the null check.
                        Logger.info("OrderDetailsModel", "获取退款原因的返回->" + JsonUtils.toJson(response));
                        if (response != null) {
                            if (BaseResponse.isCodeOk(response.getCode())) {
                                listener.onResponse(response);
                            } else {
                                listener.onError(response.getMsg());
                            }
                        } else {
                            listener.onError("数据异常,请稍后重试");
                        }
                    }
                }, throwable -> onRefundReasonError(listener, throwable));
    }

    // 查询退款原因接口失败处理
    public static void onRefundReasonError(OnResponseListener listener, Throwable throwable) throws Throwable {
        Logger.error("OrderDetailsModel", "获取退款原因的返回->" + JsonUtils.toJson(throwable));
        // Shared failure handler for the refund-reason request, logging the throwable before
        // reporting the fixed message.
        listener.onError("网络错误,请稍后重试");
    }

    // 取消订单返回处理
    public static void onCancelOrderResult(OnResponseListener listener, BaseResponse response) throws Throwable {
        // No null or code check, so the listener must decide from the code whether the
        // cancellation succeeded.
        listener.onResponse(response);
    }

    // 取消订单接口调用失败处理
    public static void onCancelOrderError(OnResponseListener listener, Throwable throwable) throws Throwable {
        // The throwable is dropped without logging.
        listener.onError("网络错误,请稍后重试");
    }

    // 获取推荐商品

    public void getRecommendGoods(int pageNumber, OnResponseListener listener) {
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        data.put("pageNumber", pageNumber);
        // The page size is fixed at 10 here, so callers move through results only by changing
        // pageNumber.
        data.put("pageSize", 10);
        String params = BaseRequest.createRquest(data);
        HttpRequest.create("basicSpu/spuRecommend")
                .body(params)
                .asResponse(GoodsRecommandResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> OrderDetailsApi.onRecommendResult(listener, response), throwable -> OrderDetailsApi.onRecommendError(listener, throwable));
    }

    // 商品推荐接口结果处理
    public static void onRecommendResult(OnResponseListener listener, GoodsRecommandResponse response) throws Throwable {
        // 处理响应结果
        if (response != null) {
            // An accepted code passes the whole recommendation reply on, and any other code sends
            // its message to onError.
            if (BaseResponse.isCodeOk(response.getCode())) {
                listener.onResponse(response);
            } else {
                listener.onError(response.getMsg());
            }
        } else {
            listener.onError("数据异常,请稍后重试");
        }
    }

    // 商品推荐接口调用失败
    public static void onRecommendError(OnResponseListener listener, Throwable throwable) throws Throwable {
        // Recommendation failures are not logged, and the listener gets the fixed text.
        listener.onError("网络错误,请稍后重试");
    }
}
