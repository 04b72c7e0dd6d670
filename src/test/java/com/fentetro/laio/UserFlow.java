package com.fentetro.laio;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fentetro.laio.activity.login.LoginActivity;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.model.member.Member;
import com.fentetro.laio.views.IndexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Base of the job tests J18-J25: a fresh host per test, and what a user does on the screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class UserFlow {
    /** The main screen opened by loggedIn. */
    public static ActivityController<IndexActivity> main;

    @Before
    public void startHost() throws Exception {
        Host.start();
    }

    @After
    public void stopHost() {
        Host.stop();
    }

    public static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    /** Logs in on the login screen as 13800000000, then opens the main screen on tab index. */
    public static Activity loggedIn(int index) {
        Member.login(Host.open(intent(LoginActivity.class)), "13800000000", "123456", false, false);
        for (int n = 0; n < 30 && !ConfigAll.isLogin; n++) {
            Host.run(200);
        }
        main = Robolectric.buildActivity(IndexActivity.class, intent(IndexActivity.class).putExtra("index", index)).setup();
        Host.run(1000);
        return main.get();
    }

    /** The next started activity of this class (others before it are skipped). */
    public static Intent started(Class<?> c) {
        for (Intent i = Host.next(); i != null; i = Host.next()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) {
                return i;
            }
        }
        throw new AssertionError("not started: " + c.getSimpleName());
    }

    /** The visible view showing this text, or null. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /** Taps the view showing this text (or its nearest clickable parent). */
    public static void tap(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("no view: " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        click(v);
    }

    public static void click(View v) {
        v.performClick();
        Host.run(1000);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The latest showing prompt with this message (any if null). */
    public static AlertDialog dialog(String message) {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--) {
            Dialog d = all.get(i);
            if (d instanceof AlertDialog && d.isShowing()
                    && (message == null || message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage())))) {
                return (AlertDialog) d;
            }
        }
        throw new AssertionError("no dialog: " + message);
    }

    public static void press(String message, int button) {
        click(dialog(message).getButton(button));
    }

    public static void ok(String message) {
        press(message, DialogInterface.BUTTON_POSITIVE);
    }

    private static <T extends ViewGroup> T laidOut(T list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list;
    }

    /** A data row of a list as laid out on the screen. */
    public static View row(ListView lv, int position) {
        return laidOut(lv).getChildAt(position + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
    }

    public static void tapRow(ListView lv, int position) {
        int p = position + lv.getHeaderViewsCount();
        lv.performItemClick(row(lv, position), p, lv.getItemIdAtPosition(p));
        Host.run(1000);
    }

    public static View item(RecyclerView rv, int position) {
        return laidOut(rv).getChildAt(position);
    }

    /** Sets the stand-in server's reply to a command (key "code" or "code:Key=value"). */
    @SuppressWarnings("unchecked")
    public static void reply(String key, String json) throws Exception {
        java.lang.reflect.Field f = Host.server.getClass().getDeclaredField("replies");
        f.setAccessible(true);
        ((Map<String, Object>) f.get(Host.server)).put(key.toLowerCase(), JSON.parseObject(json));
    }

    /** The last request the stand-in server got for a command. */
    public static JSONObject sent(int code) {
        String body = Host.server.received.get(code);
        assertNotNull("not sent: " + code, body);
        return JSON.parseObject(body);
    }
}
