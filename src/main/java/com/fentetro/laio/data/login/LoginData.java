/*
 * Wraps both sides of login: the inherited LoginRes fields hold a reply, and the private req holds
 * the request. InitData fills only the reply fields. parseLoginData restores a saved request and
 * leaves the reply fields at their defaults. The setters and getUserToken go through req, so they
 * shape what getLoginData serializes.
 */
package com.fentetro.laio.data.login;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.model.member.MemberProtos;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login data: the reply fields come from MemberProtos.LoginRes, the stored login request is a
 * MemberProtos.LoginReq.
 */
public class LoginData extends MemberProtos.LoginRes {
    private MemberProtos.LoginReq req = new MemberProtos.LoginReq();

    // 登录返回 (4096)
    public static LoginData InitData(JSONObject jo) {
        return JSON.parseObject(jo.toString(), LoginData.class);
    }

    // 保存的登录请求
    public static LoginData parseLoginData(JSONObject jo) {
        LoginData data = new LoginData();
        data.req = JSON.parseObject(jo.toString(), MemberProtos.LoginReq.class);
        return data;
    }

    // 登录请求内容
    public String getLoginData() throws JSONException {
        // Only req is serialized, so none of the inherited reply fields are part of this string.
        return JSON.toJSONString(req);
    }

    public String getUserToken() {
        return req.getUserToken();
    }

    public void setUserToken(String userToken) {
        req.setUserToken(userToken);
    }

    public void setSystemType(String systemType) {
        req.setSystemType(systemType);
    }

    public void setSystemVersion(String systemVersion) {
        req.setSystemVersion(systemVersion);
    }

    public void setVer(String ver) {
        req.setVer(ver);
    }

    public void setPhoneManufacturers(String phoneManufacturers) {
        req.setPhoneManufacturers(phoneManufacturers);
    }

    public void setPhoneModel(String phoneModel) {
        req.setPhoneModel(phoneModel);
    }
}
