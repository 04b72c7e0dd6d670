/*
 * Sends exam requests and turns their JSON replies into Exam objects. teach and appoint each build
 * a small JSON body and hand it to the DataLoadTask singleton under a command id, and the calling
 * activity, cast to IResponseListener, gets the reply; if anything throws, Utils.rFailed reports
 * it to that activity under the same id. prase maps the reply's PageURL, Code, Content and URL
 * onto a new Exam.
 */
package com.fentetro.laio.model.exam;

import android.app.Activity;

import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.config.ExceptionType;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.IResponseListener;
import com.fentetro.laio.views.exam.TeachActivity;
import com.fentetro.sdk.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class Exam {
    /**
     * 页面URL
     */
    private String pageUrl;
    /**
     * Kept at 0 and an empty string when the reply lacks Code or Content.
     */
    private int code = 0;
    private String msg = "";
    private String url;
    
    public static void teach(Activity act, int pageType) {
        try {
            JSONObject jo = new JSONObject();
            jo.put("PageType", pageType);
            jo.put("CityDM", ConfigallStu.setandGetDefaultCityInfo.CityDM);
            // TestUUID is read from a TeachActivity static at call time, so its value must be set
            // before this call.
            jo.put("TestUUID", TeachActivity.TestUUID);
            
            DataLoadTask.getInstance().loadData((short) 9334, jo.toString(), (IResponseListener) act);
        } catch (Exception e) {
            Utils.rFailed(act, 9334, ExceptionType.getName(10001));
        }
    }
    
    /**
     * 科目考试预约URL
     * @param act
     */
    public static void appoint(Activity act) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Swallows a JSONException from put, so the request still goes out, without CityDM.
            try {
                jsonObject.put("CityDM", Config.CITY_DATA.getDM());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            
            DataLoadTask.getInstance().loadData((short) 4672, jsonObject.toString(), (IResponseListener) act);
        } catch (Exception e) {
            Utils.rFailed(act, 4672, ExceptionType.getName(10001));
        }
    }
    
    public static Exam prase(String json) {
        JSONObject jo = null;
        try {
            jo = new JSONObject(json);
        } catch (JSONException e) {
        }
        return prase(jo);
    }
    
    /**
     * Keys are read in order; a JSONException, such as Code holding "x", stops parsing there, so
     * earlier fields stay set and later ones like URL keep their defaults.
     */
    public static Exam prase(JSONObject jo) {
        Exam f = new Exam();
        try {
            if (jo.has("PageURL")) {
                f.setPageUrl(jo.getString("PageURL"));
            }
            if (jo.has("Code")) {
                f.setCode(jo.getInt("Code"));
            }
            if (jo.has("Content")) {
                f.setMsg(jo.getString("Content"));
            }
            if (jo.has("URL")) {
                f.setUrl(jo.getString("URL"));
            }
        } catch (JSONException e) {
        }
        return f;
    }
    
    public String getPageUrl() {
        return pageUrl;
    }
    
    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }
    
    public int getCode() {
        return code;
    }
    
    public void setCode(int code) {
        this.code = code;
    }
    
    public String getMsg() {
        return msg;
    }
    
    public void setMsg(String msg) {
        this.msg = msg;
    }
    
    public String getUrl() {
        return url;
    }
    
    public void setUrl(String url) {
        this.url = url;
    }
    
}
