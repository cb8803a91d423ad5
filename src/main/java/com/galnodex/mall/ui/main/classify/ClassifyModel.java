/*
 * Sends the two category queries as JSON POSTs: one for all top-level categories and one for the
 * subcategories under a given code. Each builds the base request map, adds any field, serialises
 * it, and subscribes on the main thread, so the callback may touch views. A reply is logged and
 * passed on whole; any failure is logged and reported as one fixed message.
 */
package com.galnodex.mall.ui.main.classify;

import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.ClassifyReponse;
import com.galnodex.mall.http.response.ClassifyTwoResponse;

import app.util2.JsonUtils;
import app.util2.Logger;

import db.HttpRequest;

import app.rx.RxSchedulers;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Map;

/**
 * 分类信息
 */
public class ClassifyModel {
    /**
     * 查询二级分类信息
     * @param code 上级分类ID
     * @param callback 回调接口
     */
    public void queryTwoLevel(String code, OnResponseListener callback) {
        // The base map carries fields shared by every request; only the parent code is added.
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        data.put("code", code); //设置上级分类Id
        String json_data = BaseRequest.createRquest(data);
        Logger.warn("ClassifyModel", "查询二级分类请求->>>" + json_data);

        // The reply is parsed into ClassifyTwoResponse before reaching the consumer below.
        HttpRequest.post("classify/getSubordinate")
                .setJson(json_data)
                .asClass(ClassifyTwoResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Consumer<ClassifyTwoResponse>() {
                    @Override
                    public void accept(ClassifyTwoResponse response) throws Throwable {
                        Logger.infoLong("ClassifyModel", "查询二级分类返回->>>" + JsonUtils.toJson(response));
                        // A null callback makes the request fire with its reply discarded.
                        if(callback != null) callback.onResponse(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        Logger.error("ClassifyModel", "查询二级分类返回->>>" + JsonUtils.toJson(throwable));
                        // The throwable's detail only goes to the log; the caller always gets the
                        // same text, which the fragment shows as a toast.
                        if(callback != null) callback.onError("网络错误,请稍后重试");
                    }
                });
    }

    /**
     * 查询一级分类信息
     * @param callback 回调接口
     */
    public void getClassifyOne(OnResponseListener callback){
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        // The top-level query sends only the base fields, with no code.
        String json_data = BaseRequest.createRquest(data);
        Logger.warn("ClassifyModel", "查询一级分类请求->>>" + json_data);

        HttpRequest.post("classify/getClassA")
                .setJson(json_data)
                .asClass(ClassifyReponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(new Consumer<ClassifyReponse>() {
                    @Override
                    public void accept(ClassifyReponse response) throws Throwable {
                        Logger.infoLong("ClassifyModel", "查询一级分类返回->>>" + JsonUtils.toJson(response));
                        if(callback != null) callback.onResponse(response);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        Logger.error("ClassifyModel", "查询一级分类返回->>>" + JsonUtils.toJson(throwable));
                        if(callback != null) callback.onError("网络错误,请稍后重试");
                    }
                });
    }
}
