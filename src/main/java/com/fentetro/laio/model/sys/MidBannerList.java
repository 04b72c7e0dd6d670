/*
 * Holds one banner item read from org.json data, plus a static list of such items. praseList reads
 * a named array from a JSON object string and converts each element with prase(JSONObject).
 * prase(String) wraps that converter for a single object string. prase(JSONObject) copies only the
 * keys that are present into a new instance. Parse errors are printed and swallowed, so callers
 * get partial, empty or null results instead of exceptions.
 */
package com.fentetro.laio.model.sys;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// banner
public class MidBannerList {
    /**
     * code and msg keep these defaults, since no prase method reads them.
     */
    private int code = 0;

    private String msg = "";

    private int id;

    private String title;

    private String desc;

    private String url;

    private String link;

    /**
     * Shared across callers; setList ignores null, so it only changes to a non-null list.
     */
    public static List<MidBannerList> list = new ArrayList<MidBannerList>();

    /**
     * A null json gives null. Invalid JSON or a missing array gives an empty list. A non-object
     * element stops the loop, leaving the items already converted; for example, if element 2
     * fails, items 0 and 1 are returned.
     */
    public static List<MidBannerList> praseList(String json, String array) {
        if (json == null) {
            return null;
        }
        List<MidBannerList> bannerList = new ArrayList<MidBannerList>();
        try {
            JSONObject temp = new JSONObject(json);
            JSONArray jsonArray = temp.getJSONArray(array);
            for (int i = 0; i < jsonArray.length(); i++) {
                MidBannerList taocan = prase(jsonArray.getJSONObject(i));
                bannerList.add(taocan);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return bannerList;
    }

    public static MidBannerList prase(String json) {
        if (json == null) {
            return null;
        }
        // Stays null when the text is not valid JSON.
        MidBannerList p = null;
        try {
            JSONObject jo_p = new JSONObject(json);
            p = prase(jo_p);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return p;
    }

    public static MidBannerList prase(JSONObject jo_p) {
        MidBannerList p = new MidBannerList();
        try {

            // Missing keys leave fields at their defaults. A failing getter, such as a non-numeric
            // ID, jumps to the catch and skips every later key, returning a partly filled item.
            if (jo_p.has("ID")) {
                p.setId(jo_p.getInt("ID"));
            }
            if (jo_p.has("Title")) {
                p.setTitle(jo_p.getString("Title"));
            }
            if (jo_p.has("Description")) {
                p.setDesc(jo_p.getString("Description"));
            }
            if (jo_p.has("PicURL")) {
                p.setUrl(jo_p.getString("PicURL"));
            }
            if (jo_p.has("TargetURL")) {
                p.setLink(jo_p.getString("TargetURL"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return p;
    }

    public static List<MidBannerList> getList() {
        return list;
    }

    public static void setList(List<MidBannerList> list) {
        if (list != null) {
            MidBannerList.list = list;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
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

}
