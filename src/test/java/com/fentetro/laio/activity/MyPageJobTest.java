/*
 * Tests the "me" tab, its member detail and info screens, finishing the profile name, going
 * offline and logging out. Each test starts from a logged-in index screen on tab 4. Some tests
 * change static verification state first, which changes what the detail screen's right button
 * does.
 */
package com.fentetro.laio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.fentetro.laio.Host;
import com.fentetro.laio.UserFlow;
import com.fentetro.laio.activity.me.StuInfoSubmitActivity;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.student.R;
import com.fentetro.laio.views.IndexActivity;
import com.fentetro.laio.views.member.MemberDetailActivity;

import org.junit.Before;
import org.junit.Test;

/** "我"页、我的详情、完善信息，退出登录。 */
public class MyPageJobTest extends UserFlow {
    private IndexActivity index;

    @Before
    public void open() {
        index = loggedIn(4);
    }

    @Test
    public void meShowsSummaryAndDetails() {
        // The amounts and counts checked here come from the logged-in user's stored data.
        assertTrue(shows(index, "张三", "C1", "12.50元", "2张"));
        // 切到别的页再回来时刷新认证状态
        index.tabs.get(0).performClick();
        index.tabs.get(4).performClick();
        // The refresh happens after the tab is reselected, so the 1000 ms run is needed before the
        // state label updates.
        Host.run(1000);
        assertEquals("已认证", text(index, R.id.tv_AuthState));
        Activity detail = opens(index.findViewById(R.id.RL_top), MemberDetailActivity.class);
        assertTrue(shows(detail, "我的信息", "张三", "科目二", "理论学习1次", "模拟考试2次", "剩余可用来噢券2张"));
        // 各科目标题只在有该科目项目时显示
        assertTrue(shows(detail, "科目一"));
        // The subject-three heading is absent because the user has no items for that subject.
        assertNull(find(detail.getWindow().getDecorView(), "科目三"));
        click(actionBar(detail, R.id.sdk_actionbar_right));
        // With the user verified, the right button only prompts and opens no form.
        assertEquals("您已认证，不能修改。", prompt());
        // 学车信息
        index.findViewById(R.id.rl_RealMyStuInfo).performClick();
        assertTrue(shows(Host.open(Host.next()), "学车信息", "科目二", "C1", "示例驾校"));
    }

    @Test
    public void detailOfflineOffersReload() {
        // The server is stopped after login, so opening the detail shows the reload view instead
        // of data.
        Host.server.stop();
        Host.run(300);
        Activity detail = opens(index.findViewById(R.id.RL_top), MemberDetailActivity.class);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.sdk_reload).getVisibility());
    }

    @Test
    public void completeName() {
        // Setting the status to unverified makes the right button open the info form in place of
        // the prompt.
        ConfigallStu.StatusRenZheng = 0;
        Activity detail = opens(index.findViewById(R.id.RL_top), MemberDetailActivity.class);
        click(actionBar(detail, R.id.sdk_actionbar_right));
        Activity form = Host.open(started(StuInfoSubmitActivity.class));
        EditText name = (EditText) form.findViewById(R.id.edtName);
        assertEquals("张三", name.getText().toString());
        // A single space counts as empty, so the name is trimmed before it is checked.
        name.setText(" ");
        form.findViewById(R.id.witbtn_submit).performClick();
        assertEquals("请填写姓名", prompt());
        name.setText("王五");
        click(form.findViewById(R.id.witbtn_submit));
        ok("提交成功");
        Host.run(500);
        // The form closes itself about 500 ms after the success dialog is dismissed.
        assertTrue(form.isFinishing());
    }

    @Test
    public void logOut() {
        click(index.findViewById(R.id.layout_my_Logout));
        // Logout clears the login flag at once and returns to the driving-lessons tab.
        assertFalse(ConfigAll.isLogin);
        assertEquals("注销成功", toast());
        // 回到学车页
        assertTrue(shows(index, "每日特惠"));
        index.tabs.get(4).performClick();
        // Once logged out, the "me" tab refuses entry with a login prompt.
        assertEquals("您尚未登录，您需要登录后才能使用该功能", prompt());
    }
}
