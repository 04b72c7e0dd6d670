/*
 * Groups static helpers that screens call directly: starting, binding and stopping the DataCenter
 * service, reading this package's version, converting sizes and looking up resources, checking
 * phone numbers, picking random indexes and parsing dates. None of them keep state between calls
 * beyond the shared touch listener, the compiled pattern and the Random.
 */
package com.fentetro.laio.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.fentetro.laio.service.DataCenter;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Pattern;

/** Static helpers: the DataCenter service, package info, sizes, phone numbers, dates. */
public class Func {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Random RANDOM = new Random();

    /** 按下时变暗，松开后恢复 */
    public static View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setAlpha(0.6f);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setAlpha(1f);
                    break;
                default:
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's own click handling still
            // runs after the alpha change.
            return false;
        }
    };

    /** Starts the DataCenter service and binds conn to it. */
    public static void bindDataCenter(Context context, ServiceConnection conn) {
        Intent intent = new Intent(context, DataCenter.class);
        // Starting the service before binding makes it a started service, so it keeps running
        // after conn is unbound, until stopDataCenter.
        context.startService(intent);
        context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    /** Starts DataCenter, or hands the running one a start command so it reconnects. */
    public static void startDataCenter(Context context) {
        context.startService(new Intent(context, DataCenter.class));
    }

    public static void stopDataCenter(Context context) {
        context.stopService(new Intent(context, DataCenter.class));
    }

    /** A public field of this app's PackageInfo (e.g. "versionName") as text, "" if unknown. */
    public static String packageInfo(Context context, String field) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Reads the named public field by reflection. An unknown name or any other failure
            // gives "", while a null field value becomes the text "null".
            return String.valueOf(PackageInfo.class.getField(field).get(info));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getVersionName(Context context) {
        return packageInfo(context, "versionName");
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 3dp at density 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Activity activity) {
        // getIdentifier returns 0 when the platform has no such dimension, hence the fallback to
        // 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Drawable of this app by resource name, or null. */
    public static Drawable getDrawableByPicName(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : context.getResources().getDrawable(id);
    }

    /** 大陆手机号：1 开头的 11 位数字 */
    public static boolean isMobileNO(String mobile) {
        // The second digit must be 3 to 9: "13800000000" matches, while "12800000000" and any 10-
        // or 12-digit string do not.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /** A random index in [0, size). */
    public static int getRandomPositon(int size) {
        // nextInt throws IllegalArgumentException when size is 0 or less.
        return RANDOM.nextInt(size);
    }

    /** Parses "yyyy-MM-dd HH:mm" (leniently, so "0000-00-00 00:00" gives a date long past). */
    public static Date strToDate(String str) {
        // A new formatter is made on each call because SimpleDateFormat isn't thread-safe. Parsing
        // with a ParsePosition returns null for unparseable text instead of throwing, and it
        // ignores any text after the minutes.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(str, new ParsePosition(0));
    }

    public static String getLocalIPAddress(Context context) {
        // The context isn't used; the address comes from the network interfaces.
        return IpAdressUtil.GetNetIpByJsoup();
    }
}
