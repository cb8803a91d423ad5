/*
 * Sends requests for collection details, order creation, follow and notice changes, and reports
 * each result to a caller-supplied OnResponseListener. Every public request method follows the
 * same steps: it starts from BaseRequest's base parameter map, adds its own fields, serializes the
 * map to a JSON body, posts it to an endpoint path, and parses the reply into a response class.
 * Each request is paired with two static handlers, one for the parsed reply and one for the error
 * path. The class keeps no fields, so calls are independent and may overlap; each listener hears
 * only about its own request.
 */
package com.galnodex.mall.ui.digitalCollection.collectionDetails;

import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.DigitalCollectionDeatilsResponse;
import com.galnodex.mall.http.response.GenerateCollectionOrderResponse;

import db.HttpRequest;

import java.util.Map;

import app.rx.RxSchedulers;

public class CollectionDetailsApi {
    public CollectionDetailsApi() {
    }

    /**
     * Fetches one collection by id. The listener receives the full
     * DigitalCollectionDeatilsResponse through onResponse only when the server code is ok.
     */
    public void queryDetails(String id, OnResponseListener onResponseListener) {
        Map<String, Object> params = BaseRequest.createBaseRquestData();
        params.put("id", id);
        String json = BaseRequest.createRquest(params);
        // observeOn moves both handlers to the main thread, so listeners may update views
        // directly.
        HttpRequest.request("collectionSpu/getById")
                .setJsonBody(json)
                .asClass(DigitalCollectionDeatilsResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> onQueryDetailsResponse(onResponseListener, response),
                        throwable -> onQueryDetailsError(onResponseListener, throwable));
    }

    /**
     * Asks the server to create an order for a number of units of the collection with this id. The
     * number goes into the map as an int, not a string.
     */
    public void generateOrder(String id, int number, OnResponseListener onResponseListener) {
        Map<String, Object> params = BaseRequest.createBaseRquestData();
        params.put("id", id);
        params.put("number", number);
        String json = BaseRequest.createRquest(params);
        HttpRequest.request("collectionOrder/generateOrder")
                .setJsonBody(json)
                .asClass(GenerateCollectionOrderResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> onGenerateOrderResponse(onResponseListener, response),
                        throwable -> onGenerateOrderError(onResponseListener, throwable));
    }

    /**
     * Follows the target followId. Type is always sent as the string "1", and cancelFollow sends
     * the same type, so the two calls differ only in their endpoint path.
     */
    public void userFollow(String followId, OnResponseListener onResponseListener) {
        Map<String, Object> params = BaseRequest.createBaseRquestData();
        params.put("followId", followId);
        params.put("type", "1");
        String json = BaseRequest.createRquest(params);
        HttpRequest.request("collectionFollow/userFollow")
                .setJsonBody(json)
                .asClass(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> onUserFollowResponse(onResponseListener, response),
                        throwable -> onUserFollowError(onResponseListener, throwable));
    }

    /**
     * Reverses userFollow for the same followId and type. The listener gets only a BaseResponse,
     * which carries no new follow state.
     */
    public void cancelFollow(String followId, OnResponseListener onResponseListener) {
        Map<String, Object> params = BaseRequest.createBaseRquestData();
        params.put("followId", followId);
        params.put("type", "1");
        String json = BaseRequest.createRquest(params);
        HttpRequest.request("collectionFollow/cancelFollow")
                .setJsonBody(json)
                .asClass(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> onCancelFollowResponse(onResponseListener, response),
                        throwable -> onCancelFollowError(onResponseListener, throwable));
    }

    /**
     * Removes a notice for the collection id. It mirrors addNotice except for the endpoint path.
     */
    public void cancelNotice(String id, OnResponseListener onResponseListener) {
        Map<String, Object> params = BaseRequest.createBaseRquestData();
        params.put("id", id);
        String json = BaseRequest.createRquest(params);
        HttpRequest.request("collectionSpuNotice/cancelNotice")
                .setJsonBody(json)
                .asClass(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> onCancelNoticeResponse(onResponseListener, response),
                        throwable -> onCancelNoticeError(onResponseListener, throwable));
    }

    /**
     * Registers a notice for the collection id. The result is a bare BaseResponse, so the caller
     * must track the new notice state itself.
     */
    public void addNotice(String id, OnResponseListener onResponseListener) {
        Map<String, Object> params = BaseRequest.createBaseRquestData();
        params.put("id", id);
        String json = BaseRequest.createRquest(params);
        HttpRequest.request("collectionSpuNotice/addNotice")
                .setJsonBody(json)
                .asClass(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> onAddNoticeResponse(onResponseListener, response),
                        throwable -> onAddNoticeError(onResponseListener, throwable));
    }

    /**
     * Sorts a parsed reply into three outcomes. An ok code goes to onResponse; any other code
     * passes the server's msg to onError; a null reply sends a fixed data-error text to onError.
     * Every other response handler below uses the same rule.
     */
    public static void onQueryDetailsResponse(OnResponseListener responseListener, DigitalCollectionDeatilsResponse response) throws Throwable {
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                responseListener.onResponse(response);
            } else {
                responseListener.onError(response.getMsg());
            }
        } else {
            responseListener.onError("数据异常,请稍后重试");
        }
    }

    /**
     * The throwable is dropped and only a fixed network-error text reaches the listener, so
     * callers cannot tell a timeout from a parse failure. Every error handler here behaves the
     * same way.
     */
    public static void onQueryDetailsError(OnResponseListener responseListener, Throwable throwable) throws Throwable {
        responseListener.onError("网络错误,请稍后重试");
    }

    /**
     * Passes the whole GenerateCollectionOrderResponse on an ok code, so the caller reads the
     * order data from it.
     */
    public static void onGenerateOrderResponse(OnResponseListener responseListener, GenerateCollectionOrderResponse response) throws Throwable {
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                responseListener.onResponse(response);
            } else {
                responseListener.onError(response.getMsg());
            }
        } else {
            responseListener.onError("数据异常,请稍后重试");
        }
    }

    public static void onGenerateOrderError(OnResponseListener responseListener, Throwable throwable) throws Throwable {
        responseListener.onError("网络错误,请稍后重试");
    }

    /**
     * On an ok code the listener receives the BaseResponse itself, which has no payload beyond its
     * code and message.
     */
    public static void onUserFollowResponse(OnResponseListener responseListener, BaseResponse response) throws Throwable {
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                responseListener.onResponse(response);
            } else {
                responseListener.onError(response.getMsg());
            }
        } else {
            responseListener.onError("数据异常,请稍后重试");
        }
    }

    public static void onUserFollowError(OnResponseListener responseListener, Throwable throwable) throws Throwable {
        responseListener.onError("网络错误,请稍后重试");
    }

    /**
     * Uses the same three-way rule as onUserFollowResponse. Only the request that triggered it
     * differs.
     */
    public static void onCancelFollowResponse(OnResponseListener responseListener, BaseResponse response) throws Throwable {
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                responseListener.onResponse(response);
            } else {
                responseListener.onError(response.getMsg());
            }
        } else {
            responseListener.onError("数据异常,请稍后重试");
        }
    }

    public static void onCancelFollowError(OnResponseListener responseListener, Throwable throwable) throws Throwable {
        responseListener.onError("网络错误,请稍后重试");
    }

    /**
     * Forwards the result of cancelNotice under the same code rule.
     */
    public static void onCancelNoticeResponse(OnResponseListener responseListener, BaseResponse response) throws Throwable {
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                responseListener.onResponse(response);
            } else {
                responseListener.onError(response.getMsg());
            }
        } else {
            responseListener.onError("数据异常,请稍后重试");
        }
    }

    public static void onCancelNoticeError(OnResponseListener responseListener, Throwable throwable) throws Throwable {
        responseListener.onError("网络错误,请稍后重试");
    }

    /**
     * Forwards the result of addNotice. A non-ok code surfaces the server's own message rather
     * than a fixed text.
     */
    public static void onAddNoticeResponse(OnResponseListener responseListener, BaseResponse response) throws Throwable {
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                responseListener.onResponse(response);
            } else {
                responseListener.onError(response.getMsg());
            }
        } else {
            responseListener.onError("数据异常,请稍后重试");
        }
    }

    public static void onAddNoticeError(OnResponseListener responseListener, Throwable throwable) throws Throwable {
        responseListener.onError("网络错误,请稍后重试");
    }

}
