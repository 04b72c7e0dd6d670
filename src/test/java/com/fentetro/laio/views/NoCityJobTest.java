package com.fentetro.laio.views;

import static com.fentetro.laio.UserSteps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.fentetro.laio.Host;
import com.fentetro.laio.activity.Nocitytips;
import com.fentetro.laio.student.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J33 the city is not open: placeholder on the main screen, its button opens the request page. */
@RunWith(RobolectricTestRunner.class)
public class NoCityJobTest {
    private static final String OPEN = "{\"NoOpenURL\":\"http://127.0.0.1/h5/open.html\",\"CityList\":[{\"DM\":\"%s\",\"MC\":\"%s\"}]}";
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
    public void askToOpenServiceInMyCity() throws Exception {
        reply("24579", String.format(OPEN, "510600", "德阳市"));
        Activity index = Host.open(new Intent(app, IndexActivity.class));
        assertEquals(View.VISIBLE, index.findViewById(R.id.base_nocitys).getVisibility());
        assertEquals(View.GONE, index.findViewById(R.id.index_content).getVisibility());
        assertEquals("点我开启招生之旅", text(index, R.id.btn_showopenurl));
        index.findViewById(R.id.btn_showopenurl).performClick();
        Intent next = Host.next();
        assertEquals(Nocitytips.class.getName(), next.getComponent().getClassName());
        Activity tips = Host.open(next);
        assertEquals("申请开通", text(tips, R.id.sdk_actionbar_title));
        WebView page = (WebView) ((com.fentetro.sdk.widget.base.BaseActivity) tips).getView();
        assertEquals("http://127.0.0.1/h5/open.html", shadowOf(page).getLastLoadedUrl());

        // the car-rental tab asks rental businesses instead
        tap(index.getWindow().getDecorView(), "租车");
        assertEquals("点我开展租车业务", text(index, R.id.btn_showopenurl));
    }

    @Test
    public void openCityShowsContent() throws Exception {
        reply("24579", String.format(OPEN, "510100", "成都市"));
        Activity index = Host.open(new Intent(app, IndexActivity.class));
        assertEquals(View.GONE, index.findViewById(R.id.base_nocitys).getVisibility());
        assertEquals(View.VISIBLE, index.findViewById(R.id.index_content).getVisibility());
    }
}
