/*
 * Collects the device details and the text of a feedback request through setters, then writes them
 * out as a JSON string with getFanKuiSubmitData.
 */
package com.fentetro.laio.data.me;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈请求 (0x1550).
 */
public class FanKuiSubmitData {
    /**
     * SoftVersion is an int here and is sent as a JSON number, while the version-check request
     * sends it as a String.
     */
    private int SoftVersion;
    private String SystemType;
    private String SystemVersion;
    private String PhoneManufacturers;
    private String PhoneModel;
    private int ObjectType;
    private String Content;

    /**
     * Keys match the field names. A String field that was never set is dropped by JSONObject.put,
     * while SoftVersion and ObjectType are always written, as 0 when unset.
     */
    public String getFanKuiSubmitData() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("SoftVersion", SoftVersion);
        jo.put("SystemType", SystemType);
        jo.put("SystemVersion", SystemVersion);
        jo.put("PhoneManufacturers", PhoneManufacturers);
        jo.put("PhoneModel", PhoneModel);
        jo.put("ObjectType", ObjectType);
        jo.put("Content", Content);
        return jo.toString();
    }

    public void setSoftVersion(int softVersion) {
        SoftVersion = softVersion;
    }

    public void setSystemType(String systemType) {
        SystemType = systemType;
    }

    public void setSystemVersion(String systemVersion) {
        SystemVersion = systemVersion;
    }

    public void setPhoneManufacturers(String phoneManufacturers) {
        PhoneManufacturers = phoneManufacturers;
    }

    public void setPhoneModel(String phoneModel) {
        PhoneModel = phoneModel;
    }

    public void setObjectType(int objectType) {
        ObjectType = objectType;
    }

    public void setContent(String content) {
        Content = content;
    }
}
