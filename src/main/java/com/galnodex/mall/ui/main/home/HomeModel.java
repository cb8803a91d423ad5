/*
 * Sends three JSON POST requests for the home screen: keyword search, page content and paged
 * recommended goods. Each reports its outcome through an OnResponseListener. Each request starts
 * from BaseRequest's base data, adds its own fields, turns the map into a request string and
 * parses the reply into its response class. It then switches to the Android main thread and routes
 * the result to a matching static handler. The search and recommendation handlers check the reply
 * code with BaseResponse.isCodeOk. The home page handler passes any non-null reply on unchecked,
 * and every network failure gives the listener a fixed retry message.
 */
package com.galnodex.mall.ui.main.home;

import android.util.Log;

import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.GoodsRecommandResponse;
import com.galnodex.mall.http.response.HomeKeyWordResponse;
import com.galnodex.mall.http.response.HomePageResponse;

import db.HttpRequest;

import app.util2.JsonUtils;
import app.util2.Logger;

import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class HomeModel {

    /**
     * The status field has to be put into the map before createRquest runs, because the map is
     * turned into the request string at that point and later puts would not be sent.
     */
    public void searchKeyword(String status, OnResponseListener onResponseListener) {
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        map.put("status", status);
        String request = BaseRequest.createRquest(map);
        // observeOn moves both callbacks onto the main thread, so a listener may update views
        // directly.
        HttpRequest.postJson("search/get")
                .addAll(request)
                .asClass(HomeKeyWordResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        //成功
                        response -> onSearchKeywordSuccess(onResponseListener, response),
                        //失败
                        throwable -> onSearchKeywordError(onResponseListener, throwable)
                );
    }

    /**
     * A null reply gives a generic data error. A reply whose code fails isCodeOk passes the
     * server's own msg to onError, and that msg is not checked for emptiness.
     */
    public static void onSearchKeywordSuccess(OnResponseListener onResponseListener, HomeKeyWordResponse response) throws Throwable {
        Logger.info("HomeModel", "搜索关键字返回：" + JsonUtils.toJson(response));
        if (response == null) {
            onResponseListener.onError("数据异常,请稍后重试");
            return;
        }
        if (BaseResponse.isCodeOk(response.getCode())) {
            onResponseListener.onResponse(response);
        } else {
            onResponseListener.onError(response.getMsg());
        }
    }

    /**
     * The throwable is only logged; the listener always receives the same fixed network message,
     * whatever the cause.
     */
    public static void onSearchKeywordError(OnResponseListener onResponseListener, Throwable t) throws Throwable {
        Logger.error("HomeModel", "搜索关键字错误返回：" + JsonUtils.toJson(t));
        onResponseListener.onError("网络错误,请稍后重试");
    }

    /**
     * Sends only the base data, with no extra fields, and logs the request string at error level
     * before sending.
     */
    public void getHomePage(OnResponseListener onResponseListener) {
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        String request = BaseRequest.createRquest(map);
        Logger.error("HomeModel", "请求首页数据：" + JsonUtils.toJson(request));
        HttpRequest.postJson("homePage/show")
                .addAll(request)
                .asClass(HomePageResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> onHomePageSuccess(onResponseListener, response),
                        throwable -> onHomePageError(onResponseListener, throwable)
                );
    }

    /**
     * Unlike the search and recommendation handlers, the reply code is not checked, so a non-null
     * reply that carries an error code still reaches onResponse.
     */
    public static void onHomePageSuccess(OnResponseListener onResponseListener, HomePageResponse response) throws Throwable {
        if (response != null) {
            onResponseListener.onResponse(response);
        } else {
            onResponseListener.onError("数据异常,请稍后重试");
        }
    }

    /**
     * This is the only handler here that tolerates a null listener; the others call it
     * unconditionally.
     */
    public static void onHomePageError(OnResponseListener onResponseListener, Throwable throwable) throws Throwable {
        Log.e("HomeModel", "获取首页数据->>>" + JsonUtils.toJson(throwable));
        if (onResponseListener != null) {
            onResponseListener.onError("网络错误,请稍后重试");
        }
    }


    /**
     * Asks for page pageNumber with a fixed page size of ten, so callers page by changing only
     * pageNumber.
     */
    public void getRecommendGoods(int pageNumber, OnResponseListener onResponseListener) {
        Map<String, Object> map = BaseRequest.createBaseRquestData();
        map.put("pageNumber", pageNumber);
        map.put("pageSize", 10);
        String request = BaseRequest.createRquest(map);
        HttpRequest.postJson("basicSpu/spuRecommend")
                .addAll(request)
                .asClass(GoodsRecommandResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        //成功
                        response -> onRecommendSuccess(onResponseListener, response),
                        //失败
                        throwable -> onRecommendError(onResponseListener, throwable)
                );
    }

    public static void onRecommendSuccess(OnResponseListener onResponseListener, GoodsRecommandResponse response) throws Throwable {
        Logger.infoLong("HomeModel", "推荐商品返回->" + JsonUtils.toJson(response));
        if (response == null) {
            onResponseListener.onError("数据异常,请稍后重试");
            return;
        }
        if (BaseResponse.isCodeOk(response.getCode())) {
            onResponseListener.onResponse(response);
        } else {
            onResponseListener.onError(response.getMsg());
        }
    }

    /**
     * The listener is told before the error is logged, so logging happens after any work the
     * listener does.
     */
    public static void onRecommendError(OnResponseListener onResponseListener, Throwable t) throws Throwable {
        onResponseListener.onError("网络错误,请稍后重试");
        Logger.error("HomeModel", "推荐商品返回->" + JsonUtils.toJson(t));
    }

}
