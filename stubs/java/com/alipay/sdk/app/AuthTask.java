// Stand-in for the Alipay SDK's AuthTask (a sign-in service: it would open the Alipay app), written from this app's callers.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

/** Authorises nothing: every request answers cancelled. */
public class AuthTask {
    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        // This stub never opens Alipay and always returns at once with resultStatus 6001 and this
        // memo, whereas the real authV2 runs Alipay's authorisation flow.
        return PayTask.result(false, "授权未完成");
    }
}
