/*
 * Collects the fields of a verification-code request through setters and turns them into JSON with
 * getAuthCodeData.
 */
package com.fentetro.laio.data.login;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取验证码请求 (5392).
 */
public class RegisterGetAuthCodeData {
    private String Mobile;
    private int MobileType;
    private int VerifyType;
    private int ObjectType;

    /**
     * JSONObject.put drops a null value, so Mobile is left out when it was never set. The three
     * int fields are always written, as 0 by default.
     */
    public String getAuthCodeData() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("Mobile", Mobile);
        jo.put("MobileType", MobileType);
        jo.put("VerifyType", VerifyType);
        jo.put("ObjectType", ObjectType);
        return jo.toString();
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setMobileType(int mobileType) {
        MobileType = mobileType;
    }

    public void setVerifyType(int verifyType) {
        VerifyType = verifyType;
    }

    public void setObjectType(int objectType) {
        ObjectType = objectType;
    }
}
