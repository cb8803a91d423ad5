/*
 * Posts three collection requests (the paged exhibition list, the home showcase and the user's
 * real-name authentication info) and passes each parsed reply to the caller's OnResponseListener.
 * Each body starts from BaseRequest.createBaseRquestData, gets any extra fields, and is serialised
 * by BaseRequest.createRquest before HttpRequest.postJson sends it. Replies are observed on the
 * Android main thread, so listener callbacks can touch views directly. The static handlers reduce
 * every outcome to one of two calls: onResponse for a non-null reply, or onError with a fixed
 * message.
 */
package com.galnodex.mall.ui.digitalCollection.universe;

import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.DigitalCollectionUserAuthResponse;
import com.galnodex.mall.http.response.UniverseHomeResponse;
import com.galnodex.mall.http.response.UniverseListResponse;

import db.HttpRequest;

import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class UniverseApi {
    // 首页UI接口解析
    public static void handleHomeResponse(OnResponseListener listener, UniverseHomeResponse response) throws Throwable {
        // A null reply goes to onError with the data-error text instead of onResponse, so the
        // listener never receives a null home response.
        if (response != null) {
            listener.onResponse(response);
        } else {
            listener.onError("数据异常,请稍后重试");
        }
    }

    // 首页UI接口异常
    public static void handleHomeError(OnResponseListener listener, Throwable throwable) throws Throwable {
        // The throwable is discarded, so every failure reaches the listener as the same
        // network-error text whatever its cause.
        listener.onError("网络错误,请稍后重试");
    }

    // 列表接口解析
    public static void handleListResponse(OnResponseListener listener, UniverseListResponse response) throws Throwable {
        if (response != null) {
            listener.onResponse(response);
        } else {
            listener.onError("数据异常,请稍后重试");
        }
    }

    // 列表数据异常
    public static void handleListError(OnResponseListener listener, Throwable throwable) throws Throwable {
        listener.onError("网络错误,请稍后重试");
    }

    // 用户认证信息解析
    public static void handleAuthResponse(OnResponseListener listener, DigitalCollectionUserAuthResponse response) throws Throwable {
        if (response != null) {
            listener.onResponse(response);
        } else {
            listener.onError("数据异常,请稍后重试");
        }
    }

    // 认证数据异常
    public static void handleAuthError(OnResponseListener listener, Throwable throwable) throws Throwable {
        listener.onError("网络错误,请稍后重试");
    }

    // 列表数据
    public void getExhibitionList(int pageNumber, OnResponseListener listener) {
        Map<String, Object> body = BaseRequest.createBaseRquestData();
        // pageNumber is passed through unchanged, while pageSize is fixed at 10 items per request
        // and cannot be set by callers.
        body.put("pageNumber", pageNumber);
        body.put("pageSize", 10);

        String request = BaseRequest.createRquest(body);

        // The reply is parsed into UniverseListResponse, and both success and failure are
        // delivered on the main thread through the static list handlers.
        HttpRequest.postJson("collection/exhibition")
                .addAll(request)
                .asClass(UniverseListResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            handleListResponse(listener, response);
                        },
                        throwable -> {
                            handleListError(listener, throwable);
                        }
                );
    }

    // 首页区
    public void getCollectionHomeData(OnResponseListener listener) {
        // No extra fields are added here, so the home and auth requests send only the base request
        // data.
        String request = BaseRequest.createRquest(BaseRequest.createBaseRquestData());

        HttpRequest.postJson("collection/show")
                .addAll(request)
                .asClass(UniverseHomeResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            handleHomeResponse(listener, response);
                        },
                        throwable -> {
                            handleHomeError(listener, throwable);
                        }
                );
    }

    // 拉取用户认证信息
    public void getUserAuthInfo(OnResponseListener listener) {
        String request = BaseRequest.createRquest(BaseRequest.createBaseRquestData());
        HttpRequest.postJson("collectionRealInformation/get")
                .addAll(request)
                .asClass(DigitalCollectionUserAuthResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            handleAuthResponse(listener, response);
                        },
                        throwable -> {
                            handleAuthError(listener, throwable);
                        }
                );
    }
}
