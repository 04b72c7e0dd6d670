package com.fentetro.laio;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.model.member.Member;
import com.fentetro.laio.views.IndexActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Map;

/** Steps shared by the job tests: log in on the main screen, stand-in replies and lists, prompts, taps. */
public class UserSteps {

    /** Opens the main screen and logs in as 13800000000. */
    public static Activity loginOnIndex() {
        Activity index = Host.open(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
        Member.login(index, "13800000000", "123456", false, false);
        for (int i = 0; i < 20 && !ConfigAll.isLogin; i++) {
            Host.run(300);
        }
        Host.run(2000);
        return index;
    }

    /** Replaces the stand-in server's reply to a command (key as in stub-data.json). */
    @SuppressWarnings("unchecked")
    public static void reply(String code, String json) throws Exception {
        Field f = Host.server.getClass().getDeclaredField("replies");
        f.setAccessible(true);
        ((Map<String, Object>) f.get(Host.server)).put(code, JSON.parseObject(json));
    }

    /** Empties a list the stand-in server keeps (key as in stub-data.json "lists"). */
    @SuppressWarnings("unchecked")
    public static void clearList(String code) throws Exception {
        Field f = Host.server.getClass().getDeclaredField("store");
        f.setAccessible(true);
        ((Map<String, java.util.List<?>>) f.get(Host.server)).get(code).clear();
    }

    /** The message of the latest prompt. */
    public static String prompt() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(d);
        return shadowOf(d).getMessage().toString();
    }

    /** Taps the latest prompt's button. */
    public static void okPrompt() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(1000);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the view showing the text (or the clickable view around it). */
    public static void tap(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        Host.run(1000);
    }

    /** The first view showing the text, or null. */
    public static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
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
}
