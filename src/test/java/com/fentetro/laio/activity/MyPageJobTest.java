package com.fentetro.laio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fentetro.laio.Host;
import com.fentetro.laio.activity.me.StuInfoSubmitActivity;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.model.member.Member;
import com.fentetro.laio.student.R;
import com.fentetro.laio.views.IndexActivity;
import com.fentetro.laio.views.member.MemberDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** J7 "我"页、我的详情、完善信息，J6 退出登录。 */
@RunWith(RobolectricTestRunner.class)
public class MyPageJobTest {
    private IndexActivity index;

    @Before
    public void setUp() throws Exception {
        Host.start();
        index = (IndexActivity) Host.open(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
        Member.login(index, "13800000000", "123456", false, false);
        Host.run(2000);
        assertTrue(ConfigAll.isLogin);
        index.tabs.get(4).performClick();
        Host.run(1000);
        while (Host.next() != null) {
        }
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    private static String prompt() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void actionBarRight(Activity a) {
        ((ViewGroup) a.findViewById(R.id.sdk_actionbar_right)).getChildAt(0).performClick();
        Host.run(200);
    }

    @Test
    public void meShowsSummaryAndDetails() {
        List<String> texts = Host.texts(index.getWindow().getDecorView());
        assertTrue(texts.containsAll(Arrays.asList("张三", "C1", "12.50元", "2张")));
        // 切到别的页再回来时刷新认证状态
        index.tabs.get(0).performClick();
        index.tabs.get(4).performClick();
        Host.run(1000);
        assertEquals("已认证", ((TextView) index.findViewById(R.id.tv_AuthState)).getText().toString());
        index.findViewById(R.id.RL_top).performClick();
        Activity detail = Host.open(Host.next());
        assertTrue(detail instanceof MemberDetailActivity);
        texts = Host.texts(detail.getWindow().getDecorView());
        assertTrue(texts.containsAll(Arrays.asList("我的信息", "张三", "科目二", "理论学习1次", "模拟考试2次", "剩余可用来噢券2张")));
        actionBarRight(detail);
        assertEquals("您已认证，不能修改。", prompt());
        // 学车信息
        index.findViewById(R.id.rl_RealMyStuInfo).performClick();
        texts = Host.texts(Host.open(Host.next()).getWindow().getDecorView());
        assertTrue(texts.containsAll(Arrays.asList("学车信息", "科目二", "C1", "示例驾校")));
    }

    @Test
    public void detailOfflineOffersReload() {
        Host.server.stop();
        Host.run(300);
        index.findViewById(R.id.RL_top).performClick();
        Activity detail = Host.open(Host.next());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.sdk_reload).getVisibility());
    }

    @Test
    public void completeName() {
        ConfigallStu.StatusRenZheng = 0;
        index.findViewById(R.id.RL_top).performClick();
        Activity detail = Host.open(Host.next());
        actionBarRight(detail);
        Activity form = Host.open(Host.next());
        assertTrue(form instanceof StuInfoSubmitActivity);
        EditText name = (EditText) form.findViewById(R.id.edtName);
        assertEquals("张三", name.getText().toString());
        name.setText(" ");
        form.findViewById(R.id.witbtn_submit).performClick();
        assertEquals("请填写姓名", prompt());
        name.setText("王五");
        form.findViewById(R.id.witbtn_submit).performClick();
        Host.run(1000);
        assertEquals("提交成功", prompt());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(1500);
        assertTrue(form.isFinishing());
    }

    @Test
    public void logOut() {
        index.findViewById(R.id.layout_my_Logout).performClick();
        Host.run(500);
        assertFalse(ConfigAll.isLogin);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        // 回到学车页
        assertTrue(Host.texts(index.getWindow().getDecorView()).contains("每日特惠"));
        index.tabs.get(4).performClick();
        assertEquals("您尚未登录，您需要登录后才能使用该功能", prompt());
    }
}
