/*
 * Opens the dialer with the number filled in through ACTION_DIAL, which needs no call permission
 * because the user still places the call. The instance is created lazily by getInstence.
 */
package com.fentetro.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 打开系统拨号界面并填好号码。
 */
public class Tel {
    private static Tel self;

    public static Tel getInstence() {
        if (self == null) {
            self = new Tel();
        }
        return self;
    }

    public void dial(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
