/*
 * Loads four kinds of data for the user's own page: recommended goods, order-status counts, an
 * aggregated page payload and user information. Each public request method builds the shared base
 * map with BaseRequest, serializes it into the POST body, parses the reply into its response class
 * and delivers it on the main thread. A reply whose code passes BaseResponse.isCodeOk goes to the
 * listener's onResponse; otherwise the server's msg goes to onError. A transport failure becomes a
 * fixed network-error text. The class keeps no state, so one instance can serve any number of
 * concurrent calls.
 */
package com.galnodex.mall.ui.main.mine;

import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.GoodsRecommandResponse;
import com.galnodex.mall.http.response.OrderNumResponse;
import com.galnodex.mall.http.response.UserInfoResponse;
import com.galnodex.mall.http.response.UserPageAllDataResponse;

import db.HttpRequest;

import app.util2.JsonUtils;
import app.util2.Logger;

import java.util.Map;

import app.rx.RxSchedulers;

import io.reactivex.rxjava3.functions.Consumer;

public class MineModel {

    /**
     * 获取推荐商品
     */
    public void getRecommendGoods(int pageNumber, OnResponseListener listener) {
        // Paging keys must go into the map before createRquest turns it into the body string;
        // anything put after that call is not sent.
        Map<String, Object> hash = BaseRequest.createBaseRquestData();
        hash.put("pageNumber", pageNumber);
        // The page size is fixed at 10; only the page number comes from the caller.
        hash.put("pageSize", 10);
        String sData = BaseRequest.createRquest(hash);
        HttpRequest.post("basicSpu/spuRecommend")
                .setBody(sData)
                .asClass(GoodsRecommandResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Consumer<GoodsRecommandResponse>() {
                    @Override
                    public void accept(GoodsRecommandResponse response) throws Throwable {
                        // A null parsed reply gets a data-error text, which differs from the
                        // network-error text sent by the failure consumer.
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
                        // The throwable is discarded, so the listener only ever sees the fixed
                        // text.
                        listener.onError("网络错误,请稍后重试");
                    }
                });
    }

    /**
     * 获取订单状态的数量
     */
    public void getOrderNum(OnResponseListener listener) {
        Map<String, Object> hash = BaseRequest.createBaseRquestData();
        String sData = BaseRequest.createRquest(hash);
        HttpRequest.post("order/totalUserOrder")
                .setBody(sData)
                .asClass(OrderNumResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> handleOrderNumResponse(listener, response), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        listener.onError("网络错误,请稍后重试");
                    }
                });
    }

    public void getPageAllData(OnResponseListener listener) {
        Map<String, Object> hash = BaseRequest.createBaseRquestData();
        String sData = BaseRequest.createRquest(hash);
        // No extra parameters are added; only the base fields built by BaseRequest are posted.
        HttpRequest.post("auxiliary/my")
                .setBody(sData)
                .asClass(UserPageAllDataResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> handlePageAllDataResponse(listener, response), e -> handleNetworkError(listener, e));
    }

    public void getUserinfo(OnResponseListener listener) {
        Map<String, Object> hash = BaseRequest.createBaseRquestData();
        String sData = BaseRequest.createRquest(hash);
        HttpRequest.post("userInformation/getByUser")
                .setBody(sData)
                .asClass(UserInfoResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> handleUserInfoResponse(listener, response), new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // The failure is logged as JSON before the listener is told, which is the
                        // only place here where a transport error is recorded.
                        Logger.error("MineModel", "获取用户信息->" + JsonUtils.toJson(throwable));
                        listener.onError("网络错误,请稍后重试");
                    }
                });
    }

    /**
     * A reply with a passing code is forwarded whole; otherwise its msg is passed to onError. A
     * null reply triggers no callback at all.
     */
    public static void handleOrderNumResponse(OnResponseListener listener, OrderNumResponse response) throws Throwable {
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                listener.onResponse(response);
            } else {
                listener.onError(response.getMsg());
            }
        }
    }

    /**
     * Same code check as the other handlers, and a null reply is reported with the data-error
     * text.
     */
    public static void handlePageAllDataResponse(OnResponseListener listener, UserPageAllDataResponse response) throws Throwable {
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


    /**
     * Ignores the throwable and reports only the fixed network-error text.
     */
    public static void handleNetworkError(OnResponseListener listener, Throwable e) throws Throwable {
        listener.onError("网络错误,请稍后重试");
    }
    public static void handleUserInfoResponse(OnResponseListener listener, UserInfoResponse response) throws Throwable {
        // Logging happens before the null check, so a null reply is logged too.
        Logger.info("MineModel", "获取用户信息->" + JsonUtils.toJson(response));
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
}
