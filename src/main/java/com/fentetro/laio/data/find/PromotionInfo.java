/*
 * Parses coupon pop-up records from JSON and starts their load from the server. prase(String)
 * wraps the text in a JSONObject and hands it to prase(JSONObject). That overload copies each of
 * the eight keys only when present, leaving absent ones at null or 0. loadpromotion passes a fixed
 * request code and the caller's listener to the DataLoadTask singleton. Coupon_List is one static
 * list shared by every caller.
 */
package com.fentetro.laio.data.find;

import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.IResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PromotionInfo {
    /**
     * "Id": 优惠券ID
     */
    public int Id;
    /**
     * "Title": 优惠券标题
     */
    public String Title;
    /**
     * "Msg":  优惠券信息
     */
    public String Msg;
    /**
     * "BeginTime": 优惠券有效时间起始日
     */
    public String BeginTime;
    /**
     * "EndTime": 优惠券有效时间结束日
     */
    public String EndTime;
    /**
     * "ShowTime": 弹框展示时间
     */
    public String ShowTime;
    /**
     * "ImgURL":  优惠券图片
     */
    public String ImgURL;
    /**
     * "Key": 优惠券标记
     */
    public String Key;

    /**
     * Because it is static, one list serves the whole process. It starts empty.
     */
    public static List<PromotionInfo> Coupon_List = new ArrayList<>();

    /**
     * Returns null when the text cannot be parsed as JSON, because the exception is caught
     * silently. For example, prase("not json") yields null.
     */
    public static PromotionInfo prase(String json) {
        PromotionInfo c = null;
        try {
            c = prase(new JSONObject(json));
        } catch (Exception e) {
        }
        return c;
    }

    /**
     * If a getter throws, reading stops at that key and later keys stay unset. For example, an Id
     * of "abc" leaves every field empty, because Id is read first. The partly filled object is
     * still returned, and this overload never returns null. A null jo gives an empty object too,
     * since its NullPointerException falls into the same catch.
     */
    public static PromotionInfo prase(JSONObject jo) {
        PromotionInfo c = new PromotionInfo();
        try {
            if (jo.has("Id")) {
                c.setId(jo.getInt("Id"));
            }
            if (jo.has("Title")) {
                c.setTitle(jo.getString("Title"));
            }
            if (jo.has("Msg")) {
                c.setMsg(jo.getString("Msg"));
            }
            if (jo.has("ImgURL")) {
                c.setImgURL(jo.getString("ImgURL"));
            }
            if (jo.has("Key")) {
                c.setKey(jo.getString("Key"));
            }
            if (jo.has("BeginTime")) {
                c.setBeginTime(jo.getString("BeginTime"));
            }
            if (jo.has("EndTime")) {
                c.setEndTime(jo.getString("EndTime"));
            }
            if (jo.has("ShowTime")) {
                c.setShowTime(jo.getString("ShowTime"));
            }
        } catch (Exception e) {

        }
        return c;
    }

    /**
     * Returns nothing itself. Any reply goes to act through the DataLoadTask singleton, which is
     * called with request code 4119 and a null second argument.
     */
    public static void loadpromotion(IResponseListener act) {
        DataLoadTask.getInstance().loadData((short) 4119, null,
                act);
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getImgURL() {
        return ImgURL;
    }

    public void setImgURL(String imgURL) {
        ImgURL = imgURL;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String key) {
        Key = key;
    }

    public String getBeginTime() {
        return BeginTime;
    }

    public void setBeginTime(String beginTime) {
        BeginTime = beginTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getShowTime() {
        return ShowTime;
    }

    public void setShowTime(String showTime) {
        ShowTime = showTime;
    }
}
