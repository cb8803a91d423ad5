package app.util2;

import com.google.gson.Gson;

public class JsonUtils {
    public static String toJson(Object obj) {
        Gson gson = new Gson();
        return gson.toJson(obj);
    }

    /**
     * Returns a raw Object, so callers cast to cls themselves.
     */
    public static Object fromJson(String json, Class cls) {
        Gson gson = new Gson();
        return gson.fromJson(json, cls);
    }
}
