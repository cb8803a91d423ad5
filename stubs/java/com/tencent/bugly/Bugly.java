// Stand-in for Tencent Bugly's entry point (a crash-report and upgrade service): no report or upgrade server is reached.
package com.tencent.bugly;

import android.content.Context;

public final class Bugly {
    private Bugly() {
    }

    public static void init(Context context, String appId, boolean debug) {
    }
}
