/*
 * Wraps Gson to turn objects into JSON strings and back, creating a new Gson on each call.
 */
package app.util2;

import com.google.gson.Gson;

public class JsonUtils {
    public static String toJson(Object obj) {
        Gson gson = new Gson();
        return gson.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        Gson gson = new Gson();
        return gson.fromJson(json, cls);
    }
}
