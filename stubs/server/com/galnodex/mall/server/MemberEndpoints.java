// Part of the stand-in for the mall's server: the endpoints of member centre, VIP purchase and records, savings, card keys.
package com.galnodex.mall.server;

import static com.galnodex.mall.server.StandInServer.GUEST;
import static com.galnodex.mall.server.StandInServer.amount;
import static com.galnodex.mall.server.StandInServer.array;
import static com.galnodex.mall.server.StandInServer.now;
import static com.galnodex.mall.server.StandInServer.page;
import static com.galnodex.mall.server.StandInServer.time;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Kinds: vipCentre (treaty, header, share), vipPlans, vipInterests and vipActivities (by plan code),
 * members (the VIP state: one record per userId with vipCode, vipName, startOn, endOn; active while
 * endOn is not past), vipOrders, secretKeys, saveMoneyRecords. A VIP order is made unpaid; only
 * {@link #markPaid} pays it: a test's own call, or 米币 that cover it (OrderEndpoints).
 */
public final class MemberEndpoints {
    /** MemberBuyRecordActivity and MemberSaveMoneyActivity page by 20. */
    private static final int PAGE = 20;

    private MemberEndpoints() {
    }

    static void register(StandInServer server) {
        server.endpoint("vip/buyVip", r -> centre(server, r));
        server.endpoint("vip/getActivity", r -> forPlan(server, "vipActivities", r.get("code"), true));
        server.endpoint("vipInterest/getVip", r -> forPlan(server, "vipInterests", r.get("vipCode"), false));
        server.endpoint("vipOrder/buy", r -> buy(server, r));
        server.endpoint("vipOrder/getUser", r -> records(server, r));
        server.endpoint("userData/saveMoneyRecord", r -> saveInfo(server, r));
        server.endpoint("userData/detailed", r -> saveDetails(server, r));
        server.endpoint("secretKey/recharge", r -> recharge(server, r));
    }

    /** The logged-in user of the request; the guest is no one. */
    private static JsonObject loggedIn(StandInServer server, JsonObject request) {
        JsonObject user = server.user(request);
        return user == null || GUEST.equals(user.get("id").getAsString()) ? null : user;
    }

    /** The user's VIP record while it runs, else null. */
    static JsonObject member(StandInServer server, String userId) {
        JsonObject member = server.find("members", "userId", userId);
        return member == null || LocalDate.parse(member.get("endOn").getAsString()).isBefore(LocalDate.now()) ? null : member;
    }

    private static JsonObject centreRecord(StandInServer server) {
        return server.table("vipCentre").get(0).getAsJsonObject();
    }

    /** vip/buyVip: the member centre: plans, treaty, and the user's own VIP name and end date. */
    private static JsonObject centre(StandInServer server, JsonObject request) {
        JsonObject user = loggedIn(server, request);
        JsonObject member = user == null ? null : member(server, user.get("id").getAsString());
        JsonObject data = new JsonObject();
        data.addProperty("treaty", centreRecord(server).get("treaty").getAsString());
        data.addProperty("vipName", member == null ? "" : member.get("vipName").getAsString());
        data.addProperty("vipTime", member == null ? "" : member.get("endOn").getAsString());
        data.add("vips", server.table("vipPlans"));
        if (user != null) {
            JsonObject owner = new JsonObject();
            owner.addProperty("userId", user.get("id").getAsString());
            owner.add("name", user.get("name"));
            owner.add("url", user.get("url"));
            owner.addProperty("vip", member != null);
            data.add("user", owner);
            data.addProperty("savePrice", savings(server, user).get("reduce").getAsString());
        }
        return StandInServer.ok(data);
    }

    /** vip/getActivity (wrapped with the header image) and vipInterest/getVip: the records for one plan code. */
    private static JsonObject forPlan(StandInServer server, String kind, JsonElement code, boolean wrapped) {
        JsonArray list = array(server.where(kind, r -> code != null && r.getAsJsonArray("vipCodes").contains(code)));
        if (!wrapped) return StandInServer.ok(list);
        JsonObject data = new JsonObject();
        data.add("title", centreRecord(server).get("title"));
        data.add("data", list);
        return StandInServer.ok(data);
    }

    /** vipOrder/buy: a new unpaid order for the chosen plan, payable for 30 minutes (seconds, as PayMentActivity counts). */
    private static JsonObject buy(StandInServer server, JsonObject request) {
        JsonObject user = loggedIn(server, request);
        if (user == null) return StandInServer.answer("400", "请先登录", null);
        JsonElement code = request.get("vipCode");
        JsonObject plan = code == null ? null : server.find("vipPlans", "code", code.getAsString());
        if (plan == null) return StandInServer.fail("会员类型不存在");
        JsonArray orders = server.table("vipOrders");
        long now = now();
        JsonObject order = new JsonObject();
        order.addProperty("id", String.valueOf(700000000000000001L + orders.size()));
        order.add("userId", user.get("id"));
        order.add("vipCode", plan.get("code"));
        order.add("vipName", plan.get("name"));
        order.add("originalPrice", plan.get("price"));
        order.add("money", plan.get("discountPrice"));
        order.add("validOn", plan.get("days"));
        order.addProperty("payStatus", "0");
        order.addProperty("status", "0");
        order.addProperty("deadline", now + 1800);
        orders.add(order);
        JsonObject data = new JsonObject();
        JsonArray ids = new JsonArray();
        ids.add(order.get("id"));
        data.add("ids", ids);
        data.add("total", order.get("money"));
        data.addProperty("now", now);
        data.add("timeRemaining", order.get("deadline"));
        data.addProperty("payStatus", false);
        return StandInServer.ok(data);
    }

    /** vipOrder/getUser: the user's paid VIP orders, newest first, a page at a time. */
    private static JsonObject records(StandInServer server, JsonObject request) {
        JsonObject user = loggedIn(server, request);
        if (user == null) return StandInServer.answer("400", "请先登录", null);
        String id = user.get("id").getAsString();
        List<JsonObject> paid = server.where("vipOrders",
                r -> r.get("userId").getAsString().equals(id) && r.get("payStatus").getAsString().equals("1"));
        int size = request.has("pageSize") ? request.get("pageSize").getAsInt() : PAGE;
        return StandInServer.ok(page(reversed(paid), request, size));
    }

    /** userData/saveMoneyRecord: what the user saved and spent, with the VIP state and the share card. */
    private static JsonObject saveInfo(StandInServer server, JsonObject request) {
        JsonObject user = loggedIn(server, request);
        if (user == null) return StandInServer.answer("400", "请先登录", null);
        JsonObject member = member(server, user.get("id").getAsString());
        JsonObject data = new JsonObject();
        JsonObject owner = savings(server, user);
        owner.add("name", user.get("name"));
        owner.add("url", user.get("url"));
        owner.addProperty("vip", member != null);
        data.add("user", owner);
        if (member != null) {
            data.add("vipCode", member.get("vipCode"));
            data.add("vipName", member.get("vipName"));
            data.add("vipTime", member.get("endOn"));
        }
        data.add("advert", centreRecord(server).get("advert"));
        data.add("share", centreRecord(server).get("share"));
        return StandInServer.ok(data);
    }

    /** userData/detailed: the user's savings per purchase, newest first, 20 a page. */
    private static JsonObject saveDetails(StandInServer server, JsonObject request) {
        JsonObject user = loggedIn(server, request);
        if (user == null) return StandInServer.answer("400", "请先登录", null);
        return StandInServer.ok(page(reversed(ownSavings(server, user)), request, PAGE));
    }

    /** secretKey/recharge: an unused key makes the user a member of its plan and is used up; others are refused. */
    private static JsonObject recharge(StandInServer server, JsonObject request) {
        JsonObject user = loggedIn(server, request);
        if (user == null) return StandInServer.answer("400", "请先登录", null);
        JsonElement given = request.get("carmichael");
        JsonObject key = given == null ? null : server.find("secretKeys", "key", given.getAsString().trim());
        if (key == null) return StandInServer.fail("卡密无效");
        if (key.get("used").getAsBoolean()) return StandInServer.fail("卡密已被使用");
        key.addProperty("used", true);
        key.add("userId", user.get("id"));
        activate(server, user.get("id").getAsString(), server.find("vipPlans", "code", key.get("vipCode").getAsString()));
        return StandInServer.answer("200", "兑换成功", null);
    }

    /**
     * Billing stand-in: a test calls this, and a 米币 payment. Marks the VIP order paid by payMethod (OrderTexts codes:
     * 10 余额, 11 微信, 12 支付宝) and starts or extends the buyer's membership by the plan's days.
     */
    public static void markPaid(StandInServer server, String orderId, String payMethod) {
        JsonObject order = server.find("vipOrders", "id", orderId);
        String userId = order.get("userId").getAsString();
        LocalDate start = activate(server, userId, server.find("vipPlans", "code", order.get("vipCode").getAsString()));
        order.addProperty("payStatus", "1");
        order.addProperty("status", "1");
        order.addProperty("payMethod", payMethod);
        order.add("payMoney", order.get("money"));
        order.addProperty("payOn", time(now()));
        order.addProperty("startOn", start.toString());
        order.add("endOn", server.find("members", "userId", userId).get("endOn"));
    }

    /** Makes the user a member of the plan from today, or from the day after a running membership ends; returns that day. */
    private static LocalDate activate(StandInServer server, String userId, JsonObject plan) {
        JsonObject member = member(server, userId);
        LocalDate start = member == null ? LocalDate.now() : LocalDate.parse(member.get("endOn").getAsString()).plusDays(1);
        JsonObject record = server.find("members", "userId", userId);
        if (record == null) {
            record = new JsonObject();
            record.addProperty("userId", userId);
            server.table("members").add(record);
        }
        if (member == null) record.addProperty("startOn", start.toString());
        record.add("vipCode", plan.get("code"));
        record.add("vipName", plan.get("name"));
        record.addProperty("endOn", start.plusDays(plan.get("days").getAsInt() - 1).toString());
        server.find("users", "id", userId).addProperty("vip", "1");
        return start;
    }

    private static List<JsonObject> ownSavings(StandInServer server, JsonObject user) {
        String id = user.get("id").getAsString();
        return server.where("saveMoneyRecords", r -> r.get("userId").getAsString().equals(id));
    }

    /** reduce: all the user saved; consumption: all the user paid for those goods. */
    static JsonObject savings(StandInServer server, JsonObject user) {
        BigDecimal reduce = BigDecimal.ZERO;
        BigDecimal consumption = BigDecimal.ZERO;
        for (JsonObject r : ownSavings(server, user)) {
            reduce = reduce.add(r.get("discountMoney").getAsBigDecimal());
            consumption = consumption.add(r.get("price").getAsBigDecimal());
        }
        JsonObject sums = new JsonObject();
        sums.addProperty("reduce", amount(reduce));
        sums.addProperty("consumption", amount(consumption));
        return sums;
    }

    private static List<JsonObject> reversed(List<JsonObject> records) {
        List<JsonObject> list = new ArrayList<>(records);
        Collections.reverse(list);
        return list;
    }
}
