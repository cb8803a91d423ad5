// Stand-in for Getui's PushManager (com.igexin.sdk.PushManager): gives this install a client id, hands
// it to the app's GTIntentService and starts the app's PushService; no push server is reached.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import java.util.UUID;

public final class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Sends the client id (made once per install) to the GTIntentService the manifest declares, then starts its PushService (the channel). */
    public void initialize(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("getui", Context.MODE_PRIVATE);
        String clientId = prefs.getString("cid", null);
        if (clientId == null) {
            // The id is a random UUID kept in preferences here, so it changes when the app's data
            // is cleared; Getui's client id comes from its server.
            clientId = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("cid", clientId).apply();
        }
        Class<?> service = declared(context, GTIntentService.class);
        if (service != null) {
            context.startService(new Intent(context, service).putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
        }
        Class<?> channel = declared(context, PushService.class);
        if (channel != null) {
            context.startService(new Intent(context, channel));
        }
    }

    /** Throws when the manifest declares no PushService or no GTIntentService. */
    public void checkManifest(Context context) {
        for (Class<?> type : new Class<?>[]{PushService.class, GTIntentService.class}) {
            if (declared(context, type) == null) {
                throw new IllegalStateException("AndroidManifest.xml declares no " + type.getName());
            }
        }
    }

    /** The first service of the manifest that is a type, or null. */
    private static Class<?> declared(Context context, Class<?> type) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES);
            if (info.services != null) {
                for (ServiceInfo service : info.services) {
                    Class<?> c = Class.forName(service.name);
                    if (type.isAssignableFrom(c)) return c;
                }
            }
            return null;
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
