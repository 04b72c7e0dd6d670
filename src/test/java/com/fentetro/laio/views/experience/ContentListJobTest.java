/*
 * Tests the content lists that app keys open, using Key values such as m=0x2B, m=0x2E and m=0x30,
 * and the WebViewActivity a row leads to. The first test opens two lists through byKey, taps rows
 * and then drives the page's WebViewClient by hand: in-site links, outside links, key links, and
 * the back and close buttons. The second test checks paging: a page marked More=true adds a row on
 * pull-up, and after More=false a further pull adds nothing. It also checks that an error reply
 * shows its text as a toast while the screen keeps its title.
 */
package com.fentetro.laio.views.experience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.fentetro.laio.Host;
import com.fentetro.laio.UserFlow;
import com.fentetro.laio.student.R;
import com.fentetro.laio.views.WebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** content lists: activities (0x2B), 驾考攻略 (0x2E), 行业动态 (0x30) and the web page they open. */
public class ContentListJobTest extends UserFlow {

    /**
     * Every list screen here holds its rows in the same pull-to-refresh view id.
     */
    private static ListView list(Activity a) {
        return listIn(a, R.id.pulltorefreshlist);
    }

    @Test
    public void browseListsAndPages() {
        // byKey opens the screen that the given key stands for, the same key form that action:
        // links carry.
        Activity acts = byKey(RuntimeEnvironment.getApplication(), "m=0x2B");
        assertTrue(shows(acts, "访问量:12"));
        tapRow(list(acts), 0);
        Intent page = started(WebViewActivity.class);
        assertEquals("http://127.0.0.1/h5/act/1.html", page.getStringExtra("url"));
        // The row's Id is passed along with the page url.
        assertEquals(1, page.getIntExtra("Id", 0));

        Activity tips = byKey(RuntimeEnvironment.getApplication(), "m=0x2E");
        assertEquals("驾考攻略", text(tips, R.id.sdk_actionbar_title));
        assertTrue(shows(tips, "倒车入库要点"));
        tapRow(list(tips), 1);
        Activity web = Host.open(started(WebViewActivity.class));
        WebView view = (WebView) web.findViewById(R.id.webview_ad);
        assertEquals("http://127.0.0.1/h5/art/6.html", shadowOf(view).getLastLoadedUrl());

        // a link in the page loads in place (the host keeps the history); 返回 goes back, 关闭 closes
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "127.0.0.1/h5/art/7.html");
        assertEquals("http://127.0.0.1/h5/art/7.html", shadowOf(view).getLastLoadedUrl());
        // one to another site opens in the browser instead
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://other.example/ad.html");
        assertEquals("http://other.example/ad.html", Host.next().getDataString());
        // A link to another site goes to an outside intent, so the page in the view stays the
        // same.
        assertEquals("http://127.0.0.1/h5/art/7.html", shadowOf(view).getLastLoadedUrl());
        // Two history entries give the web view a page to go back to.
        shadowOf(view).pushEntryToHistory("http://127.0.0.1/h5/art/6.html");
        shadowOf(view).pushEntryToHistory("http://127.0.0.1/h5/art/7.html");
        // With history present, view 0 goes back one page rather than closing the screen.
        web.findViewById(0).performClick();
        assertEquals(1, shadowOf(view).getGoBackInvocations());
        assertFalse(web.isFinishing());
        // a key link goes through the router
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "action:m=0x2B");
        started(LaioActivitiesActivity.class);
        // View 40 closes the screen whatever the history holds.
        web.findViewById(40).performClick();
        assertTrue(web.isFinishing());
    }

    @Test
    public void moreAndFailedPages() {
        reply("4129", "{\"More\":true,\"InfoList\":[{\"Key\":\"m=0x2C\",\"Id\":3,\"Title\":\"免费试学\",\"ImgURL\":\"\"}]}");
        Activity acts = Host.open(intent(LaioActivitiesActivity.class));
        ListView lv = list(acts);
        // Header views are taken off the count; the first page gives one row.
        assertEquals(1, lv.getCount() - lv.getHeaderViewsCount());
        reply("4129", "{\"More\":false,\"InfoList\":[{\"Key\":\"m=0x2C\",\"Id\":4,\"Title\":\"周末班\",\"ImgURL\":\"\"}]}");
        pullUp(acts.findViewById(R.id.pulltorefreshlist));
        // A pull-up while More is true loads the next page and adds its row.
        assertEquals(2, lv.getCount() - lv.getHeaderViewsCount());
        pullUp(acts.findViewById(R.id.pulltorefreshlist));
        // After a page marked More=false, a further pull-up adds no row.
        assertEquals(2, lv.getCount() - lv.getHeaderViewsCount());

        reply("4131", "{\"ErrorCode\":10100,\"Error\":\"服务器忙\"}");
        Activity news = byKey(RuntimeEnvironment.getApplication(), "m=0x30");
        assertEquals("行业动态", text(news, R.id.sdk_actionbar_title));
        // The Error text of a failed reply is shown as a toast, and the title is still set.
        assertEquals("服务器忙", toast());
    }
}
