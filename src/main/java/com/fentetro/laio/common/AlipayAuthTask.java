package com.fentetro.laio.common;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.AuthTask;

import java.util.Map;

/** Runs the payment provider's authorisation off the UI thread and posts its result map. */
public class AlipayAuthTask {
    public static final int SDK_AUTH_FLAG = 2;// 与 AliPayDetailsRecheck.SDK_AUTH_FLAG 相同
    private final Activity act;
    private final Handler handler;
    private final String authInfo;

    public AlipayAuthTask(Activity act, Handler handler, String authInfo) {
        this.act = act;
        this.handler = handler;
        this.authInfo = authInfo;
    }

    /** The result arrives as msg.obj (Map&lt;String, String&gt;) with what = SDK_AUTH_FLAG. */
    public void checkAuth() {
        // authV2 blocks, so it runs on its own thread, and the handler carries the result back to
        // the handler's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new AuthTask(act).authV2(authInfo, true);
                handler.sendMessage(handler.obtainMessage(SDK_AUTH_FLAG, result));
            }
        }).start();
    }
}
