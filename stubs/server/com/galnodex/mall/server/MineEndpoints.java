// Part of the stand-in for the mall's server: the endpoints of the Mine tab, addresses, feedback, messages and sub-accounts.
package com.galnodex.mall.server;

import static com.galnodex.mall.server.StandInServer.GUEST;
import static com.galnodex.mall.server.StandInServer.answer;
import static com.galnodex.mall.server.StandInServer.array;
import static com.galnodex.mall.server.StandInServer.date;
import static com.galnodex.mall.server.StandInServer.fail;
import static com.galnodex.mall.server.StandInServer.first;
import static com.galnodex.mall.server.StandInServer.id;
import static com.galnodex.mall.server.StandInServer.now;
import static com.galnodex.mall.server.StandInServer.ok;
import static com.galnodex.mall.server.StandInServer.page;
import static com.galnodex.mall.server.StandInServer.signedIn;
import static com.galnodex.mall.server.StandInServer.text;
import static com.galnodex.mall.server.StandInServer.time;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Kinds (mine.json): mineSettings (hotline, hours), mineServices (the "my services" grid), minePopups,
 * addresses and feedbacks and news (keyed by userId), regions (pid/type tree), feedbackTypes, spaces
 * (sub-accounts keyed by parentId, the main account's user id). The Mine page counts read other areas'
 * kinds, keyed by userId: favourites, history, evaluates, orderApplies (open: status 10, 11, 12), orders
 * (by status), members (vipCode, vipName, endOn). A sub-account that logs in is added to users.
 */
final class MineEndpoints {
    private static final AtomicLong ids = new AtomicLong(700000000000000000L);
    private static final String[] ORDER_COUNTS = {"toBePaid", "toBeDelivered", "toBeReceived", "toBeEvaluated"};
    private static final String[] NEWS_KINDS = {"transaction", "logistics", "activity", "system"};

    private MineEndpoints() {
    }

    static void register(StandInServer s) {
        s.endpoint("auxiliary/my", r -> myPage(s, r));
        s.endpoint("userInformation/getByUser", signedIn(s, (u, r) -> ok(userBean(s, u))));
        s.endpoint("order/totalUserOrder", signedIn(s, (u, r) -> ok(orderCounts(s, id(u), new JsonObject()))));
        s.endpoint("basicUser/binding", signedIn(s, (u, r) -> bind(s, u, r)));
        s.endpoint("userAddress/getUser", signedIn(s, (u, r) -> ok(array(addresses(s, id(u))))));
        s.endpoint("userAddress/add", signedIn(s, (u, r) -> saveAddress(s, u, r, new JsonObject())));
        s.endpoint("userAddress/set", signedIn(s, (u, r) -> withAddress(s, u, r, a -> saveAddress(s, u, r, a))));
        s.endpoint("userAddress/setIsDefault", signedIn(s, (u, r) -> withAddress(s, u, r, a -> makeDefault(s, u, a))));
        s.endpoint("userAddress/removeById", signedIn(s, (u, r) -> withAddress(s, u, r, a -> removeAddress(s, a))));
        s.endpoint("provinceCityArea/get", r -> ok(array(s.where("regions", x -> text(x, "pid").equals(text(r, "pid"))))));
        s.endpoint("baidu/intelligentIdentification", r -> identify(s, text(r, "text")));
        s.endpoint("feedback/getType", r -> ok(s.table("feedbackTypes")));
        s.endpoint("feedback/add", signedIn(s, (u, r) -> addFeedback(s, u, r)));
        s.endpoint("feedback/page", signedIn(s, (u, r) -> ok(page(feedbacks(s, id(u)), r, 20))));
        s.endpoint("feedback/getById", signedIn(s, (u, r) -> feedback(s, u, r)));
        s.endpoint("userNews/get", signedIn(s, (u, r) -> newsCounts(s, id(u))));
        s.endpoint("userNews/read", signedIn(s, (u, r) -> readNews(s, id(u), null)));
        s.endpoint("userNewsOrder/get", signedIn(s, (u, r) -> newsPage(s, id(u), "transaction", r)));
        s.endpoint("userNewsLogistics/get", signedIn(s, (u, r) -> newsPage(s, id(u), "logistics", r)));
        s.endpoint("userNewsActivity/get", signedIn(s, (u, r) -> newsPage(s, id(u), "activity", r)));
        s.endpoint("userNewsSystem/get", signedIn(s, (u, r) -> newsPage(s, id(u), "system", r)));
        s.endpoint("basicUser/getUsers", signedIn(s, (u, r) -> spaces(s, r)));
        s.endpoint("basicUser/addSonUser", signedIn(s, (u, r) -> addSpace(s, r)));
        s.endpoint("basicUser/userInfo", signedIn(s, (u, r) -> spaceInfo(s, text(r, "id"))));
        s.endpoint("basicUser/editInfo", signedIn(s, (u, r) -> editSpace(s, r)));
        s.endpoint("basicUser/sonLogin", r -> sonLogin(s, r));
        s.endpoint("basicUser/updatePassword", signedIn(s, (u, r) -> updatePassword(s, r)));
    }

    // ---- the Mine page

    /** auxiliary/my: the guest gets the page without a user and with unknown (-1) counts. */
    static JsonObject myPage(StandInServer s, JsonObject r) {
        JsonObject user = s.user(r);
        boolean guest = user == null || id(user).equals(GUEST);
        JsonObject d = s.table("mineSettings").get(0).getAsJsonObject().deepCopy();
        d.addProperty("day", date(now()));
        d.addProperty("redPacketUrl", s.base + text(d, "redPacketUrl"));
        d.addProperty("exchangeCouponsUrl", s.base + text(d, "exchangeCouponsUrl"));
        d.add("servicesList", s.table("mineServices"));
        d.add("popups", s.table("minePopups"));
        if (guest) {
            d.addProperty("collectionNum", -1);
            d.addProperty("browseNum", -1);
            d.addProperty("evaluateNum", -1);
            return ok(d);
        }
        String id = id(user);
        d.add("user", userBean(s, user));
        d.addProperty("collectionNum", s.where("favourites", x -> id.equals(text(x, "userId"))).size());
        d.addProperty("browseNum", s.where("history", x -> id.equals(text(x, "userId"))).size());
        d.addProperty("evaluateNum", s.where("evaluates", x -> id.equals(text(x, "userId"))).size());
        d.addProperty("applyNum", s.where("orderApplies", x -> id.equals(text(x, "userId")) && List.of("10", "11", "12").contains(text(x, "status"))).size());
        orderCounts(s, id, d);
        return ok(d);
    }

    /** The header's user: name, avatar, invite code, superior, VIP state from members, wallet, what the member saved, unread news. */
    static JsonObject userBean(StandInServer s, JsonObject user) {
        String id = id(user);
        JsonObject b = new JsonObject();
        b.addProperty("userId", id);
        b.addProperty("name", text(user, "name"));
        b.addProperty("url", text(user, "url"));
        b.addProperty("tel", text(user, "tel"));
        b.addProperty("uid", uid(user));
        b.addProperty("superiorId", text(user, "superiorId"));
        b.addProperty("coupons", user.has("coupons") ? user.get("coupons").getAsInt() : 0);
        b.addProperty("latMoney", user.has("latMoney") ? text(user, "latMoney") : "0");
        b.addProperty("reduce", "已省" + MemberEndpoints.savings(s, user).get("reduce").getAsString() + "元");
        JsonObject member = s.find("members", "userId", id);
        if (member == null) {
            b.addProperty("status", "1");
            b.addProperty("vip", false);
        } else {
            boolean valid = text(member, "endOn").compareTo(date(now())) >= 0;
            b.addProperty("status", valid ? "2" : "3");
            b.addProperty("vip", valid);
            b.addProperty("vipName", text(member, "vipName"));
            b.addProperty("vipCode", text(member, "vipCode"));
            b.addProperty("validOn", text(member, "endOn"));
        }
        b.addProperty("unread", s.where("news", x -> id.equals(text(x, "userId")) && !x.get("read").getAsBoolean()).size());
        return b;
    }

    /**
     * The order records (OrderEndpoints) not deleted, by status: 10 unpaid, 11 paid, 12 shipped, 20
     * received with goods not yet evaluated.
     */
    static JsonObject orderCounts(StandInServer s, String userId, JsonObject into) {
        String[] statuses = {"10", "11", "12", "20"};
        for (int i = 0; i < ORDER_COUNTS.length; i++) {
            String status = statuses[i];
            into.addProperty(ORDER_COUNTS[i], s.where("orders", x -> userId.equals(text(x, "userId")) && status.equals(text(x, "status"))
                    && !"true".equals(text(x, "deleted")) && (!status.equals("20") || unevaluated(x))).size());
        }
        return into;
    }

    private static boolean unevaluated(JsonObject order) {
        for (JsonElement sku : order.getAsJsonArray("skus")) {
            if (!"true".equals(text(sku.getAsJsonObject(), "evaluated"))) return true;
        }
        return false;
    }

    /** A user's invite code: the one on record, else one made from the id and kept. */
    static String uid(JsonObject user) {
        if (!user.has("uid")) {
            user.addProperty("uid", Long.toString(Long.parseLong(id(user)) % 2176782336L, 36).toUpperCase(Locale.ROOT));
        }
        return text(user, "uid");
    }

    /** basicUser/binding: a user binds, once, the invite code of another user. */
    static JsonObject bind(StandInServer s, JsonObject user, JsonObject r) {
        String code = text(r, "superiorId");
        if (!text(user, "superiorId").isEmpty()) return fail("已绑定推荐人");
        if (s.where("users", x -> x != user && !id(x).equals(GUEST) && uid(x).equals(code)).isEmpty()) {
            return fail("推荐人不存在");
        }
        user.addProperty("superiorId", code);
        return answer("200", "绑定成功", null);
    }

    // ---- addresses

    static List<JsonObject> addresses(StandInServer s, String userId) {
        List<JsonObject> list = s.where("addresses", x -> userId.equals(text(x, "userId")));
        list.sort((a, b) -> Boolean.compare(b.get("isDefault").getAsBoolean(), a.get("isDefault").getAsBoolean()));
        return list;
    }

    /** The address named by "id" if it is the user's, else an error. */
    static JsonObject withAddress(StandInServer s, JsonObject user, JsonObject r, Function<JsonObject, JsonObject> fn) {
        JsonObject a = s.find("addresses", "id", text(r, "id"));
        if (a == null || !id(user).equals(text(a, "userId"))) return fail("地址不存在");
        return fn.apply(a);
    }

    /** userAddress/add and set: the form's fields; a default address takes the default from the others. */
    static JsonObject saveAddress(StandInServer s, JsonObject user, JsonObject r, JsonObject a) {
        if (s.find("regions", "id", text(r, "cityId")) == null) return fail("地址有误,请重新选择地址");
        boolean adding = !a.has("id");
        for (String f : new String[]{"name", "tel", "address", "detailed", "cityId", "lableId"}) {
            a.add(f, r.get(f));
        }
        if (adding) {
            a.addProperty("id", String.valueOf(ids.incrementAndGet()));
            a.addProperty("userId", id(user));
            a.addProperty("createdOn", time(now()));
            a.addProperty("isDefault", false);
            a.addProperty("use", false);
            s.table("addresses").add(a);
        }
        a.addProperty("updatedOn", time(now()));
        if (r.has("isDefault") && r.get("isDefault").getAsBoolean()) {
            makeDefault(s, user, a);
        } else {
            a.addProperty("isDefault", false);
        }
        return answer("200", adding ? "添加成功" : "修改成功", null);
    }

    static JsonObject makeDefault(StandInServer s, JsonObject user, JsonObject a) {
        for (JsonObject x : addresses(s, id(user))) x.addProperty("isDefault", x == a);
        return answer("200", "设置成功", null);
    }

    static JsonObject removeAddress(StandInServer s, JsonObject a) {
        s.table("addresses").remove(a);
        return answer("200", "删除成功", null);
    }

    private static final Pattern PHONE = Pattern.compile("1\\d{10}");

    /**
     * baidu/intelligentIdentification: the phone number, the province, city and county named in the
     * text (by the region records), the street after them, and the leftover word as the person.
     */
    static JsonObject identify(StandInServer s, String text) {
        JsonObject d = new JsonObject();
        d.addProperty("text", text);
        Matcher phone = PHONE.matcher(text);
        String rest = text;
        if (phone.find()) {
            d.addProperty("phonenum", phone.group());
            rest = rest.replace(phone.group(), " ");
        }
        String person = null;
        for (String word : rest.trim().split("[\\s,，;；:：]+")) {
            JsonObject province = null, city = null, county = null;
            int end = 0;
            for (JsonObject p : s.where("regions", x -> text(x, "pid").isEmpty())) {
                if (word.startsWith(shortName(p))) {
                    province = p;
                    end = after(word, 0, p);
                }
            }
            if (province == null) {
                if (person == null && word.length() >= 2 && word.length() <= 4) person = word;
                continue;
            }
            for (JsonObject c : children(s, province)) {
                if (word.startsWith(shortName(c), end)) {
                    city = c;
                    end = after(word, end, c);
                }
            }
            for (JsonObject c : city == null ? List.<JsonObject>of() : children(s, city)) {
                if (word.startsWith(shortName(c), end)) {
                    county = c;
                    end = after(word, end, c);
                }
            }
            put(d, "province", province);
            put(d, "city", city);
            put(d, "county", county);
            if (end < word.length()) d.addProperty("detail", word.substring(end));
        }
        if (person != null) d.addProperty("person", person);
        if (!d.has("province")) return fail("未能识别地址,请手动填写");
        return ok(d);
    }

    private static List<JsonObject> children(StandInServer s, JsonObject region) {
        return s.where("regions", x -> text(x, "pid").equals(id(region)));
    }

    /** The name without its last character (省, 市, 区, 县), so "浙江杭州" is read as well as "浙江省杭州市". */
    private static String shortName(JsonObject region) {
        String name = text(region, "name");
        return name.length() > 2 ? name.substring(0, name.length() - 1) : name;
    }

    private static int after(String word, int from, JsonObject region) {
        return word.startsWith(text(region, "name"), from) ? from + text(region, "name").length() : from + shortName(region).length();
    }

    private static void put(JsonObject d, String field, JsonObject region) {
        if (region == null) return;
        d.addProperty(field, text(region, "name"));
        d.addProperty(field + "_code", id(region));
    }

    // ---- feedback

    static List<JsonObject> feedbacks(StandInServer s, String userId) {
        List<JsonObject> list = s.where("feedbacks", x -> userId.equals(text(x, "userId")));
        list.sort((a, b) -> text(b, "createdOn").compareTo(text(a, "createdOn")));
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject f : list) {
            JsonObject x = f.deepCopy();
            JsonObject type = s.find("feedbackTypes", "code", text(f, "type"));
            x.addProperty("type", type == null ? text(f, "type") : text(type, "name"));
            shown.add(x);
        }
        return shown;
    }

    static JsonObject addFeedback(StandInServer s, JsonObject user, JsonObject r) {
        if (s.find("feedbackTypes", "code", text(r, "type")) == null) return fail("请选择反馈类型");
        if (text(r, "feedback").trim().isEmpty()) return fail("请输入您的反馈");
        JsonObject f = new JsonObject();
        f.addProperty("id", String.valueOf(ids.incrementAndGet()));
        f.addProperty("userId", id(user));
        f.addProperty("type", text(r, "type"));
        f.addProperty("feedback", text(r, "feedback"));
        f.addProperty("tel", text(r, "tel"));
        f.add("files", r.has("files") && r.get("files").isJsonArray() ? r.get("files") : new JsonArray());
        f.addProperty("status", false);
        f.addProperty("createdOn", time(now()));
        s.table("feedbacks").add(f);
        return answer("200", "反馈成功", null);
    }

    static JsonObject feedback(StandInServer s, JsonObject user, JsonObject r) {
        for (JsonObject f : feedbacks(s, id(user))) {
            if (id(f).equals(text(r, "id"))) return ok(f);
        }
        return fail("反馈不存在");
    }

    // ---- messages

    /** userNews/get: per kind, the unread count and the newest message's line. */
    static JsonObject newsCounts(StandInServer s, String userId) {
        JsonObject d = new JsonObject();
        for (String kind : NEWS_KINDS) {
            List<JsonObject> list = news(s, userId, kind);
            d.addProperty(kind, (int) list.stream().filter(x -> !x.get("read").getAsBoolean()).count());
            if (!list.isEmpty()) d.addProperty(kind + "News", newsLine(list.get(0)));
        }
        return ok(d);
    }

    private static String newsLine(JsonObject x) {
        if (x.has("news")) return text(x.getAsJsonObject("news"), "title");
        return x.has("title") ? text(x, "title") : text(x, "status");
    }

    static List<JsonObject> news(StandInServer s, String userId, String kind) {
        List<JsonObject> list = s.where("news", x -> userId.equals(text(x, "userId")) && kind.equals(text(x, "kind")));
        list.sort((a, b) -> text(b, "createdOn").compareTo(text(a, "createdOn")));
        return list;
    }

    /** A page of one kind of message (20 a page); what is shown counts as read. */
    static JsonObject newsPage(StandInServer s, String userId, String kind, JsonObject r) {
        JsonArray page = page(news(s, userId, kind), r, 20);
        for (JsonElement x : page) x.getAsJsonObject().addProperty("read", true);
        return ok(page);
    }

    /** userNews/read: every message of the user (of one kind if given) read. */
    static JsonObject readNews(StandInServer s, String userId, String kind) {
        for (JsonObject x : s.where("news", x -> userId.equals(text(x, "userId")) && (kind == null || kind.equals(text(x, "kind"))))) {
            x.addProperty("read", true);
        }
        return answer("200", "全部已读", null);
    }

    // ---- sub-accounts ("spaces"): each user's own, keyed by parentId

    /** basicUser/getUsers: the main account of the phone number first, then its sub-accounts. */
    static JsonObject spaces(StandInServer s, JsonObject r) {
        JsonObject main = mainAccount(s, text(r, "tel"));
        if (main == null) return fail("账号不存在");
        JsonArray list = new JsonArray();
        list.add(spaceInfoOf(main, null));
        for (JsonObject x : s.where("spaces", x -> text(x, "parentId").equals(id(main)))) list.add(spaceInfoOf(x, main));
        return ok(list);
    }

    private static JsonObject mainAccount(StandInServer s, String tel) {
        return first(s.where("users", x -> !tel.isEmpty() && tel.equals(text(x, "tel")) && !x.has("parentId")));
    }

    /** What the screens read of an account: a sub-account carries its parent's phone number. */
    private static JsonObject spaceInfoOf(JsonObject x, JsonObject parent) {
        JsonObject d = new JsonObject();
        d.addProperty("id", id(x));
        if (parent == null) {
            d.addProperty("uid", uid(x));
            d.addProperty("tel", text(x, "tel"));
            d.addProperty("nickName", text(x, "name"));
            d.addProperty("picture", text(x, "url"));
            d.addProperty("rememberPassword", false);
            return d;
        }
        for (String f : new String[]{"parentId", "uid", "nickName", "picture", "accountNumber", "rememberPassword"}) d.add(f, x.get(f));
        d.addProperty("tel", text(parent, "tel"));
        if (x.get("rememberPassword").getAsBoolean()) d.add("password", x.get("password"));
        return d;
    }

    static JsonObject spaceInfo(StandInServer s, String id) {
        JsonObject sub = s.find("spaces", "id", id);
        if (sub != null) return ok(spaceInfoOf(sub, s.find("users", "id", text(sub, "parentId"))));
        JsonObject user = s.find("users", "id", id);
        return user == null || user.has("parentId") ? fail("账号不存在") : ok(spaceInfoOf(user, null));
    }

    /** basicUser/addSonUser: a new sub-account of the phone number's main account, with the SMS code sent to it. */
    static JsonObject addSpace(StandInServer s, JsonObject r) {
        JsonObject main = mainAccount(s, text(r, "tel"));
        if (main == null) return fail("账号不存在");
        if (!smsCodeOk(s, text(r, "tel"), text(r, "code"))) return fail("验证码错误");
        String account = text(r, "accountNumber");
        if (!account.matches("[A-Za-z0-9]{8,20}")) return fail("账号为8-20位字母和数字");
        if (s.find("spaces", "accountNumber", account) != null) return fail("该账号已存在");
        JsonObject x = new JsonObject();
        x.addProperty("id", String.valueOf(ids.incrementAndGet()));
        x.addProperty("parentId", id(main));
        x.addProperty("accountNumber", account);
        x.addProperty("password", text(r, "password"));
        x.addProperty("nickName", account);
        x.addProperty("picture", "");
        x.addProperty("uid", uid(x));
        x.addProperty("rememberPassword", false);
        s.table("spaces").add(x);
        return answer("200", "添加成功", null);
    }

    /** basicUser/editInfo: a sub-account's (or the main account's) nickname or picture, whichever is sent. */
    static JsonObject editSpace(StandInServer s, JsonObject r) {
        JsonObject x = s.find("spaces", "id", text(r, "id"));
        JsonObject user = s.find("users", "id", text(r, "id"));
        if (x == null && user == null) return fail("账号不存在");
        if (!text(r, "name").isEmpty()) {
            if (x != null) x.addProperty("nickName", text(r, "name"));
            if (user != null) user.addProperty("name", text(r, "name"));
        }
        if (!text(r, "picture").isEmpty()) {
            if (x != null) x.addProperty("picture", text(r, "picture"));
            if (user != null) user.addProperty("url", text(r, "picture"));
        }
        return answer("200", "修改成功", null);
    }

    /**
     * basicUser/sonLogin: without parentId, back to the main account userId; with it, the sub-account
     * by account and password, which is then a user with its own token.
     */
    static JsonObject sonLogin(StandInServer s, JsonObject r) {
        JsonObject d = new JsonObject();
        if (text(r, "parentId").isEmpty()) {
            JsonObject main = s.find("users", "id", text(r, "userId"));
            if (main == null || main.has("parentId") || id(main).equals(GUEST)) return fail("账号不存在");
            d.addProperty("id", id(main));
            d.addProperty("token", text(main, "token"));
            return answer("200", "登录成功", d);
        }
        JsonObject x = s.find("spaces", "accountNumber", text(r, "accountNumber"));
        if (x == null || !text(x, "parentId").equals(text(r, "parentId")) || !text(x, "password").equals(text(r, "password"))) {
            return fail("账号或密码错误");
        }
        x.addProperty("rememberPassword", r.has("rememberPassword") && r.get("rememberPassword").getAsBoolean());
        JsonObject user = s.find("users", "id", id(x));
        if (user == null) {
            JsonObject parent = s.find("users", "id", text(x, "parentId"));
            user = new JsonObject();
            user.addProperty("id", id(x));
            user.addProperty("parentId", text(x, "parentId"));
            user.addProperty("tel", text(parent, "tel"));
            user.addProperty("vip", "0");
            user.addProperty("uid", text(x, "uid"));
            s.table("users").add(user);
        }
        user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        user.addProperty("name", text(x, "nickName"));
        user.addProperty("url", text(x, "picture"));
        d.addProperty("id", id(user));
        d.addProperty("token", text(user, "token"));
        return answer("200", "登录成功", d);
    }

    /** basicUser/updatePassword: a sub-account's new password, with the SMS code sent to its phone number. */
    static JsonObject updatePassword(StandInServer s, JsonObject r) {
        JsonObject x = s.find("spaces", "accountNumber", text(r, "accountNumber"));
        JsonObject parent = x == null ? null : s.find("users", "id", text(x, "parentId"));
        if (parent == null || !text(parent, "tel").equals(text(r, "tel"))) return fail("账号不存在");
        if (!smsCodeOk(s, text(r, "tel"), text(r, "code"))) return fail("验证码错误");
        x.addProperty("password", text(r, "password"));
        return answer("200", "修改成功", null);
    }

    /** The newest code aliyun/sendSMS (UserEndpoints) recorded for the phone number. */
    static boolean smsCodeOk(StandInServer s, String tel, String code) {
        List<JsonObject> sent = s.where("smsCodes", x -> tel.equals(text(x, "tel")));
        return !sent.isEmpty() && !code.isEmpty() && code.equals(text(sent.get(sent.size() - 1), "code"));
    }
}
