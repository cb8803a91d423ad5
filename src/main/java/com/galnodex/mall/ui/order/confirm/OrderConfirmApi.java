/*
 * Sends the order-confirmation requests (cart and single-item settlement, the address list,
 * red-packet and store exchanges, and cart and single-item order creation) and turns each reply
 * into a call on an OnResponseListener. Every request method builds a map from
 * BaseRequest.createBaseRquestData(), adds its fields, serializes it with BaseRequest.createRquest
 * and posts it through HttpRequest. It then subscribes a static result handler and a static error
 * handler, both observed on RxSchedulers.mainThread(). Most result handlers send a fixed
 * data-error message for a null response, pass a response that BaseResponse.isCodeOk accepts to
 * onResponse, and pass the server message to onError otherwise. Every error handler reports a
 * fixed network-error message. The class has no fields, so nothing is shared between calls and
 * requests may be issued in any order.
 */
package com.galnodex.mall.ui.order.confirm;

import com.galnodex.mall.http.BaseRequest;
import com.galnodex.mall.http.BaseResponse;
import com.galnodex.mall.http.OnResponseListener;
import com.galnodex.mall.http.response.AddressListResponse;
import com.galnodex.mall.http.response.GenerateOrderResponse;
import com.galnodex.mall.http.response.OrderSettlementResponse;

import db.HttpRequest;

import app.util2.JsonUtils;
import app.util2.Logger;

import java.util.List;
import java.util.Map;

import app.rx.RxSchedulers;

/**
 * 订单确认页的接口请求及结果处理
 */
public class OrderConfirmApi {

    // 购物车->订单结算
    public void settleCart(String[] ids, String vipCode, OnResponseListener listener) {
        // 构造参数
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        // The ids array goes into the map as the array object itself, and BaseRequest.createRquest
        // decides how it is written into the body.
        data.put("ids", ids);
        data.put("vipCode", vipCode);
        String params = BaseRequest.createRquest(data);
        // The parsed OrderSettlementResponse goes to the success handler and any Throwable from
        // the chain goes to the failure handler, both delivered through RxSchedulers.mainThread().
        HttpRequest.create("/transaction/shoppingCartSettlement")
                .body(params)
                .asResponse(OrderSettlementResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response ->
                        OrderConfirmApi.onCartSettlementResult(listener, response)
                        , throwable ->
                                OrderConfirmApi.onCartSettlementError(listener, throwable));
    }

    // 商品详情->订单结算提交
    public void settleCommodity(String id, int number, String type, String seckillId, String vipCode, OnResponseListener listener) {
        // 构造参数
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        data.put("id", id);
        // The int number is autoboxed to Integer because the map holds Object values.
        data.put("number", number);
        data.put("type", type);
        data.put("seckillId", seckillId);
        data.put("vipCode", vipCode);
        String params = BaseRequest.createRquest(data);
        // Same response type and the same checks as settleCart, but routed to the commodity
        // handlers so the log text tells the two settlement flows apart.
        HttpRequest.create("transaction/commoditySettlement")
                .body(params)
                .asResponse(OrderSettlementResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> OrderConfirmApi.onCommoditySettlementResult(listener, response), throwable -> OrderConfirmApi.onCommoditySettlementError(listener, throwable));
    }

    // 获取用户所有地址
    public void getUserAllAddress(OnResponseListener listener) {
        // No fields are added beyond the base data, so this request carries only what
        // createBaseRquestData supplies.
        String params = BaseRequest.createRquest(BaseRequest.createBaseRquestData());
        HttpRequest.create("userAddress/getUser")
                .body(params)
                .asResponse(AddressListResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> OrderConfirmApi.onAddressListResult(listener, response), throwable -> OrderConfirmApi.onAddressListError(listener, throwable));
    }

    // 提交红包兑换请求
    public void exchangeRedPacket(List<String> ids, String total, OnResponseListener listener) {
        // 构造参数
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        data.put("ids", ids);
        data.put("total", total);
        String params = BaseRequest.createRquest(data);
        // The whole serialized body is logged before sending, so the ids and total appear in the
        // log.
        Logger.info("OrderConfirmModel", "红包兑换请求：" + params);
        // The reply is parsed only as BaseResponse, so the listener receives a code and a message
        // but no typed payload.
        HttpRequest.create("lat/exchange")
                .body(params)
                .asResponse(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> OrderConfirmApi.onRedPacketExchangeResult(listener, response), throwable -> OrderConfirmApi.onRedPacketExchangeError(listener, throwable));
    }

    // 门店兑换提交
    public void exchangeSpreadStoreRedPacket(String total, List<String> ids, OnResponseListener listener) {
        // 构造参数
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        // Takes the same two fields as exchangeRedPacket, but total comes before ids in the
        // parameter list, so callers must follow this method's argument order.
        data.put("total", total);
        data.put("ids", ids);
        String params = BaseRequest.createRquest(data);
        // Results go to onExchangeResult, which forwards any non-null reply without checking its
        // code.
        HttpRequest.create("spreadStoreUser/exchange")
                .body(params)
                .asResponse(BaseResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> OrderConfirmApi.onExchangeResult(listener, response), throwable -> OrderConfirmApi.onExchangeError(listener, throwable));
    }

    // 提交购物车结算的订单
    public void createCartOrder(String[] ids, String addressId, String vipCode, List<BaseRequest.OrderRemarkRequest> shopList, OnResponseListener listener) {
        // 构造参数
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        data.put("ids", ids);
        data.put("addressId", addressId);
        data.put("vipCode", vipCode);
        // The shopList parameter is sent under the key shopsList and carries one
        // OrderRemarkRequest per entry.
        data.put("shopsList", shopList);
        String params = BaseRequest.createRquest(data);
        // Parsed as GenerateOrderResponse, the same type createCommodityOrder uses, so both order
        // flows hand the listener the same response class.
        HttpRequest.create("/transaction/shoppingCartOrder")
                .body(params)
                .asResponse(GenerateOrderResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> OrderConfirmApi.onCartOrderResult(listener, response), throwable -> OrderConfirmApi.onCartOrderError(listener, throwable));
    }

    // 提交商品详情中结算的订单
    public void createCommodityOrder(String id, String skuId, String type, int number, String addressId, String vipCode, List<BaseRequest.OrderRemarkRequest> shopList, OnResponseListener listener) {
        // 构造参数
        Map<String, Object> data = BaseRequest.createBaseRquestData();
        data.put("id", id);
        // skuId is sent under the key seckillId, the same key that settleCommodity fills from its
        // seckillId argument.
        data.put("seckillId", skuId);
        data.put("type", type);
        data.put("number", number);
        data.put("addressId", addressId);
        data.put("vipCode", vipCode);
        data.put("shopsList", shopList);
        String params = BaseRequest.createRquest(data);
        // The reply goes to onCommodityOrderResult, which applies the same null and code checks as
        // the cart order path.
        HttpRequest.create("/transaction/commodityOrder")
                .body(params)
                .asResponse(GenerateOrderResponse.class)
                .observeOn(RxSchedulers.mainThread())
                .subscribe(response -> OrderConfirmApi.onCommodityOrderResult(listener, response), throwable -> OrderConfirmApi.onCommodityOrderError(listener, throwable));
    }

    // 购物车->订单结算结果处理
    public static void onCartSettlementResult(OnResponseListener listener, OrderSettlementResponse response) throws Throwable {
        // The response is serialized for the log before the null check below.
        Logger.info("OrderConfirmModel", "购物车->订单结算结果返回：" + JsonUtils.toJson(response));
        // There are three outcomes. A null response gives the fixed data-error text. An accepted
        // code gives onResponse with the full response. Otherwise onError gets the server message,
        // so a reply whose code isCodeOk rejects and whose msg is X reaches the listener as
        // onError(X).
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                listener.onResponse(response);
            } else {
                listener.onError(response.getMsg());
            }
        } else {
            listener.onError("数据异常,请稍后重试");
        }
    }

    // 购物车->订单结算失败处理
    public static void onCartSettlementError(OnResponseListener listener, Throwable throwable) throws Throwable {
        // The Throwable is serialized only for the log, and the listener sees the fixed
        // network-error text, never the exception details.
        Logger.error("OrderConfirmModel", "购物车->订单结算结果返回：" + JsonUtils.toJson(throwable));
        listener.onError("网络错误,请稍后重试");
    }

    // 商品详情->订单结算结果处理

    public static void onCommoditySettlementResult(OnResponseListener listener, OrderSettlementResponse response) throws Throwable {
        // Same three-way mapping as onCartSettlementResult; only the log text differs.
        Logger.info("OrderConfirmModel", "商品详情->订单结算结果返回：" + JsonUtils.toJson(response));
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                listener.onResponse(response);
            } else {
                listener.onError(response.getMsg());
            }
        } else {
            listener.onError("数据异常,请稍后重试");
        }
    }

    // 商品详情->订单结算失败处理

    public static void onCommoditySettlementError(OnResponseListener listener, Throwable throwable) throws Throwable {
        // The failure is logged with the same prefix as the success log, and only the level tells
        // them apart.
        Logger.error("OrderConfirmModel", "商品详情->订单结算结果返回：" + JsonUtils.toJson(throwable));
        listener.onError("网络错误,请稍后重试");
    }

    // 地址列表->接口调用结果处理

    public static void onAddressListResult(OnResponseListener listener, AddressListResponse response) throws Throwable {
        // Same null, code and message mapping as the settlement handlers, applied to the address
        // list reply.
        Logger.info("OrderConfirmModel", "获取用户所有地址->>" + JsonUtils.toJson(response));
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                listener.onResponse(response);
            } else {
                listener.onError(response.getMsg());
            }
        } else {
            listener.onError("数据异常,请稍后重试");
        }
    }

    // 地址列表->接口调用失败处理
    public static void onAddressListError(OnResponseListener listener, Throwable throwable) throws Throwable {
        Logger.error("OrderConfirmModel", "获取用户所有地址->>" + JsonUtils.toJson(throwable));
        // Any failure, whatever its cause, becomes the one fixed network-error message.
        listener.onError("网络错误,请稍后重试");
    }

    // 红包兑换返回处理
    public static void onRedPacketExchangeResult(OnResponseListener listener, BaseResponse response) throws Throwable {
        // The plain BaseResponse is logged, then mapped by the same null and code checks as the
        // other result handlers.
        Logger.info("OrderConfirmModel", "红包兑换返回：" + JsonUtils.toJson(response));
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                listener.onResponse(response);
            } else {
                listener.onError(response.getMsg());
            }
        } else {
            listener.onError("数据异常,请稍后重试");
        }
    }

    // 红包兑换失败处理
    public static void onRedPacketExchangeError(OnResponseListener listener, Throwable throwable) throws Throwable {
        Logger.error("OrderConfirmModel", "红包兑换返回：" + JsonUtils.toJson(throwable));
        // The exception is logged at error level, and the listener only gets the fixed text.
        listener.onError("网络错误,请稍后重试");
    }

    // 门店兑换结果处理
    public static void onExchangeResult(OnResponseListener listener, BaseResponse response) throws Throwable {
        // Only null is rejected, so a non-null reply whose code isCodeOk would reject still goes
        // to onResponse, and the listener must check the code itself. Nothing is logged here.
        if (response != null) {
            listener.onResponse(response);
        } else {
            listener.onError("数据异常,请稍后重试");
        }
    }

    // 门店兑换失败处理
    public static void onExchangeError(OnResponseListener listener, Throwable throwable) throws Throwable {
        // The throwable is neither logged nor passed on; the listener gets only the fixed message.
        listener.onError("网络错误,请稍后重试");
    }

    // 购物车提交订单结果处理
    public static void onCartOrderResult(OnResponseListener listener, GenerateOrderResponse response) throws Throwable {
        // Cart order creation uses the same null and code mapping, with the order reply logged
        // first.
        Logger.info("OrderConfirmModel", "购物车->提交订单结果返回：" + JsonUtils.toJson(response));
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                listener.onResponse(response);
            } else {
                listener.onError(response.getMsg());
            }
        } else {
            listener.onError("数据异常,请稍后重试");
        }
    }

    // 购物车提交订单失败处理
    public static void onCartOrderError(OnResponseListener listener, Throwable throwable) throws Throwable {
        Logger.error("OrderConfirmModel", "购物车->提交订单结果返回：" + JsonUtils.toJson(throwable));
        // Same fixed network-error text as every other failure path.
        listener.onError("网络错误,请稍后重试");
    }

    // 商品详情提交订单结果处理
    public static void onCommodityOrderResult(OnResponseListener listener, GenerateOrderResponse response) throws Throwable {
        // Single-item order creation uses the same mapping as onCartOrderResult; only the log text
        // differs.
        Logger.info("OrderConfirmModel", "商品详情->提交订单结果返回：" + JsonUtils.toJson(response));
        if (response != null) {
            if (BaseResponse.isCodeOk(response.getCode())) {
                listener.onResponse(response);
            } else {
                listener.onError(response.getMsg());
            }
        } else {
            listener.onError("数据异常,请稍后重试");
        }
    }

    // 商品详情提交订单失败处理
    public static void onCommodityOrderError(OnResponseListener listener, Throwable throwable) throws Throwable {
        Logger.error("OrderConfirmModel", "商品详情->提交订单结果返回：" + JsonUtils.toJson(throwable));
        // The listener gets the fixed network-error text after the throwable is logged.
        listener.onError("网络错误,请稍后重试");
    }
}
