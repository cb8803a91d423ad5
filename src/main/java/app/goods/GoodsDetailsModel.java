/*
 * Sends the goods-detail screen's requests to the backend: browsing history, cart add, item
 * details, recommendations, single-item settlement and favourites. Each public method fills a
 * parameter map, serializes it with BaseRequest.createRquest, posts it as JSON to a relative
 * endpoint, parses the reply into a response class and moves delivery to the main thread. Success
 * and failure are routed to public static dispatch methods. These turn the reply into an
 * OnResponseListener call or, for browsing history, only a log line. The class keeps no fields, so
 * the requests do not depend on one another's order.
 */
package app.goods;

import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.GoodsDetailsResponse;
import com.galnodex.mall.http.response.GoodsRecommandResponse;

import db.HttpRequest;

import app.util2.JsonUtils;
import app.util2.Logger;

import java.util.Map;

import app.rx.RxSchedulers;

public class GoodsDetailsModel {

    /**
     * No listener is taken. Both the reply and any failure are only logged, so the caller never
     * learns whether the record was stored.
     */
    public void addBrowsingRecord(String spuId){
        Map<String, Object> paramMap = BaseRequest.createBaseRquestData();
        paramMap.put("spuId", spuId);
        String request = BaseRequest.createRquest(paramMap);
        HttpRequest.postJson("browsingHistory/add")
                .addAll(request)
                .asClass(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(data -> {
                    logBrowsingRecord(data);
                }, throwable -> {
                    logBrowsingRecordError(throwable);
                });
    }

    public static void logBrowsingRecord(BaseResponse result) throws Throwable {
        Logger.info("GoodsDetailsModel","添加商品浏览记录->>" + JsonUtils.toJson(result));
    }

    public static void logBrowsingRecordError(Throwable throwable) throws Throwable {
        Logger.error("GoodsDetailsModel","添加商品浏览记录->>" + JsonUtils.toJson(throwable));
    }

    /**
     * Unlike the other requests, the caller's map is serialized as given, with no base request
     * fields added here, and the body is logged before sending. This is the only request that
     * overrides the connect, read and write timeouts, each set to 2000.
     */
    public void addToCart(Map paramMap, OnResponseListener listener){
        String request = BaseRequest.createRquest(paramMap);
        Logger.info("GoodsDetailsModel","添加购物车请求->>" + request);
        HttpRequest.postJson("shoppingCart/add")
                .addAll(request)
                .connectTimeout(2000L)
                .readTimeout(2000L)
                .writeTimeout(2000L)
                .asClass(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(data -> {
                    dispatchCartResponse(listener, data);
                }, throwable -> {
                    dispatchCartError(listener, throwable);
                });
    }

    /**
     * Routes by the reply's code. When BaseResponse.isCodeOk accepts it, the listener gets the
     * whole reply; otherwise onError receives the server's message text. The raw reply is logged
     * first with infoLong.
     */
    public static void dispatchCartResponse(OnResponseListener listener, BaseResponse result) throws Throwable {
        Logger.infoLong("GoodsDetailsModel", JsonUtils.toJson(result));
        if (result != null) {
            if (BaseResponse.isCodeOk(result.getCode())) {
                listener.onResponse(result);
            } else {
                listener.onError(result.getMsg());
            }
        }
    }

    /**
     * A transport or parsing failure is logged but reported to the listener as one fixed
     * network-error message, so the exception detail never reaches the caller.
     */
    public static void dispatchCartError(OnResponseListener listener, Throwable throwable) throws Throwable {
        Logger.error("GoodsDetailsModel", JsonUtils.toJson(throwable));
        listener.onError("网络错误,请稍后重试");
    }

    /**
     * The three arguments are added to the base request data as given, and the serialized body is
     * logged before posting.
     */
    public void queryGoodsDetails(String type, String spuId, String seckillId, OnResponseListener listener){
        Map<String, Object> paramMap = BaseRequest.createBaseRquestData();
        paramMap.put("type", type);
        paramMap.put("spuId", spuId);
        paramMap.put("seckillId", seckillId);
        String request = BaseRequest.createRquest(paramMap);
        Logger.info("GoodsDetailsModel","查询商品详情请求->>" + request);
        HttpRequest.postJson("basicSpu/getById")
                .addAll(request)
                .asClass(GoodsDetailsResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(data -> {
                    dispatchGoodsDetails(listener, data);
                }, throwable -> {
                    dispatchGoodsDetailsError(listener, throwable);
                });
    }

    /**
     * The code is not checked here, so any non-null reply goes to onResponse and the listener must
     * inspect the code itself. A null reply becomes a fixed data-error message.
     */
    public static void dispatchGoodsDetails(OnResponseListener listener, GoodsDetailsResponse result) throws Throwable {
        Logger.infoLong("GoodsDetailsModel", JsonUtils.toJson(result));
        if (result != null) {
            listener.onResponse(result);
        } else {
            listener.onError("数据异常,请稍后重试");
        }
    }

    public static void dispatchGoodsDetailsError(OnResponseListener listener, Throwable throwable) throws Throwable {
        Logger.error("GoodsDetailsModel", JsonUtils.toJson(throwable));
        listener.onError("网络错误,请稍后重试");
    }

    /**
     * Requests one page of recommended goods with the page size fixed at 10; for example,
     * pageNumber 3 sends pageNumber 3 and pageSize 10.
     */
    public void queryRecommendGoods(int pageNumber, OnResponseListener listener){
        Map<String, Object> paramMap = BaseRequest.createBaseRquestData();
        paramMap.put("pageNumber", pageNumber);
        paramMap.put("pageSize", 10);
        String request = BaseRequest.createRquest(paramMap);
        HttpRequest.postJson("basicSpu/spuRecommend")
                .addAll(request)
                .asClass(GoodsRecommandResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(data -> {
                    dispatchRecommendResponse(listener, data);
                }, throwable -> {
                    dispatchRecommendError(listener, throwable);
                });
    }

    /**
     * Has three outcomes. A non-null reply with an accepted code goes to onResponse, a non-null
     * reply with another code sends the server message to onError, and null sends a fixed
     * data-error message. Neither this method nor dispatchRecommendError logs anything.
     */
    public static void dispatchRecommendResponse(OnResponseListener listener, GoodsRecommandResponse result) throws Throwable {
        if (result != null) {
            if (BaseResponse.isCodeOk(result.getCode())) {
                listener.onResponse(result);
            } else {
                listener.onError(result.getMsg());
            }
        } else {
            listener.onError("数据异常,请稍后重试");
        }
    }

    public static void dispatchRecommendError(OnResponseListener listener, Throwable throwable) throws Throwable {
        listener.onError("网络错误,请稍后重试");
    }

    /**
     * Starts settlement for a single item. All five values are forwarded unchanged and the reply
     * is parsed as a plain BaseResponse.
     */
    public void commitSettlement(String id, int number, String type, String seckillId, String vipCode, OnResponseListener listener){
        Map<String, Object> paramMap = BaseRequest.createBaseRquestData();
        paramMap.put("id", id);
        paramMap.put("number", number);
        paramMap.put("type", type);
        paramMap.put("seckillId", seckillId);
        paramMap.put("vipCode", vipCode);
        String request = BaseRequest.createRquest(paramMap);
        HttpRequest.postJson("transaction/commoditySettlement")
                .addAll(request)
                .asClass(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(data -> {
                    dispatchBaseResponse(listener, data);
                }, throwable -> {
                    dispatchSettlementError(listener, throwable);
                });
    }

    /**
     * Passes any non-null reply to onResponse without checking its code; null yields the fixed
     * data-error message. Only the settlement request uses it.
     */
    public static void dispatchBaseResponse(OnResponseListener listener, BaseResponse result) throws Throwable {
        if (result != null) {
            listener.onResponse(result);
        } else {
            listener.onError("数据异常,请稍后重试");
        }
    }

    public static void dispatchSettlementError(OnResponseListener listener, Throwable throwable) throws Throwable {
        listener.onError("网络错误,请稍后重试");
    }

    /**
     * 添加商品到我的收藏
     */
    public void addToCollection(String spuId, boolean collection, OnResponseListener listener){
        // The boolean collection flag is sent alongside spuId, so this one endpoint receives both
        // true and false.
        Map<String, Object> paramMap = BaseRequest.createBaseRquestData();
        paramMap.put("spuId", spuId);
        paramMap.put("collection", collection);
        String request = BaseRequest.createRquest(paramMap);
        HttpRequest.postJson("basicSpu/addCollection")
                .addAll(request)
                .asClass(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(data -> {
                    dispatchCollectionResult(listener, data);
                }, throwable -> {
                    dispatchCollectionError(listener, throwable);
                });
    }

    /**
     * Uses the same code check as the cart path: an accepted code goes to onResponse, and other
     * codes send the server message to onError. Nothing is logged here.
     */
    public static void dispatchCollectionResult(OnResponseListener listener, BaseResponse result) throws Throwable {
        if (result != null) {
            if (BaseResponse.isCodeOk(result.getCode())) {
                listener.onResponse(result);
            } else {
                listener.onError(result.getMsg());
            }
        }
    }

    public static void dispatchCollectionError(OnResponseListener listener, Throwable throwable) throws Throwable {
        listener.onError("网络错误,请稍后重试");
    }

}
