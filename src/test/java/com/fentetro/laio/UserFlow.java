package com.fentetro.laio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.model.member.Member;
import com.fentetro.laio.views.IndexActivity;
import com.fentetro.laio.views.SkipTools;
import com.fentetro.laio.widget.Widget_Input;
import com.fentetro.laio.widget.pulltorefresh.PullToRefreshBase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Base of the job tests: a fresh host per test, and what a user does on the screens. */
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

    /** Opens the main screen, logs in there as 13800000000 and shows this tab; what was started so far is dropped. */
    public static IndexActivity loggedIn(int tab) {
        // setup() runs create, start and resume, like a launch.
        main = Robolectric.buildActivity(IndexActivity.class, intent(IndexActivity.class)).setup();
        Host.run(1000);
        Member.login(main.get(), "13800000000", "123456", false, false);
        // Polls for at most 30 × 200 ms of run time. If login never completes, the test carries on
        // logged out instead of failing here.
        for (int n = 0; n < 30 && !ConfigAll.isLogin; n++) {
            Host.run(200);
        }
        // Extra time for the loads the app starts once logged in.
        Host.run(1500);
        if (tab > 0) {
            main.get().setPosition(tab);
            Host.run(1000);
        }
        // Drained so that started() and next() in a test only see what the test itself triggers.
        Host.drain();
        return main.get();
    }

    /** The next started activity of this class (others before it are skipped). */
    public static Intent started(Class<?> c) {
        // Every intent read is consumed, including the skipped ones. Asking twice for the same
        // start fails the second time.
        for (Intent i = Host.next(); i != null; i = Host.next()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) {
                return i;
            }
        }
        throw new AssertionError("not started: " + c.getSimpleName());
    }

    /** Taps a view and opens the activity of this class that it started. */
    public static <T extends Activity> T opens(View v, Class<T> c) {
        v.performClick();
        return c.cast(Host.open(started(c)));
    }

    /** Follows an app link key (as SkipTools does) and opens the screen it started. */
    public static Activity byKey(Context context, String key) {
        SkipTools.parseUrlorKey(key, context);
        // Takes the very next started activity, so anything still queued from earlier would be
        // opened instead.
        return Host.open(Host.next());
    }

    /** The button of the action bar's left or right side (R.id.sdk_actionbar_left/right). */
    public static View actionBar(Activity a, int sideId) {
        // The button is taken to be child 0 of the side's container.
        return ((ViewGroup) a.findViewById(sideId)).getChildAt(0);
    }

    /** Whether the screen shows all these texts. */
    public static boolean shows(Activity a, String... texts) {
        return shows(a.getWindow().getDecorView(), texts);
    }

    /** Whether the view tree shows all these texts. */
    public static boolean shows(View v, String... texts) {
        // Whole trimmed texts must match exactly. Order and repeats are not checked.
        return Host.texts(v).containsAll(Arrays.asList(texts));
    }

    /** The visible view showing this text, or null. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Unlike texts(), this compares the untrimmed text. The first match depth first wins.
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
        // Climbs to the nearest clickable ancestor. If none is clickable, the topmost view reached
        // is clicked.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        click(v);
    }

    public static void click(View v) {
        v.performClick();
        Host.run(1000);
    }

    public static void type(Activity a, int id, String text) {
        ((Widget_Input) a.findViewById(id)).setText(text);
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

    /** The latest prompt still showing. */
    public static AlertDialog dialog() {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        // Newest first. Dismissed dialogs stay in the shown list, hence the isShowing check.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i) instanceof AlertDialog && all.get(i).isShowing()) {
                return (AlertDialog) all.get(i);
            }
        }
        throw new AssertionError("no prompt");
    }

    public static String prompt() {
        // String.valueOf turns a missing message into "null" instead of throwing.
        return String.valueOf(shadowOf(dialog()).getMessage());
    }

    /** Presses a button of the latest prompt, which shows this message (any if null). */
    public static void press(String message, int button) {
        if (message != null) {
            assertEquals(message, prompt());
        }
        click(dialog().getButton(button));
    }

    public static void ok(String message) {
        press(message, DialogInterface.BUTTON_POSITIVE);
    }

    /** Lays a view out on a phone screen. */
    public static <T extends View> T lay(T v) {
        // A tall exact size, so a list creates child views for many rows. Rows beyond 4000 px have
        // no child and read as null.
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 4000);
        return v;
    }

    /** The list inside a pull-to-refresh view. */
    @SuppressWarnings("unchecked")
    public static <T extends AbsListView> T listIn(Activity a, int id) {
        return ((PullToRefreshBase<T>) a.findViewById(id)).getRefreshableView();
    }

    /** A data row of a list as laid out on the screen. */
    public static View row(ListView lv, int position) {
        // Child index = position + header count − first visible position; e.g. position 1 with 1
        // header and first visible 0 is child 2.
        return lay(lv).getChildAt(position + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
    }

    public static void tapRow(ListView lv, int position) {
        // performItemClick expects the adapter position, which counts the headers.
        int p = position + lv.getHeaderViewsCount();
        lv.performItemClick(row(lv, position), p, lv.getItemIdAtPosition(p));
        Host.run(1000);
    }

    public static View item(RecyclerView rv, int position) {
        return lay(rv).getChildAt(position);
    }

    /** Drags a pull-to-refresh list up past its end and lets go: the next page loads. */
    public static void pullUp(View v) {
        lay(v);
        // A press at y 3000, dragged up to 1000 and released there, all at x 100: a 2000 px upward
        // pull past the list's end.
        int[] ys = {3000, 2000, 1000, 1000};
        int[] acts = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            // Arguments are downTime 0, eventTime 0, action, x, y, metaState 0.
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, acts[i], 100, ys[i], 0));
        }
        Host.run(1000);
    }

    /** Sets the stand-in server's reply to a command (key "code" or "code:Key=value"). */
    public static void reply(String key, String json) {
        Host.server.reply(key, json);
    }

    /** A list the stand-in server keeps (key as in stub-data.json "lists"). */
    public static List<Object> stored(String code) {
        return Host.server.stored(code);
    }

    /** The last request the stand-in server got for a command. */
    public static JSONObject sent(int code) {
        // Only the last body per command code is kept, so an earlier request of the same code
        // cannot be checked after a later one.
        String body = Host.server.received.get(code);
        assertNotNull("not sent: " + code, body);
        return JSON.parseObject(body);
    }
}
