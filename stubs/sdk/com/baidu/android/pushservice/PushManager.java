// Stand-in for the push service (a server that can't be had here): it starts and resumes, and no
// message ever arrives.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
    private static boolean enabled;

    public static void startWork(Context context, int loginType, String apiKey) {
        enabled = true;
    }

    public static void resumeWork(Context context) {
        enabled = true;
    }

    public static boolean isPushEnabled(Context context) {
        return enabled;
    }
}
