/*
 * Holds app-wide mutable state in static fields: key names, screen and design sizes, the signed-in
 * user's identity and role, location, cached account and training data, and the login session. All
 * callers read and write the same values, with no locking. getGUID creates a per-install
 * identifier once and keeps it in Config.spHelper. reset returns most user, location and
 * cached-data fields to their starting values.
 */
package com.fentetro.laio.common;

import android.content.Context;
import android.os.Environment;

import com.baidu.location.BDLocation;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.AccountStatusInfoData;
import com.fentetro.laio.data.MyCollCoachUUIDListData;
import com.fentetro.laio.data.find.ShareContentData;
import com.fentetro.laio.data.index.TrainStatusData;
import com.fentetro.laio.data.me.StuAuthInfoData;

import java.util.UUID;

public class Configall {

    /**
     * Being final, these key names never change, and reset does not touch them.
     */
    public final static String Param_Key = "param_key";
    public final static String Param_Key_Two = "param_key_two";
    public final static String Param_Key_Three = "param_key_three";
    public final static String Result_Key = "result_key";
    public static String SystemVersion = "";
    public static String SystemType = "android";
    public static String initKey = "YOUR_INIT_KEY";
    /**
     * screenWidth and screenHeight below start equal to these sizes, and reset sets them back to
     * 720 by 1280 rather than to any measured screen size.
     */
    public static int designWidth = 720;
    public static int designHeight = 1280;

    public static String getUsername() {
        return Username;
    }

    public static void setUsername(String username) {
        Username = username;
    }

    public static int screenWidth = 720;
    public static int screenHeight = 1280;
    /**
     * Null until getGUID or setGUID runs. reset nulls it again but leaves the stored copy in
     * spHelper, so the next getGUID reloads the same identifier.
     */
    public static String GUID = null;
    public static boolean isbreadCastLogin = false;
    public static int LoginType = 0;
    public static int ObjectType = 0;//登录角色 1表示教练 2表示学员
    public static String UserToken = "";
    public static String Username = null;
    public static String MasterId = null;
    public static String MasterJiaxiao = null;
    public static String MasterName = null;
    public static String MasterShowName = null;
    public static String BMapKey = "YOUR_BAIDU_MAP_KEY";
    public static double defaultLng = 104.06;
    public static double defaultLat = 30.67;
    public static String DefaultCityDM = "510100";
    public static int LocationStatus = 0;// 位置信息已上传
    public static String CityDM;
    public static double Lng = 0;
    public static double Lat = 0;
    public static BDLocation bdLocation;

    /**
     * Reads storage on every call and overwrites the cached field with what it finds. A random
     * UUID is made and saved only when nothing is stored, so repeated calls return one stable
     * value.
     */
    public static String getGUID(Context context) {
        GUID = Config.spHelper.getString("GUID", null);
        if (GUID == null) {
            GUID = UUID.randomUUID().toString();
            Config.spHelper.putString("GUID", GUID);
        }
        return GUID;
    }

    /**
     * Storage is written before the field, so a later getGUID, which reads storage first, returns
     * this value.
     */
    public static void setGUID(String guid, Context context) {
        Config.spHelper.putString("GUID", guid);
        GUID = guid;
    }

    public static AccountStatusInfoData accountStatus;
    public static MyCollCoachUUIDListData myCollCoachUUIDList;
    public static ShareContentData ShareContentData = null;

    /**
     * StatusRenZheng starts at 4 and StatusEmail at 3, and reset writes these same numbers. A new
     * starting value must be changed in both places.
     */
    public static int StatusRenZheng = 4;

    public static int StatusEmail = 3;

    public static String StatusRenZhengName;

    public static String StatusEmailName;

    public static String Email, IDCardNum, Name;

    public static TrainStatusData trainStatusData;
    public static StuAuthInfoData stuAuthInfoData;
    public static int OperateType = 0;//0p普通 | 1搜索（详见搜索界面）

    // 登录会话：登录回复(4096)写入，注销时清空
    public static String Key;
    /**
     * setSession keeps the caller's array itself, without copying it, so later writes to that
     * array show through here.
     */
    public static byte[] Session;
    public static short CodeNum = 1;
    public static boolean isLogin = false;
    public static boolean isLogining = false;
    public static boolean arginLogin = false;
    public static String UserPhone, UserERPName, UserERPDanwei, UserUUID;
    /**
     * Built once when the class loads, from the external storage path plus a fixed folder. It ends
     * in a slash so a file name can be appended directly.
     */
    public static String APP_IMAGE_CACHE_PATH = Environment.getExternalStorageDirectory().getPath() + "/student/imagecache/";

    public static boolean isLogin() {
        return isLogin;
    }

    public static void setLogin(boolean login) {
        isLogin = login;
    }

    public static void setKey(String key) {
        Key = key;
    }

    public static void setSession(byte[] session) {
        Session = session;
    }

    public static void setUserPhone(String userPhone) {
        UserPhone = userPhone;
    }

    public static void setUserERPName(String userERPName) {
        UserERPName = userERPName;
    }

    public static void setUserERPDanwei(String userERPDanwei) {
        UserERPDanwei = userERPDanwei;
    }

    public static void setUserUUID(String userUUID) {
        UserUUID = userUUID;
    }

    /**
     * Leaves Key, Session, CodeNum, isLogin, isLogining, UserToken, LoginType, ObjectType and the
     * UserPhone group as they are. Those keep their values across a reset.
     */
    public static void reset() {
        SystemVersion = "";
        screenWidth = 720;
        screenHeight = 1280;
        GUID = null;
        isbreadCastLogin = false;
        Username = null;
        MasterId = null;
        MasterJiaxiao = null;
        MasterName = null;
        MasterShowName = null;
        LocationStatus = 0;
        CityDM = null;
        bdLocation = null;
        Lng = 0;
        Lat = 0;
        accountStatus = null;
        myCollCoachUUIDList = null;
        trainStatusData = null;
        stuAuthInfoData = null;
        ShareContentData = null;
        StatusRenZheng = 4;
        StatusEmail = 3;
        StatusRenZhengName = null;
        StatusEmailName = null;
        Email = null;
        IDCardNum = null;
        Name = null;
        OperateType = 0;
    }
}
