// Part of the stand-in for the mall's server: the endpoints of the three cooperation centres, teams, balances, points, rankings, gifts.
package com.galnodex.mall.server;

import static com.galnodex.mall.server.StandInServer.amount;
import static com.galnodex.mall.server.StandInServer.array;
import static com.galnodex.mall.server.StandInServer.bool;
import static com.galnodex.mall.server.StandInServer.date;
import static com.galnodex.mall.server.StandInServer.first;
import static com.galnodex.mall.server.StandInServer.id;
import static com.galnodex.mall.server.StandInServer.now;
import static com.galnodex.mall.server.StandInServer.num;
import static com.galnodex.mall.server.StandInServer.ok;
import static com.galnodex.mall.server.StandInServer.page;
import static com.galnodex.mall.server.StandInServer.str;
import static com.galnodex.mall.server.StandInServer.time;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * The cooperation modes: "1" 宣传中心 (spread*), "2" 推广中心 (extension*), "3" 推广门店 (spreadStore*). Each
 * person in a mode is a "promoters" record (parentId: who recommended them); money, points and agent
 * applications are records of their own kinds, keyed by userId. Seed times are given as days or hours
 * from the server's start and kept as epoch seconds ("t", "joined", "deadline").
 */
final class ExtensionEndpoints {
    private static final Gson GSON = new Gson();
    private static final long DAY = 86400;
    /** Direct recruits a team member needs for their task (teamUser: 已完成). */
    private static final int TEAM_TARGET = 4;

    private final StandInServer server;

    private ExtensionEndpoints(StandInServer server) {
        this.server = server;
    }

    static void register(StandInServer server) {
        ExtensionEndpoints e = new ExtensionEndpoints(server);
        e.seedTimes();
        e.on("spreadRelationship/getUser", (r, me) -> e.centre(me, "1"));
        e.on("extensionUser/getUser", (r, me) -> e.centre(me, "2"));
        e.on("spreadStoreUser/getUser", (r, me) -> e.centre(me, "3"));
        e.on("spreadUser/getUserMoney", (r, me) -> ok(e.money(me, "1", "1")));
        e.on("extensionUser/getUserMoney", (r, me) -> ok(e.money(me, "2", "1")));
        e.on("spreadStoreMoneyDetails/getUserMoney", (r, me) -> ok(e.money(me, "3", account(r))));
        e.on("spreadMoneyDetails/withdrawalDetails", (r, me) -> e.details(r, me, "1", "1"));
        e.on("extensionUser/incomeDetails", (r, me) -> e.details(r, me, "2", "1"));
        e.on("spreadStoreMoneyDetails/incomeDetails", (r, me) -> e.details(r, me, "3", account(r)));
        e.on("h5/withdrawal", e::withdraw);
        e.on("spreadMoneyDetails/generationIncome", (r, me) -> e.pendingIncome(me));
        e.on("spreadRelationshipOther/teamRecommend", (r, me) -> e.teamRecommend(me));
        e.on("spreadRelationshipOther/teamUser", e::teamUser);
        e.on("extensionUserDetailed/getTeamDetailZ", (r, me) -> e.teams2(r, me, false));
        e.on("extensionUserDetailed/getTeamDetailJ", (r, me) -> e.teams2(r, me, true));
        e.on("spreadStoreRelationship/getDirectTeam", (r, me) -> e.teams3(r, me, false));
        e.on("spreadStoreRelationship/getInterpenetrationTeam", (r, me) -> e.teams3(r, me, true));
        e.on("extensionAgent/getIntegral", (r, me) -> e.integral(me));
        e.on("extensionUserDetailed/getExtensionUserDetail", (r, me) -> e.integralDetails(me));
        e.on("extensionAgent/applicationShow", e::applicationShow);
        e.on("extensionAgent/userApply", e::userApply);
        e.on("extensionAgent/getRecord", e::applications);
        e.on("extensionUserRelationship/setArea", e::setArea);
        e.on("basicUserWeeklyRanking/getPage", (r, me) -> ok(e.ranking(str(r, "type"), 0, 1)));
        e.on("basicUserWeeklyRanking/getTotal", (r, me) -> ok(e.ranking(str(r, "type"), 0, 100000)));
        e.on("basicUserWeeklyRanking/getPrevious", (r, me) -> e.previousWeeks(str(r, "type")));
        e.on("spreadRelationship/getPackageDetails", (r, me) -> ok(e.packages("1")));
        e.on("extensionUser/getPackageDetails", (r, me) -> ok(e.packages("2")));
        e.on("spreadStoreRelationship/getPackageDetails", (r, me) -> ok(e.packages("3")));
        e.on("spreadRelationshipOther/contact", (r, me) -> e.contacts(me, "1"));
        e.on("spreadStoreRelationship/contact", (r, me) -> e.contacts(me, "3"));
        e.on("spreadRelationshipOther/connection", (r, me) -> ok(e.card(e.parent(e.promoter(id(me), "2")), "2")));
        e.on("spreadRelationship/getUserWechat", (r, me) -> ok(server.find("wechatCards", "userId", id(me))));
        e.on("spreadRelationship/setWechatNumber", e::setWechat);
    }

    /** Every endpoint here answers for the user whose token came (pages get it as mntoken); an unknown token is told to log in again. */
    private void on(String path, BiFunction<JsonObject, JsonObject, JsonObject> answer) {
        server.endpoint(path, r -> {
            JsonObject me = server.user(r.has("mntoken") ? obj("userToken", str(r, "mntoken")) : r);
            return me == null ? StandInServer.answer("400", "登录已失效", null) : answer.apply(r, me);
        });
    }

    private void seedTimes() {
        long now = now();
        for (JsonObject p : server.where("promoters", x -> true)) {
            p.addProperty("joined", now - whole(p, "joinedDaysAgo") * DAY);
            p.addProperty("deadline", now + whole(p, "deadlineHours") * 3600L);
        }
        for (String kind : new String[]{"promoterMoney", "promoterPoints", "agentApplications"}) {
            for (JsonObject o : server.where(kind, x -> true)) o.addProperty("t", now - whole(o, "daysAgo") * DAY);
        }
    }

    // ---- centres

    private JsonObject centre(JsonObject me, String mode) {
        String id = id(me);
        JsonObject p = promoter(id, mode);
        boolean active = p != null && bool(p, "activation");
        JsonObject settings = setting(mode);
        JsonObject d = packages(mode);
        JsonObject user = obj("name", p == null ? str(me, "name") : str(p, "name"), "url", str(me, "url"),
                "uid", str(p, "uid"), "status", realName(id));
        d.add("user", user);
        d.addProperty("activation", active);
        d.addProperty("identityName", str(p, "identityName"));
        d.addProperty("identityCode", str(p, "identityCode"));
        JsonObject money = money(me, mode, "1");
        d.addProperty("spreadMoney", str(money, "spreadMoney"));
        d.addProperty("money", str(money, "withdrawalCashMoney"));
        d.addProperty("repurchaseFund", str(money(me, mode, "2"), "spreadMoney"));
        d.addProperty("incomeToBeMoney", amount(sum(incomes(id, mode, false))));
        if (p != null && !active) d.addProperty("remainingTime", whole(p, "deadline"));
        List<JsonObject> direct = children(id, mode);
        d.addProperty("userRecommend", direct.size());
        d.addProperty("userShare", team(id, mode));
        d.addProperty("userNewly", direct.stream().filter(c -> whole(c, "joined") > now() - 7 * DAY).count());
        d.addProperty("teamDetails", "团队" + team(id, mode) + "人，直荐" + direct.size() + "人");
        if (active) d.add("taskList", tasks(id, mode));
        d.add("vipServicesList", array(server.where("promoterServices", x -> mode.equals(str(x, "mode")))));
        boolean first = mode.equals("1");
        d.add("totalBasicUserDetails", ranking(first ? "0" : "1", 0, 100000));
        d.add("mouthBasicUserDetails", ranking(first ? "0" : "1", 0, 30 / 7.0));
        d.addProperty("withdrawalUrl", server.base + "h5/withdrawal");
        d.addProperty("url", server.base + "h5/invite");
        d.add("share", obj("title", str(settings, "shareTitle"), "details", str(settings, "shareDetails"),
                "url", p == null ? "" : server.base + "h5/invite?uid=" + str(p, "uid"), "img", ""));
        d.addProperty("rewardMoney", str(settings, "rewardMoney"));
        d.addProperty("remarks", str(settings, "remarks"));
        if (p != null) {
            d.addProperty("star", whole(p, "star"));
            d.addProperty("area", areaName(str(p, "area")));
            d.addProperty("integral", points(id));
            d.addProperty("integralGrade", str(grade(points(id), false), "name"));
            String valid = "有效期至" + date(whole(p, "joined") + 365 * DAY);
            user.addProperty("validOn", valid);
            d.addProperty("termOfValidity", valid);
            JsonObject up = parent(p);
            if (up != null) d.add("superior", obj("name", str(up, "name"), "url", str(up, "headPortrait"),
                    "userId", str(up, "userId"), "star", whole(up, "star"), "area", areaName(str(up, "area"))));
        }
        if (mode.equals("3") && !"1".equals(str(me, "vip"))) d.addProperty("vipBeOverdue", "-1");
        return ok(d);
    }

    private JsonArray tasks(String id, String mode) {
        JsonArray list = new JsonArray();
        for (JsonObject t : server.where("promoterTasks", x -> mode.equals(str(x, "mode")))) {
            List<JsonObject> direct = children(id, mode);
            long done;
            switch (str(t, "counts")) {
                case "activated": done = activated(id, mode); break;
                case "team": done = team(id, mode); break;
                case "self": done = bool(promoter(id, mode), "activation") ? 1 : 0; break;
                default: done = direct.size();
            }
            long target = whole(t, "target");
            JsonObject task = t.deepCopy();
            task.addProperty("completed", done);
            task.addProperty("progressBar", Math.min(100, done * 100 / target));
            task.addProperty("status", done == 0 ? "0" : done >= target ? "2" : "1");
            if (t.has("url")) task.addProperty("url", server.base + str(t, "url"));
            list.add(task);
        }
        return list;
    }

    private JsonObject packages(String mode) {
        List<JsonObject> latest = server.where("promoters", p -> mode.equals(str(p, "mode")) && bool(p, "activation"));
        latest.sort(Comparator.comparingLong(p -> -whole(p, "joined")));
        List<String> news = latest.stream().limit(3).map(p -> mask(str(p, "tel")) + "成功激活推广身份").collect(Collectors.toList());
        return obj("advertisingLanguage", news, "spreeList", server.where("spreePackages", x -> mode.equals(str(x, "mode"))));
    }

    // ---- balances and money records

    /**
     * Settled income counts as earned; withdrawals asked for but not yet paid are held back from what can
     * be withdrawn. 推广中心 shows spreadMoney as 累计收益 and totalMoney as 余额; the other two show
     * spreadMoney as the balance and totalMoney as what came in (for the 复购金 account: what was used).
     */
    private JsonObject money(JsonObject me, String mode, String account) {
        List<JsonObject> records = moneyRecords(id(me), mode, account);
        BigDecimal earned = sum(filter(records, m -> "1".equals(str(m, "flow")) && bool(m, "settled")));
        BigDecimal spent = sum(filter(records, m -> !"1".equals(str(m, "flow")) && bool(m, "settled")));
        BigDecimal held = sum(filter(records, m -> "2".equals(str(m, "flow")) && !bool(m, "settled")));
        BigDecimal balance = earned.subtract(spent);
        boolean second = mode.equals("2");
        return obj("spreadMoney", amount(second ? earned : balance),
                "totalMoney", amount(second ? balance : account.equals("2") ? spent : earned),
                "withdrawalCashMoney", amount(balance.subtract(held)),
                "status", realName(id(me)), "type", account, "withdrawalUrl", server.base + "h5/withdrawal");
    }

    /**
     * One page of money records, newest first, of one month once the screen sends years. The status
     * filter: 宣传中心 "1" all, "2" money out, "3" income; 推广中心 the income's source ("1" 超级分销商 to
     * "5" 其他); 推广门店 "0" all, else the flow ("1" income, "2" withdrawal, "3" spending).
     */
    private JsonObject details(JsonObject r, JsonObject me, String mode, String account) {
        String status = str(r, "status");
        Predicate<JsonObject> kept;
        if (mode.equals("2")) {
            kept = m -> status == null || status.equals(str(m, "source"));
        } else if (mode.equals("1")) {
            kept = m -> "2".equals(status) ? !"1".equals(str(m, "flow")) : !"3".equals(status) || "1".equals(str(m, "flow"));
        } else {
            kept = m -> status == null || "0".equals(status) || status.equals(str(m, "flow"));
        }
        String years = str(r, "years");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : newestFirst(filter(moneyRecords(id(me), mode, account), kept))) {
            if (years != null && !time(whole(m, "t"), "yyyy年MM月").equals(years)) continue;
            String flow = str(m, "flow");
            boolean settled = bool(m, "settled");
            rows.add(obj("title", str(m, "title"), "money", str(m, "money"), "type", flow.equals("1") ? "1" : "2",
                    "time", time(whole(m, "t")),
                    "status", flow.equals("1") ? (settled ? "已到账" : "待结算") : flow.equals("2") ? (settled ? "已到账" : "审核中") : "已使用",
                    "actualArrival", flow.equals("2") ? str(m, "money") : null));
        }
        return ok(page(rows, r));
    }

    /**
     * The withdrawal page (withdrawalUrl): the web view opens it with mntoken and cashType (absent for
     * 宣传中心, "2" for 推广中心, "5" for 推广门店) and the page sends the amount. The request is recorded
     * against the balance, to be reviewed; nothing is paid out here.
     */
    private JsonObject withdraw(JsonObject r, JsonObject me) {
        String mode = "2".equals(str(r, "cashType")) ? "2" : "5".equals(str(r, "cashType")) ? "3" : "1";
        JsonObject p = promoter(id(me), mode);
        BigDecimal amount;
        try {
            amount = new BigDecimal(str(r, "money"));
        } catch (RuntimeException e) {
            return StandInServer.fail("请输入提现金额");
        }
        if (p == null || !bool(p, "activation") || !"1".equals(realName(id(me)))) {
            return StandInServer.fail("请先激活并完成实名认证");
        }
        if (amount.signum() <= 0 || amount.compareTo(new BigDecimal(str(money(me, mode, "1"), "withdrawalCashMoney"))) > 0) {
            return StandInServer.fail("可提现金额不足");
        }
        server.table("promoterMoney").add(obj("userId", id(me), "mode", mode, "account", "1", "flow", "2", "title", "提现",
                "money", amount(amount), "settled", false, "t", now()));
        return StandInServer.answer("200", "提现申请已提交", null);
    }

    /** 宣传中心's pending income: from direct recommends (直荐) and their recommends (荐推); 可完成 once the member is activated. */
    private JsonObject pendingIncome(JsonObject me) {
        String id = id(me);
        List<JsonObject> pending = incomes(id, "1", false);
        List<JsonObject> performable = filter(pending, m -> bool(promoter(str(m, "memberId"), "1"), "activation"));
        List<JsonObject> settled = incomes(id, "1", true);
        Predicate<JsonObject> fromDirect = m -> id.equals(str(promoter(str(m, "memberId"), "1"), "parentId"));
        JsonArray datas = new JsonArray();
        List<List<JsonObject>> groups = List.of(pending, performable, settled);
        for (int i = 0; i < 3; i++) {
            List<JsonObject> direct = filter(groups.get(i), fromDirect);
            List<JsonObject> indirect = filter(groups.get(i), fromDirect.negate());
            datas.add(obj("type", String.valueOf(i + 1), "dataList", List.of(
                    obj("key", "直荐人数", "value", String.valueOf(people(direct))),
                    obj("key", "荐推人数", "value", String.valueOf(people(indirect))),
                    obj("key", "直荐收益", "value", amount(sum(direct))),
                    obj("key", "荐推收益", "value", amount(sum(indirect))))));
        }
        String total = amount(sum(pending));
        JsonArray taskList = tasks(id, "1");
        boolean done = false;
        for (JsonElement t : taskList) done |= "2".equals(str(t.getAsJsonObject(), "status"));
        JsonObject group = obj("title", "推广任务", "lable", "进行中", "details", "完成任务可领取待收益", "status", done ? "2" : "1",
                "taskList", taskList, "dataList", List.of(obj("key", "待收益", "value", total)));
        JsonObject settings = setting("1");
        return ok(obj("totalMoney", total,
                "recommendMoney", amount(sum(filter(pending, fromDirect))),
                "performableMoney", amount(sum(performable)), "completedMoney", amount(sum(settled)),
                "datas", datas, "tasks", List.of(group),
                "share", obj("title", str(settings, "shareTitle"), "details", str(settings, "shareDetails"),
                        "url", server.base + "h5/invite", "img", "")));
    }

    // ---- teams

    /** 我的推荐: the user's direct recommends in 宣传中心; those whose activation time ran out are listed apart. */
    private JsonObject teamRecommend(JsonObject me) {
        String id = id(me);
        JsonArray valid = new JsonArray();
        JsonArray expired = new JsonArray();
        for (JsonObject c : children(id, "1")) (expired(c) ? expired : valid).add(member1(id, c, null));
        return ok(obj("teamList", valid, "invalidList", expired, "wechat", server.find("wechatCards", "userId", id) != null));
    }

    /**
     * 我的团队 by task state: status "3" 待辅助 (activated, fewer than TEAM_TARGET recruits), "1" 未完成 (not
     * activated), "2" 已完成; filtered by join time, recruits (teamNumber) and activated recruits
     * (contributionNumber), newest first unless sort is "0".
     */
    private JsonObject teamUser(JsonObject r, JsonObject me) {
        String id = id(me);
        String status = str(r, "status");
        String time = str(r, "time");
        long[] days = {7, 30, 90, 180};
        List<JsonObject> members = filter(children(id, "1"), c -> !expired(c) && status.equals(taskState(c))
                && (time == null || whole(c, "joined") > now() - days[Integer.parseInt(time)] * DAY)
                && (str(r, "teamNumber") == null || Integer.parseInt(str(r, "teamNumber")) == children(str(c, "userId"), "1").size())
                && (str(r, "contributionNumber") == null || Integer.parseInt(str(r, "contributionNumber")) == activated(str(c, "userId"), "1")));
        members.sort(Comparator.comparingLong(c -> "0".equals(str(r, "sort")) ? whole(c, "joined") : -whole(c, "joined")));
        String[] names = {"", "未完成", "已完成", "待辅助"};
        JsonArray list = new JsonArray();
        for (JsonObject c : members) list.add(member1(id, c, names[Integer.parseInt(status)]));
        return ok(obj("teamList", list, "invalidList", new JsonArray(), "wechat", server.find("wechatCards", "userId", id) != null));
    }

    private String taskState(JsonObject c) {
        if (!bool(c, "activation")) return "1";
        return children(str(c, "userId"), "1").size() >= TEAM_TARGET ? "2" : "3";
    }

    private JsonObject member1(String me, JsonObject c, String status) {
        String cid = str(c, "userId");
        int recruits = children(cid, "1").size();
        return obj("userId", cid, "parentId", str(c, "parentId"), "name", str(c, "name"), "tel", str(c, "tel"),
                "telShow", mask(str(c, "tel")), "headPortrait", str(c, "headPortrait"), "weChat", wechat(cid),
                "identityName", bool(c, "activation") ? str(c, "identityName") : "待激活", "status", status,
                "valid", bool(c, "activation"), "completed", recruits, "target", TEAM_TARGET,
                "percentage", Math.min(100, recruits * 100 / TEAM_TARGET),
                "contributedUser", String.valueOf(activated(cid, "1")), "beContributedMoney", amount(sum(from(me, "1", cid))));
    }

    /** 推广中心's team: direct recommends, or (indirect) their recommends, sorted by join time and recruits once asked. */
    private JsonObject teams2(JsonObject r, JsonObject me, boolean indirect) {
        String id = id(me);
        List<JsonObject> members = indirect ? grandChildren(id, "2") : children(id, "2");
        if (str(r, "time") != null) {
            members.sort(Comparator.comparingLong(c -> "0".equals(str(r, "time")) ? whole(c, "joined") : -whole(c, "joined")));
            members.sort(Comparator.comparingInt(c -> ("0".equals(str(r, "num")) ? 1 : -1) * children(str(c, "userId"), "2").size()));
        }
        JsonArray valid = new JsonArray();
        JsonArray expired = new JsonArray();
        for (JsonObject c : members) {
            String cid = str(c, "userId");
            JsonObject agent = first(server.where("agentApplications", a -> cid.equals(str(a, "userId")) && "1".equals(str(a, "status"))));
            (expired(c) ? expired : valid).add(obj("nickName", str(c, "name"), "picture", str(c, "headPortrait"),
                    "tel", str(c, "tel"), "weChat", wechat(cid), "star", String.valueOf(whole(c, "star")),
                    "agent", agent == null ? null : str(agent, "level"), "status", bool(c, "activation") ? "1" : "0",
                    "userContributors", String.valueOf(children(cid, "2").size()),
                    "moneyContributors", amount(sum(from(id, "2", cid)))));
        }
        return ok(obj("teamList", valid, "invalidList", expired, "wechat", server.find("wechatCards", "userId", id) != null));
    }

    /** 推广门店's team, paged: status "1" activated, "0" waiting for activation, "3" lapsed; indirect ones filtered by identity. */
    private JsonObject teams3(JsonObject r, JsonObject me, boolean indirect) {
        String id = id(me);
        String identity = str(r, "identityId");
        List<JsonObject> members = indirect ? grandChildren(id, "3") : children(id, "3");
        members.sort(Comparator.comparingLong(c -> -whole(c, "joined")));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : members) {
            String cid = str(c, "userId");
            if (identity != null && !identity.equals(str(c, "identityCode"))) continue;
            rows.add(obj("name", str(c, "name"), "picture", str(c, "headPortrait"), "tel", str(c, "tel"), "weChat", wechat(cid),
                    "identityId", str(c, "identityCode"), "valid", bool(c, "activation"),
                    "status", bool(c, "activation") ? "1" : expired(c) ? "3" : "0",
                    "promotionNumber", String.valueOf(children(cid, "3").size()),
                    "contributionAmount", amount(sum(from(id, "3", cid)))));
        }
        int size = str(r, "pageSize") == null ? 10 : (int) whole(r, "pageSize");
        return ok(obj("records", page(rows, r, size), "searchCount", server.find("wechatCards", "userId", id) != null));
    }

    // ---- points and agents (推广中心)

    private JsonObject integral(JsonObject me) {
        String id = id(me);
        long points = points(id);
        JsonObject next = grade(points, true);
        long nextPoints = next == null ? points : whole(next, "points");
        JsonArray agents = new JsonArray();
        for (JsonObject level : server.where("agentLevels", x -> true)) {
            JsonObject a = application(id, whole(level, "level"));
            String status = a != null ? ("1".equals(str(a, "status")) ? "2" : "0") : points >= whole(level, "points") ? "1" : "0";
            agents.add(obj("title", str(level, "title"), "details", str(level, "details"), "icon", str(level, "icon"),
                    "price", str(level, "price"), "originalPrice", str(level, "originalPrice"), "target", whole(level, "level"), "status", status));
        }
        JsonObject approved = first(server.where("agentApplications", a -> id.equals(str(a, "userId")) && "1".equals(str(a, "status"))));
        return ok(obj("integral", String.valueOf(points), "grade", str(grade(points, false), "name"),
                "surplus", nextPoints - points, "integralRatio", nextPoints == 0 ? 100 : points * 100 / nextPoints,
                "directPush", children(id, "2").size(), "indirectPush", grandChildren(id, "2").size(),
                "agentArea", approved == null ? null : str(approved, "areaName"), "myAgentList", agents,
                "spuList", server.where("spreePackages", x -> "2".equals(str(x, "mode")))));
    }

    private JsonObject integralDetails(JsonObject me) {
        JsonArray list = new JsonArray();
        for (JsonObject p : newestFirst(server.where("promoterPoints", x -> id(me).equals(str(x, "userId"))))) {
            list.add(obj("nickName", str(p, "nickName"), "money", str(p, "money"), "cause", str(p, "cause"),
                    "createdOn", time(whole(p, "t"))));
        }
        return ok(obj("integral", String.valueOf(points(id(me))), "list", list));
    }

    /** The agent level asked for, and the user's own 推广区域 as the picker's starting point (province, city, district). */
    private JsonObject applicationShow(JsonObject r, JsonObject me) {
        JsonObject level = first(server.where("agentLevels", l -> String.valueOf(whole(l, "level")).equals(str(r, "type"))));
        JsonObject p = promoter(id(me), "2");
        if (level == null || p == null) return StandInServer.fail("暂无代理信息");
        List<JsonObject> cities = new ArrayList<>();
        for (JsonObject region = region(str(p, "area")); region != null; region = region(str(region, "pid"))) {
            cities.add(0, obj("key", str(region, "id"), "value", str(region, "name")));
        }
        return ok(obj("agentName", str(level, "title"), "content", str(level, "content"), "icon", str(level, "icon"),
                "price", str(level, "price"), "originalPrice", str(level, "originalPrice"), "remarks", str(level, "remarks"),
                "userName", str(p, "name"), "cityList", cities));
    }

    private JsonObject userApply(JsonObject r, JsonObject me) {
        String id = id(me);
        long levelNo = whole(r, "level");
        JsonObject level = first(server.where("agentLevels", l -> whole(l, "level") == levelNo));
        JsonObject region = region(str(r, "area"));
        if (level == null || region == null) return StandInServer.fail("请选择代理区域");
        JsonObject a = application(id, levelNo);
        if (a != null) return StandInServer.fail("已申请过该级别代理");
        if (points(id) < whole(level, "points")) return StandInServer.fail("积分不足，暂不能申请");
        server.table("agentApplications").add(obj("id", String.valueOf(server.table("agentApplications").size() + 1), "userId", id,
                "level", levelNo, "area", str(region, "id"), "areaName", areaName(str(region, "id")), "status", "0", "t", now()));
        return StandInServer.answer("200", "申请已提交，请等待审核", null);
    }

    private JsonObject applications(JsonObject r, JsonObject me) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : newestFirst(server.where("agentApplications", x -> id(me).equals(str(x, "userId"))))) {
            JsonObject level = first(server.where("agentLevels", l -> whole(l, "level") == whole(a, "level")));
            rows.add(obj("id", str(a, "id"), "name", str(me, "name"), "leven", str(level, "title"), "area", str(a, "areaName"),
                    "createdOn", time(whole(a, "t")), "status", str(a, "status"), "reason", str(a, "reason")));
        }
        return ok(page(rows, r));
    }

    /** 推广区域: chosen once (code: a region's id). */
    private JsonObject setArea(JsonObject r, JsonObject me) {
        JsonObject p = promoter(id(me), "2");
        JsonObject region = region(str(r, "code"));
        if (p == null) return StandInServer.fail("请先加入推广中心");
        if (str(p, "area") != null) return StandInServer.fail("推广区域仅可选择一次");
        if (region == null) return StandInServer.fail("请选择推广区域");
        p.addProperty("area", str(region, "id"));
        return StandInServer.answer("200", "推广区域设置成功", null);
    }

    // ---- rankings

    /**
     * Settled income per person, most first (top 10), over the weeks [fromWeek, toWeek) before now; type
     * "0" ranks 宣传中心, any other type the two newer modes.
     */
    private JsonArray ranking(String type, double fromWeek, double toWeek) {
        boolean first = type == null || type.equals("0");
        long now = now();
        List<JsonObject> income = server.where("promoterMoney", m -> "1".equals(str(m, "flow")) && bool(m, "settled")
                && first == "1".equals(str(m, "mode")) && whole(m, "t") <= now - fromWeek * 7 * DAY && whole(m, "t") > now - toWeek * 7 * DAY);
        List<String> people = income.stream().map(m -> str(m, "userId")).distinct()
                .sorted(Comparator.comparing((String u) -> sum(filter(income, m -> u.equals(str(m, "userId"))))).reversed())
                .limit(10).collect(Collectors.toList());
        JsonArray list = new JsonArray();
        for (String u : people) {
            JsonObject p = first(server.where("promoters", x -> u.equals(str(x, "userId"))));
            long recommends = server.where("promoters", x -> u.equals(str(x, "parentId")) && first == "1".equals(str(x, "mode"))).size();
            list.add(obj("tel", mask(str(p, "tel")), "revenueAmount", amount(sum(filter(income, m -> u.equals(str(m, "userId"))))),
                    "promotionNumber", String.valueOf(recommends)));
        }
        return list;
    }

    private JsonObject previousWeeks(String type) {
        JsonArray weeks = new JsonArray();
        for (int w = 1; w <= 4; w++) {
            JsonArray list = ranking(type, w, w + 1);
            if (list.size() > 0) {
                weeks.add(obj("starTime", date(now() - (w + 1) * 7 * DAY + DAY), "endTime", date(now() - w * 7 * DAY), "basicUserDetails", list));
            }
        }
        return ok(weeks);
    }

    // ---- recommenders and WeChat cards

    /** [推荐人, 导师]: the user's recommender and the recommender's own (null where there is none). */
    private JsonObject contacts(JsonObject me, String mode) {
        JsonObject p = promoter(id(me), mode);
        JsonArray list = new JsonArray();
        if (p != null) {
            JsonObject up = parent(p);
            list.add(card(up, mode));
            list.add(card(parent(up), mode));
        }
        return ok(list);
    }

    private JsonElement card(JsonObject p, String mode) {
        if (p == null) return JsonNull.INSTANCE;
        JsonObject c = server.find("wechatCards", "userId", str(p, "userId"));
        return obj("name", str(p, "name"), "headPortrait", str(p, "headPortrait"), "tel", str(p, "tel"), "telShow", mask(str(p, "tel")),
                "uid", str(p, "uid"), "type", mode, "wechatCode", str(c, "code"), "wechatQrCode", str(c, "url"));
    }

    /** status "1" adds the card (number and QR picture both needed), "2" changes what is sent. */
    private JsonObject setWechat(JsonObject r, JsonObject me) {
        JsonObject card = server.find("wechatCards", "userId", id(me));
        String code = str(r, "code");
        String url = str(r, "url");
        if ("2".equals(str(r, "status"))) {
            if (card == null) return StandInServer.fail("请先添加微信名片");
        } else {
            if (code == null || code.isEmpty() || url == null) return StandInServer.fail("请填写微信号并上传二维码");
            if (card == null) server.table("wechatCards").add(card = obj("userId", id(me)));
        }
        if (code != null && !code.isEmpty()) card.addProperty("code", code);
        if (url != null) card.addProperty("url", url);
        return StandInServer.answer("200", "保存成功", null);
    }

    // ---- records

    private JsonObject promoter(String userId, String mode) {
        return first(server.where("promoters", p -> mode.equals(str(p, "mode")) && userId != null && userId.equals(str(p, "userId"))));
    }

    private JsonObject parent(JsonObject p) {
        return p == null ? null : promoter(str(p, "parentId"), str(p, "mode"));
    }

    private List<JsonObject> children(String userId, String mode) {
        return server.where("promoters", p -> mode.equals(str(p, "mode")) && userId.equals(str(p, "parentId")));
    }

    private List<JsonObject> grandChildren(String userId, String mode) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : children(userId, mode)) list.addAll(children(str(c, "userId"), mode));
        return list;
    }

    private int team(String userId, String mode) {
        int n = 0;
        for (JsonObject c : children(userId, mode)) n += 1 + team(str(c, "userId"), mode);
        return n;
    }

    private long activated(String userId, String mode) {
        return children(userId, mode).stream().filter(c -> bool(c, "activation")).count();
    }

    private boolean expired(JsonObject p) {
        return !bool(p, "activation") && whole(p, "deadline") <= now();
    }

    /** The store's repurchase fund (推广门店, its second account), which spreadStoreUser/exchange spends. */
    static BigDecimal repurchaseFund(StandInServer server, JsonObject user) {
        return new BigDecimal(str(new ExtensionEndpoints(server).money(user, "3", "2"), "spreadMoney"));
    }

    /** A settled 复购消费 record of that account (flow 3: money out). */
    static void spendRepurchaseFund(StandInServer server, JsonObject user, BigDecimal money) {
        server.table("promoterMoney").add(obj("userId", id(user), "mode", "3", "account", "2", "flow", "3", "title", "复购消费",
                "money", amount(money), "settled", true, "t", now()));
    }

    private List<JsonObject> moneyRecords(String userId, String mode, String account) {
        return server.where("promoterMoney", m -> userId.equals(str(m, "userId")) && mode.equals(str(m, "mode"))
                && account.equals(str(m, "account") == null ? "1" : str(m, "account")));
    }

    private List<JsonObject> incomes(String userId, String mode, boolean settled) {
        return filter(moneyRecords(userId, mode, "1"), m -> "1".equals(str(m, "flow")) && bool(m, "settled") == settled);
    }

    /** The settled income the user had from one member, in all accounts. */
    private List<JsonObject> from(String userId, String mode, String memberId) {
        return server.where("promoterMoney", m -> userId.equals(str(m, "userId")) && mode.equals(str(m, "mode"))
                && memberId.equals(str(m, "memberId")) && bool(m, "settled"));
    }

    private long points(String userId) {
        long n = 0;
        for (JsonObject p : server.where("promoterPoints", x -> userId.equals(str(x, "userId")))) n += whole(p, "money");
        return n;
    }

    /** The grade reached with these points, or (next) the one after it, null above the top. */
    private JsonObject grade(long points, boolean next) {
        JsonObject reached = null;
        for (JsonObject g : server.where("integralGrades", x -> true)) {
            if (whole(g, "points") <= points) reached = g;
            else if (next) return g;
        }
        return next ? null : reached;
    }

    /** The user's application for a level that is waiting or granted. */
    private JsonObject application(String userId, long level) {
        return first(server.where("agentApplications", a -> userId.equals(str(a, "userId")) && whole(a, "level") == level && !"-1".equals(str(a, "status"))));
    }

    /** Regions are the Mine part's records (provinceCityArea/get). */
    private JsonObject region(String id) {
        return id == null || id.isEmpty() ? null : server.find("regions", "id", id);
    }

    private String areaName(String id) {
        StringBuilder name = new StringBuilder();
        for (JsonObject r = region(id); r != null; r = region(str(r, "pid"))) name.insert(0, str(r, "name"));
        return name.length() == 0 ? null : name.toString();
    }

    /** "1" once the user's real name is verified (the user part's realNames records), else "0". */
    private String realName(String userId) {
        JsonObject real = server.find("realNames", "userId", userId);
        return real != null && "2".equals(str(real, "realStatus")) ? "1" : "0";
    }

    private String wechat(String userId) {
        return str(server.find("wechatCards", "userId", userId), "code");
    }

    private JsonObject setting(String mode) {
        return server.find("promoterSettings", "mode", mode);
    }

    // ---- small helpers

    private static String account(JsonObject r) {
        return str(r, "type") == null ? "1" : str(r, "type");
    }

    private static List<JsonObject> newestFirst(List<JsonObject> list) {
        list.sort(Comparator.comparingLong(o -> -whole(o, "t")));
        return list;
    }

    private static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> kept) {
        return list.stream().filter(kept).collect(Collectors.toList());
    }

    private static long people(List<JsonObject> money) {
        return money.stream().map(m -> str(m, "memberId")).distinct().count();
    }

    private static BigDecimal sum(List<JsonObject> money) {
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject m : money) total = total.add(new BigDecimal(str(m, "money")));
        return total;
    }

    private static String mask(String tel) {
        return tel == null || tel.length() < 11 ? tel : tel.substring(0, 3) + "****" + tel.substring(7);
    }

    /** A field as a whole number (times in seconds, levels, points); absent: 0. */
    private static long whole(JsonObject o, String key) {
        return (long) num(o, key);
    }

    /** A record from key, value pairs (values as Gson writes them). */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) o.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        return o;
    }
}
