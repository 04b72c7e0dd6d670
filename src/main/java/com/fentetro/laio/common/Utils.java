package com.fentetro.laio.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;

/** Small app helpers (not com.fentetro.sdk.utils.Utils). */
public class Utils {
    private static final long FAST_INTERVAL = 1000;
    /**
     * Starts one interval back, so the very first call is never reported as fast.
     */
    private static long lastRun = -FAST_INTERVAL;

    /** True when called again within a second of the previous call. */
    public static boolean fastRun() {
        // elapsedRealtime does not change when the wall clock is adjusted.
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastRun < FAST_INTERVAL;
        // Every call resets the window, fast ones too, so taps kept under a second apart keep
        // returning true.
        lastRun = now;
        return fast;
    }

    /** A manifest &lt;meta-data&gt; value of the application, or null. */
    public static String getMetaValue(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            // A missing meta-data block or key gives null. Numbers and booleans come back as their
            // toString text.
            Object value = meta == null ? null : meta.get(key);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
