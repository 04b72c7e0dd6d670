/*
 * Covers the free-trial booking screen and the web enrolment form. Each screen is opened either
 * through SkipTools.parseUrlorKey with a key string or directly by intent. The tests log in with
 * loggedIn and set replies per request code with reply. They then read back what a screen sent
 * with sent, and which activity it started with started. Booking ends in request 10649 and an
 * order screen. Enrolment ends by handing a JSON body to ProSubmitActivity.
 */
package com.fentetro.laio.views.experience;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.fentetro.laio.Host;
import com.fentetro.laio.UserFlow;
import com.fentetro.laio.activity.find.ProSubmitActivity;
import com.fentetro.laio.activity.login.BindingPhoneActivity;
import com.fentetro.laio.activity.me.OrderDetailsActivity;
import com.fentetro.laio.student.R;
import com.fentetro.laio.views.SkipTools;

import org.junit.Test;

/** 免费试学 and the web enrolment form (报名学车). */
public class FreeTrialJobTest extends UserFlow {
    /**
     * The key carries the coach, the product and its type. The proId 12 comes back as ProductId in
     * the body the form builds.
     */
    private static final String ENROL = "m=0x31&MasterUUID=coach-uuid-1&proId=12&proType=0";

    @Test
    public void bookFreeTrialFromBatchLink() {
        // The BatchRegUUID from the link reaches the booking request unchanged, as b-7 below
        // shows.
        SkipTools.parseUrlorKey("action:m=0x32&BatchRegUUID=b-7", loggedIn(0));
        Activity trial = Host.open(started(FreeExperienceActivity.class));
        assertEquals("倒车入库", text(trial, R.id.tv_free_content3));
        assertEquals("四川省成都市锦江区", text(trial, R.id.location_tv));
        // Choosing the second radio button makes C2 the car type that is sent.
        click(trial.findViewById(R.id.rb_02));
        tap(trial, "免费体验");
        JSONObject req = sent(10649);
        assertEquals("C2", req.getString("CarType"));
        assertEquals("b-7", req.getString("BatchRegUUID"));
        assertEquals("倒车入库", req.getString("ExpContent"));
        ok("预约成功");
        assertTrue(trial.isFinishing());
        assertNotEquals(0, started(OrderDetailsActivity.class).getIntExtra("param_key", 0));
    }

    @Test
    public void trialNeedsLoginFullContentAndAcceptedBooking() {
        tap(Host.open(intent(FreeExperienceActivity.class)), "免费体验");
        assertEquals("您尚未登录，您需要登录后才能使用该功能", prompt());
        // Without a login the tap only prompts, and request 10649 is never sent.
        assertNull(Host.server.received.get(10649));

        reply("10648", "{\"CarTypeList\":[\"C2\"],\"ExpList\":[{\"Name\":\"a\",\"Content\":\"1\"},{\"Name\":\"b\",\"Content\":\"2\"},{\"Name\":\"c\",\"Content\":\"3\"}]}");
        // With three ExpList items the free-trial button is disabled. The four-item reply below
        // leaves it usable.
        assertFalse(Host.open(intent(FreeExperienceActivity.class)).findViewById(R.id.btn_free).isEnabled());

        loggedIn(0);
        reply("10648", "{\"CarTypeList\":[\"C1\",\"C2\"],\"ExpList\":[{},{},{},{}]}");
        // A reply with Code 0 shows its Content in a dialog and leaves the screen open. This
        // differs from the successful booking above, which finishes it.
        reply("10649", "{\"Code\":0,\"Content\":\"名额已满\"}");
        Activity trial = Host.open(intent(FreeExperienceActivity.class));
        tap(trial, "免费体验");
        ok("名额已满");
        assertFalse(trial.isFinishing());
    }

    @Test
    public void enrolFromWebLink() {
        SkipTools.parseUrlorKey(ENROL, loggedIn(0));
        Activity form = Host.open(started(WebProOrFreeActivity.class));
        EditText name = (EditText) form.findViewById(R.id.edtName);
        EditText phone = (EditText) form.findViewById(R.id.edtPhone);
        assertEquals("13800000000", phone.getText().toString());
        // The checks run in order. An empty name is refused first, then a seven-digit phone
        // number. Only after both pass is ProSubmitActivity started.
        name.setText("");
        tap(form, "提交");
        ok("请填写姓名");
        name.setText("张三");
        phone.setText("1380000");
        tap(form, "提交");
        ok("联系电话有误,请重新输入");
        phone.setText("13800000000");
        tap(form, "提交");
        // The form passes its data to ProSubmitActivity as a JSON string in the param_key_two
        // extra.
        JSONObject body = JSONObject.parseObject(started(ProSubmitActivity.class).getStringExtra("param_key_two"));
        assertEquals(12, body.getIntValue("ProductId"));
        assertEquals("张三", body.getString("StuName"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void unverifiedPhoneIsSentToBinding() {
        // A reply to 8513 with MobileIsVerify 0 makes the form stop at a notice and start
        // BindingPhoneActivity, while the form itself stays open.
        reply("8513", "{\"MobileIsVerify\":0,\"Mobile\":\"\"}");
        SkipTools.parseUrlorKey(ENROL, loggedIn(0));
        Activity form = Host.open(started(WebProOrFreeActivity.class));
        ok("您的账号未认证");
        started(BindingPhoneActivity.class);
        assertFalse(form.isFinishing());
    }
}
