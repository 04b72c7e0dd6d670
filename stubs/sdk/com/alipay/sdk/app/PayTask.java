// Stand-in for the payment SDK (billing, whose service can't be reached here): every payment
// answers unpaid, with the user-cancelled result, whatever the order.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public static final String CANCELLED = "resultStatus={6001};memo={操作已取消};result={}";

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return CANCELLED;
    }

    public String getVersion() {
        return "stand-in";
    }
}
