/*
 * Sends the order-search, cancel/confirm and delete requests for the search screen and reports
 * each outcome to an OnResponseListener. Each method builds the common request map from
 * BaseRequest, adds its own fields, serializes it and posts it as JSON. It then observes on the
 * Android main thread, so the listener runs on the UI thread. Every reply is sorted the same way:
 * an ok code goes to onResponse, any other code goes to onError with the server's message, a null
 * body gives a data error, and an error from the request gives a network error message.
 */
package com.galnodex.mall.ui.order.search;

import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.OrderInfoResponse;

import db.HttpRequest;

import app.util2.JsonUtils;
import app.util2.Logger;

import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.functions.Consumer;

public class SearchOrderModel {

    /**
     * 搜索订单
     */
    public void searchOrders(String keyword, OnResponseListener onResponseListener) {
        Map<String, Object> paramMap = BaseRequest.createBaseRquestData();
        paramMap.put("keyword", keyword);

        String jsonData = BaseRequest.createRquest(paramMap);
        // asClass parses the reply body directly into OrderInfoResponse before it reaches
        // handleSearchResponse.
        HttpRequest.postJson("order/search")
                .addAll(jsonData)
                .asClass(OrderInfoResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleSearchResponse(onResponseListener, response), (Throwable t) -> handleSearchError(onResponseListener, t));
    }

    /**
     * Only a response whose code passes BaseResponse.isCodeOk reaches onResponse, and the listener
     * receives the whole OrderInfoResponse, not just its order list.
     */
    public static void handleSearchResponse(OnResponseListener onResponseListener, OrderInfoResponse response) throws Throwable {
        Logger.infoLong("SearchOrderModel", "搜索订单返回->" + JsonUtils.toJson(response));

        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                onResponseListener.onResponse(response);
            } else {
                onResponseListener.onError(response.getMsg());
            }
        } else {
            onResponseListener.onError("数据异常,请稍后重试");
        }
    }

    /**
     * Whatever error the observable emits becomes the same generic network message; the throwable
     * itself is only logged.
     */
    public static void handleSearchError(OnResponseListener onResponseListener, Throwable t) throws Throwable {
        Logger.error("SearchOrderModel", "搜索订单返回->" + JsonUtils.toJson(t));
        onResponseListener.onError("网络错误,请稍后重试");
    }



    //取消订单或确认收货的动作是一样的，只不过用了status
    public void cancelOrder(String id, String status, OnResponseListener onResponseListener) {
        // SearchOrderActivity passes status "1" for cancel and "2" for confirm receipt, and both
        // go to the same endpoint.
        Map<String, Object> paramMap = BaseRequest.createBaseRquestData();
        paramMap.put("id", id);
        paramMap.put("status", status);
        String jsonData = BaseRequest.createRquest(paramMap);
        HttpRequest.postJson("orderOperation/cancelOrder")
                .addAll(jsonData).asClass(BaseResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Throwable {
                        Logger.info("SearchOrderModel", "取消订单或确认收货的返回->" + JsonUtils.toJson(response));
                        // Same three-way handling as handleSearchResponse, written inline as an
                        // anonymous Consumer.
                        if (response != null) {
                            if (BaseResponse.isCodeOk(response.getCode())) {
                                onResponseListener.onResponse(response);
                            } else {
                                onResponseListener.onError(response.getMsg());
                            }
                        } else {
                            onResponseListener.onError("数据异常,请稍后重试");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        Logger.error("SearchOrderModel", "取消订单或确认收货的返回->" + JsonUtils.toJson(throwable));
                        onResponseListener.onError("网络错误,请稍后重试");
                    }
                });
    }

    /**
     * Delete replies use the same three-way handling; on success the listener gets the bare
     * BaseResponse.
     */
    public static void handleDeleteResponse(OnResponseListener onResponseListener, BaseResponse response) throws Throwable {
        Logger.info("SearchOrderModel", "删除订单的返回->" + JsonUtils.toJson(response));

        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                onResponseListener.onResponse(response);
            } else {
                onResponseListener.onError(response.getMsg());
            }
        } else {
            onResponseListener.onError("数据异常,请稍后重试");
        }
    }

    //删除订单
    public void deleteOrder(String id, OnResponseListener onResponseListener) {
        Map<String, Object> paramMap = BaseRequest.createBaseRquestData();
        paramMap.put("id", id);
        String jsonData = BaseRequest.createRquest(paramMap);
        // A deletion posts only the order id to orderOperation/cancelRemove.
        HttpRequest.postJson("orderOperation/cancelRemove")
                .addAll(jsonData)
                .asClass(BaseResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleDeleteResponse(onResponseListener, response), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        Logger.error("SearchOrderModel", "删除订单的返回->" + JsonUtils.toJson(throwable));
                        onResponseListener.onError("网络错误,请稍后重试");
                    }
                });
    }
}
