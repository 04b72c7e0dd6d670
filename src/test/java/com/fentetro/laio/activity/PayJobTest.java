/*
 * Tests the cashier for unpaid order 3001. The cases are paying with balance plus Alipay when the
 * Alipay step comes back cancelled, paying the whole order with a coupon and balance, and the
 * checks on which ways of paying are chosen. Each cashier is opened from the order detail's pay
 * button. The assertions follow the amounts through the request that is sent, the returned result
 * and the reloaded order, account and coupon screens.
 */
package com.fentetro.laio.activity;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.fentetro.laio.Host;
import com.fentetro.laio.UserFlow;
import com.fentetro.laio.activity.me.AccountManagerActivity;
import com.fentetro.laio.activity.me.OrderBukaoDetailsActivity;
import com.fentetro.laio.student.R;

import org.junit.Before;
import org.junit.Test;

/** J22 收银台: balance + Alipay (the stand-in answers cancelled: the order stays unpaid), coupon + balance pay it all, pay-way checks. */
public class PayJobTest extends UserFlow {

    @Before
    public void open() {
        loggedIn(0);
    }

    private static Activity detail() {
        // Order 3001 has an amount of 120.
        return Host.open(intent(OrderBukaoDetailsActivity.class).putExtra("param_key", 3001));
    }

    private static Activity cashier() {
        tap(detail(), "支付订单");
        return Host.open(started(PayActivity.class));
    }

    @Test
    public void alipayCancelledLeavesOrderUnpaid() {
        Activity pay = cashier();
        assertEquals("订单金额：￥120.0", text(pay, R.id.sub_money_tv));
        // 120 minus a balance of 12.5 leaves 107.5 for Alipay.
        assertEquals("￥107.5", text(pay, R.id.alipay_monty_tv));
        tap(pay, "确认支付");
        assertEquals(3001, sent(10626).getIntValue("OrderId"));
        assertEquals(12.5, sent(10626).getDoubleValue("LaioBalance"), 0);
        // The Alipay result string is reported to the server unchanged. Here it is
        // PayTask.CANCELLED, so the order stays unpaid and the cashier closes.
        assertEquals(PayTask.CANCELLED, sent(10546).getString("UrlStr"));
        ok("订单未支付");
        assertTrue(pay.isFinishing());
        assertEquals("待付款", text(detail(), R.id.order_style_tv));
    }

    @Test
    public void payWayChecks() {
        Activity pay = cashier();
        tap(pay, "支付宝支付");
        tap(pay, "确认支付");
        // After the Alipay option is tapped, confirm is refused because no way to pay the
        // remainder is chosen, while the balance switch is still on.
        ok("请选择剩余金额支付方式");
        CompoundButton balance = (CompoundButton) pay.findViewById(R.id.tb_check);
        assertTrue(balance.isChecked());
        click(balance);
        assertFalse(balance.isChecked());
        tap(pay, "确认支付");
        ok("请选择支付方式");
        // No payment request has been sent at this point, because both refusals stop before the
        // request.
        assertNull(Host.server.received.get(10626));
        tap(pay, "微信支付");
        assertEquals("当前设备未安装微信，无法进行微信支付！", toast());
    }

    @Test
    public void couponAndBalanceCoverWholeOrder() {
        // order 3001 (120): 练车券 20, the rest from a balance of 105
        ((JSONObject) stored("users").get(0)).put("Balance", 105.0);
        Activity unpaid = detail();
        tap(unpaid, "支付订单");
        Intent toPay = started(PayActivity.class);
        Activity pay = Host.open(toPay);
        pay.findViewById(R.id.coupon_btn).performClick();
        // The coupon picker is opened for a result, and that result is handed back to the cashier
        // by hand below.
        Intent pick = shadowOf(pay).getNextStartedActivityForResult().intent;
        Activity coupon = Host.open(pick);
        // Row 1 is the practice coupon, worth 20, with id 8.
        tapRow(UserFlow.<ListView>listIn(coupon, R.id.pull_listView), 1);
        coupon.findViewById(R.id.btnConfirm).performClick();
        shadowOf(pay).receiveResult(pick, RESULT_OK, shadowOf(coupon).getResultIntent());
        // 120 minus 20 for the coupon minus 100 from balance leaves 0.0 for Alipay.
        assertEquals("￥0.0", text(pay, R.id.alipay_monty_tv));
        tap(pay, "确认支付");
        assertEquals(8, sent(10626).getIntValue("LaioTicketId"));
        assertEquals(100.0, sent(10626).getDoubleValue("LaioBalance"), 0);
        ok("支付成功！");
        // Nothing is left for Alipay, so its result is never reported.
        assertNull(Host.server.received.get(10546));
        assertEquals(RESULT_OK, shadowOf(pay).getResultCode());
        // the detail that opened the cashier reloads as paid, without pay or cancel
        shadowOf(unpaid).receiveResult(toPay, RESULT_OK, null);
        Host.run(1000);
        assertEquals("待培训", text(unpaid, R.id.order_style_tv));
        assertFalse(shows(unpaid, "取消订单") || shows(unpaid, "立即支付"));
        // the order is paid, and the balance used is gone
        Activity paid = detail();
        assertEquals("待培训", text(paid, R.id.order_style_tv));
        assertFalse(shows(paid, "取消订单") || shows(paid, "立即支付"));
        // 105 minus the 100 used leaves 5.0.
        assertTrue(shows(Host.open(intent(AccountManagerActivity.class)), "5.0"));
        // the coupon used is no longer offered or counted
        ListView offered = lay(UserFlow.<ListView>listIn(Host.open(pick), R.id.pull_listView));
        assertTrue(shows(offered, "新人券"));
        assertFalse(shows(offered, "练车券"));
        // Switching the main screen to tab 4 refreshes the coupon count, which drops to one.
        main.get().setPosition(4);
        Host.run(1000);
        assertEquals("1张", text(main.get(), R.id.tv_Coupon));
    }
}
