package com.fentetro.laio.activity.me;

import static com.fentetro.laio.UserSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.fentetro.laio.Host;
import com.fentetro.laio.activity.login.LoginActivity;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.student.R;
import com.fentetro.laio.views.SkipTools;
import com.fentetro.laio.views.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J29 分享: invite page and share (0x24), share income and its transfer (0x2A). */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {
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
    public void shareAndTransferIncome() {
        Activity index = loginOnIndex();
        SkipTools.parseUrlorKey("m=0x24", index);
        Activity share = Host.open(Host.next());
        WebView page = (WebView) share.findViewById(R.id.jasonwebview);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("A1B2C3"));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1/rule.html");
        Intent link = Host.next();
        assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://127.0.0.1/rule.html", link.getStringExtra("url"));
        assertTrue(share.findViewById(R.id.btn_share).isEnabled());
        share.findViewById(R.id.btn_share).performClick();
        Host.run(1000);
        assertNotNull(ConfigallStu.ShareContentData);

        SkipTools.parseUrlorKey("m=0x2A", index);
        Activity income = Host.open(Host.next());
        assertEquals("￥60.0", text(income, R.id.tv_money));
        income.findViewById(R.id.btn_shareincome).performClick();
        Host.run(1000);
        assertEquals("转入成功", prompt());
        assertEquals("￥0.0", text(income, R.id.tv_money));
        assertFalse(income.findViewById(R.id.btn_shareincome).isEnabled());
    }

    @Test
    public void loginGateMinimumAndSellerPage() throws Exception {
        Activity any = Host.open(new Intent(app, ShareIncomeActivity.class));
        SkipTools.parseUrlorKey("m=0x24", any);
        assertEquals(LoginActivity.class.getName(), Host.next().getComponent().getClassName());
        reply("9314", "{\"ScoreSum\":49.0,\"MinTransferSum\":50.0,\"OfflineSellerURL\":\"\"}");
        assertFalse(Host.open(new Intent(app, ShareIncomeActivity.class)).findViewById(R.id.btn_shareincome).isEnabled());
        reply("9314", "{\"ScoreSum\":0,\"MinTransferSum\":50.0,\"OfflineSellerURL\":\"http://127.0.0.1/seller\"}");
        Activity seller = Host.open(new Intent(app, ShareIncomeActivity.class));
        assertEquals("http://127.0.0.1/seller", Host.next().getStringExtra("url"));
        assertTrue(seller.isFinishing());
    }
}
