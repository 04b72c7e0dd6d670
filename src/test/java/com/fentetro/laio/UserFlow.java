package com.fentetro.laio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.model.member.Member;
import com.fentetro.laio.views.IndexActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

/** What a user does on the screens, for the job tests (jobs J18-J25). */
public class UserFlow {

    /** Opens the main screen (tab index) and logs in as the first stand-in user. */
    public static Activity loggedIn(int index) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class).putExtra("index", index);
        Activity a = Host.open(i);
        Member.login(a, "13800000000", "123456", false, false);
        for (int n = 0; n < 30 && !ConfigAll.isLogin; n++) {
            Host.run(200);
        }
        Host.run(1000);
        return a;
    }

    /** The next started activity of the given class (earlier ones are skipped). */
    public static Intent started(Class<?> c) {
        for (Intent i = Host.next(); i != null; i = Host.next()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) {
                return i;
            }
        }
        throw new AssertionError("not started: " + c.getSimpleName());
    }

    public static View find(View v, String text) {
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Taps the visible view showing this text (or its nearest clickable parent). */
    public static void tap(Activity a, String text) {
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("no view: " + text, v);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        Host.run(1000);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static AlertDialog dialog(String message) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no dialog", d);
        assertEquals(message, shadowOf(d).getMessage().toString());
        return d;
    }

    /** Checks the latest dialog's message and presses its button. */
    public static void press(String message, int button) {
        AlertDialog d = dialog(message);
        d.getButton(button).performClick();
        Host.run(1000);
    }

    public static void ok(String message) {
        press(message, DialogInterface.BUTTON_POSITIVE);
    }

    /** A data row of a list, laid out as on a phone screen. */
    public static View row(ListView lv, int position) {
        lv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        lv.layout(0, 0, 720, 4000);
        return lv.getChildAt(position + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
    }

    public static void tapRow(ListView lv, int position) {
        int p = position + lv.getHeaderViewsCount();
        lv.performItemClick(row(lv, position), p, lv.getItemIdAtPosition(p));
        Host.run(1000);
    }

    /** The stand-in server's next replies to a command (key "code" or "code:Key=value"). */
    @SuppressWarnings("unchecked")
    public static void reply(String key, String json) throws Exception {
        java.lang.reflect.Field f = Host.server.getClass().getDeclaredField("replies");
        f.setAccessible(true);
        ((Map<String, Object>) f.get(Host.server)).put(key.toLowerCase(), JSON.parseObject(json));
    }

    /** The last request body the stand-in server got for a command. */
    public static com.alibaba.fastjson.JSONObject sent(int code) {
        String body = Host.server.received.get(code);
        assertNotNull("not sent: " + code, body);
        return JSON.parseObject(body);
    }
}
