// Stand-in for the payment SDK's account authorisation (billing, whose service can't be reached
// here): it always answers with the user-cancelled result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "6001");
        result.put("memo", "操作已取消");
        result.put("result", "");
        return result;
    }
}
