/*
 * Covers paying the retake fee. The fee screen loads the student's amounts (request 5657), the pay
 * button opens a confirmation dialog showing the ID number, and confirming it creates an order
 * (5652) and hands off to the cashier. payAndConfirm holds the click sequence both tests share.
 * The second test scripts replies to reach the zero-amount, failed-query and existing-order
 * branches.
 */
package com.fentetro.laio.activity.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fentetro.laio.Host;
import com.fentetro.laio.UserFlow;
import com.fentetro.laio.activity.PayActivity;
import com.fentetro.laio.activity.me.OrderBukaoDetailsActivity;
import com.fentetro.laio.student.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** 交补考费: fee info → confirm dialog → order → cashier. */
public class BukaoFeeJobTest extends UserFlow {

    private static void payAndConfirm(Activity fee) {
        fee.findViewById(R.id.tv_subpay).performClick();
        // The dialog must show the ID-number line before it is confirmed; in this dialog the
        // confirm action is the tv_neg view.
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "身份证号"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_neg));
    }

    @Test
    public void payRetakeFeeFromHomeTile() {
        tap(loggedIn(0), "交补考费");
        Activity fee = Host.open(started(StuBukaoFeeActivity.class));
        assertEquals("张三", text(fee, R.id.tv_stuname));
        assertEquals("118.00", text(fee, R.id.tv_stuamount));
        assertTrue(fee.findViewById(R.id.tv_subpay).isEnabled());
        payAndConfirm(fee);
        Intent cashier = started(PayActivity.class);
        assertTrue(cashier.getBooleanExtra("bukaofee", false));
        assertTrue(cashier.getIntExtra("order_id", 0) > 0);
        // The fee screen closes itself once the cashier has been started.
        assertTrue(fee.isFinishing());
    }

    @Test
    public void nothingOwedFailedQueryAndExistingOrder() {
        reply("5657", "{\"Code\":1,\"StuName\":\"张三\",\"ServicePayObj\":0,\"ServiceAmount\":0,\"TotalAmount\":0}");
        Activity fee = Host.open(intent(StuBukaoFeeActivity.class));
        // With a total of 0, the pay button stays visible but is disabled and relabelled.
        assertFalse(fee.findViewById(R.id.tv_subpay).isEnabled());
        assertTrue(shows(fee.findViewById(R.id.tv_subpay), "暂无补考费"));

        reply("5657", "{\"Code\":0,\"Content\":\"暂未查询到补考信息\"}");
        // A Code 0 reply shows its Content, and the screen finishes.
        Activity none = Host.open(intent(StuBukaoFeeActivity.class));
        ok("暂未查询到补考信息");
        assertTrue(none.isFinishing());

        reply("5657", "{\"Code\":1,\"TotalAmount\":120.0,\"ServiceAmount\":2.0,\"ServicePayObj\":1}");
        // A Code 0 reply to the order request that carries an OrderId opens that existing order's
        // detail instead of the cashier, with 7 passed as param_key.
        reply("5652", "{\"Code\":0,\"Content\":\"已有补考费订单\",\"OrderId\":7}");
        payAndConfirm(Host.open(intent(StuBukaoFeeActivity.class)));
        ok("已有补考费订单");
        assertEquals(7, started(OrderBukaoDetailsActivity.class).getIntExtra("param_key", 0));
    }
}
