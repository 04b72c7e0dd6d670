/*
 * Holds a Code, a Content message and a URL string, filled by the static InitData from a
 * JSONObject; unlike most of its neighbours it does not extend BaseData.
 */
package com.fentetro.laio.data.me;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayDetilRecheckData {
    private Integer Code;
    private String Content;
    private String UrlStr;

    public Integer getCode() {
        return Code;
    }

    public void setCode(Integer code) {
        Code = code;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getUrlStr() {
        return UrlStr;
    }

    public void setUrlStr(String urlStr) {
        UrlStr = urlStr;
    }

    /**
     * Copies only keys present in jo, so each missing key leaves its field null; a Code value that
     * can't be read as a number makes getInt throw JSONException.
     */
    public static AlipayDetilRecheckData InitData(JSONObject jo) throws JSONException {
        AlipayDetilRecheckData tmp = new AlipayDetilRecheckData();
        if (jo.has("Code")) {
            tmp.Code = jo.getInt("Code");
        }
        if (jo.has("Content")) {
            tmp.Content = jo.getString("Content");
        }
        if (jo.has("UrlStr")) {
            tmp.UrlStr = jo.getString("UrlStr");
        }
        return tmp;
    }
}
