package com.fentetro.laio.activity.index;

import static com.fentetro.laio.UserSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.fentetro.laio.Host;
import com.fentetro.laio.activity.PayActivity;
import com.fentetro.laio.activity.me.OrderBukaoDetailsActivity;
import com.fentetro.laio.student.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J27 交补考费: fee info → confirm dialog → order → cashier. */
@RunWith(RobolectricTestRunner.class)
public class BukaoFeeJobTest {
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
    public void payRetakeFeeFromHomeTile() {
        Activity index = loginOnIndex();
        find(index.getWindow().getDecorView(), "交补考费").performClick();
        Activity fee = Host.open(Host.next());
        assertEquals(StuBukaoFeeActivity.class, fee.getClass());
        assertEquals("张三", text(fee, R.id.tv_stuname));
        assertEquals("118.00", text(fee, R.id.tv_stuamount));
        View pay = fee.findViewById(R.id.tv_subpay);
        assertTrue(pay.isEnabled());
        pay.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_neg).performClick();
        Host.run(1000);
        Intent cashier = Host.next();
        assertEquals(PayActivity.class.getName(), cashier.getComponent().getClassName());
        assertTrue(cashier.getBooleanExtra("bukaofee", false));
        assertTrue(cashier.getIntExtra("order_id", 0) > 0);
        assertTrue(fee.isFinishing());
    }

    @Test
    public void nothingOwedFailedQueryAndExistingOrder() throws Exception {
        reply("5657", "{\"Code\":1,\"StuName\":\"张三\",\"ServicePayObj\":0,\"ServiceAmount\":0,\"TotalAmount\":0}");
        Activity fee = Host.open(new Intent(app, StuBukaoFeeActivity.class));
        assertFalse(fee.findViewById(R.id.tv_subpay).isEnabled());
        assertTrue(Host.texts(fee.findViewById(R.id.tv_subpay)).contains("暂无补考费"));

        reply("5657", "{\"Code\":0,\"Content\":\"暂未查询到补考信息\"}");
        Activity none = Host.open(new Intent(app, StuBukaoFeeActivity.class));
        assertEquals("暂未查询到补考信息", prompt());
        okPrompt();
        assertTrue(none.isFinishing());

        reply("5657", "{\"Code\":1,\"TotalAmount\":120.0,\"ServiceAmount\":2.0,\"ServicePayObj\":1}");
        reply("5652", "{\"Code\":0,\"Content\":\"已有补考费订单\",\"OrderId\":7}");
        Activity again = Host.open(new Intent(app, StuBukaoFeeActivity.class));
        again.findViewById(R.id.tv_subpay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_neg).performClick();
        Host.run(1000);
        assertEquals("已有补考费订单", prompt());
        okPrompt();
        Intent order = Host.next();
        assertEquals(OrderBukaoDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(7, order.getIntExtra("param_key", 0));
    }
}
