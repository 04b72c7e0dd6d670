/*
 * Runs the rental-order tab of the home screen, opened with loggedIn(3). It takes an unpaid order
 * through the cancel dialog and a paid order through a refund. cancelWith drives the dialog found
 * by ShadowDialog.getLatestDialog. Its checks come in order: a reason must be chosen, the third
 * reason needs typed text, and a valid pick sends request 10548. After a cancel the detail returns
 * RESULT_OK, which is handed to the index so it reloads the list.
 */
package com.fentetro.laio.views.order.zuche;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.fentetro.laio.Host;
import com.fentetro.laio.UserFlow;
import com.fentetro.laio.activity.zuche.OrderDetailActivity;
import com.fentetro.laio.student.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J24 租车订单: list, detail, cancel an unpaid order (reason checks), refund a paid one. */
public class RentalOrdersJobTest extends UserFlow {
    private Activity index;
    /**
     * Set in open after the tab is tapped, so it holds the list that this tab fills.
     */
    private ListView lv;

    @Before
    public void open() {
        index = loggedIn(3);
        tap(index, "租车订单");
        lv = (ListView) index.findViewById(R.id.paglistview);
    }

    /** Picks the reason in this row of the cancel dialog (none if row < 0) and confirms. */
    private static void cancelWith(Dialog d, int row) {
        if (row >= 0) {
            // Reasons are rows of a RecyclerView. Row 2 is the one that also needs typed text, as
            // cancelUnpaidOrder shows.
            click(item((RecyclerView) d.findViewById(R.id.recyclerView_reason), row));
        }
        click(d.findViewById(R.id.btn_order_cancel));
    }

    @Test
    public void cancelUnpaidOrder() {
        assertEquals(0, sent(25095).getIntValue("GroupDM"));
        assertEquals("订单编号：Z202505010001", text(row(lv, 0), R.id.txt_order_id));
        assertEquals("2天", text(row(lv, 0), R.id.txt_order_rent_time));
        // 三厢|1.6L|5座 在同一行
        assertTrue(shows(row(lv, 0), "三厢", "|1.6L", "|5座"));
        assertEquals(row(lv, 0).findViewById(R.id.txt_order_car_structure).getTop(), row(lv, 0).findViewById(R.id.txt_order_car_seat).getTop());
        tapRow(lv, 0);
        Intent opened = started(OrderDetailActivity.class);
        Activity detail = Host.open(opened);
        assertEquals("待付款", text(detail, R.id.txt_detail_statu));
        assertEquals("￥300", text(detail, R.id.txt_detail_rent_price));
        tap(detail, "取消订单");
        Dialog cancel = ShadowDialog.getLatestDialog();
        cancelWith(cancel, -1);
        ok("请选择取消原因");
        cancelWith(cancel, 2);
        ok("请填写其他原因");
        cancelWith(cancel, 1);
        // The cancel goes out with OpeType 1, and row 1 is sent as reason Id 2.
        assertEquals(1, sent(10548).getIntValue("OpeType"));
        assertEquals(2, sent(10548).getJSONArray("ReasonList").getJSONObject(0).getIntValue("Id"));
        assertEquals("订单已取消", toast());
        assertEquals("已取消", text(detail, R.id.txt_detail_statu));
        tap(detail, "返回");
        assertEquals(RESULT_OK, shadowOf(detail).getResultCode());
        // The earlier list request is removed, so the next sent(25095) can only see the reload
        // that the result triggers.
        Host.server.received.remove(25095);
        shadowOf(index).receiveResult(opened, RESULT_OK, null);
        Host.run(1000);
        assertEquals(0, sent(25095).getIntValue("GroupDM"));
    }

    @Test
    public void refundPaidOrder() {
        tapRow(lv, 2);
        Activity detail = Host.open(started(OrderDetailActivity.class));
        assertEquals("已付款", text(detail, R.id.txt_detail_statu));
        tap(detail, "取消订单");
        // On a paid order, tapping 取消订单 first sends OpeType 0 before any reason is chosen. The
        // refund dialog then shows the deduction.
        assertEquals(0, sent(10548).getIntValue("OpeType"));
        Dialog refund = ShadowDialog.getLatestDialog();
        assertEquals("按照退款规则将扣除100.00元！", text(refund.getWindow().getDecorView(), R.id.txt_return_money));
        click(refund.findViewById(R.id.btn_return_confirm));
        // Confirming the refund opens the reason dialog. Picking row 0 sends OpeType 1 for order
        // 803, and the state becomes 已取消.
        cancelWith(ShadowDialog.getLatestDialog(), 0);
        assertEquals(803, sent(10548).getIntValue("OrderId"));
        assertEquals(1, sent(10548).getIntValue("OpeType"));
        assertEquals("已取消", text(detail, R.id.txt_detail_statu));
    }
}
