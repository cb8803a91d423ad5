// Part of the stand-in for the mall's server: the endpoints of home feed, search, flash sale, special zones, categories.
package com.galnodex.mall.server;

import static com.galnodex.mall.server.StandInServer.GUEST;
import static com.galnodex.mall.server.StandInServer.array;
import static com.galnodex.mall.server.StandInServer.date;
import static com.galnodex.mall.server.StandInServer.now;
import static com.galnodex.mall.server.StandInServer.page;
import static com.galnodex.mall.server.StandInServer.str;
import static com.galnodex.mall.server.StandInServer.time;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Goods are the records of kind "spus" (home.json): id, name, synopsis, img, minPrice, originalPrice,
 * vipPrice, classifyCode (a level-3 code of "classifies"), brandId ("brands"), services (ids of
 * "services"), salesVolume, likeNumber, stock, createdOn, width, height. Flash-sale sessions
 * ("seckills") start startsIn minutes after the server starts and last lasts minutes.
 */
final class HomeEndpoints {
    private static final int[] PRICE_BOUNDS = {0, 50, 200, 1000, 5000, 9999};
    /** The sort tabs' status: search 2 sales, 3 newest, 4 price; category goods 2 sales, 3 price, 4 stock; 1 the stored order. */
    private static final Map<String, String> SEARCH_SORTS = Map.of("2", "salesVolume", "3", "createdOn", "4", "minPrice");
    private static final Map<String, String> CLASSIFY_SORTS = Map.of("2", "salesVolume", "3", "minPrice", "4", "stock");
    private final StandInServer server;

    private HomeEndpoints(StandInServer server) {
        this.server = server;
        long start = now();
        for (JsonElement e : server.table("seckills")) {
            JsonObject session = e.getAsJsonObject();
            long startOn = start + session.get("startsIn").getAsLong() * 60;
            session.addProperty("startOn", startOn);
            session.addProperty("endOn", startOn + session.get("lasts").getAsLong() * 60);
        }
    }

    static void register(StandInServer server) {
        HomeEndpoints home = new HomeEndpoints(server);
        server.endpoint("homePage/show", home::homePage);
        server.endpoint("search/get", home::keywords);
        server.endpoint("basicSpu/spuRecommend", r -> StandInServer.ok(home.summaries(page(home.spus(s -> true), r))));
        server.endpoint("userSearch/getAll", home::keywords);
        server.endpoint("userSearch/remove", home::removeHistory);
        server.endpoint("userSearch/search", home::search);
        server.endpoint("userSearch/getSearchOptions", home::searchOptions);
        server.endpoint("userSearch/getSearchDetails", r -> StandInServer.ok(
                "1".equals(str(r, "status")) ? home.options(home.matching(r), "brandId", "brands", "id", 0)
                        : home.options(home.matching(r), "classifyCode", "classifies", "code", 0)));
        server.endpoint("seckill/show", r -> StandInServer.ok(home.sessions(r)));
        server.endpoint("seckill/pageById", home::session);
        server.endpoint("vipEnjoy/getById", home::zone);
        server.endpoint("classify/getClassA", r -> StandInServer.ok(home.classifies("level", "1")));
        server.endpoint("classify/getSubordinate", home::subordinate);
        server.endpoint("classify/getSpu", home::classifyGoods);
    }

    /** homePage/show: the configured sections in order, with the parts that come from other records filled in. */
    private JsonObject homePage(JsonObject request) {
        JsonObject user = server.user(request);
        JsonArray data = new JsonArray();
        for (JsonElement e : server.table("homeSections")) {
            JsonObject section = e.getAsJsonObject().deepCopy();
            switch (section.get("type").getAsString()) {
                case "0001": // 消息数: the user's unread news
                    section.addProperty("unread", server.where("news", n -> user != null && str(user, "id").equals(str(n, "userId")) && !n.get("read").getAsBoolean()).size());
                    break;
                case "0002": // 会员棒: only for a signed-in user who is no member yet
                    if (user == null || GUEST.equals(str(user, "id")) || "1".equals(str(user, "vip"))) continue;
                    section.addProperty("time", user.has("vipTrialEnd") ? user.get("vipTrialEnd").getAsLong() : 0);
                    section.addProperty("nowTime", now());
                    break;
                case "0016": // 秒杀: the sessions; counts down to the end of the running one, else to the next start
                    JsonArray sessions = new JsonArray();
                    for (JsonObject s : seckills()) {
                        JsonObject tab = sessionHead(s);
                        tab.add("skus", seckillSkus(s));
                        sessions.add(tab);
                        String status = tab.get("status").getAsString();
                        if (!section.has("status") && !status.equals("2")) {
                            section.addProperty("status", status);
                            section.add("time", s.get(status.equals("1") ? "endOn" : "startOn"));
                        }
                    }
                    section.addProperty("nowTime", now());
                    section.add("seckillList", sessions);
                    break;
                case "0039":
                case "0040": // 专题: the zone's first two goods
                    JsonObject zone = server.find("vipZones", "id", str(section, "zoneId"));
                    JsonArray cards = new JsonArray();
                    for (JsonElement id : zone.getAsJsonArray("spuIds")) {
                        JsonObject spu = server.find("spus", "id", id.getAsString());
                        JsonObject card = new JsonObject();
                        card.add("title", zone.get("name"));
                        card.add("content", zone.get("content"));
                        card.add("img", spu.get("img"));
                        card.add("name", spu.get("name"));
                        card.add("price", spu.get("vipPrice"));
                        card.add("originalPrice", spu.get("originalPrice"));
                        card.addProperty("jump", "32");
                        card.add("jumpUrl", zone.get("id"));
                        if (cards.size() < 2) cards.add(card);
                    }
                    section.add("list", cards);
                    break;
                case "0050": // 弹窗: the server's date keeps the daily count
                    section.addProperty("day", date(now()));
                    break;
            }
            data.add(section);
        }
        return StandInServer.ok(data);
    }

    /** search/get and userSearch/getAll: the default word, the most searched words, the user's own. */
    private JsonObject keywords(JsonObject request) {
        JsonObject data = new JsonObject();
        List<JsonObject> words = server.where("searchWords", w -> true);
        words.sort(Comparator.comparingInt((JsonObject w) -> w.get("count").getAsInt()).reversed());
        JsonArray hot = new JsonArray();
        for (JsonObject w : words) {
            if (w.has("isDefault")) data.add("defaultKeyword", w.get("word"));
            if (hot.size() < 10) hot.add(w.get("word"));
        }
        data.add("hotKeyword", hot);
        data.add("status", request.get("status"));
        JsonArray mine = new JsonArray();
        for (JsonObject h : server.where("userSearches", h -> str(h, "userId").equals(str(request, "userId")))) mine.add(h.get("keyword"));
        data.add("userKeyword", mine);
        return StandInServer.ok(data);
    }

    /** userSearch/remove: clears the user's history. */
    private JsonObject removeHistory(JsonObject request) {
        server.table("userSearches").asList().removeIf(h -> str(h.getAsJsonObject(), "userId").equals(str(request, "userId")));
        return StandInServer.answer("200", "已清空搜索记录", null);
    }

    /** userSearch/search: goods whose name or synopsis holds the keyword, filtered, sorted, paged; page 1 goes into the history. */
    private JsonObject search(JsonObject request) {
        String keyword = str(request, "keyword");
        if (request.get("pageNumber").getAsInt() == 1 && keyword != null && !keyword.isEmpty()) {
            JsonArray history = server.table("userSearches");
            history.asList().removeIf(h -> str(h.getAsJsonObject(), "userId").equals(str(request, "userId")) && str(h.getAsJsonObject(), "keyword").equals(keyword));
            JsonObject entry = new JsonObject();
            entry.add("userId", request.get("userId"));
            entry.addProperty("keyword", keyword);
            history.asList().add(0, entry);
            JsonObject word = server.find("searchWords", "word", keyword);
            if (word == null) {
                word = new JsonObject();
                word.addProperty("word", keyword);
                word.addProperty("count", 0);
                server.table("searchWords").add(word);
            }
            word.addProperty("count", word.get("count").getAsInt() + 1);
        }
        String service = str(request, "service"), brand = str(request, "brand"), classify = str(request, "classify"), price = str(request, "price");
        List<JsonObject> found = matching(request);
        found.removeIf(s -> !((service == null || s.getAsJsonArray("services").contains(request.get("service")))
                && (brand == null || brand.equals(str(s, "brandId")))
                && (classify == null || classify.equals(str(s, "classifyCode")))
                && (price == null || inRange(s, Double.parseDouble(price.split("-")[0]), Double.parseDouble(price.split("-")[1])))));
        sort(found, SEARCH_SORTS.get(str(request, "status")), str(request, "sort"));
        JsonObject data = new JsonObject();
        data.addProperty("total", found.size());
        data.add("spuList", summaries(page(found, request)));
        return StandInServer.ok(data);
    }

    /** userSearch/getSearchOptions: services, price ranges, brands and categories of the goods the keyword finds, each with its count. */
    private JsonObject searchOptions(JsonObject request) {
        List<JsonObject> found = matching(request);
        JsonArray prices = new JsonArray();
        for (int i = 1; i < PRICE_BOUNDS.length; i++) {
            int lo = PRICE_BOUNDS[i - 1], hi = PRICE_BOUNDS[i];
            int n = (int) found.stream().filter(s -> inRange(s, lo, hi)).count();
            if (n > 0) prices.add(option(lo + "-" + hi, lo + "-" + hi, n));
        }
        JsonArray[] groups = {options(found, "services", "services", "id", 0), prices,
                options(found, "brandId", "brands", "id", 11), options(found, "classifyCode", "classifies", "code", 11)};
        String[] names = {"服务", "价格", "品牌", "分类"};
        JsonArray data = new JsonArray();
        for (int i = 0; i < groups.length; i++) {
            if (groups[i].isEmpty()) continue;
            JsonObject group = new JsonObject();
            group.addProperty("type", names[i]);
            group.addProperty("index", i + 1);
            group.add("option", groups[i]);
            data.add(group);
        }
        return StandInServer.ok(data);
    }

    /** seckill/show: the sessions, each with its goods. */
    private JsonArray sessions(JsonObject request) {
        JsonArray data = new JsonArray();
        for (JsonElement s : page(seckills(), request)) data.add(session(s.getAsJsonObject(), null));
        return data;
    }

    /** seckill/pageById: one session with a page of its goods. */
    private JsonObject session(JsonObject request) {
        JsonObject s = server.find("seckills", "id", str(request, "id"));
        if (s == null) return StandInServer.fail("活动不存在");
        return StandInServer.ok(session(s, request));
    }

    private JsonObject session(JsonObject s, JsonObject paging) {
        JsonObject data = sessionHead(s);
        data.add("id", s.get("id"));
        data.add("activityName", s.get("activityName"));
        data.addProperty("endTime", time(s.get("endOn").getAsLong()));
        data.add("startOn", s.get("startOn"));
        data.add("endOn", s.get("endOn"));
        data.addProperty("nowOn", now());
        JsonArray skus = seckillSkus(s);
        data.add("skus", paging == null ? skus : page(skus.asList(), paging));
        JsonObject banner = new JsonObject();
        banner.add("img", s.get("img"));
        JsonArray imgs = new JsonArray();
        imgs.add(banner);
        data.add("imgs", imgs);
        return data;
    }

    /** The tab of a session: name (its start hour), start time, status 0 not started, 1 running, 2 ended. */
    private static JsonObject sessionHead(JsonObject s) {
        long startOn = s.get("startOn").getAsLong(), endOn = s.get("endOn").getAsLong(), now = now();
        JsonObject head = new JsonObject();
        head.addProperty("seckillTypeName", time(startOn, "HH:mm"));
        head.addProperty("startTime", time(startOn));
        head.addProperty("status", now < startOn ? "0" : now < endOn ? "1" : "2");
        return head;
    }

    /** A session's goods: the spu's name, picture and price beside the flash price; sold is the share of the quota sold, in percent. */
    private JsonArray seckillSkus(JsonObject s) {
        JsonArray skus = new JsonArray();
        for (JsonElement e : s.getAsJsonArray("skus")) {
            JsonObject sku = e.getAsJsonObject(), spu = server.find("spus", "id", str(sku, "spuId"));
            JsonObject item = new JsonObject();
            item.add("seckillId", sku.get("seckillId"));
            item.add("spuId", sku.get("spuId"));
            item.add("name", spu.get("name"));
            item.add("img", spu.get("img"));
            item.add("remarks", spu.get("synopsis"));
            item.add("price", spu.get("minPrice"));
            item.add("vipPrice", spu.get("vipPrice"));
            item.add("priceSpike", sku.get("priceSpike"));
            item.add("salesVolume", spu.get("salesVolume"));
            item.add("number", sku.get("number"));
            item.addProperty("stock", sku.get("number").getAsInt() - sku.get("sold").getAsInt());
            item.addProperty("sold", sku.get("sold").getAsInt() * 100 / sku.get("number").getAsInt());
            skus.add(item);
        }
        return skus;
    }

    /** vipEnjoy/getById: the zone's picture and a page of its goods at member price. */
    private JsonObject zone(JsonObject request) {
        JsonObject zone = server.find("vipZones", "id", str(request, "id"));
        if (zone == null) return StandInServer.fail("专区不存在");
        JsonArray spus = new JsonArray();
        for (JsonElement id : page(zone.getAsJsonArray("spuIds").asList(), request)) {
            JsonObject spu = server.find("spus", "id", id.getAsString()), item = new JsonObject();
            item.add("spuId", spu.get("id"));
            item.add("name", spu.get("name"));
            item.add("url", spu.get("img"));
            item.add("vipPrice", spu.get("vipPrice"));
            item.add("originalPrice", spu.get("originalPrice"));
            spus.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("id", zone.get("id"));
        data.add("img", zone.get("img"));
        data.add("spu", spus);
        return StandInServer.ok(data);
    }

    /** classify/getSubordinate: the level-2 categories under code, each with its level-3 ones. */
    private JsonObject subordinate(JsonObject request) {
        JsonArray data = new JsonArray();
        for (JsonElement e : classifies("upCode", str(request, "code"))) {
            JsonObject two = e.getAsJsonObject(), item = new JsonObject();
            item.add("name", two.get("name"));
            item.add("upCode", two.get("upCode"));
            item.add("classList", classifies("upCode", str(two, "code")));
            data.add(item);
        }
        return StandInServer.ok(data);
    }

    /** classify/getSpu: the goods in the category (at any depth), sorted as the tab asks, paged. */
    private JsonObject classifyGoods(JsonObject request) {
        String code = str(request, "code");
        List<JsonObject> found = spus(s -> {
            for (JsonObject c = server.find("classifies", "code", str(s, "classifyCode")); c != null; c = server.find("classifies", "code", str(c, "upCode"))) {
                if (str(c, "code").equals(code)) return true;
            }
            return false;
        });
        sort(found, CLASSIFY_SORTS.get(str(request, "status")), str(request, "sort"));
        return StandInServer.ok(summaries(page(found, request)));
    }

    /** Categories whose field has the value, by their sort. */
    private JsonArray classifies(String field, String value) {
        List<JsonObject> found = server.where("classifies", field, value);
        found.sort(Comparator.comparingInt(c -> c.get("sort").getAsInt()));
        return array(found);
    }

    /** Sorts by the field, ASC or DESC; with no order given, the cheapest or the newest first. No field keeps the stored order. */
    private static void sort(List<JsonObject> goods, String field, String sort) {
        if (field == null) return;
        Comparator<JsonObject> by = field.equals("createdOn") ? Comparator.comparing(s -> s.get(field).getAsString())
                : Comparator.comparingDouble(s -> s.get(field).getAsDouble());
        goods.sort("ASC".equals(sort) || sort == null && field.equals("minPrice") ? by : by.reversed());
    }

    /** The answer rows of GoodsRecommandResponse, GoodSearchResponse and ClassifyThirdResponse. */
    private JsonArray summaries(JsonArray spus) {
        JsonArray out = new JsonArray();
        for (JsonElement e : spus) {
            JsonObject spu = e.getAsJsonObject(), item = new JsonObject();
            item.add("spuId", spu.get("id"));
            for (String f : new String[]{"name", "synopsis", "img", "minPrice", "vipPrice", "salesVolume", "likeNumber", "width", "height"}) item.add(f, spu.get(f));
            out.add(item);
        }
        return out;
    }

    /** The goods whose name or synopsis holds the request's keyword. */
    private List<JsonObject> matching(JsonObject request) {
        String keyword = str(request, "keyword") == null ? "" : str(request, "keyword");
        return spus(s -> str(s, "name").contains(keyword) || str(s, "synopsis").contains(keyword));
    }

    /** One filter option per value of field among the goods, named from kind, with how many goods have it; at most limit (0: all). */
    private JsonArray options(List<JsonObject> goods, String field, String kind, String key, int limit) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject s : goods) {
            JsonElement v = s.get(field);
            for (JsonElement id : v.isJsonArray() ? v.getAsJsonArray() : List.of(v)) counts.merge(id.getAsString(), 1, Integer::sum);
        }
        JsonArray out = new JsonArray();
        counts.forEach((id, n) -> {
            if (limit == 0 || out.size() < limit) out.add(option(id, str(server.find(kind, key, id), "name"), n));
        });
        return out;
    }

    private static JsonObject option(String id, String name, int number) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("number", number);
        return o;
    }

    private List<JsonObject> seckills() {
        List<JsonObject> sessions = server.where("seckills", s -> true);
        sessions.sort(Comparator.comparingLong(s -> s.get("startOn").getAsLong()));
        return sessions;
    }

    private List<JsonObject> spus(Predicate<JsonObject> filter) {
        return server.where("spus", filter);
    }

    private static boolean inRange(JsonObject spu, double lo, double hi) {
        double price = spu.get("minPrice").getAsDouble();
        return price >= lo && price <= hi;
    }
}
