/*
 * Sends the two video requests, a paged list and a profit submission. Each is built from the base
 * request data plus its own fields, posted as JSON, parsed into a response class and delivered on
 * the Android main thread to an OnResponseListener. The static handlers turn a null response or
 * any failure into a fixed error message, so the listener gets either onResponse with a non-null
 * object or onError with a text.
 */
package com.galnodex.mall.ui.video;

import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.VideoListResponse;
import com.galnodex.mall.http.response.VideoSubmitProfitResponse;

import db.HttpRequest;

import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class VideoRequests {

    public void requestVideoList(int pageNumber, int pageSize, OnResponseListener listener) {
        // 构建请求参数
        Map<String, Object> params = BaseRequest.createBaseRquestData();
        // Both requests start from the shared base parameters and add their own fields before
        // createRquest turns the map into the JSON body.
        params.put("pageNumber", pageNumber);
        params.put("pageSize", pageSize);

        String body = BaseRequest.createRquest(params);

        // 发起请求
        HttpRequest.postJson("brushVideo/get")
                .addAll(body) // 设置请求体
                .asClass(VideoListResponse.class) // 设置响应类型
                .observeOn(AndroidSchedulers.mainThread()) // 设置线程调度器
                .subscribe(response -> {
                    onVideoListResponse(listener, response);
                }, e -> {
                    onVideoListError(listener, e);
                });
    }

    /**
     * Every failure maps to the same network message, and the Throwable itself is not passed on.
     */
    public static void onVideoListError(OnResponseListener listener, Throwable e) throws Throwable {
        listener.onError("网络错误,请稍后重试");
    }

    /**
     * A null parsed response is reported as a data error rather than delivered.
     */
    public static void onVideoListResponse(OnResponseListener listener, VideoListResponse videoListResponse) throws Throwable {
        if (null != videoListResponse) {
            listener.onResponse(videoListResponse);
        } else {
            listener.onError("数据异常,请稍后重试");
        }
    }

    public void submitProfit(String id, OnResponseListener onResponseListener) {
        // 构建请求参数
        Map<String, Object> params = BaseRequest.createBaseRquestData();
        // Profit is claimed for one video id per request.
        params.put("id", id);

        String body = BaseRequest.createRquest(params);

        HttpRequest.postJson("brushVideoDetailed/profit")
                .addAll(body)
                .asClass(VideoSubmitProfitResponse.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    onSubmitProfitResponse(onResponseListener, response);
                }, e -> {
                    onSubmitProfitError(onResponseListener, e);
                });
    }

    public static void onSubmitProfitError(OnResponseListener listener, Throwable e) throws Throwable {
        listener.onError("网络错误,请稍后重试");
    }

    public static void onSubmitProfitResponse(OnResponseListener listener, VideoSubmitProfitResponse videoSubmitProfitResponse) throws Throwable {
        if (null != videoSubmitProfitResponse) {
            listener.onResponse(videoSubmitProfitResponse);
        } else {
            listener.onError("数据异常,请稍后重试");
        }
    }
}
