/*
 * Sends the category goods query as a JSON POST to "classify/getSpu", parses the reply into
 * ClassifyThirdResponse and delivers it on the Android main thread. A reply goes to onResponse and
 * any error to onError. The listener may be null, in which case results are only logged.
 */
package com.galnodex.mall.ui.main.classify.activity;

import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.ClassifyThirdResponse;

import app.util2.JsonUtils;
import app.util2.Logger;

import db.HttpRequest;

import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.functions.Consumer;

public class ClassifyThirdModel {

    public void queryClassifyThird(Map params, OnResponseListener responseListener) {
        Logger.warn("ClassifyThirdModel", "查询三级分类请求->>>" + JsonUtils.toJson(params));
        String json = BaseRequest.createRquest(params);
        // Results are observed on the main thread, so the listener can update views directly.
        HttpRequest.postJson("classify/getSpu").addAll(json)
                .asClass(ClassifyThirdResponse.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ClassifyThirdResponse>() {
                    @Override
                    public void accept(ClassifyThirdResponse classifyThirdResponse) throws Throwable {
                        Logger.infoLong("ClassifyThirdModel", "查询三级分类返回->>>" + JsonUtils.toJson(classifyThirdResponse));
                        if (responseListener != null) {
                            responseListener.onResponse(classifyThirdResponse);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        Logger.error("ClassifyThirdModel", "查询三级分类返回->>>" + JsonUtils.toJson(throwable));
                        if (responseListener != null) {
                            // The throwable is only logged; the listener always gets the same
                            // fixed message, whatever the cause.
                            responseListener.onError("网络错误,请稍后重试");
                        }
                    }
                });
    }
}
