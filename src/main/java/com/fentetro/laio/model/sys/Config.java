/*
 * Parses a JSON string into an org.json object, returning null after printing the stack trace when
 * the text is invalid. For a logged-in user it also sends request 10582 through
 * DataLoadTask.getInstance(), and reports a failure through Utils.rFailed.
 */
package com.fentetro.laio.model.sys;

import android.app.Activity;

import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.config.ExceptionType;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.IResponseListener;
import com.fentetro.sdk.utils.Utils;

import org.json.JSONObject;

public class Config {

    public static JSONObject prase(String json) {
        JSONObject jo_config = null;
        try {
            jo_config = new JSONObject(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jo_config;
    }

    // 查询是否具备练车服务
    public static void getTrainState(Activity act) {
        // When ConfigAll.isLogin is false, nothing is sent and no failure is reported.
        if (ConfigAll.isLogin) {
            try {
                // The activity must implement IResponseListener; otherwise the cast throws
                // ClassCastException, and the catch reports 10582 with the name for exception type
                // 10001.
                DataLoadTask.getInstance().loadData((short) 10582, null, (IResponseListener) act);
            } catch (Exception e) {
                Utils.rFailed(act, 10582, ExceptionType.getName(10001));
            }
        }
    }
}
