// Stand-in for Tencent Bugly's crash reporter: no crash is reported anywhere.
package com.tencent.bugly.crashreport;

public final class CrashReport {
    private CrashReport() {
    }

    public static void setUserId(String id) {
    }
}
