/*
 * Opens the compose screen through an ACTION_SENDTO intent with an smsto: address and the text in
 * the sms_body extra. The single instance is created lazily on the first getInstence call.
 */
package com.fentetro.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 打开系统短信编辑界面。
 */
public class Sms {
    private static Sms self;

    public static Sms getInstence() {
        if (self == null) {
            self = new Sms();
        }
        return self;
    }

    public void send(Context context, String phone, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", body);
        context.startActivity(intent);
    }
}
