// Stand-in for the payment SDK (billing, whose service can't be reached here): every payment
// answers unpaid, with the user-cancelled result, whatever the order. Only a test's own call to
// setAnswer may change that.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static final String CANCELLED = "resultStatus={6001};memo={操作已取消};result={}";
    private static String answer = CANCELLED;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return answer;
    }

    public String getVersion() {
        return "stand-in";
    }

    /** For tests only: the answer that the next payments give. */
    public static void setAnswer(String result) {
        answer = result;
    }
}
