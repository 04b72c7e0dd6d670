/*
 * Drives the 订单 tab of the home screen. It covers the lists filtered by group code, opening detail
 * screens, cancelling through a confirm dialog or a reason screen, and a refund with its record.
 * @Before logs in and opens the tab, so every test starts from the same index activity, and list()
 * looks up its list each time it is called. Results from detail screens are handed back to the
 * index by hand with receiveResult, because Robolectric does not deliver them itself.
 */
package com.fentetro.laio.views.order;

import static android.app.Activity.RESULT_OK;
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fentetro.laio.Host;
import com.fentetro.laio.UserFlow;
import com.fentetro.laio.activity.me.OrderBackApplyRecordActivity;
import com.fentetro.laio.activity.me.OrderBukaoDetailsActivity;
import com.fentetro.laio.activity.me.OrderDetailsActivity;
import com.fentetro.laio.activity.me.OrderMoneyBackApplyActivity;
import com.fentetro.laio.student.R;

import org.junit.Before;
import org.junit.Test;

/** 学车订单: lists by group, open a detail, cancel it (the cancelled row leaves the list), refund and its record. */
public class OrdersJobTest extends UserFlow {
    /**
     * The home activity, set anew before each test.
     */
    private Activity index;

    @Before
    public void open() {
        index = loggedIn(0);
        tap(index, "订单");
    }

    private ListView list() {
        return (ListView) index.findViewById(R.id.paglistview);
    }

    @Test
    public void cancelUnpaidOrder() {
        ListView lv = list();
        // The tab opens on GroupDM 3, whose first row is the unpaid 补考 order BK20250501001.
        assertEquals(3, sent(10563).getIntValue("GroupDM"));
        assertEquals("订单编号 BK20250501001", text(row(lv, 0), R.id.order_num_tv));
        assertEquals("待付款", text(row(lv, 0), R.id.order_state_tv));
        assertEquals("120.0", text(row(lv, 0), R.id.pay_money_tv));
        // The row count is saved so the reload after cancelling can be checked to drop exactly one
        // row.
        int rows = lv.getAdapter().getCount();
        tapRow(lv, 0);
        Intent open = started(OrderBukaoDetailsActivity.class);
        Activity detail = Host.open(open);
        assertEquals("BK20250501001", text(detail, R.id.txtOrderNum));
        assertEquals("待付款", text(detail, R.id.order_style_tv));
        tap(detail, "取消订单");
        // The negative button closes the dialog without sending request 5653.
        press("您是否要取消该订单", BUTTON_NEGATIVE);
        assertNull(Host.server.received.get(5653));
        tap(detail, "取消订单");
        ok("您是否要取消该订单");
        // Confirming sends OrderId 3001. Once the cancel succeeds, the state reads 已取消 and the
        // cancel button is hidden.
        assertEquals(3001, sent(5653).getIntValue("OrderId"));
        ok("订单已取消");
        assertEquals("已取消", text(detail, R.id.order_style_tv));
        assertEquals(View.GONE, detail.findViewById(R.id.btnCancel).getVisibility());
        // Going back sets RESULT_OK. The index only reloads when it receives that result, so it is
        // passed by hand, followed by a run for the reload.
        detail.onBackPressed();
        assertEquals(RESULT_OK, shadowOf(detail).getResultCode());
        shadowOf(index).receiveResult(open, RESULT_OK, null);
        Host.run(500);
        assertEquals(rows - 1, lv.getAdapter().getCount());
        // 补考行离开后，接替它的订单行照样显示下单时间
        assertTrue(shows(row(lv, 0), "下单时间:2025-06-09 11:20"));
    }

    @Test
    public void trainingOrderOpensItsDetail() {
        tap(index, "待培训");
        // The 待培训 tab asks for GroupDM 4.
        assertEquals(4, sent(10563).getIntValue("GroupDM"));
        View row = row(list(), 0);
        // The name line joins coach, type, licence class, subject and gearbox, separated by
        // spaces.
        assertEquals("王教练 培训 C1 科目二 手动挡", text(row, R.id.name_tv));
        assertEquals("预约时段:2025-06-02 08:00~10:00", text(row, R.id.tv_2));
        assertEquals("消费码 8866", text(row, R.id.coupon_tv));
        tapRow(list(), 0);
        Intent open = started(OrderDetailsActivity.class);
        assertEquals(701, open.getIntExtra("param_key", 0));
        // The detail screen gets the order id 701 in param_key and 1 in param_key_three.
        assertEquals(1, open.getIntExtra("param_key_three", 0));
    }

    @Test
    public void cancelReasonsTappedInTurn() {
        // 3001 是未付款的订单
        Activity detail = Host.open(intent(OrderDetailsActivity.class).putExtra("param_key", 3001));
        Activity cancel = opens(detail.findViewById(R.id.btnCancel), OrderCancleActivity.class);
        // 点一个原因后列表重画（行被复用），再点另一个
        tap(cancel, "行程变更");
        tap(cancel, "价格太贵");
        tap(cancel, "提交");
        assertEquals(3001, sent(10548).getIntValue("OrderId"));
        assertEquals(2, sent(10548).getJSONArray("ReasonList").getJSONObject(0).getIntValue("Id"));
        ok("订单已取消");
        assertTrue(cancel.isFinishing());
        // Reopening the detail shows 已取消, so the state comes from the reloaded order rather than
        // from the closed cancel screen.
        Activity again = Host.open(intent(OrderDetailsActivity.class).putExtra("param_key", 3001));
        assertEquals("订单状态：已取消", text(again, R.id.order_style_tv));
    }

    @Test
    public void refundThenItsRecord() {
        // 701 已付款（待培训）：申请退款，再看退款记录
        Activity detail = Host.open(intent(OrderDetailsActivity.class).putExtra("param_key", 701));
        tap(detail, "申请退款");
        Activity apply = Host.open(started(OrderMoneyBackApplyActivity.class));
        // This picks the second reason in the group; the record below shows 不想学了 as the reason.
        click(((ViewGroup) apply.findViewById(R.id.rgMoneyBackReason)).getChildAt(1));
        click(apply.findViewById(R.id.btnMoneyBackSubmit));
        ok("退款申请已提交");
        Activity again = Host.open(intent(OrderDetailsActivity.class).putExtra("param_key", 701));
        assertEquals("订单状态：退款中", text(again, R.id.order_style_tv));
        tap(again, "退款记录");
        String record = text(Host.open(started(OrderBackApplyRecordActivity.class)), R.id.txtBackRecord);
        // The time is matched by pattern because the record carries the moment of application,
        // while the amount and status are fixed. The record text is also the failure message.
        assertTrue(record, record.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2} 申请退款 200.0元\\s*原因：不想学了\\s*审核中\\s*"));
    }
}
