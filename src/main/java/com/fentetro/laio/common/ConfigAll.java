package com.fentetro.laio.common;

import android.os.Environment;

/**
 * Login and session part of the global state. The statics it inherits are Configall's own, so a
 * value written through either name is read through the other; only what Configall lacks is here.
 */
public class ConfigAll extends Configall {
    public static int state = 0;// 1 表示与服务器的连接已建立（由 DataCenter 维护）
    public static boolean isOrderJumpToIndex = false;
    /**
     * Both paths are fixed once, when the class loads.
     */
    public static String APP_IMAGE_PATH = Environment.getExternalStorageDirectory().getPath() + "/student/image/";
    public static String APP_UPDATE_PATH = Environment.getExternalStorageDirectory().getPath() + "/student/update/";

    public static String getUserPhone() {
        return UserPhone;
    }

    /**
     * Configall.reset() plus the login session (logout and exit). The link state is left as
     * DataCenter set it.
     */
    public static void reset() {
        // The base reset runs first, then the session fields that only login sets.
        Configall.reset();
        Key = null;
        Session = null;
        // The counter starts again from 1 for the next session.
        CodeNum = 1;
        isLogin = false;
        isLogining = false;
        arginLogin = false;
        UserPhone = null;
        UserERPName = null;
        UserERPDanwei = null;
        UserUUID = null;
        isOrderJumpToIndex = false;
    }
}
