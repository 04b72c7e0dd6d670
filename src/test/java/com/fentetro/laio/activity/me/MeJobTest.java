package com.fentetro.laio.activity.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.fentetro.laio.Host;
import com.fentetro.laio.activity.VerifyActivity;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.model.member.Member;
import com.fentetro.laio.student.R;
import com.fentetro.laio.views.IndexActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J9-J13：“我”页的二维码、安全设置、余额、资讯页。 */
@RunWith(RobolectricTestRunner.class)
public class MeJobTest {
    private IndexActivity index;

    @Before
    public void setUp() throws Exception {
        Host.start();
        index = (IndexActivity) Host.open(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
        Member.login(index, "13800000000", "123456", false, false);
        for (int i = 0; i < 20 && !ConfigAll.isLogin; i++) {
            Host.run(200);
        }
        Host.run(1000);
        System.out.println("DBG login=" + ConfigAll.isLogin + " rz=" + ConfigallStu.StatusRenZheng);
        index.setPosition(4);
        Host.run(500);
        System.out.println("DBG frags=" + index.getSupportFragmentManager().getFragments() + " dlg=" + org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    /** 点“我”页的一行，返回它要打开的界面 */
    private Intent tap(int id) {
        while (Host.next() != null) {
        }
        index.findViewById(id).performClick();
        Host.run(300);
        return Host.next();
    }

    @Test
    public void myQrCodeShowsServerCode() throws Exception {
        Intent i = tap(R.id.rl_RealMyQrcode);
        assertEquals(MyQrCodeActivity.class.getName(), i.getComponent().getClassName());
        MyQrCodeActivity qr = (MyQrCodeActivity) Host.open(i);
        Bitmap b = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.iv_my_qrcode)).getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        assertEquals("STU:stu-uuid-0001", text);
    }

    @Test
    public void myQrCodeNeedsVerification() {
        ConfigallStu.StatusRenZheng = 0;
        assertEquals(VerifyActivity.class.getName(), tap(R.id.rl_RealMyQrcode).getComponent().getClassName());
    }
}
