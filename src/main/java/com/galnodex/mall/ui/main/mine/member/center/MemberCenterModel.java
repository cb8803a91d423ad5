/*
 * Sends the member-center HTTP requests (buying a membership order, listing member activities,
 * loading member-center data and loading member rights) and turns each reply into a callback on an
 * OnResponseListener. Each request method builds the shared base request map, adds its one
 * parameter, serializes it with BaseRequest and posts it. The body is parsed into that request's
 * response class, and the chain switches to the main thread before calling a matching pair of
 * public static handlers. Success handlers call onResponse only when the response exists and its
 * code passes BaseResponse.isCodeOk; otherwise they call onError with the server message or a
 * fixed data-error text. Failure handlers always report a fixed network-error text.
 */
package com.galnodex.mall.ui.main.mine.member.center;

import android.text.TextUtils;

import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.MemberActitiyListResponse;
import com.galnodex.mall.http.response.MemberBuyResponse;
import com.galnodex.mall.http.response.MemberDataResponse;
import com.galnodex.mall.http.response.MembersRightResponse;

import db.HttpRequest;

import app.util2.JsonUtils;
import app.util2.Logger;

import java.util.Map;

import app.rx.RxSchedulers;

/**
 * @desc : 会员中心相关请求
 */
public class MemberCenterModel{
    /**
     * Posts vipCode to vipOrder/buy. The listener is called on the main thread with either the
     * parsed MemberBuyResponse or an error message.
     */
    public void buyMemberOrder(String vipCode, OnResponseListener listener){
        Map<String, Object> rquestData = BaseRequest.createBaseRquestData();
        rquestData.put("vipCode",vipCode);
        String request = BaseRequest.createRquest(rquestData);
        HttpRequest.post("vipOrder/buy")
                .setJsonBody(request)
                .asClass(MemberBuyResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> {
                    handleBuyResponse(listener, response);
                },throwable -> {
                    handleBuyError(listener, throwable);
                });

    }

    /**
     * There are three outcomes. A null response gives the "data error, please try again later"
     * text, a failing code passes the server's own msg through, and only a passing code delivers
     * the response object.
     */
    public static void handleBuyResponse(OnResponseListener listener, MemberBuyResponse response) throws Throwable {
        if (response != null){
            if (BaseResponse.isCodeOk(response.getCode())){
                listener.onResponse(response);
            }else {
                listener.onError(response.getMsg());
            }
        }else {
            listener.onError("数据异常,请稍后重试");
        }
    }
    /**
     * The throwable is neither inspected nor logged; every failure delivered by the request stream
     * becomes the same "network error, please try again later" text.
     */
    public static void handleBuyError(OnResponseListener listener,Throwable throwable) throws Throwable{
        listener.onError("网络错误,请稍后重试");
    }



    //获取会员活动列表
    public void getActivityList(String code,OnResponseListener listener){
        Map<String, Object> rquestData = BaseRequest.createBaseRquestData();
        rquestData.put("code",code);
        String request = BaseRequest.createRquest(rquestData);
        HttpRequest.post("vip/getActivity")
                .setJsonBody(request)
                .asClass(MemberActitiyListResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response->{
                    handleActivityListResponse(listener,response);
                },throwable -> {
                    handleActivityListError(listener, throwable);
                });
    }
    /**
     * Logs the full JSON only when the response is non-null, then applies the same code check as
     * the buy handler.
     */
    public static void handleActivityListResponse(OnResponseListener listener, MemberActitiyListResponse response) throws Throwable {
        if (response != null){
            Logger.infoLong("MemberCenterModel","会员活动列表返回->"+ JsonUtils.toJson(response));
            if (BaseResponse.isCodeOk(response.getCode())){
                listener.onResponse(response);
            }else {
                listener.onError(response.getMsg());
            }
        }else {
            listener.onError("数据异常,请稍后重试");
        }
    }
    public static void handleActivityListError(OnResponseListener listener,Throwable throwable) throws Throwable{
        listener.onError("网络错误,请稍后重试");
    }

    //获取会员中心数据
    public void buyVip(String id, OnResponseListener listener){
        Map<String, Object> rquestData = BaseRequest.createBaseRquestData();
        // An empty or null id is left out of the body entirely rather than sent as blank, so in
        // that case the server receives only the base fields.
        if(!TextUtils.isEmpty(id)){
            rquestData.put("id",id);
        }
        Logger.info("MemberCenterModel","会员中心数据请求：id->"+id);
        String request = BaseRequest.createRquest(rquestData);
        HttpRequest.post("vip/buyVip")
                .setJsonBody(request)
                .asClass(MemberDataResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> {
                    handleMemberDataResponse(listener, response);
                },throwable -> {
                    handleMemberDataError(listener, throwable);
                });
    }
    public static void handleMemberDataResponse(OnResponseListener listener, MemberDataResponse response) throws Throwable {
        // Logging runs before the null check, so it happens even when the data-error callback
        // follows.
        Logger.info("MemberCenterModel","会员中心数据返回->"+JsonUtils.toJson(response));
        if (response != null){
            if (BaseResponse.isCodeOk(response.getCode())){
                listener.onResponse(response);
            }else {
                listener.onError(response.getMsg());
            }
        }else {
            listener.onError("数据异常,请稍后重试");
        }
    }
    public static void handleMemberDataError(OnResponseListener listener,Throwable throwable) throws Throwable{
        // Unlike the buy and activity error handlers, this one logs the throwable as JSON before
        // reporting the fixed network message.
        Logger.error("MemberCenterModel","会员中心数据返回->"+JsonUtils.toJson(throwable));
        listener.onError("网络错误,请稍后重试");
    }



    //获取会员权益数据
    public void getMembersRight(String vipCode, OnResponseListener listener){
        Map<String, Object> rquestData = BaseRequest.createBaseRquestData();
        rquestData.put("vipCode",vipCode);
        String request = BaseRequest.createRquest(rquestData);
        // Uses the same vipCode key as buyMemberOrder, but posts to vipInterest/getVip and parses
        // the reply as MembersRightResponse.
        HttpRequest.post("vipInterest/getVip")
                .setJsonBody(request)
                .asClass(MembersRightResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> {
                    handleMembersRightResponse(listener, response);
                },throwable -> {
                    handleMembersRightError(listener, throwable);
                });
    }
    public static void handleMembersRightResponse(OnResponseListener listener, MembersRightResponse response) throws Throwable {
        Logger.info("MemberCenterModel","会员权益数据返回->"+JsonUtils.toJson(response));
        if (response != null){
            if (BaseResponse.isCodeOk(response.getCode())){
                listener.onResponse(response);
            }else {
                listener.onError(response.getMsg());
            }
        }else {
            listener.onError("数据异常,请稍后重试");
        }
    }
    public static void handleMembersRightError(OnResponseListener listener,Throwable throwable) throws Throwable{
        Logger.error("MemberCenterModel","会员权益数据返回->"+JsonUtils.toJson(throwable));
        listener.onError("网络错误,请稍后重试");
    }
}
