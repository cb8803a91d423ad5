/*
 * Sends the shopping-cart and product requests over HTTP and reports each result to an
 * OnResponseListener. Each public instance method starts from BaseRequest.createBaseRquestData,
 * adds its own fields, serializes the map with BaseRequest.createRquest, posts it to a fixed path
 * and parses the reply into a typed response class. Replies are observed on
 * RxSchedulers.mainThread(), so the static handlers and the listener callbacks run on the main
 * thread. Each request has two handlers: one logs the reply and calls onResponse only when
 * BaseResponse.isCodeOk accepts its code, and the other turns any failure of the request chain
 * into a fixed message. The only field is the log tag, so calls share no state.
 */
package com.galnodex.mall.ui.main.shopcar;

import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.GoodSpacesResponse;
import com.galnodex.mall.http.response.GoodsRecommandResponse;
import com.galnodex.mall.http.response.ShopCarTotalPriceResponse;
import com.galnodex.mall.http.response.ShopcarInfoNewResponse;

import db.HttpRequest;

import app.util2.JsonUtils;
import app.util2.Logger;

import java.util.Map;

import app.rx.RxSchedulers;

public class ShopCarModel {

    private static final String TAG = "ShopCarModel";

    /**
     * Requests one page of the user's cart, parsed as ShopcarInfoNewResponse. pageNumber and
     * pageSize are sent unchanged, so the server decides whether paging starts at 0 or 1 and what
     * the size limits are.
     */
    public void getCart(int pageNumber, int pageSize, OnResponseListener onResponseListener) {
        Map<String, Object> rawData = BaseRequest.createBaseRquestData();
        rawData.put("pageNumber", pageNumber);
        rawData.put("pageSize", pageSize);
        String requestData = BaseRequest.createRquest(rawData);
        // observeOn runs before subscribe, so both lambdas, and every listener call they make,
        // happen on the main thread. This method returns at once without waiting for the reply.
        HttpRequest.post("shoppingCart/getUser").setBody(requestData).asResponse(ShopcarInfoNewResponse.class).observeOn(RxSchedulers.mainThread()).subscribe(response -> onCartResponse(onResponseListener, response), throwable -> onCartError(onResponseListener, throwable));
    }

    /**
     * Logs the whole reply as JSON through infoLong. A reply counts as success only when it is
     * non-null and its code passes isCodeOk; the listener then receives the same response object.
     */
    public static void onCartResponse(OnResponseListener onResponseListener, ShopcarInfoNewResponse response) throws Throwable {
        Logger.infoLong(TAG, JsonUtils.toJson(response));
        // The null test comes first so that getCode is never called on a null reply. A non-null
        // reply with a rejected code sends the server's own message to onError.
        if (response != null && BaseResponse.isCodeOk(response.getCode())) {
            onResponseListener.onResponse(response);
        } else {
            onResponseListener.onError(response.getMsg());
        }
    }

    /**
     * Any error raised by the request chain, whatever its cause, becomes the same fixed
     * network-error text for the listener. The throwable itself is only logged as JSON and is
     * never passed on.
     */
    public static void onCartError(OnResponseListener onResponseListener, Throwable throwable) throws Throwable {
        Logger.error(TAG, JsonUtils.toJson(throwable));
        onResponseListener.onError("网络错误,请稍后重试");
    }

    /**
     * Sends the whole id array under "ids" in one request. Removing several cart rows is therefore
     * one call, with a single success or error for all of them.
     */
    public void removeByIds(String[] ids, OnResponseListener onResponseListener) {
        Map<String, Object> rawData = BaseRequest.createBaseRquestData();
        rawData.put("ids", ids);
        String requestData = BaseRequest.createRquest(rawData);
        HttpRequest.post("shoppingCart/removeByIds").setBody(requestData).asResponse(BaseResponse.class).observeOn(RxSchedulers.mainThread()).subscribe(response -> onRemoveResponse(onResponseListener, response), throwable -> onRemoveError(onResponseListener, throwable));
    }

    public static void onRemoveResponse(OnResponseListener onResponseListener, BaseResponse response) throws Throwable {
        Logger.infoLong(TAG, JsonUtils.toJson(response));
        if (response != null && BaseResponse.isCodeOk(response.getCode())) {
            onResponseListener.onResponse(response);
        } else {
            onResponseListener.onError(response.getMsg());
        }
    }

    public static void onRemoveError(OnResponseListener onResponseListener, Throwable throwable) throws Throwable {
        Logger.error(TAG, JsonUtils.toJson(throwable));
        onResponseListener.onError("网络错误,请稍后重试");
    }

    /**
     * Uses the same payload shape as removeByIds, an array under "ids", but posts it to the
     * addCollection endpoint.
     */
    public void addCollection(String[] id, OnResponseListener onResponseListener) {
        Map<String, Object> rawData = BaseRequest.createBaseRquestData();
        rawData.put("ids", id);
        String requestData = BaseRequest.createRquest(rawData);
        HttpRequest.post("shoppingCart/addCollection").setBody(requestData).asResponse(BaseResponse.class).observeOn(RxSchedulers.mainThread()).subscribe(response -> onAddCollectionResponse(onResponseListener, response), throwable -> onAddCollectionError(onResponseListener, throwable));
    }

    public static void onAddCollectionResponse(OnResponseListener onResponseListener, BaseResponse response) throws Throwable {
        Logger.infoLong(TAG, JsonUtils.toJson(response));
        if (response != null && BaseResponse.isCodeOk(response.getCode())) {
            onResponseListener.onResponse(response);
        } else {
            onResponseListener.onError(response.getMsg());
        }
    }

    public static void onAddCollectionError(OnResponseListener onResponseListener, Throwable throwable) throws Throwable {
        Logger.error(TAG, JsonUtils.toJson(throwable));
        onResponseListener.onError("网络错误,请稍后重试");
    }

    /**
     * Posts the cart row id together with a SKU id. Both strings are sent exactly as given.
     */
    public void setSkuId(String id, String skuId, OnResponseListener onResponseListener) {
        Map<String, Object> rawData = BaseRequest.createBaseRquestData();
        rawData.put("id", id);
        rawData.put("skuId", skuId);
        String requestData = BaseRequest.createRquest(rawData);
        HttpRequest.post("shoppingCart/setSkuId").setBody(requestData).asResponse(BaseResponse.class).observeOn(RxSchedulers.mainThread()).subscribe(response -> onSetSkuResponse(onResponseListener, response), throwable -> onSetSkuError(onResponseListener, throwable));
    }

    /**
     * Unlike the cart handlers, this one tests for null separately. A null reply gets a fixed
     * data-error message, and a non-null reply with a rejected code gets the server's message.
     */
    public static void onSetSkuResponse(OnResponseListener onResponseListener, BaseResponse response) throws Throwable {
        Logger.info(TAG, "修改库存返回：" + JsonUtils.toJson(response));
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

    public static void onSetSkuError(OnResponseListener onResponseListener, Throwable throwable) throws Throwable {
        Logger.error(TAG, "修改库存返回：" + JsonUtils.toJson(throwable));
        onResponseListener.onError("网络错误,请稍后重试");
    }

    /**
     * The number argument is sent under "status", and displayNumber goes under "number" only when
     * it is positive. Example: setNumber("a1", "2", 3, l) sends id=a1, number=3, status=2. With
     * displayNumber 0, the "number" key is left out and only id and status are sent.
     */
    public void setNumber(String id, String number, final int displayNumber, OnResponseListener onResponseListener) {
        Map<String, Object> rawData = BaseRequest.createBaseRquestData();
        rawData.put("id", id);
        // For a zero or negative displayNumber the "number" key is omitted entirely, rather than
        // sent as zero.
        if (displayNumber > 0) {
            rawData.put("number", displayNumber);
        }
        rawData.put("status", number);
        String requestData = BaseRequest.createRquest(rawData);
        HttpRequest.post("shoppingCart/setNumber").setBody(requestData).asResponse(BaseResponse.class).observeOn(RxSchedulers.mainThread()).subscribe(response -> onSetNumberResponse(onResponseListener, response),throwable -> onSetNumberError(onResponseListener, throwable));
    }

    public static void onSetNumberResponse(OnResponseListener onResponseListener,BaseResponse response) throws Throwable {
        Logger.infoLong(TAG, JsonUtils.toJson(response));
        if (response != null && BaseResponse.isCodeOk(response.getCode())) {
            onResponseListener.onResponse(response);
        } else {
            onResponseListener.onError(response.getMsg());
        }
    }

    public static void onSetNumberError(OnResponseListener onResponseListener, Throwable throwable) throws Throwable {
        Logger.error(TAG, JsonUtils.toJson(throwable));
        onResponseListener.onError("网络错误,请稍后重试");
    }

    /**
     * Asks the basicSpu endpoint for the specs and stock of one spu. The reply is parsed as
     * GoodSpacesResponse.
     */
    public void getSkuSpecs(String spuId, OnResponseListener onResponseListener) {
        Map<String, Object> rawData = BaseRequest.createBaseRquestData();
        rawData.put("spuId", spuId);
        String requestData = BaseRequest.createRquest(rawData);
        HttpRequest.post("basicSpu/getSkuSpecs").setBody(requestData).asResponse(GoodSpacesResponse.class).observeOn(RxSchedulers.mainThread()).subscribe(response -> onSkuSpecsResponse(onResponseListener, response), throwable -> onSkuSpecsError(onResponseListener, throwable));
    }

    /**
     * A null reply and a rejected code are reported separately. A null reply gets the fixed
     * data-error text, and a rejected code passes on the server's message.
     */
    public static void onSkuSpecsResponse(OnResponseListener onResponseListener, GoodSpacesResponse response) throws Throwable {
        Logger.infoLong(TAG, "查询商品规格/库存返回：" + JsonUtils.toJson(response));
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
     * Unlike the other error handlers, this one reports the data-error text instead of the
     * network-error text, even when the cause is a transport failure.
     */
    public static void onSkuSpecsError(OnResponseListener onResponseListener, Throwable throwable) throws Throwable {
        Logger.error(TAG, "查询商品规格/库存返回：" + JsonUtils.toJson(throwable));
        onResponseListener.onError("数据异常,请稍后重试");
    }

    /**
     * Sends the selected cart row ids and lets the server compute the total. No price arithmetic
     * is done on the client.
     */
    public void getTotalPrice(String[] ids, OnResponseListener onResponseListener) {
        Map<String, Object> rawData = BaseRequest.createBaseRquestData();
        rawData.put("ids", ids);
        String requestData = BaseRequest.createRquest(rawData);
        HttpRequest.post("shoppingCart/totalPrice").setBody(requestData).asResponse(ShopCarTotalPriceResponse.class).observeOn(RxSchedulers.mainThread()).subscribe(response -> onTotalPriceResponse(onResponseListener, response), throwable -> onTotalPriceError(onResponseListener, throwable));
    }

    public static void onTotalPriceResponse(OnResponseListener onResponseListener, ShopCarTotalPriceResponse response) throws Throwable {
        Logger.infoLong(TAG, JsonUtils.toJson(response));
        if (response != null && BaseResponse.isCodeOk(response.getCode())) {
            onResponseListener.onResponse(response);
        } else {
            onResponseListener.onError(response.getMsg());
        }
    }

    /**
     * The throwable is neither logged nor passed on; the listener only receives the fixed
     * network-error text.
     */
    public static void onTotalPriceError(OnResponseListener onResponseListener, Throwable throwable) throws Throwable {
        onResponseListener.onError("网络错误,请稍后重试");
    }

    /**
     * Only pageNumber varies between calls. pageSize is fixed at 10 for every recommendation
     * request.
     */
    public void getRecommend(int pageNumber, OnResponseListener onResponseListener) {
        Map<String, Object> rawData = BaseRequest.createBaseRquestData();
        rawData.put("pageNumber", pageNumber);
        rawData.put("pageSize", 10);
        String requestData = BaseRequest.createRquest(rawData);
        HttpRequest.post("basicSpu/spuRecommend").setBody(requestData).asResponse(GoodsRecommandResponse.class).observeOn(RxSchedulers.mainThread()).subscribe(response -> onRecommendResponse(onResponseListener, response), throwable -> onRecommendError(onResponseListener, throwable));
    }

    public static void onRecommendResponse(OnResponseListener onResponseListener, GoodsRecommandResponse response) throws Throwable {
        Logger.infoLong(TAG, "推荐商品返回->" + JsonUtils.toJson(response));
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
     * The listener is notified before the failure is logged, so the log line is written after any
     * work the listener does in onError.
     */
    public static void onRecommendError(OnResponseListener onResponseListener, Throwable throwable) throws Throwable {
        onResponseListener.onError("网络错误,请稍后重试");
        Logger.error(TAG, "推荐商品返回->" + JsonUtils.toJson(throwable));
    }
}
