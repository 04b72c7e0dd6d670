/*
 * Reaches the share screens through SkipTools keys opened from the main screen with byKey. It
 * checks the invite page, its rule link, the share button and the income transfer. The second test
 * opens ShareIncomeActivity directly under several 9314 replies to check the login gate, the
 * minimum-sum rule and the redirect to a seller page.
 */
package com.fentetro.laio.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.fentetro.laio.Host;
import com.fentetro.laio.UserFlow;
import com.fentetro.laio.activity.login.LoginActivity;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.student.R;
import com.fentetro.laio.views.SkipTools;
import com.fentetro.laio.views.WebViewActivity;

import org.junit.Test;

/** 分享: invite page and share (0x24), share income and its transfer (0x2A). */
public class ShareJobTest extends UserFlow {

    @Test
    public void shareAndTransferIncome() {
        Activity index = loggedIn(0);
        Activity share = byKey(index, "m=0x24");
        WebView page = (WebView) share.findViewById(R.id.jasonwebview);
        // The invite page is loaded as data with a base URL, and that HTML must contain the invite
        // code.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("A1B2C3"));
        // Calling the WebViewClient directly acts as a tap on a link; the screen must pass the
        // link to WebViewActivity as the url extra.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1/rule.html");
        assertEquals("http://127.0.0.1/rule.html", started(WebViewActivity.class).getStringExtra("url"));
        assertTrue(share.findViewById(R.id.btn_share).isEnabled());
        click(share.findViewById(R.id.btn_share));
        assertNotNull(ConfigallStu.ShareContentData);

        // An income of ￥60.0 is transferred in full: afterwards the amount reads ￥0.0 and the
        // button is disabled.
        Activity income = byKey(index, "m=0x2A");
        assertEquals("￥60.0", text(income, R.id.tv_money));
        click(income.findViewById(R.id.btn_shareincome));
        assertEquals("转入成功", prompt());
        assertEquals("￥0.0", text(income, R.id.tv_money));
        assertFalse(income.findViewById(R.id.btn_shareincome).isEnabled());
    }

    @Test
    public void loginGateMinimumAndSellerPage() {
        // Without a login the key leads to LoginActivity instead of the share screen.
        SkipTools.parseUrlorKey("m=0x24", Host.open(intent(ShareIncomeActivity.class)));
        started(LoginActivity.class);
        reply("9314", "{\"ScoreSum\":49.0,\"MinTransferSum\":50.0,\"OfflineSellerURL\":\"\"}");
        // A ScoreSum of 49 is below the MinTransferSum of 50, so the transfer button is disabled.
        assertFalse(Host.open(intent(ShareIncomeActivity.class)).findViewById(R.id.btn_shareincome).isEnabled());
        reply("9314", "{\"ScoreSum\":0,\"MinTransferSum\":50.0,\"OfflineSellerURL\":\"http://127.0.0.1/seller\"}");
        // A non-empty OfflineSellerURL makes the screen open that page and finish itself, even
        // with a zero score.
        Activity seller = Host.open(intent(ShareIncomeActivity.class));
        assertEquals("http://127.0.0.1/seller", Host.next().getStringExtra("url"));
        assertTrue(seller.isFinishing());
    }
}
