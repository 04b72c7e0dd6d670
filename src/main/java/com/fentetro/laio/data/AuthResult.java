/*
 * Parses the payment provider's auth reply map: resultStatus is copied as is, and the result
 * string is split into pairs whose three known keys fill the other fields.
 */
package com.fentetro.laio.data;

import java.util.Map;

/**
 * Result of the payment provider's auth step: resultStatus and result, where result is a
 * "key=value&key=value" string holding result_code, auth_code and alipay_open_id.
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;

    /**
     * rawResult must not be null; when it has no result entry, only resultStatus is set and the
     * other three getters return null.
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String value : result.split("&")) {
            // Each pair splits at its first '=', so a value may itself hold '='. Pieces without
            // '=' and unknown keys are skipped, and a repeated key keeps its last value.
            int i = value.indexOf('=');
            if (i < 0) {
                continue;
            }
            String k = value.substring(0, i);
            String v = value.substring(i + 1);
            // The length check keeps a lone quote from being cut with substring(1, 0); with
            // removeBrackets, auth_code="abc" gives abc.
            if (removeBrackets && v.startsWith("\"") && v.endsWith("\"") && v.length() > 1) {
                v = v.substring(1, v.length() - 1);
            }
            if ("result_code".equals(k)) {
                resultCode = v;
            } else if ("auth_code".equals(k)) {
                authCode = v;
            } else if ("alipay_open_id".equals(k)) {
                alipayOpenId = v;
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

    public String getAlipayOpenId() {
        return alipayOpenId;
    }
}
