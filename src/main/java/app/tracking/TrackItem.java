/*
 * Parses the "name" field of a config JSON into TrackItems. The value is split on ';', each entry
 * is mapped to a TrackType, entries of type None are dropped, and the parenthesised arguments of
 * each kept entry become its params. applyTid stores a key/value pair in TrackingStore for items
 * whose params are tid, key and value.
 */
package app.tracking;

import android.text.TextUtils;

import app.device.DeviceRegistry;
import app.store.TrackingStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TrackItem {
    public TrackType type;
    public String[] params;

    public TrackItem(String key, TrackType eventType) {
        this.type = eventType;
    }

    public TrackType getType() {
        return this.type;
    }

    public String[] getParams() {
        return this.params;
    }

    public static List<TrackItem> fromJson(JSONObject configJSON) {
        List<TrackItem> result = new ArrayList<>();
        if (configJSON == null) {
            return result;
        }

        TrackItem item;

        String names = configJSON.optString("name", "");
        String[] subitems = TrackItem.splitItems(names);
        if (subitems == null) {
            return result;
        }

        for (int i = 0; i < subitems.length; i++) {
            TrackType trackType = TrackType.fromName(subitems[i]);
            if (trackType == TrackType.None) {
                continue;
            }

            item = new TrackItem(subitems[i], trackType);
            item.params = TrackItem.parseArgs(subitems[i]);
            result.add(item);
        }

        return result;
    }

    public static void applyTid(TrackItem item) {
        String[] args = item.getParams();

        // Only the exact three-argument form is used: an entry like x('tid','k','v') gives params
        // tid, k and v, and both k and v must be non-empty.
        if(args == null || args.length != 3) {
            return;
        }

        if(TextUtils.equals("tid", args[0])) {
            DeviceRegistry registry = DeviceRegistry.getInstance();
            TrackingStore trackingStore = TrackingStore.getInstance(registry.getContext());

            if (!TextUtils.isEmpty(args[1]) && !TextUtils.isEmpty(args[2])) {
                trackingStore.put(args[1], args[2]);
            }
        }
    }

    public static String[] splitItems(String value) {
        if (!TextUtils.isEmpty(value)) {
            // split drops trailing empty strings, so a trailing ';' adds no entry; an empty or
            // missing name returns null, and fromJson then returns an empty list.
            return value.split(";");
        }

        return null;
    }

    public static String[] parseArgs(String value) {
        List<String> params = new ArrayList<>();
        int start = value.indexOf('(');
        int end = value.lastIndexOf(')');
        if (start!= -1 && end != -1 && end > start) {
            // The arguments are split on a closing quote and a comma with optional spaces and an
            // opening quote, then all quotes are removed, so 'a', 'b' becomes a and b. Without a
            // '(' followed later by a ')', the result is null.
            String[] split = value.substring(start+1, end).split("' *, *'", -1);
            for (String s: split) {
                params.add(s.trim().replaceAll("\'", "").replaceAll("\"", ""));
            }
            return params.toArray(new String[0]);
        }
        return null;
    }
}
