/*
 * Checks the placeholder shown when the city in the 24579 reply is one the app does not serve. In
 * that case the main screen hides its content and shows a placeholder button, and the button opens
 * the NoOpenURL page in Nocitytips. The reply is rebuilt from the OPEN template before each case.
 */
package com.fentetro.laio.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.fentetro.laio.Host;
import com.fentetro.laio.UserFlow;
import com.fentetro.laio.activity.Nocitytips;
import com.fentetro.laio.student.R;

import org.junit.Test;

/** The city is not open: placeholder on the main screen, its button opens the request page. */
public class NoCityJobTest extends UserFlow {
    /**
     * Template for the 24579 reply: the first %s is the city code and the second is its name;
     * NoOpenURL is the page that the placeholder button opens.
     */
    private static final String OPEN = "{\"NoOpenURL\":\"http://127.0.0.1/h5/open.html\",\"CityList\":[{\"DM\":\"%s\",\"MC\":\"%s\"}]}";

    @Test
    public void askToOpenServiceInMyCity() {
        // an open city shows the content
        reply("24579", String.format(OPEN, "510100", "成都市"));
        // Opening the main screen right after the reply is set makes it read this city.
        Activity index = Host.open(intent(IndexActivity.class));
        assertEquals(View.GONE, index.findViewById(R.id.base_nocitys).getVisibility());
        assertEquals(View.VISIBLE, index.findViewById(R.id.index_content).getVisibility());

        reply("24579", String.format(OPEN, "510600", "德阳市"));
        // The screen is reopened so it reads the new reply.
        index = Host.open(intent(IndexActivity.class));
        assertEquals(View.VISIBLE, index.findViewById(R.id.base_nocitys).getVisibility());
        assertEquals(View.GONE, index.findViewById(R.id.index_content).getVisibility());
        assertEquals("点我开启招生之旅", text(index, R.id.btn_showopenurl));
        Activity tips = opens(index.findViewById(R.id.btn_showopenurl), Nocitytips.class);
        assertEquals("申请开通", text(tips, R.id.sdk_actionbar_title));
        // Nocitytips is cast to the SDK BaseActivity to reach its WebView.
        WebView page = (WebView) ((com.fentetro.sdk.widget.base.BaseActivity) tips).getView();
        assertEquals("http://127.0.0.1/h5/open.html", shadowOf(page).getLastLoadedUrl());

        // the car-rental tab asks rental businesses instead
        reply("24579:CityType=3", String.format(OPEN, "510600", "德阳市"));
        // The reply keyed with CityType=3, set just before, is used for the rental tab's request,
        // so switching tabs changes the button text.
        tap(index, "租车");
        assertEquals("点我开展租车业务", text(index, R.id.btn_showopenurl));
    }
}
