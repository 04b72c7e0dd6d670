package com.fentetro.laio.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.alibaba.fastjson.JSON;

import com.fentetro.laio.Host;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.student.R;
import com.fentetro.laio.views.IndexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

/** J1 启动：闪屏倒计时或跳过后进入首页；版本更新提示。 */
@RunWith(RobolectricTestRunner.class)
public class FlashJobTest {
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
    public void splashPassesToHome() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity flash = Host.open(launch);
        assertTrue(flash instanceof FlashActivity);
        Host.run(4500);
        assertEquals(IndexActivity.class.getName(), Host.next().getComponent().getClassName());
        assertTrue(flash.isFinishing());
        // 点"跳过"立即进入首页
        flash = Host.open(launch);
        flash.findViewById(R.id.tv_timer).performClick();
        assertEquals(IndexActivity.class.getName(), Host.next().getComponent().getClassName());
    }

    @Test
    public void splashAdOpensItsPage() throws Exception {
        // 已连上服务器时闪屏取广告(5426)，点广告在首页之上打开广告网页
        Host.run(300);
        assertEquals(1, ConfigAll.state);
        reply("5426", "{\"Id\":1,\"PicURL\":\"drawable://" + R.drawable.star + "\",\"TargetURL\":\"http://127.0.0.1/h5/ad.html\"}");
        FlashActivity flash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        for (int i = 0; i < 20 && flash.logoAdvertisementInfo == null; i++) {
            Host.run(100);
        }
        flash.findViewById(R.id.advertisement).performClick();
        Intent web = Host.next();
        assertEquals("http://127.0.0.1/h5/ad.html", web.getStringExtra("url"));
        assertEquals(IndexActivity.class.getName(), Host.next().getComponent().getClassName());
        assertTrue(flash.isFinishing());
    }

    @Test
    public void updatePrompts() throws Exception {
        // 版本检查(4176)回 1 可选升级：取消后留在首页
        reply("4176", "{\"IsNeetUpgrade\":1,\"MD5\":\"0123\",\"Content\":\"修复若干问题\",\"UpgradeURL\":\"http://127.0.0.1:1/s.apk\"}");
        Host.open(new Intent(app, IndexActivity.class));
        while (Host.next() != null) {
        }
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本更新", shadowOf(d).getTitle().toString());
        assertEquals("修复若干问题", shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.run(500);
        assertEquals(null, Host.next());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // 2 强制升级：确认后下载，下载失败有提示
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        reply("4176", "{\"IsNeetUpgrade\":2,\"MD5\":\"0123\",\"Content\":\"必须升级\",\"UpgradeURL\":\"http://127.0.0.1:1/s.apk\"}");
        Host.open(new Intent(app, IndexActivity.class));
        d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("必须升级", shadowOf(d).getMessage().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(2000);
        assertEquals("下载文件失败...", ShadowToast.getTextOfLatestToast());
    }

    /** 替换替身服务器对一个命令的回复 */
    @SuppressWarnings("unchecked")
    private static void reply(String code, String json) throws Exception {
        Field f = Host.server.getClass().getDeclaredField("replies");
        f.setAccessible(true);
        ((Map<String, Object>) f.get(Host.server)).put(code, JSON.parseObject(json));
    }
}
