/*
 * Checks the city picker reached from the home action bar, and the district list with its 全部区域
 * entry. The home screen is built with Robolectric and kept in a controller. This lets pick pass
 * the picker's result back, then pause and resume home so the city button can be read again.
 * Host.run and Host.drain in @Before let startup work finish before the first city is read.
 */
package com.fentetro.sdk.addr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fentetro.laio.Host;
import com.fentetro.laio.UserFlow;
import com.fentetro.laio.activity.SelectDistrictActivity;
import com.fentetro.laio.common.BDLocationUtil;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.db.CityData;
import com.fentetro.laio.data.db.DistrictData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.views.IndexActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** 选择城市（首页左上角）与区域列表。 */
public class AddrJobTest extends UserFlow {
    private ActivityController<IndexActivity> home;

    @Before
    public void open() {
        home = Robolectric.buildActivity(IndexActivity.class).setup();
        Host.run(1500);
        Host.drain();
    }

    private String cityButton() {
        ViewGroup left = (ViewGroup) home.get().findViewById(R.id.sdk_actionbar_left);
        // The first text under the left action-bar area is the city name.
        return Host.texts(left).get(0);
    }

    /** 点首页的城市按钮，打开城市选择 */
    private ShadowActivity.IntentForResult openPicker() {
        actionBar(home.get(), R.id.sdk_actionbar_left).performClick();
        return shadowOf(home.get()).getNextStartedActivityForResult();
    }

    private void pick(Activity picker, ShadowActivity.IntentForResult r) {
        // Whatever the picker left as its result is handed to home, including the result left by
        // leaving through 返回, because Robolectric does not deliver results itself.
        shadowOf(home.get()).receiveResult(r.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Pausing and resuming home lets it refresh the city button, and the asserts after pick
        // depend on that.
        home.pause().resume();
        Host.run(1000);
    }

    @Test
    public void pickCityOnHome() {
        assertEquals("成都市", cityButton());
        ShadowActivity.IntentForResult r = openPicker();
        // The picker is started for a result with request code 10002.
        assertEquals(10002, r.requestCode);
        Activity picker = Host.open(r.intent);
        ListView list = (ListView) picker.findViewById(R.id.gv_01);
        assertEquals(3, list.getCount());
        // getView builds row 1 outside the list so its label can be read.
        assertEquals("德阳市", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());
        // A tap finishes the picker at once, and the choice is also saved in Config, as
        // readCityData shows.
        list.performItemClick(null, 1, 1);
        assertTrue(picker.isFinishing());
        pick(picker, r);
        assertEquals("德阳市", cityButton());
        assertEquals("德阳市", Config.readCityData().getMC());
        // 返回键不改城市
        r = openPicker();
        picker = Host.open(r.intent);
        actionBar(picker, R.id.sdk_actionbar_left).performClick();
        pick(picker, r);
        assertEquals("德阳市", cityButton());
    }

    @Test
    public void pickDistrict() {
        CityData city = BDLocationUtil.getDefaultCity();
        // param_key carries the city whose districts are listed, and param_key_two adds the 全部区域
        // entry in front.
        Activity picker = Host.open(new Intent(home.get(), SelectDistrictActivity.class)
                .putExtra("param_key", city).putExtra("param_key_two", true));
        ListView list = (ListView) picker.findViewById(R.id.list_text_single);
        // 找教练的筛选传 param_key_two，列表首位是"全部区域"（DM 为空），其后是本市的 11 个区县
        assertEquals("全部区域", ((DistrictData) list.getItemAtPosition(0)).getMC());
        assertEquals(12, list.getCount());
        assertTrue(shows(list, "锦江区"));
        // Position 1 is the first real district, 锦江区, because position 0 is 全部区域. The choice comes
        // back under result_key with its code in DM.
        list.performItemClick(null, 1, 1);
        DistrictData d = (DistrictData) shadowOf(picker).getResultIntent().getSerializableExtra("result_key");
        assertEquals("锦江区", d.getMC());
        assertEquals("510104", d.getDM());
        assertTrue(picker.isFinishing());
    }
}
