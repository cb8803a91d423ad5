// Stand-in for Kongzue BaseFramework's JumpParameter (not served by any registry), written from this app's callers.
package com.kongzue.baseframework.util;

import java.util.HashMap;
import java.util.Map;

/** Values handed from one screen to the next (any object, kept in memory, not in the Intent). */
public class JumpParameter {
    private final Map<String, Object> values = new HashMap<>();

    public JumpParameter put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    public Object get(String key) {
        return values.get(key);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        Object v = values.get(key);
        return v == null ? defaultValue : String.valueOf(v);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        Object v = values.get(key);
        if (v instanceof Number) return ((Number) v).intValue();
        return v == null ? defaultValue : Integer.parseInt(String.valueOf(v));
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object v = values.get(key);
        if (v instanceof Boolean) return (Boolean) v;
        return v == null ? defaultValue : Boolean.parseBoolean(String.valueOf(v));
    }
}
