package com.fentetro.laio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentetro.laio.Host;
import com.fentetro.laio.activity.VerifyActivity;
import com.fentetro.laio.activity.index.ExaQuotaActivity;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.model.member.Member;
import com.fentetro.laio.student.R;
import com.fentetro.laio.views.experience.StrategyAndTrendsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** J2 学车首页：焦点图、套餐、明星教练、最新活动，以及首页按钮的登录、认证门槛。 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {
    private IndexActivity index;

    @Before
    public void setUp() throws Exception {
        Host.start();
        index = (IndexActivity) Host.open(new Intent(RuntimeEnvironment.getApplication(), IndexActivity.class));
        Host.run(1500);
        while (Host.next() != null) {
        }
    }

    @After
    public void tearDown() {
        Host.stop();
    }

    /** 首页上文字以 text 开头的视图 */
    private View view(String text) {
        List<View> found = new java.util.ArrayList<View>();
        index.getWindow().getDecorView().findViewsWithText((java.util.ArrayList<View>) found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (((TextView) v).getText().toString().startsWith(text)) {
                return v;
            }
        }
        throw new AssertionError("no view " + text);
    }

    @Test
    public void homeShowsSectionsAndOpensThem() {
        List<String> texts = Host.texts(index.getWindow().getDecorView());
        assertTrue(texts.containsAll(java.util.Arrays.asList("每日特惠", "C1普通班", "￥3800", "明星教练", "驾考攻略 考试事半功倍", "考试申请", "交补考费")));
        ViewGroup banners = (ViewGroup) index.findViewById(R.id.widget_banner_layList);
        assertEquals(2, banners.getChildCount());
        assertTrue(((String) banners.getChildAt(0).getTag()).contains("春季班"));
        assertEquals(View.VISIBLE, index.findViewById(R.id.ll_mid_ad).getVisibility());
        // 套餐打开报名网页
        ((ViewGroup) index.findViewById(R.id.ll_taocan_list)).getChildAt(0).performClick();
        Intent web = Host.next();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/h5/reg/1", web.getStringExtra("url"));
        // 活动格子经 SkipTools 打开驾考攻略
        ((View) view("驾考攻略").getParent()).performClick();
        Intent article = Host.next();
        assertEquals(StrategyAndTrendsActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(2, article.getIntExtra("ArticleType", 0));
    }

    @Test
    public void tilesNeedLoginAndVerification() {
        view("发需求").performClick();
        assertEquals("您尚未登录，您需要登录后才能使用该功能", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, Host.next());
        Member.login(index, "13800000000", "123456", false, false);
        Host.run(2000);
        assertTrue(ConfigAll.isLogin);
        ConfigallStu.StatusRenZheng = 0;
        view("考试申请").performClick();
        assertEquals(VerifyActivity.class.getName(), Host.next().getComponent().getClassName());
        ConfigallStu.StatusRenZheng = 1;
        view("考试申请").performClick();
        assertEquals(ExaQuotaActivity.class.getName(), Host.next().getComponent().getClassName());
    }
}
