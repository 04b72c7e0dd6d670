package com.fentetro.laio.model.member;

import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.config.ExceptionType;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.IResponseListener;
import com.fentetro.sdk.utils.Utils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommended (star) coach: an image and the key it opens ("m=0x..." route or a URL).
 */
public class Teacher {
    /**
     * Static and mutable, shared by every screen that reads or fills it.
     */
    public static List<Teacher> STAR_LIST = new ArrayList<Teacher>();

    private String key;
    private String imgURL;

    /**
     * 推荐教练; the reply arrives as 4120 with the array RecommendList.
     */
    public static void loadStar(IResponseListener act) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("CityDM", Config.cityDM());
            // The list is for the current city, so reload it after the city changes.
            DataLoadTask.getInstance().loadData((short) 4120, jo.toString(), act);
        } catch (Exception e) {
            Utils.rFailed(act, 4120, ExceptionType.getName(10001));
        }
    }

    public static void loadStarTeacher(IResponseListener act) {
        // Pages start at 1.
        loadStarTeacher(act, 1);
    }

    /**
     * 首页明星教练, one page; the reply arrives as 4869 (HomeFragment.TeacherBean) with the next page.
     */
    public static void loadStarTeacher(IResponseListener act, int page) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("CityDM", Config.cityDM());
            jo.put("Lat", ConfigallStu.Lat);
            jo.put("Lng", ConfigallStu.Lng);
            jo.put("Page", page);
            DataLoadTask.getInstance().loadData((short) 4869, jo.toString(), act);
        } catch (Exception e) {
            Utils.rFailed(act, 4869, ExceptionType.getName(10001));
        }
    }

    // Missing keys stay null.
    public static Teacher prase(JSONObject jo) {
        Teacher t = new Teacher();
        // Explicit null fallback, so a missing Key or ImgURL gives null rather than "".
        t.key = jo.optString("Key", null);
        t.imgURL = jo.optString("ImgURL", null);
        return t;
    }

    public String getKey() {
        return key;
    }

    public String getImgURL() {
        return imgURL;
    }
}
