/*
 * Tests the coupon screens. One test covers the manager tabs and the link a coupon row opens. The
 * other covers picking or clearing a coupon while paying an order and reading the coupon
 * explanation page.
 */
package com.fentetro.laio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.fentetro.laio.Host;
import com.fentetro.laio.UserFlow;
import com.fentetro.laio.activity.find.FindTeacherActivity;
import com.fentetro.laio.data.CouponData;
import com.fentetro.laio.student.R;

import org.junit.Test;

/** 来奖券管理（可用/不可用）与支付时选券。 */
public class CouponJobTest extends UserFlow {

    private static ListView list(Activity a) {
        return listIn(a, R.id.pull_listView);
    }

    @Test
    public void couponManagerTabsAndKeyLink() {
        ((JSONObject) stored("10630").get(1)).put("TicketTypeKey", "m=0x07");
        Activity coupon = opens(loggedIn(4).findViewById(R.id.ll_Coupon), UseCouponActivity.class);
        assertTrue(shows(coupon, "来奖券"));
        // The first tab asks for status 1, and the unusable tab below asks for status -2.
        assertEquals(1, sent(10630).getIntValue("TicketStatus"));
        assertTrue(shows(row(list(coupon), 1), "练车券"));
        tapRow(list(coupon), 1);
        // The row's link opens the coach search with param_key 0.
        assertEquals(0, started(FindTeacherActivity.class).getIntExtra("param_key", -1));

        click(coupon.findViewById(R.id.canNOtUseCoupon));
        assertEquals(-2, sent(10630).getIntValue("TicketStatus"));
        assertTrue(shows(row(list(coupon), 0), "过期券"));
    }

    @Test
    public void chooseCouponForPayment() {
        loggedIn(0);
        CouponData before = new CouponData();
        before.TicketId = 8;
        // The coupon passed in as currentCoupon, id 8, is the one whose explanation is requested
        // below.
        Activity coupon = Host.open(intent(UseCouponActivity.class).putExtra("from_key", 0)
                .putExtra("OrderId", 5).putExtra("PayType", 1).putExtra("currentCoupon", before));
        assertEquals(5, sent(10629).getIntValue("OrderId"));
        assertEquals(1, sent(10629).getIntValue("PayType"));
        tap(coupon, "说明");
        assertEquals(8, sent(10632).getIntValue("TicketId"));
        Activity explain = Host.open(started(CouponExplainActivity.class));
        assertTrue(shows(explain, "每单限用一张，不找零。"));
        // 说明页有自己的标题栏：对话框的标题和关闭按钮不显示
        assertFalse(shows(explain, "关闭"));

        // Row 0 is a different coupon from the one passed in, and it comes back with id 7.
        tapRow(list(coupon), 0);
        coupon.findViewById(R.id.btnConfirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(coupon).getResultCode());
        assertEquals(7, ((CouponData) shadowOf(coupon).getResultIntent().getSerializableExtra("currentCoupon")).TicketId);
        // 再点一次取消选中：确定后不带券返回
        coupon = Host.open(intent(UseCouponActivity.class).putExtra("from_key", 0).putExtra("OrderId", 5));
        tapRow(list(coupon), 0);
        // The second tap on the same row clears the selection, so confirming still returns
        // RESULT_OK but without a currentCoupon extra.
        tapRow(list(coupon), 0);
        coupon.findViewById(R.id.btnConfirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(coupon).getResultCode());
        assertFalse(shadowOf(coupon).getResultIntent().hasExtra("currentCoupon"));
    }
}
