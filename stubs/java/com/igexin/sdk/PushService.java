// Stand-in for Getui's push channel service (com.igexin.sdk.PushService): there is no push server
// here, so the service only runs; it offers no binding.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
