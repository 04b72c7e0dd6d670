package com.fentetro.laio.views.experience;

import static com.fentetro.laio.UserSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ListView;

import com.fentetro.laio.Host;
import com.fentetro.laio.student.R;
import com.fentetro.laio.views.SkipTools;
import com.fentetro.laio.views.WebViewActivity;
import com.fentetro.laio.widget.pulltorefresh.PullToRefreshBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J31 content lists: activities (0x2B), 驾考攻略 (0x2E), 行业动态 (0x30) and the web page they open. */
@RunWith(RobolectricTestRunner.class)
public class ContentListJobTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = Host.start();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    @Test
    public void browseListsAndPages() {
        SkipTools.parseUrlorKey("m=0x2B", app);
        Activity acts = Host.open(Host.next());
        assertTrue(Host.texts(acts.getWindow().getDecorView()).contains("访问量:12"));
        Intent page = tapRow(acts, 0);
        assertEquals("http://127.0.0.1/h5/act/1.html", page.getStringExtra("url"));
        assertEquals(1, page.getIntExtra("Id", 0));

        SkipTools.parseUrlorKey("m=0x2E", app);
        Activity tips = Host.open(Host.next());
        assertEquals("驾考攻略", text(tips, R.id.sdk_actionbar_title));
        assertTrue(Host.texts(tips.getWindow().getDecorView()).contains("倒车入库要点"));
        Activity web = Host.open(tapRow(tips, 1));
        WebView view = (WebView) web.findViewById(R.id.webview_ad);
        assertEquals("http://127.0.0.1/h5/art/6.html", shadowOf(view).getLastLoadedUrl());

        // a link in the page loads in place (the host keeps the history); 返回 goes back, 关闭 closes
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "127.0.0.1/h5/art/7.html");
        assertEquals("http://127.0.0.1/h5/art/7.html", shadowOf(view).getLastLoadedUrl());
        shadowOf(view).pushEntryToHistory("http://127.0.0.1/h5/art/6.html");
        shadowOf(view).pushEntryToHistory("http://127.0.0.1/h5/art/7.html");
        web.findViewById(0).performClick();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(web.isFinishing());
        // a key link goes through the router
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "action:m=0x2B");
        assertEquals(LaioActivitiesActivity.class.getName(), Host.next().getComponent().getClassName());
        web.findViewById(40).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void moreAndFailedPages() throws Exception {
        reply("4129", "{\"More\":true,\"InfoList\":[{\"Key\":\"m=0x2C\",\"Id\":3,\"Title\":\"免费试学\",\"ImgURL\":\"\"}]}");
        Activity acts = Host.open(new Intent(app, LaioActivitiesActivity.class));
        PullToRefreshBase<?> pull = (PullToRefreshBase<?>) acts.findViewById(R.id.pulltorefreshlist);
        assertEquals(1, rows(pull));
        reply("4129", "{\"More\":false,\"InfoList\":[{\"Key\":\"m=0x2C\",\"Id\":4,\"Title\":\"周末班\",\"ImgURL\":\"\"}]}");
        pullUp(pull);
        assertEquals(2, rows(pull));
        pullUp(pull);
        assertEquals(2, rows(pull));

        reply("4131", "{\"ErrorCode\":10100,\"Error\":\"服务器忙\"}");
        SkipTools.parseUrlorKey("m=0x30", app);
        Activity news = Host.open(Host.next());
        assertEquals("行业动态", text(news, R.id.sdk_actionbar_title));
        assertEquals("服务器忙", ShadowToast.getTextOfLatestToast());
    }

    private static Intent tapRow(Activity a, int row) {
        ListView lv = (ListView) ((PullToRefreshBase<?>) a.findViewById(R.id.pulltorefreshlist)).getRefreshableView();
        lv.performItemClick(null, row + lv.getHeaderViewsCount(), row);
        return Host.next();
    }

    private static int rows(PullToRefreshBase<?> pull) {
        ListView lv = (ListView) pull.getRefreshableView();
        return lv.getCount() - lv.getHeaderViewsCount();
    }

    /** Drags the list up past its end and lets go. */
    private static void pullUp(PullToRefreshBase<?> pull) {
        long t = SystemClock.uptimeMillis();
        for (float[] e : new float[][]{{MotionEvent.ACTION_DOWN, 900}, {MotionEvent.ACTION_MOVE, 500},
                {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            pull.onTouchEvent(MotionEvent.obtain(t, t, (int) e[0], 100, e[1], 0));
        }
        Host.run(1000);
    }
}
