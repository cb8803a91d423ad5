// Stands in for the mall's server (not to be had): loopback HTTP, the app's request envelope, records in memory.
package com.galnodex.mall.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.util2.RC4Encryptor;

/**
 * Each endpoint is one method taking the decrypted request and returning the answer, registered under
 * its path by its area's class (HomeEndpoints, GoodsEndpoints, ...). Records are seeded from the
 * areas' JSON files beside this file and kept in memory; answers are computed from them.
 */
public class StandInServer {
    /** The guest account (seed.json): what the app signs in as before anyone logs in. */
    static final String GUEST = "439817272715886592";
    private final Map<String, Function<JsonObject, JsonObject>> endpoints = new HashMap<>();
    private final JsonObject records;
    /** Files this server serves by path (uploads, the APK of an upgrade). */
    private final Map<String, byte[]> files = new HashMap<>();
    private HttpServer server;
    /** The base URL, once started. */
    String base;

    public StandInServer() {
        records = new JsonObject();
        for (String area : AREAS) {
            try (Reader seed = new InputStreamReader(StandInServer.class.getResourceAsStream(area + ".json"), StandardCharsets.UTF_8)) {
                JsonParser.parseReader(seed).getAsJsonObject().entrySet().forEach(e -> table(e.getKey()).addAll(e.getValue().getAsJsonArray()));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        endpoint("basicUser/verificationToken", this::verificationToken);
        HomeEndpoints.register(this);
        GoodsEndpoints.register(this);
        OrderEndpoints.register(this);
        UserEndpoints.register(this);
        MemberEndpoints.register(this);
        ExtensionEndpoints.register(this);
        CollectionEndpoints.register(this);
        MineEndpoints.register(this);
    }

    /** Each area's records are seeded from the JSON file of its name beside this class; a kind seeded by two areas holds both's records. */
    private static final String[] AREAS = {"seed", "home", "goods", "order", "user", "member", "extension", "collection", "mine"};

    /** Registers the answer to one path. */
    void endpoint(String path, Function<JsonObject, JsonObject> answer) {
        endpoints.put(path, answer);
    }

    /** The answer of another part's path to a request (an order is placed on its settlement). */
    JsonObject call(String path, JsonObject request) {
        return endpoints.get(path).apply(request);
    }

    /** The records of a kind, made empty on first use. */
    JsonArray table(String kind) {
        if (!records.has(kind)) records.add(kind, new JsonArray());
        return records.getAsJsonArray(kind);
    }

    /** The user whose token the request carries (BaseRequest.createBaseRquestData), or null. */
    JsonObject user(JsonObject request) {
        JsonElement token = request.get("userToken");
        return token == null ? null : find("users", "token", token.getAsString());
    }

    /** A success answer with data. */
    static JsonObject ok(JsonElement data) {
        return answer("200", "成功", data);
    }

    /** A failure answer (code 500) with its message. */
    static JsonObject fail(String msg) {
        return answer("500", msg, null);
    }

    /** Answers 400 (the app then logs out) to a token that names no user; else fn's answer for the user and the request. */
    static Function<JsonObject, JsonObject> signedIn(StandInServer s, BiFunction<JsonObject, JsonObject, JsonObject> fn) {
        return r -> {
            JsonObject user = s.user(r);
            return user == null ? answer("400", "token无效", null) : fn.apply(user, r);
        };
    }

    /** Starts on 127.0.0.1 (port 0: any free port) and returns the base URL to put in ApiPaths.applyBaseUrl. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return base;
    }

    /** Keeps a file and returns the URL it is served under. */
    String keepFile(String name, byte[] bytes) {
        String path = "files/" + files.size() + "/" + name;
        files.put(path, bytes);
        return base + path;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Function<JsonObject, JsonObject> endpoint = endpoints.get(path);
        byte[] answer = new byte[0];
        int status = 404;
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (files.containsKey(path)) {
            answer = files.get(path);
            status = 200;
            type = "application/octet-stream";
        } else if (endpoint != null) {
            try (InputStream in = exchange.getRequestBody(); Reader body = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                JsonObject request;
                if (type != null && type.startsWith("multipart/form-data")) {
                    request = form(type, in);
                } else {
                    JsonElement envelope = JsonParser.parseReader(body);
                    request = envelope.isJsonObject() ? decrypt(envelope) : query(exchange.getRequestURI().getRawQuery());
                }
                // one request at a time, and a test reads the records between two
                synchronized (this) {
                    answer = new Gson().toJson(endpoint.apply(request)).getBytes(StandardCharsets.UTF_8);
                }
                status = 200;
                type = null;
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /** The envelope {"time":…,"data":hex(RC4(json))} from BaseRequest.createRquest, with the app's key. */
    static JsonObject decrypt(JsonElement envelope) {
        JsonElement data = envelope.getAsJsonObject().get("data");
        if (data == null) return new JsonObject();
        String hex = data.getAsString();
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        try {
            Cipher cipher = Cipher.getInstance("RC4");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(RC4Encryptor.key.getBytes(StandardCharsets.UTF_8), "RC4"));
            return JsonParser.parseString(new String(cipher.doFinal(bytes), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalArgumentException("bad envelope", e);
        }
    }

    /**
     * An upload (multipart, no envelope): each field as a string; each file, under its field's name, in
     * an array of {"name": file name, "data": base64 bytes}.
     */
    static JsonObject form(String type, InputStream in) throws IOException {
        // ISO-8859-1 keeps each byte as one char, so file bytes pass through unchanged.
        String body = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
        JsonObject form = new JsonObject();
        for (String part : body.split("--" + type.substring(type.indexOf("boundary=") + 9))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String name = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=\"")) {
                JsonObject file = new JsonObject();
                file.addProperty("name", head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
                file.addProperty("data", Base64.getEncoder().encodeToString(content));
                if (!form.has(name)) form.add(name, new JsonArray());
                form.getAsJsonArray(name).add(file);
            } else {
                form.addProperty(name, new String(content, StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** A GET request (HttpRequest.get(...).add(key, value)) has no envelope: its query parameters, as text. */
    static JsonObject query(String query) {
        JsonObject request = new JsonObject();
        if (query == null) return request;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            request.addProperty(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return request;
    }

    /** The answer every http.response class reads: now (server time in seconds, as the screens read it), code, msg, and data when there is some. */
    static JsonObject answer(String code, String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("now", now());
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        if (data != null) answer.add("data", data);
        return answer;
    }

    /** The first record of the kind whose field equals value, or null. */
    public synchronized JsonObject find(String kind, String field, String value) {
        for (JsonElement record : table(kind)) {
            if (value != null && value.equals(str(record.getAsJsonObject(), field))) return record.getAsJsonObject();
        }
        return null;
    }

    /** The records of the kind that pass the test, in their order. */
    synchronized List<JsonObject> where(String kind, Predicate<JsonObject> test) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : table(kind)) {
            if (test.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** The records of the kind whose field equals value (none for a null value). */
    List<JsonObject> where(String kind, String field, String value) {
        return where(kind, x -> value != null && value.equals(str(x, field)));
    }

    // ---- the small helpers of the areas' endpoints

    /** A field as text; absent or null (or no record): null. */
    static String str(JsonObject o, String field) {
        return str(o, field, null);
    }

    /** A field as text; absent or null (or no record): missing. */
    static String str(JsonObject o, String field, String missing) {
        JsonElement v = o == null ? null : o.get(field);
        return v == null || v.isJsonNull() ? missing : v.getAsString();
    }

    /** A field as text; absent or null (or no record): "". */
    static String text(JsonObject o, String field) {
        return str(o, field, "");
    }

    /** A field as a number; absent, null or empty: 0. */
    static double num(JsonObject o, String field) {
        String v = str(o, field);
        return v == null || v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    /** A field as a boolean; absent (or no record): false. */
    static boolean bool(JsonObject o, String field) {
        return o != null && o.has(field) && o.get(field).getAsBoolean();
    }

    /** A record's id. */
    static String id(JsonObject record) {
        return str(record, "id");
    }

    /** The first of the list, or null. */
    static <T> T first(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    /** The items as a JSON array. */
    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }

    /** The request's page of the items: pageNumber from 1 (none: 1), pageSize a page (none: 20). */
    static JsonArray page(List<? extends JsonElement> items, JsonObject request) {
        return page(items, request, str(request, "pageSize") == null ? 20 : (int) num(request, "pageSize"));
    }

    /** The request's page (pageNumber from 1; none: 1; below 1: nothing) of the items, size a page. */
    static JsonArray page(List<? extends JsonElement> items, JsonObject request, int size) {
        int number = str(request, "pageNumber") == null ? 1 : (int) num(request, "pageNumber");
        JsonArray out = new JsonArray();
        for (int i = Math.max(number - 1, 0) * size; i < Math.min(number * size, items.size()); i++) out.add(items.get(i));
        return out;
    }

    /** The server time in seconds. */
    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A time in seconds as the screens show it: yyyy-MM-dd HH:mm:ss. */
    static String time(long seconds) {
        return time(seconds, "yyyy-MM-dd HH:mm:ss");
    }

    /** The day of a time in seconds: yyyy-MM-dd. */
    static String date(long seconds) {
        return time(seconds, "yyyy-MM-dd");
    }

    /** A time in seconds in the pattern (SimpleDateFormat's), in the server's time zone. */
    static String time(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date(seconds * 1000));
    }

    /** A sum of money as text with two decimals. */
    static String amount(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A price (a double, as the goods records hold it) as text with two decimals. */
    static String amount(double value) {
        return String.format(Locale.ROOT, "%.2f", value);
    }

    /** basicUser/verificationToken: the user whose token was sent, else code 400 (the app then logs out). */
    JsonObject verificationToken(JsonObject request) {
        JsonObject user = user(request);
        if (user == null) return answer("400", "token无效", null);
        return ok(user.deepCopy());
    }

    public static void main(String[] args) throws IOException {
        System.out.println(new StandInServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }
}
