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
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.util2.RC4Encryptor;

/**
 * Each endpoint is one method taking the decrypted request and returning the answer, registered under
 * its path by its area's class (HomeEndpoints, GoodsEndpoints, ...). Records are seeded from the
 * areas' JSON files beside this file and kept in memory; answers are computed from them.
 */
public class StandInServer {
    private final Map<String, Function<JsonObject, JsonObject>> endpoints = new HashMap<>();
    private final JsonObject records;
    private HttpServer server;

    public StandInServer() {
        records = new JsonObject();
        for (String area : AREAS) {
            try (Reader seed = new InputStreamReader(StandInServer.class.getResourceAsStream(area + ".json"), StandardCharsets.UTF_8)) {
                JsonParser.parseReader(seed).getAsJsonObject().entrySet().forEach(e -> records.add(e.getKey(), e.getValue()));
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

    /** Each area's records are seeded from the JSON file of its name beside this class. */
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

    /** Starts on 127.0.0.1 (port 0: any free port) and returns the base URL to put in ApiPaths.applyBaseUrl. */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Function<JsonObject, JsonObject> endpoint = endpoints.get(exchange.getRequestURI().getPath().substring(1));
        byte[] answer = new byte[0];
        int status = 404;
        if (endpoint != null) {
            try (Reader body = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                answer = new Gson().toJson(endpoint.apply(decrypt(JsonParser.parseReader(body)))).getBytes(StandardCharsets.UTF_8);
                status = 200;
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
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

    /** The answer every http.response class reads: now (server time in seconds, as the screens read it), code, msg, and data when there is some. */
    static JsonObject answer(String code, String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("now", System.currentTimeMillis() / 1000);
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        if (data != null) answer.add("data", data);
        return answer;
    }

    /** The first record of the kind whose field equals value, or null. */
    JsonObject find(String kind, String field, String value) {
        for (JsonElement record : table(kind)) {
            JsonElement v = record.getAsJsonObject().get(field);
            if (v != null && v.getAsString().equals(value)) return record.getAsJsonObject();
        }
        return null;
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
