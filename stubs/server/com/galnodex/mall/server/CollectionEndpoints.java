// Part of the stand-in for the mall's server: the endpoints of digital collections and video rewards.
package com.galnodex.mall.server;

import static com.galnodex.mall.server.StandInServer.GUEST;
import static com.galnodex.mall.server.StandInServer.answer;
import static com.galnodex.mall.server.StandInServer.date;
import static com.galnodex.mall.server.StandInServer.now;
import static com.galnodex.mall.server.StandInServer.ok;
import static com.galnodex.mall.server.StandInServer.page;
import static com.galnodex.mall.server.StandInServer.text;
import static com.galnodex.mall.server.StandInServer.time;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Collections on sale (collectionSpus) with their authors, the copies users hold (collectionSingles),
 * orders, gifts, follows, sale notices and real-name records, all per user id; and the reward videos
 * with the rewards each user got (once per video). A spu's status comes from its sale window and
 * stock: 0 before the sale, 1 on sale, 2 ended, 4 sold out. Orders: 10 unpaid (closing when their
 * time runs out), 20 paid, 0 closed. Payment is billing: nothing here pays an order but markPaid.
 */
public final class CollectionEndpoints {
    private final StandInServer s;

    private CollectionEndpoints(StandInServer server) {
        s = server;
    }

    static void register(StandInServer server) {
        long start = System.currentTimeMillis();
        for (JsonElement e : server.table("collectionSpus")) {
            JsonObject spu = e.getAsJsonObject();
            spu.addProperty("startOn", start + spu.get("startsIn").getAsLong());
            if (spu.has("endsIn")) spu.addProperty("endOn", start + spu.get("endsIn").getAsLong());
        }
        CollectionEndpoints c = new CollectionEndpoints(server);
        server.endpoint("collection/show", r -> ok(server.table("collectionHome").deepCopy()));
        server.endpoint("collection/exhibition", c::exhibition);
        server.endpoint("collection/myShow", r -> c.loggedIn(r, c::myShow));
        server.endpoint("collection/userBlockchain", r -> c.loggedIn(r, u -> ok(c.profile(u))));
        server.endpoint("collectionRealInformation/get", r -> c.loggedIn(r, c::realInfo));
        server.endpoint("collectionRealInformation/authentication", r -> c.loggedIn(r, u -> c.authenticate(u, r)));
        server.endpoint("collectionRealInformation/getAccount", c::account);
        server.endpoint("collectionSpuSingle/getUser", r -> c.loggedIn(r, u -> c.singles(u, r)));
        server.endpoint("collectionSpu/getById", r -> c.loggedIn(r, u -> c.spuDetails(u, r)));
        server.endpoint("collectionFollow/userFollow", r -> c.loggedIn(r, u -> c.follow(u, r, true)));
        server.endpoint("collectionFollow/cancelFollow", r -> c.loggedIn(r, u -> c.follow(u, r, false)));
        server.endpoint("collectionSpuNotice/addNotice", r -> c.loggedIn(r, u -> c.notice(u, r, true)));
        server.endpoint("collectionSpuNotice/cancelNotice", r -> c.loggedIn(r, u -> c.notice(u, r, false)));
        server.endpoint("collectionOrder/generateOrder", r -> c.loggedIn(r, u -> c.generateOrder(u, r)));
        server.endpoint("collectionOrder/payAgain", r -> c.loggedIn(r, u -> c.payAgain(u, r)));
        server.endpoint("collectionOrder/getUser", r -> c.loggedIn(r, u -> c.orders(u, r)));
        server.endpoint("collectionOrder/getById", r -> c.loggedIn(r, u -> c.orderDetails(u, r)));
        server.endpoint("collectionOrder/removeById", r -> c.loggedIn(r, u -> c.removeOrder(u, r)));
        server.endpoint("collectionOrder/donationRecord", r -> c.loggedIn(r, u -> c.donationDetails(u, r)));
        server.endpoint("singleDonation/getUserDonation", r -> c.loggedIn(r, u -> c.donations(u, r)));
        server.endpoint("brushVideo/get", r -> c.loggedIn(r, u -> c.videos(u, r)));
        server.endpoint("brushVideoDetailed/profit", r -> c.loggedIn(r, u -> c.profit(u, r)));
    }

    /** Billing stand-in: only a test's own call, or 米币 that cover it (OrderEndpoints), pays an order; the buyer then holds a new copy. */
    public static void markPaid(StandInServer server, String orderId) {
        CollectionEndpoints c = new CollectionEndpoints(server);
        JsonObject order = server.find("collectionOrders", "id", orderId);
        JsonObject spu = c.spu(text(order, "spuId"));
        int edition = spu.get("sold").getAsInt();
        for (JsonObject held : server.where("collectionSingles", x -> text(x, "spuId").equals(text(spu, "id")))) edition = Math.max(edition, held.get("number").getAsInt());
        edition++;
        JsonObject single = new JsonObject();
        single.addProperty("id", "S" + System.nanoTime());
        single.addProperty("spuId", text(spu, "id"));
        single.addProperty("userId", text(order, "userId"));
        single.addProperty("number", edition);
        single.addProperty("singleCode", text(spu, "id") + String.format("-%04d", edition));
        single.addProperty("orderId", orderId);
        single.addProperty("blockchainId", hash("0x", orderId, 40));
        server.table("collectionSingles").add(single);
        order.addProperty("status", "20");
        order.addProperty("payMethod", "11");
        order.addProperty("singleId", text(single, "id"));
        order.addProperty("txHash", hash("0x", orderId + "tx", 64));
    }

    // ---- the user, collections, profile, real name

    private JsonObject loggedIn(JsonObject request, Function<JsonObject, JsonObject> then) {
        JsonObject user = s.user(request);
        if (user == null) return answer("400", "登录已失效", null);
        if (text(user, "id").equals(GUEST)) return answer("401", "请先登录", null);
        return then.apply(user);
    }

    private JsonObject exhibition(JsonObject request) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject spu : s.where("collectionSpus", x -> true)) list.add(spuItem(spu));
        return ok(page(list, request));
    }

    private JsonObject spuItem(JsonObject spu) {
        JsonObject item = spu.deepCopy();
        JsonObject author = author(text(spu, "authorId"));
        item.addProperty("authorName", text(author, "name"));
        item.addProperty("authorHeadPortrait", text(author, "picture"));
        String status = status(spu);
        item.addProperty("status", status);
        item.addProperty("label", status.equals("0") ? "即将开售" : "");
        item.addProperty("countDown", status.equals("0") ? spu.get("startOn").getAsLong() - System.currentTimeMillis() : 0);
        return item;
    }

    private JsonObject profile(JsonObject user) {
        JsonObject real = real(text(user, "id"));
        JsonObject data = new JsonObject();
        data.addProperty("name", text(user, "name"));
        data.addProperty("uid", uid(user));
        data.addProperty("picture", text(user, "url"));
        data.addProperty("blockchainId", text(real, "blockchainId"));
        data.addProperty("userReal", real == null ? "0" : text(real, "blockchainId").isEmpty() ? "1" : "2");
        return data;
    }

    private JsonObject myShow(JsonObject user) {
        JsonObject data = profile(user);
        JsonObject config = config();
        for (String key : new String[]{"share", "advertising", "servicesList"}) data.add(key, config.get(key).deepCopy());
        return ok(data);
    }

    private JsonObject realInfo(JsonObject user) {
        JsonObject real = real(text(user, "id"));
        if (real != null) return ok(real.deepCopy());
        JsonObject none = new JsonObject();
        none.addProperty("userId", text(user, "id"));
        none.addProperty("tel", text(user, "tel"));
        none.addProperty("status", "0");
        return ok(none);
    }

    /** Type 1 a first submission, 2 a resubmission; one verified account per ID number. */
    private JsonObject authenticate(JsonObject user, JsonObject request) {
        String id = text(user, "id");
        JsonObject real = real(id);
        if (real != null && text(real, "status").equals("1")) return answer("300", "您已完成实名认证", null);
        String idCard = text(request, "idCard").toUpperCase();
        if (!s.where("collectionRealInfo", x -> text(x, "idCard").equals(idCard) && !text(x, "userId").equals(id)).isEmpty()) {
            return answer("300", "该身份证号已被其他账号认证", null);
        }
        if (real == null) {
            real = new JsonObject();
            s.table("collectionRealInfo").add(real);
        }
        real.addProperty("userId", id);
        real.addProperty("name", text(request, "name"));
        real.addProperty("tel", text(request, "tel"));
        real.addProperty("idCard", idCard);
        real.addProperty("status", "1");
        real.addProperty("account", text(user, "name"));
        real.addProperty("blockchainId", hash("0x", id + idCard, 40));
        return ok(null);
    }

    /** The account a gift would go to: the verified holder of that phone number. */
    private JsonObject account(JsonObject request) {
        for (JsonObject real : s.where("collectionRealInfo", x -> text(x, "status").equals("1"))) {
            if (text(real, "tel").equals(text(request, "tel"))) {
                JsonObject data = new JsonObject();
                data.addProperty("userId", text(real, "userId"));
                data.addProperty("account", text(real, "account"));
                return ok(data);
            }
        }
        return answer("300", "该手机号未开通藏品账户", null);
    }

    /** Type 1 the copies the user holds, type 2 those the user gave away. */
    private JsonObject singles(JsonObject user, JsonObject request) {
        String id = text(user, "id");
        List<JsonObject> list = new ArrayList<>();
        if (text(request, "type").equals("2")) {
            for (JsonObject gift : s.where("collectionDonations", x -> text(x, "fromUserId").equals(id) && !x.get("failed").getAsBoolean())) {
                list.add(singleItem(s.find("collectionSingles", "id", text(gift, "singleId"))));
            }
        } else {
            for (JsonObject single : s.where("collectionSingles", x -> text(x, "userId").equals(id))) list.add(singleItem(single));
        }
        JsonObject data = new JsonObject();
        data.addProperty("title", text(config(), "listTitle"));
        data.addProperty("status", true);
        data.add("spuList", page(list, request));
        return ok(data);
    }

    private JsonObject singleItem(JsonObject single) {
        JsonObject item = spuItem(spu(text(single, "spuId")));
        item.addProperty("singleId", text(single, "id"));
        item.addProperty("singleCode", text(single, "singleCode"));
        item.addProperty("number", single.get("number").getAsInt());
        item.addProperty("orderId", text(single, "orderId"));
        item.addProperty("blockchainId", text(single, "blockchainId"));
        return item;
    }

    // ---- details, follows, notices

    private JsonObject spuDetails(JsonObject user, JsonObject request) {
        JsonObject spu = spu(text(request, "id"));
        if (spu == null) return answer("300", "藏品不存在", null);
        String uid = text(user, "id");
        JsonObject data = spuItem(spu);
        data.remove("label");
        int sold = sold(spu);
        int circulation = spu.get("circulation").getAsInt();
        data.addProperty("circulationSold", sold);
        data.addProperty("circulationSurplus", circulation - sold);
        data.addProperty("progressBar", sold * 100 / circulation);
        data.addProperty("quotaNumber", spu.get("quota").getAsInt());
        data.addProperty("noticeStatus", !s.where("collectionNotices", x -> text(x, "userId").equals(uid) && text(x, "spuId").equals(text(spu, "id"))).isEmpty());
        data.addProperty("userReal", profile(user).get("userReal").getAsString());
        data.add("author", authorOf(uid, text(spu, "authorId")));
        data.add("buyTips", config().get("buyTips").deepCopy());
        JsonObject issuer = new JsonObject();
        for (String key : new String[]{"issuerId", "issuerName", "copyright", "series", "authorId"}) issuer.addProperty(key, text(spu, key));
        issuer.addProperty("authorName", data.get("authorName").getAsString());
        data.add("issuer", issuer);
        return ok(data);
    }

    private JsonObject authorOf(String userId, String authorId) {
        JsonObject author = author(authorId).deepCopy();
        author.addProperty("userFollow", !s.where("collectionFollows", x -> text(x, "userId").equals(userId) && text(x, "followId").equals(authorId)).isEmpty());
        return author;
    }

    private JsonObject follow(JsonObject user, JsonObject request, boolean on) {
        String uid = text(user, "id");
        String followId = text(request, "followId");
        if (author(followId) == null) return answer("300", "作者不存在", null);
        remove("collectionFollows", x -> text(x, "userId").equals(uid) && text(x, "followId").equals(followId));
        if (on) {
            JsonObject follow = new JsonObject();
            follow.addProperty("userId", uid);
            follow.addProperty("followId", followId);
            follow.addProperty("type", text(request, "type"));
            s.table("collectionFollows").add(follow);
        }
        return ok(null);
    }

    /** A sale notice can be set only before the sale starts. */
    private JsonObject notice(JsonObject user, JsonObject request, boolean on) {
        String uid = text(user, "id");
        JsonObject spu = spu(text(request, "id"));
        if (spu == null) return answer("300", "藏品不存在", null);
        if (on && !status(spu).equals("0")) return answer("300", "藏品已开售", null);
        remove("collectionNotices", x -> text(x, "userId").equals(uid) && text(x, "spuId").equals(text(spu, "id")));
        if (on) {
            JsonObject notice = new JsonObject();
            notice.addProperty("userId", uid);
            notice.addProperty("spuId", text(spu, "id"));
            s.table("collectionNotices").add(notice);
        }
        return ok(null);
    }

    // ---- orders

    /** Verified users only, on sale only, within stock and the per-user quota; the order waits unpaid. */
    private JsonObject generateOrder(JsonObject user, JsonObject request) {
        String uid = text(user, "id");
        JsonObject spu = spu(text(request, "id"));
        if (spu == null) return answer("300", "藏品不存在", null);
        if (!profile(user).get("userReal").getAsString().equals("2")) return answer("300", "请先完成实名认证", null);
        String status = status(spu);
        if (!status.equals("1")) return answer("300", status.equals("0") ? "藏品未开售" : status.equals("2") ? "藏品已结束" : "藏品已售罄", null);
        int number = request.get("number").getAsInt();
        if (number < 1 || number > spu.get("circulation").getAsInt() - sold(spu)) return answer("300", "库存不足", null);
        int held = 0;
        for (JsonObject o : activeOrders(spu)) if (text(o, "userId").equals(uid)) held += o.get("number").getAsInt();
        if (held + number > spu.get("quota").getAsInt()) return answer("300", "每人限购" + spu.get("quota").getAsInt() + "份", null);
        long now = System.currentTimeMillis();
        JsonObject order = new JsonObject();
        order.addProperty("id", "CO" + System.nanoTime());
        order.addProperty("serialNumber", "C" + time(now / 1000, "yyyyMMddHHmmss") + (s.table("collectionOrders").size() + 1));
        order.addProperty("userId", uid);
        order.addProperty("spuId", text(spu, "id"));
        order.addProperty("number", number);
        order.addProperty("status", "10");
        order.addProperty("money", text(spu, "money"));
        order.addProperty("total", new BigDecimal(text(spu, "money")).multiply(new BigDecimal(number)).toPlainString());
        order.addProperty("createdOn", time(now / 1000));
        order.addProperty("deadline", now + config().get("orderMinutes").getAsLong() * 60_000);
        order.addProperty("gift", false);
        s.table("collectionOrders").add(order);
        return payData(uid, List.of(order));
    }

    private JsonObject payAgain(JsonObject user, JsonObject request) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement id : request.getAsJsonArray("ids")) {
            JsonObject order = order(text(user, "id"), id.getAsString());
            if (order == null || !text(order, "status").equals("10")) return answer("300", "订单已关闭", null);
            orders.add(order);
        }
        return payData(text(user, "id"), orders);
    }

    /** What the payment screen needs: the ids, the sum, the server time and the deadline, in seconds. */
    private static JsonObject payData(String userId, List<JsonObject> orders) {
        JsonObject data = new JsonObject();
        JsonArray ids = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        long deadline = Long.MAX_VALUE;
        for (JsonObject o : orders) {
            ids.add(text(o, "id"));
            total = total.add(new BigDecimal(text(o, "total")));
            deadline = Math.min(deadline, o.get("deadline").getAsLong());
        }
        data.add("ids", ids);
        data.addProperty("now", now());
        data.addProperty("userId", userId);
        data.addProperty("payment", total.toPlainString());
        data.addProperty("total", total.toPlainString());
        data.addProperty("payStatus", false);
        data.addProperty("timeRemaining", deadline / 1000);
        return ok(data);
    }

    /** Type 0 all bought orders, 1 unpaid, 2 paid, 3 closed; newest first. */
    private JsonObject orders(JsonObject user, JsonObject request) {
        String wanted = new String[]{null, "10", "20", "0"}[Integer.parseInt(text(request, "type"))];
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : s.where("collectionOrders", x -> text(x, "userId").equals(text(user, "id")) && !x.get("gift").getAsBoolean())) {
            if (wanted == null || text(expire(o), "status").equals(wanted)) list.add(orderItem(o));
        }
        list.sort(Comparator.comparing((JsonObject o) -> text(o, "createdOn")).reversed());
        JsonObject data = new JsonObject();
        data.addProperty("title", "订单详情");
        data.addProperty("status", true);
        data.add("orderList", page(list, request));
        return ok(data);
    }

    private JsonObject orderItem(JsonObject order) {
        JsonObject spu = spu(text(order, "spuId"));
        JsonObject item = order.deepCopy();
        item.remove("deadline");
        for (String key : new String[]{"name", "img", "copyright", "series", "seriesName", "authorId", "issuerId", "blockchainId"}) item.addProperty(key, text(spu, key));
        item.addProperty("collectionId", text(spu, "id"));
        item.addProperty("discountMoney", text(order, "money"));
        if (order.has("deadline")) item.addProperty("timeStamp", order.get("deadline").getAsLong());
        return item;
    }

    private JsonObject orderDetails(JsonObject user, JsonObject request) {
        JsonObject order = order(text(user, "id"), text(request, "id"));
        if (order == null) return answer("300", "订单不存在", null);
        JsonObject data = orderItem(order);
        data.add("author", authorOf(text(user, "id"), text(data, "authorId")));
        data.addProperty("orderOn", text(order, "createdOn"));
        JsonObject single = s.find("collectionSingles", "id", text(order, "singleId"));
        if (single != null) {
            data.addProperty("blockchainId", text(single, "blockchainId"));
            data.addProperty("singleCode", text(single, "singleCode"));
            data.addProperty("number", single.get("number").getAsInt());
        } else {
            data.remove("blockchainId");
        }
        data.addProperty("orderType", order.get("gift").getAsBoolean());
        if (order.get("gift").getAsBoolean()) data.addProperty("giftTransferTips", text(config(), "giftTransferTips"));
        return ok(data);
    }

    /** Only a closed order may be removed. */
    private JsonObject removeOrder(JsonObject user, JsonObject request) {
        JsonObject order = order(text(user, "id"), text(request, "id"));
        if (order == null) return answer("300", "订单不存在", null);
        if (!text(order, "status").equals("0")) return answer("300", "仅可删除已关闭的订单", null);
        remove("collectionOrders", x -> x == order);
        return ok(null);
    }

    // ---- gifts

    /** Type 1 all, 2 sent, 3 received, 4 failed; the status is as the user sees it: 1 sent, 2 received, 3 failed. */
    private JsonObject donations(JsonObject user, JsonObject request) {
        String uid = text(user, "id");
        String type = text(request, "type");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject gift : s.where("collectionDonations", x -> text(x, "fromUserId").equals(uid) || text(x, "toUserId").equals(uid))) {
            JsonObject item = donationItem(gift, uid);
            if (type.equals("1") || Integer.parseInt(type) - 1 == item.get("donationStatus").getAsInt()) list.add(item);
        }
        return ok(page(list, request));
    }

    private JsonObject donationItem(JsonObject gift, String userId) {
        JsonObject single = s.find("collectionSingles", "id", text(gift, "singleId"));
        JsonObject item = singleItem(single);
        item.addProperty("collectionId", text(single, "spuId"));
        item.addProperty("userId", userId);
        item.addProperty("status", true);
        item.addProperty("donationOn", text(gift, "donationOn"));
        item.addProperty("donationStatus", text(gift, "toUserId").equals(userId) ? "2" : gift.get("failed").getAsBoolean() ? "3" : "1");
        item.addProperty("sendOutBlockchainId", text(real(text(gift, "fromUserId")), "blockchainId"));
        item.addProperty("receiveBlockchainId", text(real(text(gift, "toUserId")), "blockchainId"));
        item.addProperty("hashBlockchainId", text(gift, "hashBlockchainId"));
        return item;
    }

    /** The latest gift of that copy the user took part in; else, for a copy the user holds, the copy about to be given. */
    private JsonObject donationDetails(JsonObject user, JsonObject request) {
        String uid = text(user, "id");
        String singleId = text(request, "id");
        List<JsonObject> gifts = s.where("collectionDonations", x -> text(x, "singleId").equals(singleId)
                && (text(x, "fromUserId").equals(uid) || text(x, "toUserId").equals(uid)));
        JsonObject data;
        if (!gifts.isEmpty()) {
            data = donationItem(gifts.get(gifts.size() - 1), uid);
        } else {
            JsonObject single = s.find("collectionSingles", "id", singleId);
            if (single == null || !text(single, "userId").equals(uid)) return answer("300", "藏品不存在", null);
            data = singleItem(single);
            data.addProperty("sendOutBlockchainId", text(real(uid), "blockchainId"));
        }
        data.add("explain", config().get("donationExplain").deepCopy());
        return ok(data);
    }

    // ---- reward videos

    private JsonObject videos(JsonObject user, JsonObject request) {
        JsonObject config = s.table("videoConfig").get(0).getAsJsonObject();
        String uid = text(user, "id");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject video : s.where("videos", x -> true)) {
            JsonObject item = video.deepCopy();
            item.addProperty("status", rewards(uid, text(video, "id")).isEmpty());
            list.add(item);
        }
        int grains = 0;
        for (JsonObject r : rewards(uid, null)) grains += r.get("reward").getAsInt();
        boolean open = rewardsToday(uid) < config.get("dailyLimit").getAsInt();
        JsonObject data = new JsonObject();
        data.addProperty("profitUrl", text(config, "profitUrl"));
        data.addProperty("picture", text(config, "picture"));
        data.addProperty("riceGrain", String.valueOf(grains));
        data.addProperty("status", open);
        data.addProperty("statusTips", open ? "" : text(config, "limitTips"));
        data.addProperty("vip", text(user, "vip").equals("1"));
        data.addProperty("vipTips", text(config, "vipTips"));
        data.addProperty("automaticIconStatus", true);
        data.add("videoList", page(list, request));
        return ok(data);
    }

    /** A reward per video per user, for members, up to the daily limit; a second claim earns nothing. */
    private JsonObject profit(JsonObject user, JsonObject request) {
        JsonObject config = s.table("videoConfig").get(0).getAsJsonObject();
        String uid = text(user, "id");
        JsonObject video = s.find("videos", "id", text(request, "id"));
        if (video == null) return answer("300", "视频不存在", null);
        if (!text(user, "vip").equals("1")) return answer("300", text(config, "vipTips"), null);
        if (!rewards(uid, text(video, "id")).isEmpty()) return answer("200", "该视频奖励已领取", null);
        if (rewardsToday(uid) >= config.get("dailyLimit").getAsInt()) return answer("300", text(config, "limitTips"), null);
        JsonObject reward = new JsonObject();
        reward.addProperty("userId", uid);
        reward.addProperty("videoId", text(video, "id"));
        reward.addProperty("reward", video.get("reward").getAsInt());
        reward.addProperty("day", date(now()));
        s.table("videoRewards").add(reward);
        return answer("200", "领取成功", new JsonPrimitive(text(video, "reward")));
    }

    private List<JsonObject> rewards(String userId, String videoId) {
        return s.where("videoRewards", x -> text(x, "userId").equals(userId) && (videoId == null || text(x, "videoId").equals(videoId)));
    }

    private int rewardsToday(String userId) {
        return s.where("videoRewards", x -> text(x, "userId").equals(userId) && text(x, "day").equals(date(now()))).size();
    }

    // ---- records

    private JsonObject config() {
        return s.table("collectionConfig").get(0).getAsJsonObject();
    }

    private JsonObject spu(String id) {
        return s.find("collectionSpus", "id", id);
    }

    private JsonObject author(String userId) {
        return s.find("collectionAuthors", "userId", userId);
    }

    private JsonObject real(String userId) {
        return s.find("collectionRealInfo", "userId", userId);
    }

    /** The user's order, closed first if its time to pay has run out. */
    private JsonObject order(String userId, String id) {
        JsonObject order = s.find("collectionOrders", "id", id);
        return order == null || !text(order, "userId").equals(userId) ? null : expire(order);
    }

    private static JsonObject expire(JsonObject order) {
        if (text(order, "status").equals("10") && order.get("deadline").getAsLong() < System.currentTimeMillis()) {
            order.addProperty("status", "0");
            order.addProperty("cancelRemarks", "超时未支付, 订单已关闭");
        }
        return order;
    }

    /** Orders holding stock: unpaid ones still in time, and paid ones. */
    private List<JsonObject> activeOrders(JsonObject spu) {
        return s.where("collectionOrders", x -> text(x, "spuId").equals(text(spu, "id")) && !x.get("gift").getAsBoolean()
                && !text(expire(x), "status").equals("0"));
    }

    private int sold(JsonObject spu) {
        int sold = spu.get("sold").getAsInt();
        for (JsonObject o : activeOrders(spu)) sold += o.get("number").getAsInt();
        return sold;
    }

    private String status(JsonObject spu) {
        long now = System.currentTimeMillis();
        if (now < spu.get("startOn").getAsLong()) return "0";
        if (spu.has("endOn") && now > spu.get("endOn").getAsLong()) return "2";
        return sold(spu) >= spu.get("circulation").getAsInt() ? "4" : "1";
    }

    private void remove(String kind, Predicate<JsonObject> filter) {
        JsonArray table = s.table(kind);
        for (int i = table.size() - 1; i >= 0; i--) if (filter.test(table.get(i).getAsJsonObject())) table.remove(i);
    }

    /** The collection profile's uid: the user id's last six digits (not the Mine part's invite code). */
    private static String uid(JsonObject user) {
        String id = text(user, "id");
        return id.substring(id.length() - 6);
    }

    /** A made-up chain address or hash of the given length, the same for the same seed. */
    private static String hash(String prefix, String seed, int length) {
        StringBuilder hex = new StringBuilder(prefix);
        long h = seed.hashCode();
        while (hex.length() < length + prefix.length()) {
            h = h * 6364136223846793005L + 1442695040888963407L;
            hex.append(String.format("%016x", h));
        }
        return hex.substring(0, length + prefix.length());
    }
}
