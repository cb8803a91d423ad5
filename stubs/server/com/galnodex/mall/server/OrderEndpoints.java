// Part of the stand-in for the mall's server: the endpoints of order confirmation, payment (providers answer unpaid; the mall's own balances pay), orders, logistics, evaluations, after-sales.
package com.galnodex.mall.server;

import static com.galnodex.mall.server.StandInServer.amount;
import static com.galnodex.mall.server.StandInServer.array;
import static com.galnodex.mall.server.StandInServer.bool;
import static com.galnodex.mall.server.StandInServer.fail;
import static com.galnodex.mall.server.StandInServer.now;
import static com.galnodex.mall.server.StandInServer.page;
import static com.galnodex.mall.server.StandInServer.str;
import static com.galnodex.mall.server.StandInServer.time;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Records (order.json): "orders" (one per supplier: id, userId, subCode, supplierId, supplierName, type,
 * status 10 unpaid / 11 paid / 12 shipped / 20 received / 0 closed, deleted, the times createdOn..closeOn,
 * time (payment deadline, epoch seconds), payMethod, address, remarks, freight, discount, skus [skuId, spuId,
 * spuName, img, model, number, price, evaluated, applied], packages [company, number, status, logistics
 * [context, time]]), "evaluates" (written here; seeded with the goods, goods.json), "orderApplies" (after-sales: status 10 applied / 11 return the goods /
 * 12 returned / 0 revoked, consults, returnAddress, logistics), "reasons" (type 020 cancel, 006 refund only,
 * 005 return and refund) and "logisticsCompanies". Payment by a provider is billing: no answer here makes such an
 * order paid, only a test's call of {@link #markPaid} does; balances the mall keeps itself pay for real ({@link #spend}).
 */
public final class OrderEndpoints {
    private static final long PAY_WITHIN = 30 * 60;
    private final StandInServer server;

    private OrderEndpoints(StandInServer server) {
        this.server = server;
        for (JsonObject o : server.where("orders", o -> "10".equals(str(o, "status")))) o.addProperty("time", now() + PAY_WITHIN);
    }

    static void register(StandInServer server) {
        OrderEndpoints order = new OrderEndpoints(server);
        server.endpoint("transaction/shoppingCartOrder", r -> order.place(r, "transaction/shoppingCartSettlement"));
        server.endpoint("transaction/commodityOrder", r -> order.place(r, "transaction/commoditySettlement"));
        server.endpoint("RiceCoinPay/payment", r -> order.spend(r, server.find("orders", "id", r.getAsJsonArray("ids").get(0).getAsString()) != null ? "orders" : "collectionOrders", "米币"));
        server.endpoint("RiceCoinPay/vipPayment", r -> order.spend(r, "vipOrders", "米币"));
        server.endpoint("lat/exchange", r -> order.spend(r, "orders", "红包"));
        server.endpoint("spreadStoreUser/exchange", r -> order.spend(r, "orders", "复购金"));
        server.endpoint("AlipayPay/payment", r -> order.pay(r, true, "2".equals(str(r, "type")) ? "collectionOrders" : "orders"));
        server.endpoint("WeChat/payment", r -> order.pay(r, false, "2".equals(str(r, "type")) ? "collectionOrders" : "orders"));
        server.endpoint("AlipayPay/vipPayMent", r -> order.pay(r, true, "vipOrders"));
        server.endpoint("WeChat/vipPayment", r -> order.pay(r, false, "vipOrders"));
        server.endpoint("order/payAgain", order::payAgain);
        server.endpoint("order/getUser", order::userOrders);
        server.endpoint("order/search", order::search);
        server.endpoint("order/getById", order::details);
        server.endpoint("orderOperation/cancelOrder", order::cancelOrConfirm);
        server.endpoint("orderOperation/cancelRemove", order::remove);
        server.endpoint("orderOperation/buyAgain", order::buyAgain);
        server.endpoint("orderOperation/getLogistics", order::logistics);
        server.endpoint("dataDictionary/get", r -> StandInServer.ok(array(order.server.where("reasons", d -> str(d, "type").equals(str(r, "type"))))));
        server.endpoint("logisticsCompany/get", r -> StandInServer.ok(server.table("logisticsCompanies")));
        server.endpoint("evaluate/setOrder", order::evaluate);
        server.endpoint("evaluate/getUser", order::userEvaluates);
        server.endpoint("orderApply/add", order::apply);
        server.endpoint("orderApply/afterSales", order::applies);
        server.endpoint("orderApply/getDetails", order::applyDetails);
        server.endpoint("orderApply/revoke", order::revoke);
        server.endpoint("orderApply/remove", order::removeApply);
        server.endpoint("applyConsult/show", order::consults);
        server.endpoint("orderApplyLogistics/set", order::returnShipment);
        server.endpoint("orderApplyLogistics/get", order::returnLogistics);
    }

    /** Pays an order by payMethod (OrderTexts codes: 10 余额, 11 微信, 12 支付宝); for a provider's payment, only tests call it. */
    public static void markPaid(StandInServer server, String orderId, String payMethod) {
        JsonObject order = server.find("orders", "id", orderId);
        order.addProperty("status", "11");
        order.addProperty("payMethod", payMethod);
        order.addProperty("payOn", time(now()));
    }

    /** transaction/*Order: settles the same request as the settlement endpoint, then keeps one unpaid order per supplier. */
    private JsonObject place(JsonObject r, String settlement) {
        JsonObject user = server.user(r), settled = server.call(settlement, r);
        if (!"200".equals(str(settled, "code"))) return settled;
        JsonObject data = settled.getAsJsonObject("data");
        if (str(r, "addressId") == null) return fail("请选择收货地址");
        JsonObject address = server.find("addresses", "id", str(r, "addressId"));
        JsonArray ids = new JsonArray();
        long deadline = now() + PAY_WITHIN;
        for (JsonElement e : data.getAsJsonArray("shopsList")) {
            JsonObject shop = e.getAsJsonObject(), o = new JsonObject();
            String id = String.valueOf(700001 + server.table("orders").size());
            o.addProperty("id", id);
            o.addProperty("userId", str(user, "id"));
            o.addProperty("subCode", "S" + time(now()).replaceAll("\\D", "").substring(0, 8) + id);
            o.addProperty("supplierId", str(shop, "supplierId"));
            o.addProperty("supplierName", str(shop, "supplierName"));
            o.addProperty("type", str(r, "type") == null ? "11" : str(r, "type"));
            o.addProperty("status", "10");
            o.addProperty("createdOn", time(now()));
            o.addProperty("time", deadline);
            o.add("address", address == null ? null : address.deepCopy());
            for (JsonElement remark : r.has("shopsList") ? r.getAsJsonArray("shopsList") : new JsonArray()) {
                if (str(shop, "supplierId").equals(str(remark.getAsJsonObject(), "supplierId"))) o.addProperty("remarks", str(remark.getAsJsonObject(), "remarks"));
            }
            JsonArray skus = new JsonArray();
            BigDecimal goods = BigDecimal.ZERO;
            for (JsonElement s : shop.getAsJsonArray("settlementSkuList")) {
                JsonObject sku = s.getAsJsonObject().deepCopy();
                goods = goods.add(money(sku, "price").multiply(BigDecimal.valueOf(sku.get("number").getAsInt())));
                skus.add(sku);
            }
            o.add("skus", skus);
            BigDecimal freight = money(shop, "freight"), paid = shop.has("settlementPrice") ? money(shop, "settlementPrice") : goods.add(freight);
            o.addProperty("freight", freight.intValue());
            o.addProperty("discount", amount(goods.add(freight).subtract(paid)));
            server.table("orders").add(o);
            ids.add(id);
        }
        if (r.has("ids") && r.get("ids").isJsonArray()) {
            for (JsonElement cartId : r.getAsJsonArray("ids")) server.table("shoppingCart").remove(server.find("shoppingCart", "id", cartId.getAsString()));
        }
        JsonObject order = new JsonObject();
        order.add("ids", ids);
        order.addProperty("now", now());
        order.addProperty("payStatus", false);
        order.addProperty("status", false);
        order.addProperty("timeRemaining", deadline);
        order.addProperty("total", str(data, "total"));
        order.addProperty("payment", str(data, "total"));
        return StandInServer.ok(order);
    }

    /**
     * What is due on the request's ids: the user's unpaid records of the kind (goods orders; VIP orders, member.json;
     * collection orders, collection.json, whose deadline is in milliseconds) still in time; null when one is not.
     */
    private BigDecimal due(JsonObject r, String kind) {
        JsonObject user = server.user(r);
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement id : r.getAsJsonArray("ids")) {
            JsonObject o = server.find(kind, "id", id.getAsString());
            if (o == null || user == null || !str(user, "id").equals(str(o, "userId"))) return null;
            if ("vipOrders".equals(kind)) {
                if (!"0".equals(str(o, "payStatus")) || o.get("deadline").getAsLong() < now()) return null;
                total = total.add(money(o, "money"));
            } else if ("collectionOrders".equals(kind)) {
                if (!"10".equals(str(o, "status")) || o.get("deadline").getAsLong() < System.currentTimeMillis()) return null;
                total = total.add(money(o, "total"));
            } else {
                if (bool(o, "deleted") || !"10".equals(str(o, "status")) || o.get("time").getAsLong() < now()) return null;
                total = total.add(paid(o));
            }
        }
        return total;
    }

    /** AlipayPay/*, WeChat/*: the provider's order for what is due; the provider then answers unpaid. */
    private JsonObject pay(JsonObject r, boolean alipay, String kind) {
        BigDecimal total = due(r, kind);
        if (total == null) return fail("订单已支付或已关闭");
        List<String> ids = new ArrayList<>();
        r.getAsJsonArray("ids").forEach(id -> ids.add(id.getAsString()));
        String tradeNo = String.join("_", ids);
        // The Alipay SDK opens a payment only from an order string the merchant's server has
        // signed, carrying fields such as app_id, method and sign. This string holds just
        // out_trade_no, total_amount and subject, so a client that passes it to Alipay gets no
        // payment. No answer from here moves the order past unpaid; only markPaid does.
        if (alipay) return StandInServer.ok(new JsonPrimitive("out_trade_no=" + tradeNo + "&total_amount=" + amount(total) + "&subject=订单" + tradeNo));
        JsonObject wx = new JsonObject();
        for (String key : new String[]{"appid", "partnerid"}) wx.addProperty(key, "mall");
        wx.addProperty("prepay_id", tradeNo);
        wx.addProperty("noncestr", Long.toHexString(System.nanoTime()));
        wx.addProperty("timestamp", String.valueOf(now()));
        wx.addProperty("package", "total=" + amount(total));
        // WeChat Pay's app SDK needs appid and partnerid issued by WeChat and a sign computed with
        // the merchant's key over the sorted parameters. Here both ids are the fixed text "mall"
        // and the sign is the hex of a Java hashCode of the trade number and total, so WeChat
        // would reject these fields rather than take a payment.
        wx.addProperty("sign", Integer.toHexString((tradeNo + total).hashCode()));
        return StandInServer.ok(wx);
    }

    /**
     * RiceCoinPay/*, lat/exchange, spreadStoreUser/exchange: pays what is due from a balance the mall keeps itself
     * (米币: the user's riceCoin; 红包: the user's latMoney; 复购金: the store's repurchase
     * fund, extension.json) when it covers it, else refuses with the shortfall. riceCoinTxt: the amount paid.
     */
    private JsonObject spend(JsonObject r, String kind, String balance) {
        BigDecimal total = due(r, kind);
        if (total == null) return fail("订单已支付或已关闭");
        JsonObject user = server.user(r);
        String field = balance.equals("米币") ? "riceCoin" : "latMoney";
        BigDecimal held = balance.equals("复购金") ? ExtensionEndpoints.repurchaseFund(server, user) : money(user, field);
        if (held.compareTo(total) < 0) return fail(balance + "不足，还差" + total.subtract(held).stripTrailingZeros().toPlainString());
        if (balance.equals("复购金")) ExtensionEndpoints.spendRepurchaseFund(server, user, total);
        else user.addProperty(field, held.subtract(total).stripTrailingZeros().toPlainString());
        for (JsonElement id : r.getAsJsonArray("ids")) {
            if (kind.equals("vipOrders")) MemberEndpoints.markPaid(server, id.getAsString(), "10");
            else if (kind.equals("collectionOrders")) CollectionEndpoints.markPaid(server, id.getAsString());
            else markPaid(server, id.getAsString(), "10");
        }
        JsonObject data = new JsonObject();
        data.addProperty("riceCoinTxt", amount(total));
        return StandInServer.ok(data);
    }

    /** order/payAgain: the unpaid orders' total and the earliest deadline. */
    private JsonObject payAgain(JsonObject r) {
        BigDecimal total = due(r, "orders");
        if (total == null) return fail("订单已支付或已关闭");
        long deadline = Long.MAX_VALUE;
        for (JsonElement id : r.getAsJsonArray("ids")) deadline = Math.min(deadline, server.find("orders", "id", id.getAsString()).get("time").getAsLong());
        JsonObject data = new JsonObject();
        data.add("ids", r.getAsJsonArray("ids"));
        data.addProperty("now", now());
        data.addProperty("payStatus", false);
        data.addProperty("status", false);
        data.addProperty("timeRemaining", deadline);
        data.addProperty("total", amount(total));
        data.addProperty("payment", amount(total));
        return StandInServer.ok(data);
    }

    /** order/getUser: one status (13: received and not all evaluated) or all, newest first, paged. */
    private JsonObject userOrders(JsonObject r) {
        String status = str(r, "status");
        Predicate<JsonObject> filter = status == null ? o -> true
                : "13".equals(status) ? o -> "20".equals(str(o, "status")) && !evaluated(o) : o -> status.equals(str(o, "status"));
        List<JsonObject> orders = orders(r, filter);
        return StandInServer.ok(r.has("pageSize") ? page(orders, r) : array(orders));
    }

    /** order/search: orders whose number or goods name holds the keyword. */
    private JsonObject search(JsonObject r) {
        String keyword = str(r, "keyword") == null ? "" : str(r, "keyword");
        return StandInServer.ok(array(orders(r, o -> str(o, "subCode").contains(keyword) || skus(o).stream().anyMatch(s -> str(s, "spuName").contains(keyword)))));
    }

    /** order/getById */
    private JsonObject details(JsonObject r) {
        JsonObject o = own(r, str(r, "id"));
        if (o == null) return fail("订单不存在");
        String status = str(o, "status");
        JsonObject d = summary(o);
        for (String key : new String[]{"createdOn", "payOn", "deliveryOn", "dealOn", "completeOn", "closeOn", "payMethod", "remarks", "userId"}) {
            if (o.has(key)) d.add(key, o.get(key));
        }
        JsonObject address = o.getAsJsonObject("address");
        if (address != null) {
            JsonObject a = new JsonObject();
            a.addProperty("name", str(address, "name"));
            a.addProperty("tel", str(address, "tel"));
            a.addProperty("address", str(address, "address") + str(address, "detailed"));
            d.add("address", a);
        }
        d.addProperty("isPay", !"10".equals(status) && !("0".equals(status) && !o.has("payOn")));
        d.addProperty("isVip", money(o, "discount").signum() > 0);
        d.addProperty("vip", str(d, "discountPrice"));
        d.addProperty("freightTxt", String.valueOf(o.get("freight").getAsInt()));
        d.addProperty("moneyTxt", str(d, "price"));
        d.add("totalPrice", d.remove("price"));
        JsonArray skuDtos = new JsonArray();
        for (JsonObject s : skus(o)) {
            JsonObject dto = new JsonObject();
            for (String key : new String[]{"skuId", "spuId", "model", "number", "price"}) dto.add(key, s.get(key));
            dto.addProperty("name", str(s, "spuName"));
            dto.addProperty("url", str(s, "img"));
            dto.addProperty("supplierId", str(o, "supplierId"));
            dto.addProperty("applyMoney", str(s, "price"));
            dto.addProperty("effective", true);
            dto.addProperty("evaluateStatus", "20".equals(status) && !bool(s, "evaluated"));
            dto.addProperty("applyStatus", bool(s, "applied"));
            dto.addProperty("spuApply", bool(s, "applied") ? "2" : "61".equals(str(o, "type")) ? "0" : "1");
            skuDtos.add(dto);
        }
        d.add("skuDtos", skuDtos);
        JsonArray packages = o.getAsJsonArray("packages");
        if (packages != null && packages.size() > 0) {
            JsonObject first = packages.get(0).getAsJsonObject().deepCopy();
            first.remove("imgs");
            d.add("logistics", first);
        }
        return StandInServer.ok(d);
    }

    /** orderOperation/cancelOrder: status 1 cancels an unpaid order (with a reason id), 2 confirms receipt of a paid one. */
    private JsonObject cancelOrConfirm(JsonObject r) {
        JsonObject o = own(r, str(r, "id"));
        String status = o == null ? null : str(o, "status");
        if ("1".equals(str(r, "status")) && "10".equals(status)) {
            JsonObject reason = str(r, "cancelRemarks") == null ? null : server.find("reasons", "id", str(r, "cancelRemarks"));
            o.addProperty("status", "0");
            o.addProperty("closeOn", time(now()));
            o.addProperty("cancelRemarks", reason == null ? null : str(reason, "name"));
            return StandInServer.answer("200", "订单已取消", null);
        }
        if ("2".equals(str(r, "status")) && ("11".equals(status) || "12".equals(status))) {
            o.addProperty("status", "20");
            o.addProperty("dealOn", time(now()));
            o.addProperty("completeOn", time(now()));
            return StandInServer.answer("200", "已确认收货", null);
        }
        return fail("订单状态已变更,请刷新后重试");
    }

    /** orderOperation/cancelRemove: a closed or completed order leaves the user's lists. */
    private JsonObject remove(JsonObject r) {
        JsonObject o = own(r, str(r, "id"));
        if (o == null || !("0".equals(str(o, "status")) || "20".equals(str(o, "status")))) return fail("该订单不能删除");
        o.addProperty("deleted", true);
        return StandInServer.answer("200", "删除成功", null);
    }

    /** orderOperation/buyAgain: the order's goods again, as a settlement of one shop. */
    private JsonObject buyAgain(JsonObject r) {
        JsonObject o = own(r, str(r, "id"));
        if (o == null) return fail("订单不存在");
        JsonObject shop = new JsonObject(), data = new JsonObject();
        for (String key : new String[]{"supplierId", "supplierName", "freight"}) shop.add(key, o.get(key));
        shop.add("settlementSkuList", o.getAsJsonArray("skus"));
        shop.addProperty("settlementPrice", amount(paid(o)));
        data.add("shopsList", array(List.of(shop)));
        data.addProperty("copeWithPrice", amount(paid(o)));
        data.addProperty("userId", str(o, "userId"));
        return StandInServer.ok(data);
    }

    /** orderOperation/getLogistics: the order's packages. */
    private JsonObject logistics(JsonObject r) {
        JsonObject o = own(r, str(r, "id"));
        if (o == null) return fail("订单不存在");
        return StandInServer.ok(o.has("packages") ? o.getAsJsonArray("packages") : new JsonArray());
    }

    /** evaluate/setOrder: one evaluation per goods line of a received order. */
    private JsonObject evaluate(JsonObject r) {
        JsonObject o = own(r, str(r, "id"));
        JsonObject sku = o == null ? null : skus(o).stream().filter(s -> str(s, "skuId").equals(str(r, "skuId"))).findFirst().orElse(null);
        if (sku == null || !"20".equals(str(o, "status")) || bool(sku, "evaluated")) return fail("该商品不能评价");
        JsonObject e = new JsonObject();
        e.addProperty("id", String.valueOf(900001 + server.table("evaluates").size()));
        e.addProperty("userId", str(o, "userId"));
        e.addProperty("orderId", str(o, "id"));
        e.addProperty("skuId", str(sku, "skuId"));
        e.addProperty("spuId", str(sku, "spuId"));
        e.addProperty("star", str(r, "star"));
        e.addProperty("evaluate", str(r, "evaluate"));
        JsonArray files = new JsonArray();
        if (r.has("files")) r.getAsJsonArray("files").forEach(f -> files.add(url(str(f.getAsJsonObject(), "url"))));
        e.add("files", files);
        e.addProperty("createdOn", time(now()));
        server.table("evaluates").add(e);
        sku.addProperty("evaluated", true);
        return StandInServer.answer("200", "评价成功", null);
    }

    /** evaluate/getUser: the user's evaluations with their goods, newest first, paged. */
    private JsonObject userEvaluates(JsonObject r) {
        JsonObject user = server.user(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : server.where("evaluates", e -> str(e, "userId").equals(str(user, "id")))) {
            JsonObject item = e.deepCopy(), sku = goods(e), spu = new JsonObject(), u = new JsonObject();
            spu.addProperty("name", str(sku, "spuName"));
            spu.addProperty("price", str(sku, "price"));
            spu.addProperty("spuId", str(sku, "spuId"));
            spu.addProperty("url", str(sku, "img"));
            item.add("skuDto", spu);
            u.addProperty("userId", str(user, "id"));
            u.addProperty("name", str(user, "name"));
            u.addProperty("url", str(user, "url"));
            item.add("user", u);
            out.add(item);
        }
        out.sort(Comparator.comparing((JsonObject e) -> str(e, "createdOn")).reversed());
        return StandInServer.ok(r.has("pageSize") ? page(out, r) : array(out));
    }

    /** orderApply/add: after-sales for one goods line of a paid order, at most its amount and freight. */
    private JsonObject apply(JsonObject r) {
        JsonObject o = own(r, str(r, "orderId"));
        JsonObject sku = o == null ? null : skus(o).stream().filter(s -> str(s, "skuId").equals(str(r, "skuId"))).findFirst().orElse(null);
        if (sku == null || !List.of("11", "12", "20").contains(str(o, "status")) || bool(sku, "applied")) return fail("该商品不能申请售后");
        int number = r.get("number").getAsInt();
        BigDecimal most = money(sku, "price").multiply(BigDecimal.valueOf(number)).add(BigDecimal.valueOf(o.get("freight").getAsInt()));
        if (number > sku.get("number").getAsInt() || money(r, "money").compareTo(most) > 0) return fail("退款金额或数量超出订单");
        JsonObject a = new JsonObject();
        a.addProperty("id", String.valueOf(800001 + server.table("orderApplies").size()));
        a.addProperty("userId", str(o, "userId"));
        a.addProperty("orderId", str(o, "id"));
        a.addProperty("skuId", str(sku, "skuId"));
        for (String key : new String[]{"type", "goods", "reason", "number"}) a.add(key, r.get(key));
        a.addProperty("money", amount(money(r, "money")));
        a.addProperty("remarks", str(r, "remarks").trim());
        JsonArray files = new JsonArray();
        if (r.has("files")) r.getAsJsonArray("files").forEach(f -> files.add(url(str(f.getAsJsonObject(), "url"))));
        a.add("files", files);
        a.addProperty("status", "10");
        a.addProperty("applyOn", time(now()));
        a.add("consults", new JsonArray());
        consult(a, "买家发起了" + ("1".equals(str(r, "type")) ? "仅退款" : "退货退款") + "申请", "退款原因", str(r, "reason"), "退款金额", "¥" + str(a, "money"));
        server.table("orderApplies").add(a);
        sku.addProperty("applied", true);
        return StandInServer.answer("200", "申请已提交,请等待商家处理", null);
    }

    /** orderApply/afterSales: the user's after-sales, newest first, paged. */
    private JsonObject applies(JsonObject r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : userApplies(r)) {
            JsonObject o = server.find("orders", "id", str(a, "orderId")), item = new JsonObject();
            for (String key : new String[]{"id", "orderId", "status"}) item.add(key, a.get(key));
            item.addProperty("subCode", str(o, "subCode"));
            item.addProperty("price", str(a, "money"));
            item.addProperty("totalPrice", str(a, "money"));
            item.addProperty("discountPrice", "0.00");
            item.add("skuList", applySkus(a));
            out.add(item);
        }
        return StandInServer.ok(r.has("pageSize") ? page(out, r) : array(out));
    }

    /** orderApply/getDetails */
    private JsonObject applyDetails(JsonObject r) {
        JsonObject a = ownApply(r, str(r, "id"));
        if (a == null) return fail("售后单不存在");
        JsonObject d = new JsonObject();
        for (String key : new String[]{"id", "orderId", "userId", "type", "reason", "remarks", "money", "status", "applyOn"}) d.add(key, a.get(key));
        d.addProperty("subCode", str(server.find("orders", "id", str(a, "orderId")), "subCode"));
        d.add("skuList", applySkus(a));
        JsonArray files = new JsonArray();
        a.getAsJsonArray("files").forEach(f -> files.add(f));
        d.add("files", files);
        JsonArray consults = a.getAsJsonArray("consults");
        JsonObject last = consults.get(consults.size() - 1).getAsJsonObject(), latest = new JsonObject();
        latest.addProperty("title", str(last, "title"));
        latest.addProperty("nodeOn", str(last, "nodeOn"));
        d.add("consults", latest);
        JsonObject back = a.getAsJsonObject("returnAddress"), shipment = a.getAsJsonObject("logistics");
        if ("11".equals(str(a, "status")) && back != null) {
            JsonObject logistic = back.deepCopy();
            logistic.addProperty("logistic", "商家已同意退货,请将商品寄回以下地址并填写物流单号");
            d.add("logistic", logistic);
        } else if (shipment != null) {
            JsonObject logistic = new JsonObject();
            logistic.addProperty("logistic", "退货物流：" + str(shipment, "company") + " " + str(shipment, "number"));
            d.add("logistic", logistic);
        }
        return StandInServer.ok(d);
    }

    /** orderApply/revoke: an after-sales not yet returned is withdrawn; the goods line may be applied for again. */
    private JsonObject revoke(JsonObject r) {
        JsonObject a = ownApply(r, str(r, "id"));
        if (a == null || !List.of("10", "11").contains(str(a, "status"))) return fail("该申请不能撤销");
        a.addProperty("status", "0");
        consult(a, "买家撤销了售后申请");
        line(a).addProperty("applied", false);
        return StandInServer.answer("200", "撤销成功", null);
    }

    /** orderApply/remove: a finished after-sales leaves the list. */
    private JsonObject removeApply(JsonObject r) {
        JsonObject a = ownApply(r, str(r, "id"));
        if (a == null || !List.of("0", "30", "32").contains(str(a, "status"))) return fail("该申请不能删除");
        a.addProperty("deleted", true);
        return StandInServer.answer("200", "删除成功", null);
    }

    /** applyConsult/show: the negotiation log, newest first. */
    private JsonObject consults(JsonObject r) {
        JsonObject a = ownApply(r, str(r, "applyId"));
        if (a == null) return fail("售后单不存在");
        JsonArray out = new JsonArray();
        JsonArray consults = a.getAsJsonArray("consults");
        for (int i = consults.size() - 1; i >= 0; i--) out.add(consults.get(i));
        return StandInServer.ok(out);
    }

    /** orderApplyLogistics/set: the return shipment's number, for an after-sales waiting for the goods. */
    private JsonObject returnShipment(JsonObject r) {
        JsonObject a = ownApply(r, str(r, "applyId")), company = server.find("logisticsCompanies", "code", str(r, "logisticsCode"));
        if (a == null || !"11".equals(str(a, "status")) || company == null) return fail("该申请不能填写物流单号");
        JsonObject shipment = new JsonObject();
        shipment.addProperty("logisticsCode", str(company, "code"));
        shipment.addProperty("company", str(company, "company"));
        shipment.addProperty("number", str(r, "number"));
        shipment.addProperty("submittedOn", time(now()));
        a.add("logistics", shipment);
        a.addProperty("status", "12");
        consult(a, "买家已退货,等待商家收货", "物流公司", str(company, "company"), "物流单号", str(r, "number"));
        return StandInServer.answer("200", "提交成功", null);
    }

    /** orderApplyLogistics/get: the return shipment of an after-sales. */
    private JsonObject returnLogistics(JsonObject r) {
        JsonObject a = ownApply(r, str(r, "id"));
        JsonObject shipment = a == null ? null : a.getAsJsonObject("logistics");
        if (shipment == null) return fail("暂无退货物流");
        JsonObject d = shipment.deepCopy(), trace = new JsonObject();
        trace.addProperty("context", "买家已寄出,物流单号" + str(shipment, "number"));
        trace.addProperty("time", str(shipment, "submittedOn"));
        JsonArray traces = new JsonArray();
        traces.add(trace);
        d.add("logistics", traces);
        d.add("imgs", new JsonArray());
        return StandInServer.ok(d);
    }

    /** The list row of an order (OrderInfoResponse.OrderInfo); the details start from it too. */
    private JsonObject summary(JsonObject o) {
        JsonObject info = new JsonObject();
        for (String key : new String[]{"id", "subCode", "supplierId", "status", "type", "time"}) info.add(key, o.get(key));
        BigDecimal goods = BigDecimal.ZERO;
        JsonArray skuList = new JsonArray();
        for (JsonObject s : skus(o)) {
            goods = goods.add(money(s, "price").multiply(BigDecimal.valueOf(s.get("number").getAsInt())));
            JsonObject item = s.deepCopy();
            item.addProperty("width", 400);
            item.addProperty("height", 400);
            skuList.add(item);
        }
        info.add("skuList", skuList);
        info.addProperty("now", now());
        info.addProperty("totalPrice", amount(goods.add(BigDecimal.valueOf(o.get("freight").getAsInt()))));
        info.addProperty("discountPrice", amount(money(o, "discount")));
        info.addProperty("price", amount(paid(o)));
        info.addProperty("evaluate", evaluated(o));
        info.addProperty("showLogistics", o.has("packages") && o.getAsJsonArray("packages").size() > 0);
        return info;
    }

    /** The user's orders not deleted that pass the filter, newest first, as list rows. */
    private List<JsonObject> orders(JsonObject r, Predicate<JsonObject> filter) {
        JsonObject user = server.user(r);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : server.where("orders", o -> str(o, "userId").equals(str(user, "id")) && !bool(o, "deleted") && filter.test(o))) out.add(summary(o));
        out.sort(Comparator.comparing((JsonObject o) -> str(server.find("orders", "id", str(o, "id")), "createdOn")).reversed());
        return out;
    }

    /** The request user's order of that id (not deleted), or null. */
    private JsonObject own(JsonObject r, String id) {
        JsonObject o = id == null ? null : server.find("orders", "id", id), user = server.user(r);
        return o == null || user == null || !str(user, "id").equals(str(o, "userId")) || bool(o, "deleted") ? null : o;
    }

    private JsonObject ownApply(JsonObject r, String id) {
        return userApplies(r).stream().filter(a -> str(a, "id").equals(id)).findFirst().orElse(null);
    }

    private List<JsonObject> userApplies(JsonObject r) {
        JsonObject user = server.user(r);
        List<JsonObject> out = server.where("orderApplies", a -> str(a, "userId").equals(str(user, "id")) && !bool(a, "deleted"));
        out.sort(Comparator.comparing((JsonObject a) -> str(a, "applyOn")).reversed());
        return out;
    }

    /** The goods line of the order that an evaluation or after-sales record names. */
    private JsonObject line(JsonObject record) {
        return skus(server.find("orders", "id", str(record, "orderId"))).stream().filter(s -> str(s, "skuId").equals(str(record, "skuId"))).findFirst().orElse(null);
    }

    /** An evaluation's goods: its order's line, or for one seeded without an order, the goods records (skus, spus). */
    private JsonObject goods(JsonObject e) {
        if (server.find("orders", "id", str(e, "orderId")) != null) return line(e);
        JsonObject sku = server.find("skus", "id", str(e, "skuId")), g = new JsonObject();
        g.addProperty("spuId", str(e, "spuId"));
        g.addProperty("spuName", str(server.find("spus", "id", str(e, "spuId")), "name"));
        g.addProperty("price", str(sku, "originalPrice"));
        g.addProperty("img", str(sku, "img"));
        return g;
    }

    private JsonArray applySkus(JsonObject a) {
        JsonObject sku = line(a).deepCopy();
        sku.add("number", a.get("number"));
        JsonArray out = new JsonArray();
        out.add(sku);
        return out;
    }

    /** Adds a node to an after-sales' negotiation log; details are key, value pairs. */
    private static void consult(JsonObject a, String title, String... details) {
        JsonObject node = new JsonObject();
        node.addProperty("title", title);
        node.addProperty("nodeOn", time(now()));
        node.addProperty("status", str(a, "status"));
        node.addProperty("icon", "");
        JsonArray list = new JsonArray();
        for (int i = 0; i + 1 < details.length; i += 2) {
            JsonObject item = new JsonObject();
            item.addProperty("key", details[i]);
            item.addProperty("value", details[i + 1]);
            list.add(item);
        }
        node.add("detailsList", list);
        a.getAsJsonArray("consults").add(node);
    }

    private static List<JsonObject> skus(JsonObject o) {
        List<JsonObject> out = new ArrayList<>();
        o.getAsJsonArray("skus").forEach(s -> out.add(s.getAsJsonObject()));
        return out;
    }

    private static boolean evaluated(JsonObject o) {
        return skus(o).stream().allMatch(s -> bool(s, "evaluated"));
    }

    /** What the order costs: goods and freight, less the discount. */
    private static BigDecimal paid(JsonObject o) {
        BigDecimal sum = BigDecimal.valueOf(o.get("freight").getAsInt()).subtract(money(o, "discount"));
        for (JsonObject s : skus(o)) sum = sum.add(money(s, "price").multiply(BigDecimal.valueOf(s.get("number").getAsInt())));
        return sum;
    }

    private static JsonObject url(String url) {
        JsonObject file = new JsonObject();
        file.addProperty("url", url);
        return file;
    }

    private static BigDecimal money(JsonObject o, String field) {
        String v = str(o, field);
        return v == null || v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }
}
