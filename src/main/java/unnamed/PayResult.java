/*
 * Wraps Alipay's result map by copying its three keys into fields; a null map leaves all three
 * null.
 */
package unnamed;

import java.util.Map;

/** Alipay's payV2 answer: resultStatus ("9000" paid), result and memo. */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> raw) {
        if (raw == null) {
            return;
        }
        // A key missing from the map also leaves its field null.
        resultStatus = raw.get("resultStatus");
        result = raw.get("result");
        memo = raw.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
