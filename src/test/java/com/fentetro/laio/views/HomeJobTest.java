/*
 * Tests the home tab of IndexActivity: the requests it sends, the sections it shows and where its
 * tiles lead. One test checks that the visited tabs come back when the activity is rebuilt from
 * saved state. Another checks the gates on home tiles: a logged-out user gets a login prompt, and
 * an unverified user is sent to VerifyActivity through the static StatusRenZheng flag.
 */
package com.fentetro.laio.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fentetro.laio.Host;
import com.fentetro.laio.UserFlow;
import com.fentetro.laio.activity.VerifyActivity;
import com.fentetro.laio.activity.index.ExaQuotaActivity;
import com.fentetro.laio.activity.login.LoginActivity;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.student.R;
import com.fentetro.laio.views.experience.StrategyAndTrendsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

/** 学车首页：焦点图、套餐、明星教练、最新活动，以及首页按钮的登录、认证门槛。 */
public class HomeJobTest extends UserFlow {

    @Test
    public void homeShowsSectionsAndOpensThem() {
        // 定位城市即所选城市（成都市）：焦点图与活动照样加载
        IndexActivity index = (IndexActivity) Host.open(intent(IndexActivity.class));
        // Lets the home requests go out before their bodies are checked.
        Host.run(500);
        assertEquals("510100", sent(5425).getString("CityDM"));
        // Only asks for this request; the return value is not checked.
        sent(4133);
        assertTrue(shows(index, "每日特惠", "C1普通班", "￥3800", "明星教练", "驾考攻略 考试事半功倍", "考试申请", "交补考费"));
        ViewGroup banners = (ViewGroup) index.findViewById(R.id.widget_banner_layList);
        // Two banners are expected, and each child's tag holds text that contains its title.
        assertEquals(2, banners.getChildCount());
        assertTrue(((String) banners.getChildAt(0).getTag()).contains("春季班"));
        assertEquals(View.VISIBLE, index.findViewById(R.id.ll_mid_ad).getVisibility());
        // 套餐打开报名网页
        ((ViewGroup) index.findViewById(R.id.ll_taocan_list)).getChildAt(0).performClick();
        // A package row opens WebViewActivity with the signup page as its url extra.
        assertEquals("http://127.0.0.1/h5/reg/1", started(WebViewActivity.class).getStringExtra("url"));
        // 活动格子经 SkipTools 打开驾考攻略
        ArrayList<View> found = new ArrayList<View>();
        index.getWindow().getDecorView().findViewsWithText(found, "驾考攻略", View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches text that contains the search string, so only the view whose
        // text starts with 驾考攻略 is used, and its parent is clicked.
        for (View v : found) {
            if (((TextView) v).getText().toString().startsWith("驾考攻略")) {
                ((View) v.getParent()).performClick();
            }
        }
        assertEquals(2, started(StrategyAndTrendsActivity.class).getIntExtra("ArticleType", 0));
    }

    @Test
    public void tabsComeBackAfterProcessDeath() {
        IndexActivity index = loggedIn(0);
        tap(index, "租车");
        tap(index, "考场");
        tap(index, "订单");
        Bundle state = new Bundle();
        // Visiting the three tabs first means the saved bundle holds their fragments.
        main.saveInstanceState(state);
        // the system rebuilds the visited tabs through their no-argument constructors
        IndexActivity again = Robolectric.buildActivity(IndexActivity.class, intent(IndexActivity.class)).setup(state).get();
        Host.run(1000);
        tap(again, "订单");
        // The orders tab must show order data again after the rebuild.
        assertTrue(shows(again, "订单编号 O202506090005"));
    }

    @Test
    public void tilesNeedLoginAndVerification() {
        tap(Host.open(intent(IndexActivity.class)), "发需求");
        // A logged-out tap starts nothing until the login prompt is accepted.
        assertNull(Host.next());
        ok("您尚未登录，您需要登录后才能使用该功能");
        started(LoginActivity.class);
        IndexActivity index = loggedIn(0);
        ConfigallStu.StatusRenZheng = 0;
        tap(index, "考试申请");
        // An unverified user is sent to VerifyActivity, and once the flag is 1 the same tile opens
        // ExaQuotaActivity.
        assertEquals(VerifyActivity.class.getName(), Host.next().getComponent().getClassName());
        ConfigallStu.StatusRenZheng = 1;
        tap(index, "考试申请");
        assertEquals(ExaQuotaActivity.class.getName(), Host.next().getComponent().getClassName());
    }
}
