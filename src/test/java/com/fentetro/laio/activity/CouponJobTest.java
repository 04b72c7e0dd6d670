package com.fentetro.laio.activity;

import static com.fentetro.laio.UserFlow.sent;
import static com.fentetro.laio.UserFlow.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.fentetro.laio.Host;
import com.fentetro.laio.UserFlow;
import com.fentetro.laio.UserSteps;
import com.fentetro.laio.activity.find.FindTeacherActivity;
import com.fentetro.laio.data.CouponData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.views.IndexActivity;
import com.fentetro.laio.widget.CustomPullRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J12：来奖券管理（可用/不可用）与支付时选券。 */
@RunWith(RobolectricTestRunner.class)
public class CouponJobTest {
    private Activity index;

    @Before
    public void setUp() throws Exception {
        Host.start();
        index = UserSteps.loginOnIndex();
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    private static ListView list(Activity a) {
        return ((CustomPullRefreshListView) a.findViewById(R.id.coupon_containner).findViewById(R.id.pull_listView)).getRefreshableView();
    }

    private static boolean shows(Activity a, String text) {
        return Host.texts(a.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void couponManagerTabsAndKeyLink() throws Exception {
        UserFlow.reply("10630", "{\"More\":false,\"TicketList\":[{\"TicketId\":8,\"TicketName\":\"练车券\",\"TicketScope\":\"全部驾校\","
                + "\"TicketPro\":\"培训\",\"TicketTypeKey\":\"m=0x07\",\"TicketPrice\":20.0}]}");
        ((IndexActivity) index).setPosition(4);
        Host.run(500);
        index.findViewById(R.id.ll_Coupon).performClick();
        Activity coupon = Host.open(started(UseCouponActivity.class));
        assertTrue(shows(coupon, "来奖券"));
        assertEquals(1, sent(10630).getIntValue("TicketStatus"));
        assertTrue(Host.texts(UserFlow.row(list(coupon), 0)).contains("练车券"));
        UserFlow.tapRow(list(coupon), 0);
        assertEquals(0, started(FindTeacherActivity.class).getIntExtra("param_key", -1));

        coupon.findViewById(R.id.canNOtUseCoupon).performClick();
        Host.run(1000);
        assertEquals(-2, sent(10630).getIntValue("TicketStatus"));
        assertTrue(Host.texts(UserFlow.row(list(coupon), 0)).contains("过期券"));
    }

    @Test
    public void chooseCouponForPayment() {
        CouponData before = new CouponData();
        before.TicketId = 8;
        Activity coupon = Host.open(new Intent(index, UseCouponActivity.class).putExtra("from_key", 0)
                .putExtra("OrderId", 5).putExtra("PayType", 1).putExtra("currentCoupon", before));
        assertEquals(5, sent(10629).getIntValue("OrderId"));
        assertEquals(1, sent(10629).getIntValue("PayType"));
        UserSteps.tap(coupon.getWindow().getDecorView(), "说明");
        assertEquals(8, sent(10632).getIntValue("TicketId"));
        Activity explain = Host.open(started(CouponExplainActivity.class));
        assertTrue(shows(explain, "每单限用一张，不找零。"));

        UserFlow.tapRow(list(coupon), 0);
        coupon.findViewById(R.id.btnConfirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(coupon).getResultCode());
        assertEquals(7, ((CouponData) shadowOf(coupon).getResultIntent().getSerializableExtra("currentCoupon")).TicketId);
    }

    @Test
    public void confirmWithoutCouponReturnsNone() {
        Activity coupon = Host.open(new Intent(index, UseCouponActivity.class).putExtra("from_key", 0).putExtra("OrderId", 5));
        UserFlow.tapRow(list(coupon), 0);
        UserFlow.tapRow(list(coupon), 0);
        coupon.findViewById(R.id.btnConfirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(coupon).getResultCode());
        assertFalse(shadowOf(coupon).getResultIntent().hasExtra("currentCoupon"));
    }
}
