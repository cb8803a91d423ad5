/*
 * Reads and writes one private preferences file. The typed call is chosen from the runtime class
 * of the value or the default: Boolean, then Integer, otherwise String. Writes go through apply,
 * so they reach disk in the background, but later reads through the same preferences see them at
 * once.
 */
package app.util2;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences的读写，值的类型由默认值或写入的值决定
 */
public class SharedPrefsHelper {
    private final SharedPreferences sp;

    private SharedPrefsHelper(Context context) {
        // Uses the application context, so a helper never keeps an Activity alive.
        sp = context.getApplicationContext().getSharedPreferences("sp_data", Context.MODE_PRIVATE);
    }

    public static SharedPrefsHelper getInstance(Context context) {
        // the platform caches the preferences file, so a helper per call costs little
        return new SharedPrefsHelper(context);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            // Any other type, such as Long, fails this cast with ClassCastException; a null value
            // passes the cast, and putString with null removes the key.
            editor.putString(key, (String) value);
        }
        editor.apply();
    }

    public Object get(String key, Object defaultValue) {
        if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        }
        // A String or null default goes to getString; if the key holds a different type, the
        // platform getter throws ClassCastException.
        return sp.getString(key, (String) defaultValue);
    }

    public void clear() {
        // Removes every key in the file, not only the ones this helper wrote.
        sp.edit().clear().apply();
    }
}
