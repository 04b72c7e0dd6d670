/*
 * Tests what the user sees on the exam-site tab of IndexActivity and on the theory-study page. The
 * first test opens the index on tab 2, checks the requests it sends and the URL it loads, then
 * drives the WebViewClient by hand to fire page events and link taps. The second queues a failure
 * reply before the index opens and checks that the loading dialog is not left showing. The third
 * opens TeachActivity from the 理论学习 tile and checks its request and page.
 */
package com.fentetro.laio.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fentetro.laio.Host;
import com.fentetro.laio.UserFlow;
import com.fentetro.laio.activity.login.LoginActivity;
import com.fentetro.laio.student.R;
import com.fentetro.laio.views.IndexActivity;
import com.fentetro.laio.views.exam.TeachActivity;
import com.fentetro.laio.views.experience.FreeExperienceActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J25 考场 tab (exam-site pages in a web view, their links) and 理论学习. */
public class ExamSiteJobTest extends UserFlow {

    @Test
    public void examSitePageAndItsLinks() {
        // The index extra picks which tab opens first; the test starts on tab 2, the exam-site
        // tab.
        Activity index = Host.open(intent(IndexActivity.class).putExtra("index", 2));
        assertEquals(2, sent(24579).getIntValue("CityType"));
        assertEquals(1, sent(9334).getIntValue("PageType"));
        WebView web = (WebView) index.findViewById(R.id.webview_ad);
        String page = shadowOf(web).getLastLoadedUrl();
        // Passing page as the message shows the URL actually loaded if the prefix check fails.
        assertTrue(page, page.startsWith("http://127.0.0.1/dpsite/sitelist.html?x=1&citydm="));
        // the web engine reports the user's moves through the pages
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, page);
        // Lets work queued by onPageFinished run before the next request is checked.
        Host.run(500);
        assertEquals(0, sent(4135).getIntValue("Id"));
        // A link with the action: scheme goes through the app's own routing and starts an
        // activity.
        client.shouldOverrideUrlLoading(web, "action:m=0x2c");
        started(FreeExperienceActivity.class);
        // A tel: link produces an intent whose data is the same URI.
        client.shouldOverrideUrlLoading(web, "tel:02800000000");
        assertEquals("tel:02800000000", Host.next().getDataString());
        // a link to another site opens in the browser, away from the page's script bridges
        client.shouldOverrideUrlLoading(web, "http://other.example/ad.html");
        assertEquals("http://other.example/ad.html", Host.next().getDataString());
        // In this state, a page start on stuinfo.html sends the user to LoginActivity.
        client.onPageStarted(web, "http://127.0.0.1/dpsite/stuinfo.html", null);
        started(LoginActivity.class);
        // A load error makes the web view fall back to the packaged asset page.
        client.onReceivedError(web, -2, "offline", page);
        assertEquals("file:///android_asset/index.html", shadowOf(web).getLastLoadedUrl());
        tap(index, "首页");
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1/dpsite/sitelist.html"));
    }

    @Test
    public void failedPageRequestClosesLoading() {
        // Queued before the activity opens, so the first request matching this key gets the error
        // body.
        reply("9334:PageType=1", "{\"ErrorCode\":10100,\"Error\":\"发送数据失败\"}");
        Host.open(intent(IndexActivity.class).putExtra("index", 2));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theoryStudyOpensItsPage() {
        tap(loggedIn(0), "理论学习");
        Intent teach = started(TeachActivity.class);
        assertEquals(2, teach.getIntExtra("type", 0));
        // The page type sent by this screen is 2, where the exam-site tab sent 1.
        Activity study = Host.open(teach);
        assertEquals(2, sent(9334).getIntValue("PageType"));
        assertNotNull(find(study.getWindow().getDecorView(), "理论学习"));
        // The web view is reached through the SDK base activity's getView.
        WebView web = (WebView) ((com.fentetro.sdk.widget.base.BaseActivity) study).getView();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://127.0.0.1/llxx/index.html?x=1&citydm="));
    }
}
