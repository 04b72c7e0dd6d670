/*
 * Tests the 我 tab of IndexActivity: the QR code behind verification, security settings, changing
 * the login phone, moving the balance to Alipay, the info pages and removing a favourite. Each
 * test starts from the logged-in index that setUp opens on tab 4. Several tests write shared
 * static fields, ConfigallStu.StatusRenZheng and ConfigAll.isLogin, and later asserts depend on
 * them. Each flow checks the request it sends and the prompt or next activity it leads to.
 */
package com.fentetro.laio.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.fentetro.laio.Host;
import com.fentetro.laio.UserFlow;
import com.fentetro.laio.activity.VerifyActivity;
import com.fentetro.laio.activity.index.XueCheNoticeActivity;
import com.fentetro.laio.activity.login.BindingNewPhoneActivity;
import com.fentetro.laio.activity.login.LoginActivity;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.ServerConfigall;
import com.fentetro.laio.student.R;
import com.fentetro.laio.views.IndexActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/** “我”页的二维码、安全设置、余额转出、资讯页，以及我的收藏。 */
public class MeJobTest extends UserFlow {
    /**
     * Set before every test, so each test starts on the 我 tab of a fresh logged-in index.
     */
    private IndexActivity index;

    /**
     * Runs before each test; loggedIn(4) opens the index on tab 4.
     */
    @Before
    public void open() {
        index = loggedIn(4);
    }

    /**
     * Native graphics mode gives the bitmap real pixels, which the QR decode below needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myQrCodeOnceVerified() throws Exception {
        // With the static flag at 0 the QR row leads to verification; set to 1 the same click
        // opens the QR page.
        ConfigallStu.StatusRenZheng = 0;
        index.findViewById(R.id.rl_RealMyQrcode).performClick();
        started(VerifyActivity.class);
        ConfigallStu.StatusRenZheng = 1;
        index.findViewById(R.id.rl_RealMyQrcode).performClick();
        Intent i = started(MyQrCodeActivity.class);
        // 不经 visible()：它的 OnPreDrawListener 每次绘制前都重设尺寸，Robolectric 的主循环会一直排下去
        MyQrCodeActivity qr = Robolectric.buildActivity(MyQrCodeActivity.class, i).create().start().resume().get();
        // Lets the activity draw the QR image before the test reads its bitmap.
        Host.run(1000);
        Bitmap b = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_my_qrcode)).getDrawable()).getBitmap();
        // getPixels fills one int per pixel, row by row, width times height in all, for the
        // luminance source.
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        // The PURE_BARCODE hint tells the reader the image holds only the code, so it skips
        // searching the picture for one.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        assertEquals("STU:stu-uuid-0001", text);
    }

    @Test
    public void securitySettingsFollowAccountStatus() {
        // The settings screen shows 已验证, hides the bind-phone button and rejects a second
        // pay-password setup.
        Activity set = opens(index.findViewById(R.id.rl_SecuritySetting), SetActivity.class);
        assertTrue(shows(set, "已验证"));
        assertEquals(View.GONE, set.findViewById(R.id.set_btnBindingPhone).getVisibility());
        set.findViewById(R.id.btn_setPayPassword).performClick();
        assertEquals("来噢支付密码已经设置过，不需要重复设置", prompt());
        // 绑定支付宝返回 RESULT_OK 后重新取账户状态
        set.findViewById(R.id.set_btnBandingAlipay).performClick();
        Intent i = started(BandingAliPayAccountActivity.class);
        Activity ali = Host.open(i);
        // An empty name is rejected on the device before any request is sent.
        type(ali, R.id.edtAlipayName, "");
        ali.findViewById(R.id.btnAlipaySubmit).performClick();
        assertEquals("请输入真实姓名", prompt());
        type(ali, R.id.edtAlipayName, "张三");
        // Queued before submit, so the refetch of account status after RESULT_OK reads this reply.
        reply("8513", "{\"MobileIsVerify\":1,\"PayPwdIsSet\":1,\"AlipayIsVerify\":0}");
        click(ali.findViewById(R.id.btnAlipaySubmit));
        assertEquals("a***@example.com", sent(0x2468).getString("AlipayAccount"));
        ok(null);
        // Robolectric does not send activity results back by itself, so the result code of ali is
        // handed to set here.
        shadowOf(set).receiveResult(i, shadowOf(ali).getResultCode(), null);
        Host.run(1000);
        assertTrue(shows(set, "已提交"));
    }

    @Test
    public void changeLoginPhoneThenLoginAgain() {
        Activity set = opens(index.findViewById(R.id.rl_SecuritySetting), SetActivity.class);
        Activity bind = opens(set.findViewById(R.id.set_btnChangeBinding), BindingNewPhoneActivity.class);
        type(bind, R.id.edtNewPhone, "13900000009");
        click(bind.findViewById(R.id.btnGetNewCode));
        assertEquals("验证码已发送", prompt());
        // This flow asks for a code with VerifyType 7; the Alipay recheck below uses 10.
        assertEquals(7, sent(5392).getIntValue("VerifyType"));
        // The get-code button stays unclickable after a code is sent.
        assertFalse(bind.findViewById(R.id.btnGetNewCode).isClickable());
        ok("验证码已发送");
        type(bind, R.id.edtAuthCode, "1234");
        type(bind, R.id.edtPassword, "123456");
        click(bind.findViewById(R.id.btnChangeBanding));
        ok("绑定成功");
        assertEquals("13900000009", sent(8487).getString("Mobile"));
        // A successful bind clears the login flag, starts LoginActivity with changeBinding set and
        // finishes this screen.
        assertFalse(ConfigAll.isLogin);
        assertTrue(started(LoginActivity.class).getBooleanExtra("changeBinding", false));
        assertEquals("更换登录手机号成功需要重新登录一次", toast());
        assertTrue(bind.isFinishing());
    }

    @Test
    public void changeLoginPhoneChecksInput() {
        // Opened directly, with no path through settings, to walk the checks in order: empty
        // phone, a number the format check rejects, a short number, no code, no password, then the
        // server's answer.
        Activity bind = Host.open(intent(BindingNewPhoneActivity.class));
        bind.findViewById(R.id.btnGetNewCode).performClick();
        assertEquals("请输入手机号", prompt());
        type(bind, R.id.edtNewPhone, "12345678901");
        // The get-code button checks the number's format, and the bind button below checks its
        // length.
        bind.findViewById(R.id.btnGetNewCode).performClick();
        assertEquals("请输入正确的手机号", prompt());
        type(bind, R.id.edtNewPhone, "139");
        bind.findViewById(R.id.btnChangeBanding).performClick();
        assertEquals("请输入11位的手机号", prompt());
        type(bind, R.id.edtNewPhone, "13900000009");
        bind.findViewById(R.id.btnChangeBanding).performClick();
        assertEquals("请输入验证码", prompt());
        type(bind, R.id.edtAuthCode, "0000");
        bind.findViewById(R.id.btnChangeBanding).performClick();
        assertEquals("请输入登录密码", prompt());
        type(bind, R.id.edtPassword, "123456");
        click(bind.findViewById(R.id.btnChangeBanding));
        assertEquals("验证码错误", prompt());
        // A code the server rejects leaves the user logged in.
        assertTrue(ConfigAll.isLogin);
    }

    @Test
    public void transferBalanceToAlipay() {
        Activity acc = opens(index.findViewById(R.id.ll_AccountBalance), AccountManagerActivity.class);
        // The balance shown comes from the default reply to the account request.
        assertTrue(shows(acc, "12.5"));
        assertTrue(shows(opens(acc.findViewById(R.id.alipay), AliPayDetails.class), "a***@example.com"));
        acc.findViewById(R.id.btn_Out).performClick();
        ok("是否确认转款12.5元?");
        // After the confirm dialog, the amount goes out as the string 12.5.
        assertEquals("12.5", sent(9319).getString("TransAmount"));
        ok("已提交转出申请");
        // Success sets RESULT_OK and closes the screen, so the caller can refresh.
        assertEquals(Activity.RESULT_OK, shadowOf(acc).getResultCode());
        assertTrue(acc.isFinishing());
    }

    @Test
    public void balanceWhileTransferPendingAndAlipayUnbound() {
        // Both replies are queued before the screen opens, so the first load sees a pending
        // transfer and an unbound account.
        reply("9313", "{\"Balance\":88.5,\"TransferStatus\":1,\"TransferStatusMsg\":\"转出审核中\"}");
        reply("9363", "{\"AliIsVerify\":0}");
        Activity acc = opens(index.findViewById(R.id.ll_AccountBalance), AccountManagerActivity.class);
        // While a transfer is under review, the transfer button is disabled and the status message
        // is shown.
        assertFalse(acc.findViewById(R.id.btn_Out).isEnabled());
        assertTrue(shows(acc, "转出审核中"));
        acc.findViewById(R.id.alipay).performClick();
        // With Alipay unbound, tapping alipay asks first and then opens the hint screen, not the
        // details page.
        ok("你还未绑定支付宝，请点击确认进行绑定。");
        Activity hint = Host.open(started(AliPayDetailsHint.class));
        Activity recheck = opens(hint.findViewById(R.id.btn_recheck), AliPayDetailsRecheck.class);
        assertTrue(shows(recheck, "13800000000"));
        click(recheck.findViewById(R.id.btnGetCode));
        assertEquals(10, sent(5392).getIntValue("VerifyType"));
        assertEquals("验证码已发送", prompt());
        recheck.findViewById(R.id.btn_recheck).performClick();
        assertEquals("请输入验证码", prompt());
        ((EditText) recheck.findViewById(R.id.tv_code)).setText("1234");
        click(recheck.findViewById(R.id.btn_recheck));
        // The flow ends on this prompt because the test environment cannot run Alipay
        // authorisation.
        assertEquals("测试环境不支持支付宝授权", prompt());
    }

    @Test
    public void infoPages() {
        Activity guide = opens(index.findViewById(R.id.rl_LearningGuide), XueCheNoticeActivity.class);
        assertTrue(shows(guide, "学车指南"));
        WebView web = (WebView) ((XueCheNoticeActivity) guide).getView();
        // The guide URL is built from ServerConfigall.WebHost plus a fixed path.
        assertEquals(ServerConfigall.WebHost + "/xcxz/xcxz.html", shadowOf(web).getLastLoadedUrl());
        assertTrue(shows(opens(index.findViewById(R.id.rl_AboutLaio), AboutUsActivity.class), "关于我们"));
        index.findViewById(R.id.rl_Feekback).performClick();
        // The feedback URL carries the logged-in user's phone as the m parameter.
        assertTrue(started(FeekbackActivity.class).getStringExtra("URL").endsWith("?pid=21&m=13800000000"));
        index.findViewById(R.id.rl_ContactLaio).performClick();
        ok("是否拨打电话？4001234567");
        Intent dial = Host.next();
        // The contact row uses ACTION_DIAL after its confirm dialog, so the number is only put in
        // the dialler.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }

    @Test
    public void failedUncollectKeepsCoach() {
        // The key carries a field filter, so only the request whose Type is -1 gets this failure
        // reply.
        reply("5441:Type=-1", "{\"Code\":0,\"Content\":\"取消收藏失败\"}");
        Activity coll = Host.open(intent(MyCollectionActivity.class));
        ListView lv = listIn(coll, R.id.pull_list_collection);
        click(row(lv, 0).findViewById(R.id.btn_cancle));
        ok("取消收藏失败");
        // Counts data rows only by taking headers and footers away; one row left shows the failed
        // removal kept the coach.
        assertEquals(1, lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
    }
}
