/*
 * Tests startup. The launcher intent opens FlashActivity, which starts IndexActivity and finishes
 * when its countdown ends or when the timer is tapped. Once the server connection is up, the
 * splash screen asks 5426 for an ad, and tapping the ad starts the ad page and then the home
 * screen. The last test scripts the version-check reply 4176 for an optional upgrade (1) and a
 * forced upgrade (2). Each scripted reply is set before the screen that sends its request is
 * opened.
 */
package com.fentetro.laio.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.fentetro.laio.Host;
import com.fentetro.laio.UserFlow;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.student.R;
import com.fentetro.laio.views.IndexActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** 启动：闪屏倒计时或跳过后进入首页；版本更新提示。 */
public class FlashJobTest extends UserFlow {

    @Test
    public void splashPassesToHome() {
        Application app = RuntimeEnvironment.getApplication();
        // Uses the manifest's launcher entry, so the test also checks that FlashActivity is the
        // launch activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity flash = Host.open(launch);
        assertTrue(flash instanceof FlashActivity);
        // After 4500 ms the splash screen has already started the home screen.
        Host.run(4500);
        assertEquals(IndexActivity.class.getName(), Host.next().getComponent().getClassName());
        assertTrue(flash.isFinishing());
        // 点"跳过"立即进入首页
        Host.open(launch).findViewById(R.id.tv_timer).performClick();
        assertEquals(IndexActivity.class.getName(), Host.next().getComponent().getClassName());
    }

    @Test
    public void splashAdOpensItsPage() {
        // 已连上服务器时闪屏取广告(5426)，点广告在首页之上打开广告网页
        Host.run(300);
        assertEquals(1, ConfigAll.state);
        reply("5426", "{\"Id\":1,\"PicURL\":\"drawable://" + R.drawable.star + "\",\"TargetURL\":\"http://127.0.0.1/h5/ad.html\"}");
        // Built directly so the test holds the typed FlashActivity and can read
        // logoAdvertisementInfo.
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        // Polls at most 20 × 100 ms = 2 s for the ad reply to fill logoAdvertisementInfo, stopping
        // as soon as it is set.
        for (int i = 0; i < 20 && flash.logoAdvertisementInfo == null; i++) {
            Host.run(100);
        }
        flash.findViewById(R.id.advertisement).performClick();
        assertEquals("http://127.0.0.1/h5/ad.html", Host.next().getStringExtra("url"));
        // Two intents come out in order: the ad page first, then the home screen.
        assertEquals(IndexActivity.class.getName(), Host.next().getComponent().getClassName());
        assertTrue(flash.isFinishing());
    }

    @Test
    public void updatePrompts() {
        // 版本检查(4176)回 1 可选升级：取消后留在首页
        reply("4176", "{\"IsNeetUpgrade\":1,\"MD5\":\"0123\",\"Content\":\"修复若干问题\",\"UpgradeURL\":\"http://127.0.0.1:1/s.apk\"}");
        Host.open(intent(IndexActivity.class));
        // drain runs the pending work so the update dialog is already showing when it is read.
        Host.drain();
        AlertDialog d = dialog();
        assertEquals("版本更新", shadowOf(d).getTitle().toString());
        press("修复若干问题", DialogInterface.BUTTON_NEGATIVE);
        // Cancelling an optional upgrade starts nothing and shows no toast.
        assertNull(Host.next());
        assertNull(toast());
        // 2 强制升级：确认后下载，下载失败有提示
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        reply("4176", "{\"IsNeetUpgrade\":2,\"MD5\":\"0123\",\"Content\":\"必须升级\",\"UpgradeURL\":\"http://127.0.0.1:1/s.apk\"}");
        Host.open(intent(IndexActivity.class));
        // For a forced upgrade the Content appears in a dialog, and confirming it starts the
        // download.
        ok("必须升级");
        Host.run(1000);
        assertEquals("下载文件失败...", toast());
    }
}
