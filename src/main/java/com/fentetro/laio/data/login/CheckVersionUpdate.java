/*
 * Builds the version-check request and reads its reply in one class. Callers set the request
 * fields through the setters and send the result of getCheckVersionUpgrade(). InitData builds a
 * separate instance from the reply, and that instance's request fields stay unset. Only
 * IsNeetUpgrade is required in the reply.
 */
package com.fentetro.laio.data.login;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Version check (4176): the request fields and the reply (IsNeetUpgrade 0 不升级, 1 可以升级, 2 强制升级).
 */
public class CheckVersionUpdate {
    private String SoftVersion;
    private String SystemType;
    private String SystemVersion;
    private String PhoneManufacturers;
    private String PhoneModel;
    private String GUID;
    private int AppType;// 0:教练版 1:学员版

    private int IsNeetUpgrade;
    private String MD5;
    private String UpgradeURL;
    private String Content;

    /**
     * Returns null when the reply has no IsNeetUpgrade.
     */
    public static CheckVersionUpdate InitData(JSONObject jo) {
        CheckVersionUpdate data = new CheckVersionUpdate();
        try {
            // getInt throws when IsNeetUpgrade is missing or cannot be read as an int, and that
            // makes the whole reply come back as null.
            data.IsNeetUpgrade = jo.getInt("IsNeetUpgrade");
        } catch (JSONException e) {
            return null;
        }
        // optString gives an empty string for an absent key, so these three fields are not null
        // after a successful parse.
        data.MD5 = jo.optString("MD5");
        data.UpgradeURL = jo.optString("UpgradeURL");
        data.Content = jo.optString("Content");
        return data;
    }

    public String getCheckVersionUpgrade() throws JSONException {
        // JSONObject.put with a null value removes the key, so String fields that were never set
        // are left out of the request. AppType is always sent, as 0 when unset.
        JSONObject jo = new JSONObject();
        jo.put("SoftVersion", SoftVersion);
        jo.put("SystemType", SystemType);
        jo.put("SystemVersion", SystemVersion);
        jo.put("PhoneManufacturers", PhoneManufacturers);
        jo.put("PhoneModel", PhoneModel);
        jo.put("GUID", GUID);
        jo.put("AppType", AppType);
        return jo.toString();
    }

    public void setSoftVersion(String softVersion) {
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

    public void setGUID(String GUID) {
        this.GUID = GUID;
    }

    public void setAppType(int appType) {
        AppType = appType;
    }

    public int getIsNeetUpgrade() {
        return IsNeetUpgrade;
    }

    public String getMD5() {
        return MD5;
    }

    public String getUpgradeURL() {
        return UpgradeURL;
    }

    public String getContent() {
        return Content;
    }
}
