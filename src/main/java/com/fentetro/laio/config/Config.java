package com.fentetro.laio.config;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.common.BDLocationUtil;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.Func;
import com.fentetro.laio.common.SharedPreferencesHelper;
import com.fentetro.laio.data.db.CityData;
import com.fentetro.laio.data.db.DistrictData;
import com.fentetro.sdk.widget.button.ImageTextButton;

/** App-wide settings: current city/district, the preferences, the action-bar button templates. */
public class Config {
    private static final String CITY_KEY = "CITY_DATA";
    public static CityData CITY_DATA;
    public static DistrictData DIS_DATA;// 可为空
    public static SharedPreferencesHelper spHelper;
    public static String packageName;
    public static int actionBarHeight;
    // 标题栏按钮模板，使用时 clone()；id 对应各界面 actionBarButtonCallBack 的 case
    public static ImageTextButton abBack, abAddr, abMsg, abSearch, abClose, abRefrish, moniwebHome;

    /** Called by MyStudentApplication before the first screen. */
    public static void init(Context context) {
        packageName = context.getPackageName();
        // The preferences file is named after the package.
        spHelper = new SharedPreferencesHelper(context, packageName);
        actionBarHeight = Func.dip2px(context, 48);
        // The screens match on these ids. abMsg and moniwebHome share id 2.
        abBack = new ImageTextButton(context, 0, "返回", null);
        abAddr = new ImageTextButton(context, 1, "地区", null);
        abMsg = new ImageTextButton(context, 2, "消息", null);
        abRefrish = new ImageTextButton(context, 30, "刷新", null);
        abClose = new ImageTextButton(context, 40, "关闭", null);
        abSearch = new ImageTextButton(context, 50, "搜索", null);
        moniwebHome = new ImageTextButton(context, 2, "首页", null);
        // 上次选的城市，没有时用默认城市
        CITY_DATA = readCityData();
        if (CITY_DATA == null) {
            CITY_DATA = BDLocationUtil.getDefaultCity();
        }
    }

    /** Makes the city current and keeps it for the next start. */
    public static void saveCityData(CityData city) {
        CITY_DATA = city;
        // putString with null removes the stored city, so the next start falls back to the default
        // city.
        spHelper.putString(CITY_KEY, city == null ? null : JSON.toJSONString(city));
    }

    /** Makes the district current (only the city is kept for the next start). */
    public static void saveDisData(DistrictData dis) {
        // Not stored, so after a restart the district is null again.
        DIS_DATA = dis;
    }

    /** The current city's code for requests, or the default city's when none is chosen. */
    public static Object cityDM() {
        return CITY_DATA == null ? ConfigallStu.DefaultCityDM : CITY_DATA.getDM();
    }

    /** The city last saved with saveCityData, or null. */
    public static CityData readCityData() {
        String s = spHelper.getString(CITY_KEY);
        // The stored text is the fastjson output of saveCityData. Renaming CityData fields stops
        // old values from being read.
        return s == null ? null : JSON.parseObject(s, CityData.class);
    }
}
