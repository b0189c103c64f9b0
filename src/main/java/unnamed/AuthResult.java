/*
 * The constructor splits the result string of the auth map into key=value pairs and keeps only
 * result_code and auth_code. Each getter returns null for anything that was absent.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

/**
 * Alipay's auth answer: resultStatus, and in result the "&"-separated key="value" pairs result_code and
 * auth_code (values without their quotes when removeBrackets).
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> raw, boolean removeBrackets) {
        // A null map leaves all three fields null, and an empty result leaves only resultStatus
        // set.
        if (raw == null) {
            return;
        }
        resultStatus = raw.get("resultStatus");
        String result = raw.get("result");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            // The pair is split at the first '=', so a value may itself contain '='. A pair with
            // no '=' is skipped.
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String value = pair.substring(eq + 1);
            // For example, auth_code="A1" gives A1 when removeBrackets is set and keeps the quotes
            // otherwise. A value shorter than two characters is left as it is.
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            // A key that repeats keeps its last value.
            switch (pair.substring(0, eq)) {
                case "result_code":
                    resultCode = value;
                    break;
                case "auth_code":
                    authCode = value;
                    break;
                default:
                    break;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
