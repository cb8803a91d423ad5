/*
 * Reads the resultStatus and memo entries out of a raw result map.
 */
package pay;

import java.util.Map;

/**
 * 支付宝支付结果：resultStatus（9000为成功）、memo
 */
public class PayResult {
    private String resultStatus;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves both fields null, so both getters then return null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }
}
