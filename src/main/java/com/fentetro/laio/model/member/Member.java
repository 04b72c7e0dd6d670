/*
 * Runs the student account session and holds the student profile bean. The login methods serialize
 * a LoginReq, add a LoginType field and send it as message 4096 through DataLoadTask. On the reply
 * they store the credentials and the session fields in ConfigAll and ConfigallStu, then send
 * follow-up requests. logOut clears that shared state. Every Activity passed in as act must also
 * implement IResponseListener, because replies and errors are forwarded to it by a cast. prase
 * turns student-detail JSON into a Member, and getLv maps an experience total onto the ascending
 * EXPS thresholds.
 */
package com.fentetro.laio.model.member;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.FragmentMyNew;
import com.fentetro.laio.activity.login.LoginActivity;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.Func;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.config.ExceptionType;
import com.fentetro.laio.data.login.LoginData;
import com.fentetro.laio.data.me.StuAuthInfoData;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.IResponseListener;
import com.fentetro.laio.views.IndexActivity;
import com.fentetro.sdk.config.BaseMember;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户
 */
public class Member
        extends BaseMember {

    public static Member detail;
    /**
     * Ascending experience thresholds; getLv depends on this order, and the array length (20) is
     * the highest level it can return.
     */
    public static final int[] EXPS = { 20, 50, 200, 450, 750, 1250, 2500, 5000, 10000, 25000,
                                       50000, 100000, 250000, 500000, 1000000, 2500000, 5000000,
                                       10000000, 25000000, 50000000 };
    public static final int EXPMUL = 5;

    /**
     * Returns the index of the first threshold that exp does not exceed, so a value equal to a
     * threshold stays on that level. For example, 20 gives 0, 21 gives 1 and 50 gives 1. Anything
     * above 50000000 gives 20, and NaN gives 0 because every comparison with it is false.
     */
    public static int getLv(double exp) {
        int lv = 0;
        for (; lv < EXPS.length; lv++) {
            if (!(exp > EXPS[lv])) {
                return lv;
            }
        }
        return lv;
    }

    /**
     * Marks the session as logged out first, then retries a login only if a password was stored or
     * the saved entry allows auto-login. A stored password takes priority over the entry's own
     * password, and the entry's flags are passed through unchanged.
     */
    public static void autoLogin(final Activity act) {
        ConfigAll.setLogin(false);
        BaseMember.LoginEntry lentry = BaseMember.getDefaultLogin();
        String passWord = Config.spHelper.getString("password", "");

        if (passWord.length() > 0 || (lentry != null && lentry.isAutoLogin())) {
            String un = lentry.getUserName();
            String pw = passWord.length() > 0 ? passWord : lentry.getPassWord();
            login(act, un, pw, lentry.isSavePassWord(), lentry.isAutoLogin());
        }
    }

    /**
     * Auto-login variant: it sets AUTO_LOGIN to 1 and fetches auth info through getAuthInfo, which
     * caches the result; normaLogin differs in exactly those two places. The system fields are
     * copied into ConfigallStu before the request is built, so both the request and later code
     * read the same values.
     */
    public static void login(final Activity act, final String userName, final String passWord,
                             final boolean savePassword, final boolean autoLogin) {


        ConfigallStu.SystemVersion = android.os.Build.VERSION.RELEASE;
        ConfigallStu.SystemType = "android";
        final MemberProtos.LoginReq req = new MemberProtos.LoginReq();
        req.setUsername(userName);
        req.setUserpassword(passWord);
        req.setType("0");
        req.setDanwei("");
        req.setVer(Func.packageInfo(act, "versionName"));
        req.setPhoneManufacturers(android.os.Build.MANUFACTURER);
        req.setPhoneModel(android.os.Build.MODEL);
        req.setSystemVersion(ConfigallStu.SystemVersion == null ? "" : ConfigallStu.SystemVersion);
        req.setSystemType(ConfigallStu.SystemType == null ? "" : ConfigallStu.SystemType);
        req.setUserToken(ConfigallStu.UserToken);
        req.setGUID(ConfigallStu.getGUID(act));
        // fastjson writes the bean as one JSON object. Dropping its final brace and appending the
        // LoginType suffix adds one more field, for example {"Type":"0"} becomes
        // {"Type":"0","LoginType": "1"}.
        String outInfo = JSON.toJSONString(req);
        String logintype;
        if (LoginActivity.LoginType == 1) {
            logintype = ",\"LoginType\": \"1\"}";
        } else {
            logintype = ",\"LoginType\": \"2\"}";
        }
        // 只替换对象末尾的括号，字段值里的括号保持不变
        String outInfo1 = outInfo.substring(0, outInfo.lastIndexOf("}")) + logintype;
        // The anonymous listener handles the reply here before passing it on to act. Its progress
        // callback is swallowed rather than forwarded.
        DataLoadTask.getInstance().loadData((short) 4096, outInfo1, new IResponseListener() {
            @Override
            public void messageBackFailed(int errCode, String message) {
                if (act != null && !act.isFinishing()) {
                    ((IResponseListener) act).messageBackFailed(errCode, message);
                }
            }

            @Override
            public void messageBack(int mid, int lenght, int tcplenght) {
            }

            @Override
            public void messageBack(int mid, String result) {
                // Broadcast for every reply id, before the id is checked, so receivers hear about
                // failed logins too.
                act.sendBroadcast(new Intent("com.fentetro.laio.login_state_change"));
                if (mid == 4096) {
                    // The password and the auto-login settings are saved before the reply is
                    // parsed, so they persist even if parsing then throws.
                    Config.spHelper.putString("password", passWord);
                    BaseMember.autoLoginSet(userName, passWord, autoLogin, savePassword);
                    ConfigallStu.Username = userName;
                    try {
                        ConfigallStu.AUTO_LOGIN = 1;
                        JSONObject jsonObject = new JSONObject(result);
                        // These setters fill the shared session state in ConfigAll. setLogin(true)
                        // only runs if every earlier step succeeded, so a parse failure leaves the
                        // user logged out.
                        LoginData data = LoginData.InitData(jsonObject);
                        ConfigAll.setKey(data.getKey());
                        ConfigAll.setSession(data.getSession().getBytes());
                        ConfigAll.setUserPhone(data.getUserPhone());
                        ConfigAll.setUserERPName(data.getUserERPName());
                        ConfigAll.setUserERPDanwei(data.getUserERPDanwei());
                        ConfigAll.setUserUUID(data.getUserUUID());
                        ConfigAll.setLogin(true);
                        ConfigAll.isLogining = false;
                        // Only sent once the session key and session are set, so this follow-up
                        // request goes out with the new credentials; its reply goes straight to
                        // act.
                        DataLoadTask.getInstance().loadData((short) 8513, null,
                                                            (IResponseListener) act);

                        getAuthInfo((IResponseListener) act, ConfigAll.UserUUID);
                    } catch (JSONException e) {
                        Loading.close();
                        // Goes through this listener's own messageBackFailed, so act still gets
                        // the failure only if it is alive. The raw reply is forwarded below
                        // anyway.
                        messageBackFailed(-1, "登录失败，请稍后重试.");
                    }
                }
                // Forwards every reply, including 4096 after it is processed, so act sees the
                // result after the shared state is updated.
                if (act != null && !act.isFinishing()) {
                    ((IResponseListener) act).messageBack(mid, result);
                }
            }
        });
    }
    /**
     * Manual-login variant of login, with the same request building and reply handling.
     */
    public static void normaLogin(final Activity act, final String userName, final String passWord,
                             final boolean savePassword, final boolean autoLogin) {


        ConfigallStu.SystemVersion = android.os.Build.VERSION.RELEASE;
        ConfigallStu.SystemType = "android";
        final MemberProtos.LoginReq req = new MemberProtos.LoginReq();
        req.setUsername(userName);
        req.setUserpassword(passWord);
        req.setType("0");
        req.setDanwei("");
        req.setVer(Func.packageInfo(act, "versionName"));
        req.setPhoneManufacturers(android.os.Build.MANUFACTURER);
        req.setPhoneModel(android.os.Build.MODEL);
        req.setSystemVersion(ConfigallStu.SystemVersion == null ? "" : ConfigallStu.SystemVersion);
        req.setSystemType(ConfigallStu.SystemType == null ? "" : ConfigallStu.SystemType);
        req.setUserToken(ConfigallStu.UserToken);
        req.setGUID(ConfigallStu.getGUID(act));
        String outInfo = JSON.toJSONString(req);
        String logintype;
        if (LoginActivity.LoginType == 1) {
            logintype = ",\"LoginType\": \"1\"}";
        } else {
            logintype = ",\"LoginType\": \"2\"}";
        }
        // 只替换对象末尾的括号，字段值里的括号保持不变
        String outInfo1 = outInfo.substring(0, outInfo.lastIndexOf("}")) + logintype;
        DataLoadTask.getInstance().loadData((short) 4096, outInfo1, new IResponseListener() {
            @Override
            public void messageBackFailed(int errCode, String message) {
                if (act != null && !act.isFinishing()) {
                    ((IResponseListener) act).messageBackFailed(errCode, message);
                }
            }

            @Override
            public void messageBack(int mid, int lenght, int tcplenght) {
            }

            @Override
            public void messageBack(int mid, String result) {
                act.sendBroadcast(new Intent("com.fentetro.laio.login_state_change"));
                if (mid == 4096) {
                    Config.spHelper.putString("password", passWord);
                    BaseMember.autoLoginSet(userName, passWord, autoLogin, savePassword);
                    ConfigallStu.Username = userName;
                    try {
                        // 0 marks a manual login where login sets 1.
                        ConfigallStu.AUTO_LOGIN = 0;
                        JSONObject jsonObject = new JSONObject(result);
                        LoginData data = LoginData.InitData(jsonObject);
                        ConfigAll.setKey(data.getKey());
                        ConfigAll.setSession(data.getSession().getBytes());
                        ConfigAll.setUserPhone(data.getUserPhone());
                        ConfigAll.setUserERPName(data.getUserERPName());
                        ConfigAll.setUserERPDanwei(data.getUserERPDanwei());
                        ConfigAll.setUserUUID(data.getUserUUID());
                        ConfigAll.setLogin(true);
                        ConfigAll.isLogining = false;
                        DataLoadTask.getInstance().loadData((short) 8513, null,
                                                            (IResponseListener) act);

                        // Sends 10023 directly with act as listener instead of calling
                        // getAuthInfo, so ConfigallStu.stuAuthInfoData is not refreshed on this
                        // path. A failing put lands in the same catch as a parse error.
                        JSONObject json = new JSONObject();
                        json.put("StuUUID", ConfigAll.UserUUID);

                        DataLoadTask.getInstance().loadData((short) 10023, json.toString(),
                                                            (IResponseListener) act);
                    } catch (JSONException e) {
                        Loading.close();
                        messageBackFailed(-1, "登录失败，请稍后重试.");
                    }
                }
                if (act != null && !act.isFinishing()) {
                    ((IResponseListener) act).messageBack(mid, result);
                }
            }
        });
    }

    public static void logOut(final Activity act, final int type) {
        // With no user name set, no logout request is sent and the saved credentials are left
        // alone; only the local reset below happens.
        if (ConfigallStu.Username != null) {
            autoLoginOut(ConfigallStu.Username);
            Config.spHelper.putString("password", "");

            MemberProtos.LogoutReq req = new MemberProtos.LogoutReq();
            req.setUsername(ConfigallStu.Username);
            DataLoadTask.getInstance().loadData((short) 4097, JSON.toJSONString(req),
                                                (IResponseListener) act);
            // Blocks the calling thread for 200 ms after queuing the logout request and before the
            // shared state is wiped below.
            SystemClock.sleep(200);
        }
        // Both resets run on every call, whether or not a logout request was sent.
        ConfigAll.reset();
        ConfigallStu.resetNotLocation();
        // Type 1 also stops the data center and switches the index screen. That cast needs act to
        // be an IndexActivity, so other callers must pass another type.
        if (type == 1) {
            Func.stopDataCenter(act.getApplicationContext());
            ((IndexActivity) act).setPosition(0);
            Toast.makeText(act, "注销成功", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Despite the variable name, it returns true only when no login is active and the prompt was
     * shown. It returns immediately, without waiting for the user to answer the dialog.
     */
    public static boolean tipLogin(final Activity act) {
        boolean isLogin = true;
        // The isOrderJumpToIndex flag suppresses the prompt just as a real login does.
        if (ConfigAll.isLogin || ConfigAll.isOrderJumpToIndex) {
            isLogin = false;
        } else {
            Utils.showDialog(act, "您尚未登录，您需要登录后才能使用该功能", "登录", "取消",
                                              new DialogInterface.OnClickListener() { // 点击登录按钮

                                                  public void onClick(DialogInterface dialog, int which) {
                                                      // Clears the jump flag and marks the profile screen
                                                      // as stale before opening LoginActivity, so the
                                                      // profile screen can reload after the login.
                                                      ConfigAll.isOrderJumpToIndex = false;
                                                      Intent intent = new Intent(act, LoginActivity.class);
                                                      intent.putExtra("param_key", true);
                                                      act.startActivity(intent);
                                                      FragmentMyNew.InfohasChange = true;
                                                  }
                                              }, new DialogInterface.OnClickListener() { // 点击取消按钮

                                                  public void onClick(DialogInterface dialog, int which) {
                                                  }
                                              });
        }
        return isLogin;
    }

    /**
     * 获取学员详情
     */
    public static void detail(Activity act, int cacId) {
        // Requests one student's detail by CACId, with StuDPId fixed at 0, as message 10275. Any
        // failure while building the request is reported to act under the same id with the 10001
        // message.
        try {
            JSONObject jo = new JSONObject();
            jo.put("CACId", cacId);
            jo.put("StuDPId", 0);
            DataLoadTask.getInstance().loadData((short) 10275, jo.toString(), (IResponseListener) act);
        } catch (Exception e) {
            Utils.rFailed(act, 10275, ExceptionType.getName(10001));
        }
    }

    /**
     * Returns null when the text is not valid JSON; otherwise it delegates to the JSONObject
     * overload.
     */
    public static Member prase(String data) {
        Member entry = null;
        try {
            entry = prase(new JSONObject(data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entry;
    }

    /**
     * Always returns a Member. A missing key leaves its field at 0 or null. If one value fails to
     * read, for example CACId given as "abc", the exception skips every key after it, and the
     * fields set so far are kept.
     */
    public static Member prase(JSONObject json) {
        Member entry = new Member();
        try {
            if (json.has("CACId"))
                entry.setId(json.getInt("CACId"));
            if (json.has("CACIsVerify"))
                entry.setVerity(json.getInt("CACIsVerify"));
            if (json.has("ShowType"))
                entry.setType(json.getInt("ShowType"));
            if (json.has("TicketTotal"))
                entry.setCouponTotalAmout(json.getInt("TicketTotal"));
            if (json.has("TicketRemainNum"))
                entry.setCouponResAmout(json.getInt("TicketRemainNum"));
            if (json.has("StuAccUUID"))
                entry.setUuid(json.getString("StuAccUUID"));
            if (json.has("StuName"))
                entry.setName(json.getString("StuName"));
            if (json.has("StuNickName"))
                entry.setNickName(json.getString("StuNickName"));
            if (json.has("StuPhone"))
                entry.setTel(json.getString("StuPhone"));
            if (json.has("StuPicURL"))
                entry.setHead(json.getString("StuPicURL"));
            if (json.has("StuIDCardNum"))
                entry.setIdCard(json.getString("StuIDCardNum"));
            if (json.has("StuCarType"))
                entry.setCarType(json.getString("StuCarType"));
            if (json.has("StuSchoolName"))
                entry.setSchoolName(json.getString("StuSchoolName"));
            if (json.has("StuRemark"))
                entry.setRemark(json.getString("StuRemark"));

            if (json.has("TestStatusId"))
                entry.setStateId(json.getInt("TestStatusId"));
            if (json.has("TestStatusName"))
                entry.setStateName(json.getString("TestStatusName"));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return entry;
    }

    /**
     * Filled from the server keys in prase: id from CACId, verity from CACIsVerify, type from
     * ShowType, stateId and stateName from TestStatusId and TestStatusName, and the coupon counts
     * from TicketTotal and TicketRemainNum.
     */
    private int id;
    private int type;
    private int verity;
    private String uuid;
    private String name;
    private String nickName;
    private String tel;
    private String idCard;
    private String head;
    private String carType;
    private String SchoolName;
    private String remark;
    private int stateId;
    private String stateName;
    private int couponTotalAmout;
    private int couponResAmout;

    public Member() {
    }

    public Member(int id, String name, String head) {
        super();
        this.id = id;
        this.name = name;
        this.head = head;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVerity() {
        return verity;
    }

    public void setVerity(int verity) {
        this.verity = verity;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getSchoolName() {
        return SchoolName;
    }

    public void setSchoolName(String schoolName) {
        SchoolName = schoolName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public int getCouponTotalAmout() {
        return couponTotalAmout;
    }

    public void setCouponTotalAmout(int couponTotalAmout) {
        this.couponTotalAmout = couponTotalAmout;
    }

    public int getCouponResAmout() {
        return couponResAmout;
    }

    public void setCouponResAmout(int couponResAmout) {
        this.couponResAmout = couponResAmout;
    }

    /**
     * 获取业务流
     */
    public static void bizFlow(IResponseListener act) {
        // Both ids are fixed at 0. The request is sent even if a put fails, with whatever the
        // object then holds.
        JSONObject jo = new JSONObject();
        try {
            jo.put("StudentId", 0);
            jo.put("ObjectType", 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        DataLoadTask.getInstance().loadData((short) 8708, jo.toString(), act);
    }

    /**
     * 获取费用明细
     */
    public static void money(IResponseListener act) {
        // Same body as bizFlow, but sent as message 8709.
        JSONObject jo = new JSONObject();
        try {
            jo.put("StudentId", 0);
            jo.put("ObjectType", 0);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        DataLoadTask.getInstance().loadData((short) 8709, jo.toString(), act);
    }

    /**
     * 获取用户认证信息
     */
    public static void getAuthInfo(final IResponseListener listener, String StuUUID) {
        // Wraps the listener so the reply is parsed and cached in ConfigallStu.stuAuthInfoData
        // before it is passed on. A null listener is allowed, and the reply is still cached.
        try {
            JSONObject jo = new JSONObject();
            jo.put("StuUUID", StuUUID);
            DataLoadTask.getInstance().loadData((short) 10023, jo.toString(), new IResponseListener() {

                @Override
                public void messageBackFailed(int messageId, String message) {
                    if (listener != null) {
                        listener.messageBackFailed(messageId, message);
                    }
                }

                @Override
                public void messageBack(int messageId, int current, int total) {
                    // Progress is forwarded here, unlike the login wrapper, which drops it.
                    if (listener != null) {
                        listener.messageBack(messageId, current, total);
                    }
                }

                @Override
                public void messageBack(int messageId, String obj) {
                    // A reply that parses to null leaves the cached auth info unchanged but is
                    // still forwarded.
                    StuAuthInfoData entry = JSON.parseObject(obj, StuAuthInfoData.class);
                    if (entry != null) {
                        ConfigallStu.stuAuthInfoData = entry;// 缓存返回的认证信息
                    }
                    if (listener != null) {
                        listener.messageBack(messageId, obj);
                    }
                }
            });
        } catch (Exception e) {
            // Any exception while building or sending the request is reported as a failure of
            // message 10023.
            Utils.rFailed(listener, 10023,
                          ExceptionType.getName(10001));
        }
    }
}
