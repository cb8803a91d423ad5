// Stand-in for Tencent Bugly's crash reporter: the user id is kept; no crash is reported anywhere.
package com.tencent.bugly.crashreport;

public final class CrashReport {
    private static String userId;

    private CrashReport() {
    }

    public static void setUserId(String id) {
        userId = id;
    }
}
