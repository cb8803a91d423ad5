package com.galnodex.mall.ui.main.classify.activity;

import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.ClassifyThirdResponse;

import app.util2.JsonUtils;
import app.util2.Logger;

import db.h_2;

import java.util.Map;

import o8.b_2;

import s8.c_2;

public class ClassifyThirdModel {

    /**
     * Sends the built request to classify/getSpu and passes the parsed response to the listener. A
     * null listener receives neither result. Both the request and the outcome are logged.
     */
    public void queryClassifyThird(Map params, OnResponseListener responseListener) {
        Logger.warn("ClassifyThirdModel", "查询三级分类请求->>>" + JsonUtils.toJson(params));
        String r = BaseRequest.createRquest(params);
        h_2.v("classify/getSpu").A(r)
                .c(ClassifyThirdResponse.class).g(b_2.c()).j(new c_2<ClassifyThirdResponse>() {
                    @Override
                    public void accept(ClassifyThirdResponse classifyThirdResponse) throws Throwable {
                        Logger.infoLong("ClassifyThirdModel", "查询三级分类返回->>>" + JsonUtils.toJson(classifyThirdResponse));
                        if (responseListener != null) {
                            responseListener.onResponse(classifyThirdResponse);
                        }
                    }
                }, new c_2<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Throwable {
                        // The listener gets only a fixed message. The throwable itself is kept
                        // only in the log.
                        Logger.error("ClassifyThirdModel", "查询三级分类返回->>>" + JsonUtils.toJson(throwable));
                        if (responseListener != null) {
                            responseListener.onError("网络错误,请稍后重试");
                        }
                    }
                });
    }
}
