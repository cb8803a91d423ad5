// Stand-in for the Alipay SDK's PayTask (a billing service: it would open the Alipay app or its web pay page), written from this app's callers.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/** Pays nothing: every payment answers unpaid, unless a test has called {@link #answerPaid}. */
public class PayTask {
    private static boolean paid;

    public PayTask(Activity activity) {
    }

    /** For tests only: later payments answer paid (true) or unpaid (false). */
    public static void answerPaid(boolean answer) {
        // The real SDK has no such switch; the value is static, so it lasts until set again.
        paid = answer;
    }

    /** The result map the callers read: resultStatus ("9000" paid), result and memo. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // Unlike the real payV2, which opens Alipay and waits for the user, this returns
        // immediately and ignores both arguments.
        return result(paid, paid ? "支付成功" : "支付未完成");
    }

    static Map<String, String> result(boolean success, String memo) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", success ? "9000" : "6001");
        // result is always empty here, although the real SDK puts the signed payment result in it.
        result.put("result", "");
        result.put("memo", memo);
        return result;
    }
}
