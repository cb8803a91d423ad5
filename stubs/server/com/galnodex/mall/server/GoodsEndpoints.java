// Part of the stand-in for the mall's server: the endpoints of goods details, evaluations, favourites, browsing history, cart.
package com.galnodex.mall.server;

import static com.galnodex.mall.server.StandInServer.amount;
import static com.galnodex.mall.server.StandInServer.answer;
import static com.galnodex.mall.server.StandInServer.array;
import static com.galnodex.mall.server.StandInServer.date;
import static com.galnodex.mall.server.StandInServer.fail;
import static com.galnodex.mall.server.StandInServer.first;
import static com.galnodex.mall.server.StandInServer.now;
import static com.galnodex.mall.server.StandInServer.num;
import static com.galnodex.mall.server.StandInServer.ok;
import static com.galnodex.mall.server.StandInServer.page;
import static com.galnodex.mall.server.StandInServer.str;
import static com.galnodex.mall.server.StandInServer.time;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Goods (kinds spus and services, from home.json) with their skus, specs, params, evaluations (keyed by
 * spuId) and suppliers, and each user's carts, favourites and history (keyed by userId). A sku has a
 * market price (price), the price for anyone (originalPrice) and for a member (vipPrice: "vip" other than
 * "0"); one with status false is no longer sold. In a flash sale (type 21, home.json's seckills) the
 * sku costs its priceSpike while the session runs.
 */
final class GoodsEndpoints {
    private GoodsEndpoints() {
    }

    static void register(StandInServer s) {
        s.endpoint("basicSpu/getById", r -> details(s, r));
        s.endpoint("basicSpu/getSkuSpecs", signedIn(s, GoodsEndpoints::skuSpecs));
        s.endpoint("evaluate/spuEvaluate", r -> evaluations(s, r));
        s.endpoint("basicSpu/addCollection", signedIn(s, GoodsEndpoints::collect));
        s.endpoint("userCollection/getUser", signedIn(s, GoodsEndpoints::favourites));
        s.endpoint("userCollection/remove", signedIn(s, (u, r) -> remove(s, "favourites", u, r)));
        s.endpoint("browsingHistory/add", signedIn(s, GoodsEndpoints::visit));
        s.endpoint("browsingHistory/getUser", signedIn(s, GoodsEndpoints::history));
        s.endpoint("browsingHistory/remove", signedIn(s, (u, r) -> remove(s, "history", u, r)));
        s.endpoint("shoppingCart/add", signedIn(s, GoodsEndpoints::addToCart));
        s.endpoint("shoppingCart/getUser", signedIn(s, GoodsEndpoints::cart));
        s.endpoint("shoppingCart/setNumber", signedIn(s, GoodsEndpoints::setNumber));
        s.endpoint("shoppingCart/setSkuId", signedIn(s, GoodsEndpoints::setSku));
        s.endpoint("shoppingCart/removeByIds", signedIn(s, (u, r) -> remove(s, "shoppingCart", u, r)));
        s.endpoint("shoppingCart/addCollection", signedIn(s, GoodsEndpoints::collectCart));
        s.endpoint("shoppingCart/totalPrice", signedIn(s, GoodsEndpoints::totalPrice));
        s.endpoint("transaction/commoditySettlement", signedIn(s, GoodsEndpoints::settleCommodity));
        s.endpoint("transaction/shoppingCartSettlement", signedIn(s, GoodsEndpoints::settleCart));
    }

    /** The current user's context: the server, the user record. */
    private static final class Caller {
        final StandInServer s;
        final JsonObject user;
        final String id;

        Caller(StandInServer s, JsonObject user) {
            this.s = s;
            this.user = user;
            this.id = user.get("id").getAsString();
        }

        boolean vip() {
            String vip = str(user, "vip");
            return vip != null && !vip.isEmpty() && !vip.equals("0");
        }

        List<JsonObject> mine(String kind) {
            return s.where(kind, "userId", id);
        }

        /** The first of the caller's records of the kind whose field equals value, or null. */
        JsonObject mine(String kind, String field, String value) {
            return first(s.where(kind, x -> id.equals(str(x, "userId")) && value != null && value.equals(str(x, field))));
        }
    }

    /** StandInServer.signedIn, with the caller's context. */
    private static Function<JsonObject, JsonObject> signedIn(StandInServer s, BiFunction<Caller, JsonObject, JsonObject> fn) {
        return StandInServer.signedIn(s, (user, r) -> fn.apply(new Caller(s, user), r));
    }

    // ---- goods details

    static JsonObject details(StandInServer s, JsonObject r) {
        JsonObject spu = s.find("spus", "id", str(r, "spuId"));
        if (spu == null) return answer("503", "商品不存在", null);
        JsonObject user = s.user(r);
        Caller c = user == null ? null : new Caller(s, user);
        String spuId = str(spu, "id");
        JsonArray skus = skuList(s, spuId);
        JsonObject[] sale = "21".equals(str(r, "type")) ? seckill(s, str(r, "seckillId")) : null;
        double min = Double.MAX_VALUE, max = 0, vipMin = Double.MAX_VALUE;
        int stock = 0;
        for (JsonElement e : skus) {
            JsonObject sku = e.getAsJsonObject();
            min = Math.min(min, num(sku, "originalPrice"));
            max = Math.max(max, num(sku, "originalPrice"));
            vipMin = Math.min(vipMin, num(sku, "vipPrice"));
            stock += sku.get("stock").getAsInt();
            if (sale != null) sku.add("priceSpike", sale[1].get("priceSpike"));
        }
        JsonObject d = new JsonObject();
        d.addProperty("spuId", spuId);
        d.addProperty("name", str(spu, "name"));
        d.addProperty("synopsis", str(spu, "synopsis"));
        d.addProperty("type", str(r, "type", "11"));
        d.addProperty("status", !"false".equals(str(spu, "status")));
        d.addProperty("img", str(spu, "img"));
        d.addProperty("share", "goods/share?spuId=" + spuId);
        d.addProperty("specs", skus.size() > 1 ? 0 : 1);
        d.addProperty("minPrice", min);
        d.addProperty("maxPrice", max);
        d.addProperty("originalPrice", min);
        d.addProperty("vipPrice", vipMin);
        d.addProperty("minPriceTxt", amount(min));
        d.addProperty("originalPriceTxt", amount(min));
        d.addProperty("vipPriceTxt", amount(vipMin));
        d.addProperty("salesVolumeTxt", str(spu, "salesVolume", "0"));
        d.addProperty("stock", stock);
        d.addProperty("vip", c != null && c.vip());
        d.addProperty("collection", c != null && c.mine("favourites", "spuId", spuId) != null);
        d.add("skuList", skus);
        d.add("basicSpecsList", specsList(s, spuId));
        JsonObject file = new JsonObject();
        file.addProperty("url", str(spu, "img"));
        file.addProperty("type", "1");
        file.addProperty("spuId", spuId);
        d.add("spuFileList", array(List.of(file)));
        d.add("parameterNameDtoList", array(s.where("params", "spuId", spuId)));
        JsonArray services = new JsonArray();
        for (JsonElement id : spu.has("services") ? spu.getAsJsonArray("services") : new JsonArray()) {
            JsonObject service = s.find("services", "id", id.getAsString()).deepCopy();
            service.addProperty("type", "1");
            services.add(service);
        }
        d.add("servicesLabel", services);
        if (sale != null) d.add("seckill", seckillBean(sale, min));
        List<JsonObject> evaluations = evaluationsOf(s, spuId);
        d.addProperty("evaluateNumber", evaluations.size());
        if (!evaluations.isEmpty()) {
            d.add("evaluate", evaluationBean(s, evaluations.get(0)));
            long good = evaluations.stream().filter(e -> score(e) >= 4).count();
            d.addProperty("praise", String.valueOf(good * 100 / evaluations.size()));
        }
        return ok(d);
    }

    /** basicSpu/getSkuSpecs: the cart's spec dialog, each sku priced as the cart lists it (price; discountMoney, what the caller pays). */
    private static JsonObject skuSpecs(Caller c, JsonObject r) {
        String spuId = str(r, "spuId");
        if (c.s.find("spus", "id", spuId) == null) return answer("503", "商品不存在", null);
        JsonArray skus = skuList(c.s, spuId);
        for (JsonElement e : skus) {
            JsonObject sku = e.getAsJsonObject();
            sku.add("price", sku.get("originalPrice"));
            sku.addProperty("discountMoney", amount(paid(c, sku)));
        }
        JsonObject d = new JsonObject();
        d.addProperty("spuId", spuId);
        d.add("basicSpecsList", specsList(c.s, spuId));
        d.add("skuList", skus);
        return ok(d);
    }

    /** The skus on sale. */
    private static JsonArray skuList(StandInServer s, String spuId) {
        JsonArray list = new JsonArray();
        for (JsonObject sku : s.where("skus", "spuId", spuId)) if (!"false".equals(str(sku, "status"))) list.add(skuBean(sku));
        return list;
    }

    private static JsonObject skuBean(JsonObject sku) {
        JsonObject b = sku.deepCopy();
        b.remove("id");
        b.addProperty("skuId", str(sku, "id"));
        b.addProperty("url", str(sku, "img"));
        b.addProperty("buyFrom", 1);
        return b;
    }

    /**
     * One row per spec name, with the values some sku on sale has (a sku's name joins one value per
     * row with ","); each value carries the row name, a row-unique id and status 0.
     */
    private static JsonArray specsList(StandInServer s, String spuId) {
        JsonArray rows = new JsonArray(), skus = skuList(s, spuId);
        for (JsonObject spec : s.where("specs", "spuId", spuId)) {
            JsonArray values = new JsonArray();
            int i = 0, index = rows.size();
            for (JsonElement v : spec.getAsJsonArray("values")) {
                if (skus.asList().stream().noneMatch(k -> str(k.getAsJsonObject(), "name").split(",")[index].equals(v.getAsString()))) continue;
                JsonObject value = new JsonObject();
                value.addProperty("id", ++i);
                value.addProperty("name", str(spec, "specs"));
                value.addProperty("value", v.getAsString());
                value.addProperty("status", 0);
                values.add(value);
            }
            JsonObject row = new JsonObject();
            row.addProperty("specs", str(spec, "specs"));
            row.add("specsList", values);
            rows.add(row);
        }
        return rows;
    }

    // ---- evaluations

    /**
     * Evaluations are the records of kind "evaluates" (order.json: written when an order is evaluated; star
     * holds the goods, service and delivery scores, e.g. "545"). status 1: all, 2: middling (goods score 2
     * or 3), 3: with pictures; check asks for the count with pictures.
     */
    static JsonObject evaluations(StandInServer s, JsonObject r) {
        String spuId = str(r, "spuId");
        String status = str(r, "status", "1");
        List<JsonObject> all = evaluationsOf(s, spuId), chosen = new ArrayList<>();
        int withFiles = 0;
        for (JsonObject e : all) {
            boolean files = e.getAsJsonArray("files").size() > 0;
            int star = score(e);
            if (files) withFiles++;
            if (status.equals("1") || status.equals("2") && star >= 2 && star <= 3 || status.equals("3") && files) chosen.add(e);
        }
        JsonArray beans = new JsonArray();
        for (JsonElement e : page(chosen, r)) beans.add(evaluationBean(s, e.getAsJsonObject()));
        JsonObject d = new JsonObject();
        d.addProperty("spuId", spuId);
        d.addProperty("status", status);
        boolean check = r.has("check") && r.get("check").getAsBoolean();
        d.addProperty("check", check);
        if (check) d.addProperty("number", withFiles);
        d.add("evaluates", beans);
        return ok(d);
    }

    /** Newest first. */
    private static List<JsonObject> evaluationsOf(StandInServer s, String spuId) {
        List<JsonObject> list = s.where("evaluates", "spuId", spuId);
        list.sort(Comparator.comparing((JsonObject e) -> str(e, "createdOn")).reversed());
        return list;
    }

    private static JsonObject evaluationBean(StandInServer s, JsonObject e) {
        JsonObject b = e.deepCopy();
        JsonObject user = s.find("users", "id", str(e, "userId"));
        b.addProperty("type", "SPU");
        b.addProperty("userName", user == null ? "匿名用户" : str(user, "name"));
        b.addProperty("userImg", user == null ? "" : str(user, "url"));
        JsonObject sku = s.find("skus", "id", str(e, "skuId"));
        if (sku != null) b.addProperty("specsValue", str(sku, "name"));
        return b;
    }

    /** The goods score: star's first digit. */
    private static int score(JsonObject evaluation) {
        return str(evaluation, "star").charAt(0) - '0';
    }

    // ---- favourites and history

    /** basicSpu/addCollection: collection true adds the goods to the favourites, false takes it out. */
    static JsonObject collect(Caller c, JsonObject r) {
        String spuId = str(r, "spuId");
        if (c.s.find("spus", "id", spuId) == null) return answer("503", "商品不存在", null);
        JsonObject mine = c.mine("favourites", "spuId", spuId);
        if (!r.get("collection").getAsBoolean()) {
            if (mine != null) c.s.table("favourites").remove(mine);
            return answer("200", "已取消收藏", null);
        }
        if (mine == null) c.s.table("favourites").add(record(c, "favourites", spuId));
        return answer("200", "收藏成功", null);
    }

    /** shoppingCart/addCollection: the goods of the given cart entries join the favourites; the cart stays. */
    static JsonObject collectCart(Caller c, JsonObject r) {
        for (JsonObject entry : chosen(c, "shoppingCart", r)) {
            String spuId = str(entry, "spuId");
            if (c.mine("favourites", "spuId", spuId) == null) c.s.table("favourites").add(record(c, "favourites", spuId));
        }
        return answer("200", "收藏成功", null);
    }

    static JsonObject favourites(Caller c, JsonObject r) {
        List<JsonObject> list = c.mine("favourites");
        list.sort(Comparator.comparing((JsonObject f) -> f.get("time").getAsLong()).reversed());
        JsonArray data = new JsonArray();
        for (JsonElement e : page(list, r)) {
            JsonObject f = e.getAsJsonObject();
            JsonObject spu = c.s.find("spus", "id", str(f, "spuId"));
            if (spu == null) continue;
            JsonObject d = new JsonObject();
            d.addProperty("id", str(f, "id"));
            d.addProperty("spuId", str(f, "spuId"));
            d.addProperty("name", str(spu, "name"));
            d.addProperty("img", str(spu, "img"));
            d.addProperty("priceTxt", amount(listPrice(c, spu)));
            data.add(d);
        }
        return ok(data);
    }

    /** browsingHistory/add: a goods seen again moves to the top instead of showing twice. */
    static JsonObject visit(Caller c, JsonObject r) {
        String spuId = str(r, "spuId");
        if (c.s.find("spus", "id", spuId) == null) return answer("503", "商品不存在", null);
        JsonObject seen = c.mine("history", "spuId", spuId);
        if (seen == null) c.s.table("history").add(record(c, "history", spuId));
        else seen.addProperty("time", System.currentTimeMillis());
        return ok(null);
    }

    /** A page of the history, newest first, grouped by day. */
    static JsonObject history(Caller c, JsonObject r) {
        List<JsonObject> list = c.mine("history");
        list.sort(Comparator.comparing((JsonObject h) -> h.get("time").getAsLong()).reversed());
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonElement e : page(list, r)) {
            JsonObject h = e.getAsJsonObject();
            JsonObject spu = c.s.find("spus", "id", str(h, "spuId"));
            if (spu == null) continue;
            long seconds = h.get("time").getAsLong() / 1000;
            JsonObject d = new JsonObject();
            d.addProperty("id", str(h, "id"));
            d.addProperty("spuId", str(h, "spuId"));
            d.addProperty("url", str(spu, "img"));
            d.addProperty("price", amount(listPrice(c, spu)));
            d.addProperty("time", time(seconds, "HH:mm"));
            d.addProperty("status", "false".equals(str(spu, "status")) ? "0" : "1");
            days.computeIfAbsent(date(seconds), k -> new JsonArray()).add(d);
        }
        JsonArray data = new JsonArray();
        days.forEach((day, items) -> {
            JsonObject group = new JsonObject();
            group.addProperty("time", day);
            group.add("data", items);
            data.add(group);
        });
        return ok(data);
    }

    private static JsonObject record(Caller c, String kind, String spuId) {
        JsonObject added = new JsonObject();
        added.addProperty("id", newId(c.s, kind));
        added.addProperty("userId", c.id);
        added.addProperty("spuId", spuId);
        added.addProperty("time", System.currentTimeMillis());
        return added;
    }

    /** Removes the caller's own records among the "ids". */
    static JsonObject remove(StandInServer s, String kind, Caller c, JsonObject r) {
        List<JsonObject> gone = chosen(c, kind, r);
        if (gone.isEmpty()) return fail("记录不存在");
        gone.forEach(s.table(kind)::remove);
        return answer("200", "删除成功", null);
    }

    // ---- cart

    /** Adds to the caller's entry for the same sku, or makes one; more than the stock is refused. */
    static JsonObject addToCart(Caller c, JsonObject r) {
        JsonObject sku = c.s.find("skus", "id", str(r, "skuId"));
        if (!onSale(c.s.find("spus", "id", str(r, "spuId")), sku) || !str(sku, "spuId").equals(str(r, "spuId"))) return answer("503", "商品不存在", null);
        JsonObject entry = c.mine("shoppingCart", "skuId", str(sku, "id"));
        int number = r.get("number").getAsInt() + (entry == null ? 0 : entry.get("number").getAsInt());
        if (number > sku.get("stock").getAsInt()) return fail("库存不足");
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty("id", newId(c.s, "shoppingCart"));
            entry.addProperty("userId", c.id);
            entry.addProperty("spuId", str(sku, "spuId"));
            entry.addProperty("skuId", str(sku, "id"));
            c.s.table("shoppingCart").add(entry);
        }
        entry.addProperty("number", number);
        return answer("200", "添加成功", null);
    }

    /**
     * Entries grouped by supplier; goods taken off the shelf go to invalidList. type: 5 sold out,
     * 6 fewer in stock than in the cart, 4 five or fewer left, 1 otherwise.
     */
    static JsonObject cart(Caller c, JsonObject r) {
        Map<String, JsonObject> shops = new LinkedHashMap<>();
        JsonArray invalid = new JsonArray();
        for (JsonElement e : page(c.mine("shoppingCart"), r)) {
            JsonObject entry = e.getAsJsonObject();
            JsonObject spu = c.s.find("spus", "id", str(entry, "spuId"));
            JsonObject sku = c.s.find("skus", "id", str(entry, "skuId"));
            JsonObject line = cartLine(c, entry, spu, sku);
            if (!onSale(spu, sku)) {
                line.addProperty("status", false);
                invalid.add(line);
                continue;
            }
            int stock = sku.get("stock").getAsInt(), number = entry.get("number").getAsInt();
            line.addProperty("type", stock <= 0 ? "5" : number > stock ? "6" : stock <= 5 ? "4" : "1");
            JsonObject supplier = supplier(c.s, str(spu, "id"));
            JsonObject shop = shops.computeIfAbsent(str(supplier, "id"), id -> {
                JsonObject info = new JsonObject();
                info.addProperty("supplierId", id);
                info.addProperty("supplierName", str(supplier, "name"));
                info.addProperty("isCheck", false);
                info.add("spuList", new JsonArray());
                return info;
            });
            shop.getAsJsonArray("spuList").add(line);
        }
        JsonObject d = new JsonObject();
        d.add("normalList", array(new ArrayList<>(shops.values())));
        d.add("invalidList", invalid);
        return ok(d);
    }

    private static JsonObject cartLine(Caller c, JsonObject entry, JsonObject spu, JsonObject sku) {
        JsonObject line = entry.deepCopy();
        line.addProperty("spuName", spu == null ? "" : str(spu, "name"));
        line.addProperty("img", spu == null ? "" : str(spu, "img"));
        line.addProperty("isCheck", false);
        line.addProperty("status", true);
        if (spu != null) line.addProperty("supplierId", str(supplier(c.s, str(spu, "id")), "id"));
        if (sku != null) {
            line.addProperty("model", str(sku, "name"));
            line.addProperty("price", str(sku, "originalPrice"));
            line.addProperty("discountPrice", amount(paid(c, sku)));
            line.addProperty("stock", sku.get("stock").getAsInt());
            line.addProperty("oneLimit", sku.get("oneLimit").getAsInt());
            line.addProperty("buyDate", sku.get("buyDate").getAsInt());
            line.addProperty("buyFrom", 1);
        }
        return line;
    }

    /** status 1: one more, 2: one fewer, 3: set to "number". Never below 1; more only while in stock. */
    static JsonObject setNumber(Caller c, JsonObject r) {
        JsonObject entry = c.mine("shoppingCart", "id", str(r, "id"));
        if (entry == null) return fail("购物车中没有该商品");
        JsonObject sku = c.s.find("skus", "id", str(entry, "skuId"));
        int now = entry.get("number").getAsInt();
        String status = str(r, "status");
        int number = status.equals("1") ? now + 1 : status.equals("2") ? now - 1 : r.get("number").getAsInt();
        if (number < 1) return fail("数量不能小于1");
        if (number > now && (sku == null || number > sku.get("stock").getAsInt())) return fail("库存不足");
        entry.addProperty("number", number);
        return answer("200", "修改成功", null);
    }

    /** Another sku of the same goods, if it is in stock. */
    static JsonObject setSku(Caller c, JsonObject r) {
        JsonObject entry = c.mine("shoppingCart", "id", str(r, "id"));
        JsonObject sku = c.s.find("skus", "id", str(r, "skuId"));
        if (entry == null || !onSale(c.s.find("spus", "id", str(entry, "spuId")), sku) || !str(sku, "spuId").equals(str(entry, "spuId"))) return fail("规格不存在");
        if (sku.get("stock").getAsInt() <= 0) return fail("该规格已售罄");
        entry.addProperty("skuId", str(sku, "id"));
        return answer("200", "修改成功", null);
    }

    static JsonObject totalPrice(Caller c, JsonObject r) {
        double[] sums = sums(c, chosen(c, "shoppingCart", r), null);
        JsonObject d = new JsonObject();
        d.addProperty("number", (int) sums[2]);
        d.addProperty("total", amount(sums[0] - sums[1]));
        d.addProperty("discount", amount(sums[1]));
        d.addProperty("freight", "0.00");
        return ok(d);
    }

    /** [original total, discount, pieces] of the entries; a member (or one choosing membership, vipCode) pays vipPrice. */
    private static double[] sums(Caller c, List<JsonObject> entries, String vipCode) {
        double[] sums = new double[3];
        for (JsonObject entry : entries) {
            JsonObject sku = c.s.find("skus", "id", str(entry, "skuId"));
            int n = entry.get("number").getAsInt();
            double paid = entry.has("priceSpike") ? num(entry, "priceSpike")
                    : vipCode == null || vipCode.isEmpty() ? paid(c, sku) : num(sku, "vipPrice");
            sums[0] += num(sku, "originalPrice") * n;
            sums[1] += (num(sku, "originalPrice") - paid) * n;
            sums[2] += n;
        }
        return sums;
    }

    // ---- settlement (the order confirmation screen's figures)

    /** transaction/commoditySettlement: "id" is the sku chosen on the details page; type 21 buys it in the flash sale seckillId. */
    static JsonObject settleCommodity(Caller c, JsonObject r) {
        JsonObject entry = new JsonObject();
        entry.addProperty("skuId", str(r, "id"));
        entry.addProperty("number", r.has("number") ? r.get("number").getAsInt() : 1);
        if ("21".equals(str(r, "type"))) {
            JsonObject[] sale = seckill(c.s, str(r, "seckillId"));
            if (sale == null || !"1".equals(seckillStatus(sale[0]))) return fail("活动未开始或已结束");
            if (entry.get("number").getAsInt() > seckillStock(sale[1])) return fail("秒杀库存不足");
            entry.add("priceSpike", sale[1].get("priceSpike"));
        }
        return settle(c, List.of(entry), str(r, "vipCode"), null);
    }

    /** The flash-sale session (home.json's seckills) holding seckillId, and its goods there; null if none. */
    private static JsonObject[] seckill(StandInServer s, String seckillId) {
        for (JsonElement session : s.table("seckills")) {
            for (JsonElement sku : session.getAsJsonObject().getAsJsonArray("skus")) {
                if (str(sku.getAsJsonObject(), "seckillId").equals(seckillId)) return new JsonObject[]{session.getAsJsonObject(), sku.getAsJsonObject()};
            }
        }
        return null;
    }

    /** 0 not started, 1 running, 2 over (startOn, endOn in seconds). */
    private static String seckillStatus(JsonObject session) {
        long now = now();
        return now < session.get("startOn").getAsLong() ? "0" : now < session.get("endOn").getAsLong() ? "1" : "2";
    }

    private static int seckillStock(JsonObject sku) {
        return sku.get("number").getAsInt() - sku.get("sold").getAsInt();
    }

    /** The details page's seckill block; price is the price struck through beside the flash price. */
    private static JsonObject seckillBean(JsonObject[] sale, double price) {
        JsonObject b = new JsonObject();
        b.add("id", sale[0].get("id"));
        b.add("activityName", sale[0].get("activityName"));
        b.addProperty("status", seckillStatus(sale[0]));
        b.add("startOn", sale[0].get("startOn"));
        b.add("endOn", sale[0].get("endOn"));
        b.addProperty("nowOn", now());
        b.addProperty("stock", seckillStock(sale[1]));
        JsonObject sku = new JsonObject();
        sku.addProperty("price", amount(price));
        sku.addProperty("priceSpike", amount(num(sale[1], "priceSpike")));
        sku.addProperty("stock", seckillStock(sale[1]));
        sku.add("seckillId", sale[1].get("seckillId"));
        sku.add("spuId", sale[1].get("spuId"));
        JsonArray skus = new JsonArray();
        skus.add(sku);
        b.add("skus", skus);
        return b;
    }

    static JsonObject settleCart(Caller c, JsonObject r) {
        List<JsonObject> entries = chosen(c, "shoppingCart", r);
        if (entries.isEmpty()) return fail("请选择要结算的商品");
        return settle(c, entries, str(r, "vipCode"), r.getAsJsonArray("ids"));
    }

    private static JsonObject settle(Caller c, List<JsonObject> entries, String vipCode, JsonArray ids) {
        Map<String, JsonObject> shops = new LinkedHashMap<>();
        for (JsonObject entry : entries) {
            JsonObject sku = c.s.find("skus", "id", str(entry, "skuId"));
            JsonObject spu = sku == null ? null : c.s.find("spus", "id", str(sku, "spuId"));
            if (!onSale(spu, sku)) return answer("501", "商品已失效", null);
            int n = entry.get("number").getAsInt();
            if (n < 1 || n > sku.get("stock").getAsInt()) return fail(str(spu, "name") + " 库存不足");
            JsonObject supplier = supplier(c.s, str(spu, "id"));
            JsonObject shop = shops.computeIfAbsent(str(supplier, "id"), id -> {
                JsonObject b = new JsonObject();
                b.addProperty("supplierId", id);
                b.addProperty("supplierName", str(supplier, "name"));
                b.addProperty("freight", "0.00");
                b.add("settlementSkuList", new JsonArray());
                return b;
            });
            JsonObject line = new JsonObject();
            line.addProperty("img", str(sku, "img"));
            line.addProperty("model", str(sku, "name"));
            line.addProperty("number", n);
            line.addProperty("price", str(sku, "originalPrice"));
            line.addProperty("vipPrice", str(sku, "vipPrice"));
            line.addProperty("skuId", str(sku, "id"));
            line.addProperty("spuId", str(spu, "id"));
            line.addProperty("spuName", str(spu, "name"));
            shop.getAsJsonArray("settlementSkuList").add(line);
        }
        for (JsonObject shop : shops.values()) {
            List<JsonObject> lines = new ArrayList<>();
            shop.getAsJsonArray("settlementSkuList").forEach(e -> lines.add(e.getAsJsonObject()));
            double[] sums = sums(c, lines, vipCode);
            shop.addProperty("settlementPrice", amount(sums[0] - sums[1]));
            shop.addProperty("statistics", "共" + (int) sums[2] + "件");
        }
        double[] sums = sums(c, entries, vipCode);
        JsonObject d = new JsonObject();
        JsonObject address = c.mine("addresses", "isDefault", "true");
        if (address != null) {
            d.add("address", address);
            d.addProperty("addressId", str(address, "id"));
        }
        d.addProperty("commodityTotal", amount(sums[0]));
        d.addProperty("discountTotal", amount(sums[1]));
        d.addProperty("freightTotal", "0.00");
        d.addProperty("total", amount(sums[0] - sums[1]));
        d.addProperty("copeWithPrice", amount(sums[0] - sums[1]));
        d.addProperty("vip", c.vip());
        if (vipCode != null) d.addProperty("vipCode", vipCode);
        if (ids != null) d.add("ids", ids);
        d.add("shopsList", array(new ArrayList<>(shops.values())));
        return ok(d);
    }

    // ---- helpers

    /** What the caller pays for a sku. */
    private static double paid(Caller c, JsonObject sku) {
        return num(sku, c.vip() ? "vipPrice" : "originalPrice");
    }

    /** A goods' price in lists, for the caller. */
    private static double listPrice(Caller c, JsonObject spu) {
        return num(spu, c.vip() ? "vipPrice" : "minPrice");
    }

    private static boolean onSale(JsonObject spu, JsonObject sku) {
        return spu != null && sku != null && !"false".equals(str(spu, "status")) && !"false".equals(str(sku, "status"));
    }

    /** The shop that sells the goods. */
    private static JsonObject supplier(StandInServer s, String spuId) {
        for (JsonElement e : s.table("suppliers")) {
            if (e.getAsJsonObject().getAsJsonArray("spuIds").contains(new JsonPrimitive(spuId))) return e.getAsJsonObject();
        }
        JsonObject own = new JsonObject();
        own.addProperty("id", "0");
        own.addProperty("name", "商城自营");
        return own;
    }

    /** The caller's records of the kind whose ids the request lists under "ids". */
    private static List<JsonObject> chosen(Caller c, String kind, JsonObject r) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray ids = r.has("ids") ? r.getAsJsonArray("ids") : new JsonArray();
        for (JsonElement id : ids) {
            JsonObject record = c.mine(kind, "id", id.getAsString());
            if (record != null) list.add(record);
        }
        return list;
    }

    /** One more than the largest id of the kind. */
    private static String newId(StandInServer s, String kind) {
        long max = 0;
        for (JsonElement e : s.table(kind)) max = Math.max(max, Long.parseLong(str(e.getAsJsonObject(), "id")));
        return String.valueOf(max + 1);
    }
}
