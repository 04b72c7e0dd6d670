package com.fentetro.laio.data.login;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.data.BaseResponseStatusData;

import org.json.JSONObject;

/**
 * {Code, Content} reply of the verification code request.
 */
public class RegisterSubmitData extends BaseResponseStatusData {
    public static RegisterSubmitData InitData(JSONObject jo) {
        // A reply without Code leaves it null, and getCode cannot unbox that.
        return JSON.parseObject(jo.toString(), RegisterSubmitData.class);
    }
}
