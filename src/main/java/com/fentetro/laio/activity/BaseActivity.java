/*
 * Shared base for the app's screens that ties each activity to the TCP request layer, the global
 * Configall session state and an inactivity timeout. onCreate registers the activity with
 * DataCenter, restores Configall fields from saved state, records the screen size and registers
 * baseReceiver; onSaveInstanceState writes the same keys, and onDestroy undoes the registrations.
 * Request helpers send JSON through DataLoadTask with this activity as listener. Replies arrive in
 * messageBack by command code, where login, account status, collection and message results are
 * stored into Configall or Msg. onStop, onRestart and the receiver measure time in the background
 * or with the screen off, and exit the process past 30 minutes.
 */
package com.fentetro.laio.activity;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fentetro.laio.activity.login.FlashActivity;
import com.fentetro.laio.activity.login.LoginActivity;
import com.fentetro.laio.common.AES;
import com.fentetro.laio.common.Configall;
import com.fentetro.laio.common.Fun;
import com.fentetro.laio.common.MyLog;
import com.fentetro.laio.common.SharedPreferencesHelper;
import com.fentetro.laio.data.AccountStatusInfoData;
import com.fentetro.laio.data.BaseRespStatusListener;
import com.fentetro.laio.data.BaseResponseStatusData;
import com.fentetro.laio.data.MyCollCoachUUIDListData;
import com.fentetro.laio.data.login.LoginData;
import com.fentetro.laio.dialog.DialogUtils;
import com.fentetro.laio.dialog.PromptDialog;
import com.fentetro.laio.model.sys.Msg;
import com.fentetro.laio.service.DataCenter;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoad;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.IResponseListener;
import com.fentetro.laio.views.IndexActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity基类，可以处理返回结果
 *
 */
public abstract class BaseActivity extends com.fentetro.sdk.widget.base.BaseActivity implements ServiceConnection, IResponseListener {

    /**
     * Preference key under which readLoginData finds the doubly encrypted login JSON.
     */
    public static final String LOGIN_DATA_KEY = "logininfo";
    public static final String USER_NAME = "user_name";
    /**
     * Static, so all activities share one reference; each onCreate replaces it with a new
     * DataLoad.
     */
    public static DataLoad mDataLoad = null;
    protected MyLog mylog = new MyLog(this.getClass());
    public PromptDialog promptDialog;
    /**
     * Set in onStop; startFlashActivity measures the time since this value for the 30-minute
     * background timeout.
     */
    long newTime = 0;// 进入后台的时间
    /**
     * Times of the last SCREEN_OFF and SCREEN_ON broadcasts; both start at 0, so their difference
     * stays 0 until the screen has gone off and on.
     */
    long startTime = 0;
    long endTime = 0;
    /**
     * Whether the app process was still foreground at the last onStop; true blocks the background
     * timeout in startFlashActivity.
     */
    boolean htTag = false;

    private InputMethodManager imm;
    /**
     * The last bundle passed to onSaveInstanceState, kept only so onDestroy can clear it.
     */
    private Bundle bundle;
    public SharedPreferencesHelper mSp;


    @Override
    public void messageBack(int code, int lenght, int tcplenght) {

    }

    /**
     * Called by the request layer when a send or receive fails. The spinner shown by the request
     * helpers is closed first, whatever the error code.
     */
    @Override
    public void messageBackFailed(int errorCode, String err) {
        closeWaitDialog();
        switch (errorCode) {
            case 10100:
            case 10102:
                // 消息发送失败
                if (!TextUtils.isEmpty(err)) {
                    showPrompt(err);
                }
                break;
            // These codes show the error with a button. On any screen other than LoginActivity the
            // button opens LoginActivity and finishes this one; on LoginActivity the click does
            // nothing. An empty message shows no dialog at all.
            case 10101:
            case 10103:
                if (!TextUtils.isEmpty(err)) {
                    showPrompt(err, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (BaseActivity.this instanceof LoginActivity) {
                            } else {
                                Intent intent = new Intent(BaseActivity.this,
                                        LoginActivity.class);
                                BaseActivity.this.startActivity(intent);
                                dialog.dismiss();
                                BaseActivity.this.finish();
                            }
                        }
                    });
                }
                break;
            case 10200:
                // 消息接收失败
                mylog.e(err);
                break;
            // Codes not listed above are only logged.
            default:
                mylog.e(this + ">>> errorCode= " + errorCode + ", error= " + err);
                break;
        }
    }

    /**
     * Dispatches a successful reply by its command code, which matches the short passed to
     * DataLoadTask.loadData: 4096 from sendLoginData, and 8513, 5445 and 4115 from the helpers
     * below. Other codes, including 8483, 8485, 8497 and 4097 sent here, fall to default. They are
     * acted on only if an overriding messageBack handles them.
     */
    @Override
    public void messageBack(int code, String result) {
        closeWaitDialog();
        switch (code) {
            case 4096:
                mylog.i("登录>>>loginResult =" + result);
                // Copies the login reply into the static Configall session and marks the user
                // logged in. If the JSON cannot be parsed, only the stack trace is printed and the
                // login flag stays as it was.
                try {
                    JSONObject js = new JSONObject(result);
                    LoginData loginData = LoginData.InitData(js);
                    // 记下用户信息
                    Configall.setKey(loginData.getKey());
                    Configall.setSession(loginData.getSession().getBytes());
                    Configall.setUserPhone(loginData.getUserPhone());
                    Configall.setUserERPName(loginData.getUserERPName());
                    Configall.setUserERPDanwei(loginData.getUserERPDanwei());
                    Configall.setUserUUID(loginData.getUserUUID());
                    Configall.setLogin(true);
                    Configall.isLogining = false;
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 8513:
                // 获取账户状态信息
                parseAccountStatusInfo(result);
                break;
            case 5445:
                // 获取我的收藏
                parseMyCollection(result);
                break;
            case 4115:
                // The unread message list requested by Send_GetUnreadSMSList is passed to
                // Msg.saveList.
                Msg.saveList(this, result);
                break;
            default:
                break;
        }
    }


    /**
     * DataCenter must track this activity so DataCenter.finishActivity can close it on timeout or
     * exit. mSp must exist before readLoginData or baseLoginData are called.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState, boolean haveActionbar) {
        super.onCreate(savedInstanceState, haveActionbar);
        DataCenter.addActivity(this);
        mSp = new SharedPreferencesHelper(this, getPackageName());
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // If the activity is recreated with saved state, the static Configall fields are refilled
        // from the keys written in onSaveInstanceState. Key names in both methods must stay
        // identical; missing keys read back as null or 0.
        if(savedInstanceState != null) {
            Configall.Key = savedInstanceState.getString("Key");
            Configall.Session =savedInstanceState.getByteArray("Session");
            Configall.GUID = savedInstanceState.getString("GUID");
            Configall.isLogin=savedInstanceState.getBoolean("isLogin");
            Configall.CodeNum=savedInstanceState.getShort("CodeNum");
            Configall.Username=savedInstanceState.getString("Username");
            Configall.UserUUID=savedInstanceState.getString("UserUUID");
            Configall.MasterId=savedInstanceState.getString("MasterId");
            Configall.MasterJiaxiao=savedInstanceState.getString("MasterJiaxiao");
            Configall.MasterName=savedInstanceState.getString("MasterName");
            Configall.MasterShowName=savedInstanceState.getString("MasterShowName");
            Configall.StatusRenZheng =savedInstanceState.getInt("StatusRenZheng");
            Configall.StatusEmail =savedInstanceState.getInt("StatusEmail");
            Configall.StatusRenZhengName=savedInstanceState.getString("StatusRenZhengName");
            Configall.StatusEmailName=savedInstanceState.getString("StatusEmailName");
            Configall.Email=savedInstanceState.getString("Email");
            Configall.IDCardNum=savedInstanceState.getString("IDCardNum");
            Configall.Name=savedInstanceState.getString("Name");

        }
        mDataLoad = new DataLoad();
        // 设置屏幕尺寸参数
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Configall.screenWidth = display.getWidth();
        Configall.screenHeight = display.getHeight();
        // The two app-specific actions finish this screen or refresh unread messages. The three
        // screen actions feed the screen-off timeout in baseReceiver. Every activity registers its
        // own receiver, so every open activity receives each broadcast and finishes on logout.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.fentetro.laio.student.logout");
        intentFilter.addAction("com.fentetro.laio.student.msgList");
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(baseReceiver, intentFilter);
        // Slide-in animation on opening; finish plays the mirrored pair.
        overridePendingTransition(R.anim.apple_dync_in_from_right,
                R.anim.apple_dync_out_to_left);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.apple_dync_in_from_left,
                R.anim.apple_dync_out_to_right);
    }

    /**
     * The receiver is unregistered and nulled so a repeated pass does not unregister it again. The
     * activity is then removed from DataCenter's tracking.
     */
    @Override
    protected void onDestroy() {
        mylog.v("onDestroy");
        mylog.v(isAppOnForeground());
        super.onDestroy();
        if (baseReceiver != null) {
            unregisterReceiver(baseReceiver);
            baseReceiver = null;
        }
        if (bundle != null) {
            bundle.clear();
        }
        DataCenter.deleteActivity(this);
    }

    @Override
    protected void onStart() {
        mylog.v("onStart");

        super.onStart();
    }

    @Override
    protected void onRestart() {
        mylog.v("onRestart");
        // Checked before the activity shows again, so an app left in the background for 30 minutes
        // exits instead of resuming.
        startFlashActivity();
        super.onRestart();

    }

    @Override
    protected void onResume() {
        // Portrait is forced on every resume, whatever orientation was requested before.
        if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // 强制竖屏
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        // Records whether the app is still in the foreground and when it stopped; onRestart uses
        // both through startFlashActivity. The spinner is closed so it is not left up on a stopped
        // screen.
        htTag = isAppOnForeground();
        mylog.v("isAppOnForeground()===>>" + isAppOnForeground());
        newTime = System.currentTimeMillis();
        closeWaitDialog();
        super.onStop();
    }

    public void showToastShortTime(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    public void showToastLongTime(String content) {
        Toast.makeText(this, content, Toast.LENGTH_LONG).show();
    }

    /**
     * 系统提示弹出框. ( 取消按钮)
     *
     * @param content content
     */

    public void showPrompt(String content) {
        // All four showPrompt variants go to DialogUtils.showCancleDialog. Those without a title
        // use R.string.tip, and those with a listener add a fixed button label.
        DialogUtils.showCancleDialog(this, getString(R.string.tip), content);
    }

    public void showPrompt(String title, String content) {
        DialogUtils.showCancleDialog(this, title, content);
    }

    public void showPrompt(String content, DialogInterface.OnClickListener onClickListener) {
        DialogUtils.showCancleDialog(this, getString(R.string.tip), content,
                "知道了", onClickListener);
    }

    public void showPrompt(String title, String content,
                           DialogInterface.OnClickListener onClickListener) {
        DialogUtils.showCancleDialog(this, title, content, "知道了",
                onClickListener);
    }

    /**
     * 展示进度条
     */
    public void showWaitDialog() {
        // The default spinner text is R.string.data_loading. The request helpers show this dialog,
        // and messageBack or messageBackFailed closes it.
        DialogUtils.showWaitingDialog(this, R.string.data_loading);
    }

    public void showWaitDialog(String text) {
        DialogUtils.showWaitingDialog(this, text);
    }

    public void showWaitDialog(int resId) {
        DialogUtils.showWaitingDialog(this, resId);
    }

    /**
     * 关闭进度条
     */
    public void closeWaitDialog() {
        DialogUtils.closeWaitDialog();
    }

    // 服务连接成功
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

    }

    // 服务异常断开
    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    /**
     * Snapshot of the static session in Configall, so onCreate can restore it when the activity is
     * recreated. Keys must match those read in onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putCharSequence("Key",Configall.Key);
        outState.putByteArray("Session",Configall.Session);
        outState.putCharSequence("GUID",Configall.GUID);
        outState.putShort("CodeNum",Configall.CodeNum);
        outState.putBoolean("isLogin",Configall.isLogin);
        outState.putCharSequence("Username",Configall.Username);
        outState.putCharSequence("UserUUID",Configall.UserUUID);
        outState.putCharSequence("MasterId",Configall.MasterId);
        outState.putCharSequence("MasterJiaxiao",Configall.MasterJiaxiao);
        outState.putCharSequence("MasterJiaxiao",Configall.MasterJiaxiao);
        outState.putCharSequence("MasterName",Configall.MasterName);
        outState.putCharSequence("MasterShowName",Configall.MasterShowName);
        outState.putInt("StatusRenZheng",Configall.StatusRenZheng);
        outState.putInt("StatusEmail",Configall.StatusEmail);
        outState.putCharSequence("StatusRenZhengName",Configall.StatusRenZhengName);
        outState.putCharSequence("StatusEmailName",Configall.StatusEmailName);
        outState.putCharSequence("Email",Configall.Email);
        outState.putCharSequence("IDCardNum",Configall.IDCardNum);
        outState.putCharSequence("Name",Configall.Name);

        bundle=outState;
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On a touch down that no view consumed, the soft keyboard is hidden if a view holds focus
        // and has a window token.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Handles the actions registered in onCreate. A logout broadcast finishes this activity. Other
     * actions record screen times and refresh unread messages unless the top screen is
     * SmsContentActivity, then re-check the screen-off timeout.
     */
    public BroadcastReceiver baseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //判断的广播结果如果是退出登录
            if (intent.getAction().equals("com.fentetro.laio.student.logout")) {
                // 执行结束当前Activity
                finish();
            } else {
                //检测屏幕的灭屏
                if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
                    startTime = System.currentTimeMillis();
                }
                //检测屏幕的亮屏
                if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
                    endTime = System.currentTimeMillis();

                }
                //当前界面不是短信内容界面时，获取未读短信
                if (intent.getAction().equals("com.fentetro.laio.student.msgList")) {
                    //获取当前Activity名称
                    ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    // Only the top activity of the most recent task is read, to tell whether the
                    // message content screen is showing.
                    ComponentName cn = manager.getRunningTasks(1).get(0).topActivity;
                    String classname = cn.getShortClassName();
                    // The name after the last dot is taken: ".sms.SmsContentActivity" gives
                    // "SmsContentActivity". A name without a dot is kept whole, because
                    // lastIndexOf returns -1 and the substring starts at 0.
                    if (classname != null && !classname.equals("")) {
                        // 取最后一个点之后的类名
                        String name = classname.substring(classname.lastIndexOf(".") + 1);
                        if (!TextUtils.isEmpty(name)) {
                            // 短信内容界面，不执行获取新短信
                            if (!name.equals("SmsContentActivity")) {
                                Send_GetUnreadSMSList();
                            }
                        }

                    }
                }


                //判断屏幕灭屏时间（30分钟）
                if (endTime - startTime >= 1800000L) {
                    // Runs on every non-logout broadcast, using the last recorded off and on
                    // times. Off at 0 and on at 1,900,000 ms gives 1,900,000, which is at least
                    // 1,800,000 (30 minutes). The session is cleared, tracked activities finish
                    // and the process exits. After a newer SCREEN_OFF, endTime is older than
                    // startTime and the difference is negative.
                    Configall.setLogin(false);
                    Configall.setKey(null);
                    Configall.setSession(null);
                    Configall.setUsername(null);
                    // 关闭所有acticity
                    DataCenter.finishActivity();
                    // 关闭程序
                    System.exit(0);
                }
            }
        }
    };


    /**
     * 在后台停留超时后退出程序
     */
    public void startFlashActivity() {
        //判断程序进入后台的时间（30分钟）
        if (System.currentTimeMillis() - newTime >= 1800000L && !htTag) {
            // Reached when at least 1,800,000 ms (30 minutes) passed since onStop and the app was
            // not foreground then. For example, stopping at 1,000,000 and restarting at 2,900,000
            // gives 1,900,000. The session fields are cleared, tracked activities finish and the
            // process exits.
            Configall.setLogin(false);
            Configall.setKey(null);
            Configall.setSession(null);
            Configall.setUsername(null);
            // 关闭所有acticity
            DataCenter.finishActivity();
            // 关闭程序
            System.exit(0);
        }
    }

    /**
     * 判断当前应用程序处于前台还是后台
     *
     * @return 处于前台时为true
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Finds the process named after the package and returns true only if its importance is
        // IMPORTANCE_FOREGROUND. Any other process or importance falls through to false.
        String packageName = getApplicationContext().getPackageName();

        List<RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();

        // A null process list is treated as not foreground.
        if (appProcesses == null) {
            return false;
        }

        for (RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns null when nothing is stored, when decryption fails (decryptLoginData gives null) or
     * when the decrypted text is not valid JSON. Otherwise it returns the parsed LoginData.
     */
    public LoginData readLoginData() {
        LoginData loginData = null;

        String content = mSp.getString(BaseActivity.LOGIN_DATA_KEY);

        if (null != content && !"".equals(content)) {
            String jsString = decryptLoginData(content);
            if (jsString != null) {
                try {
                    JSONObject js = new JSONObject(jsString);
                    loginData = LoginData.parseLoginData(js);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return loginData;
    }

    /**
     * Builds the login request body only when the auto-login preference is on and loginData is
     * present, adding device and client details before serialising. In every other case, or if
     * getLoginData throws JSONException, it returns null.
     */
    public String baseLoginData(LoginData loginData) {
        String content = null;
        try {
            if (mSp.getBoolean(LoginActivity.Is_Auto_Login, false)) {
                if (loginData != null) {
                    // 系统版本
                    Configall.SystemVersion = Build.VERSION.RELEASE;
                    // 设置系统信息
                    if (Configall.SystemVersion != null) {
                        loginData.setSystemVersion(Configall.SystemVersion);
                    } else {
                        loginData.setSystemVersion("");
                    }
                    if (Configall.SystemType != null) {
                        loginData.setSystemType(Configall.SystemType);
                    } else {
                        loginData.setSystemType("");
                    }
                    // 未设置userToken时使用全局的userToken
                    if (loginData.getUserToken() == null) {
                        // A token already in the stored data takes precedence over the global
                        // Configall.UserToken.
                        loginData.setUserToken(Configall.UserToken);
                    }

                    // 客户端版本
                    loginData.setVer(Fun.getVersionName(this));
                    // 手机厂商
                    loginData.setPhoneManufacturers(Build.MANUFACTURER);
                    // 手机型号
                    loginData.setPhoneModel(Build.MODEL);


                    content = loginData.getLoginData();

                }
            } else {
                mylog.e("the login content:" + content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Replays stored credentials as a 4096 request, whose reply lands in messageBack case 4096.
     * Without usable stored data (auto-login off, nothing saved, or a decrypt or parse failure) it
     * opens IndexActivity and finishes this screen.
     */
    public void sendLoginData() {
        String senddata = baseLoginData(readLoginData());
        if (senddata != null) {
            DataLoadTask.getInstance().loadData((short) 4096, senddata, this);
        } else {
            Intent intent = new Intent(this, IndexActivity.class);
            startActivity(intent);
            finish();
        }
    }


    /**
     * When nobody is logged in, opens LoginActivity with param_key set and returns true so callers
     * can stop. When logged in, it does nothing and returns false.
     */
    public boolean tipLogin() {
        if (!Configall.isLogin) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("param_key", true);
            startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检测验证码是否正确
     *
     * @param Mobile     手机号
     * @param VerifyCode 验证码
     * @param VerifyType 验证类型
     */
    @SuppressWarnings("JavaDoc")
    public void checkAuthCodeCorrect(String Mobile, int VerifyCode, int VerifyType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Mobile", Mobile);
            jsonObject.put("VerifyCode", VerifyCode);
            jsonObject.put("VerifyType", VerifyType);
            jsonObject.put("ObjectType", Configall.ObjectType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The spinner is shown before sending and taken down in messageBack or messageBackFailed.
        // The 8483 result itself is handled only by an overriding messageBack.
        showWaitDialog();
        DataLoadTask.getInstance().loadData((short) 8483,
                jsonObject.toString(), this);
    }

    /**
     * 验证登录密码是否正确
     *
     * @param Password 登录密码
     */
    public void checkLoginPasswordCorrect(String Password) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Password", Password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same pattern as checkAuthCodeCorrect with code 8485; checkPayPasswordCorrect below uses
        // 8497.
        showWaitDialog();
        DataLoadTask.getInstance().loadData(
                (short) 8485, jsonObject.toString(), this);
    }

    /**
     * 验证支付密码是否正确
     *
     * @param Password 支付密码
     */
    public void checkPayPasswordCorrect(String Password) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Password", Password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showWaitDialog();
        DataLoadTask.getInstance().loadData(
                (short) 8497, jsonObject.toString(), this);

    }

    /**
     * 获取账户状态信息
     */
    public void getAccountStatusInfo() {
        // Sent with no body and no spinner; messageBack case 8513 parses the reply into
        // Configall.accountStatus.
        DataLoadTask.getInstance().loadData(
                (short) 8513, null, this);
    }


    /**
     * 解析账户状态信息
     *
     * @param result json
     */
    public void parseAccountStatusInfo(String result) {
        // fastjson maps the whole reply onto AccountStatusInfoData, replacing any earlier status.
        AccountStatusInfoData data = JSON.parseObject(result, new TypeReference<AccountStatusInfoData>() {
        });
        Configall.accountStatus = data;
    }

    /**
     * @MethodName: getMyCollection
     * @Description:获取我的收藏列表
     */
    public void getMyCollection() {
        // The reply comes back as 5445 and is stored by parseMyCollection.
        DataLoadTask.getInstance().loadData((short) 5445, null, this);
    }

    public void parseMyCollection(String result) {
        // Replaces the cached collection that isCollection and removeCoachCollection search.
        MyCollCoachUUIDListData data = JSON.parseObject(result, new TypeReference<MyCollCoachUUIDListData>() {
        });
        Configall.myCollCoachUUIDList = data;
    }

    /**
     * @MethodName: isCollection
     * @Description:查看是否已经收藏教练
     */
    public boolean isCollection(String coachUUID) {
        // A linear, case-insensitive scan of the cached list by MasterUUID. Returns false when the
        // cache, its info list or coachUUID is null, so the answer is false until a 5445 reply has
        // filled the cache.
        boolean isCollection = false;
        if (Configall.myCollCoachUUIDList != null
                && Configall.myCollCoachUUIDList.info != null && coachUUID != null) {
            for (int i = 0; i < Configall.myCollCoachUUIDList.info.size(); i++) {
                if (coachUUID.equalsIgnoreCase(Configall.myCollCoachUUIDList.info
                        .get(i).MasterUUID)) {
                    isCollection = true;
                    break;
                }
            }
        }

        return isCollection;
    }

    /**
     * @MethodName: removeCoachCollection
     * @Description:移除Configall.myCollCoachUUIDList中的coachUUID
     */
    public void removeCoachCollection(String MasterUUID) {
        if (Configall.myCollCoachUUIDList != null
                && Configall.myCollCoachUUIDList.info != null && MasterUUID != null) {
            // Removes only the first case-insensitive match and stops, so the index shift after
            // remove does not matter. Only the local cache changes; no request is sent.
            for (int i = 0; i < Configall.myCollCoachUUIDList.info.size(); i++) {
                if (MasterUUID
                        .equalsIgnoreCase(Configall.myCollCoachUUIDList.info
                                .get(i).MasterUUID)) {
                    Configall.myCollCoachUUIDList.info.remove(i);
                    break;
                }
            }
        }
    }

    public void parseBaseResponseStatus(BaseResponseStatusData statusData,
                                        BaseRespStatusListener listener) {
        // Nothing is called when either argument is null. Code 1 goes to onSuccess and every other
        // code to onFailure, each with the same Content.
        if (statusData != null && listener != null) {
            if (statusData.Code == 1) {
                listener.onSuccess(statusData.Code, statusData.Content);

            } else {
                listener.onFailure(statusData.Code, statusData.Content);
            }
        }
    }


    public String encryptLoginData(String loginData) {

        // Two AES layers: the inner one uses Configall.initKey and the outer one the value from
        // Configall.getGUID. decryptLoginData must remove them in reverse order.
        String encrypt1 = AES.encrypt(loginData, Configall.initKey);

        String encrypt2 = AES.encrypt(encrypt1, Configall.getGUID(this));

        return encrypt2;
    }

    public String decryptLoginData(String content) {
        String result = null;
        // Any exception from either layer yields null, which readLoginData treats as no stored
        // login.
        try {
            String decrypt1 = AES.decrypt(content, Configall.getGUID(this));

            result = AES.decrypt(decrypt1, Configall.initKey);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取新短信
     */
    protected void Send_GetUnreadSMSList() {
        //发送服务器获取未读短信列表
        DataLoadTask.getInstance().loadData((short) 4115, null, this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // 一键分享
    public void showShare(String shareContent) {
        // ShareSDK is initialised on each call before the OnekeyShare panel is built and shown.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 分享时Notification的图标和文字
        oks.setNotification(R.drawable.icon_share_success,
                getString(R.string.app_name));
        // title标题
        oks.setTitle(getString(R.string.share));
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://www.share-app.example/app");
        // text是分享文本，内容为空时使用默认文本
        if (shareContent == null || "".equals(shareContent)) {
            // Used when shareContent is null or empty; otherwise the caller's text is shared
            // unchanged.
            oks.setText("小伙伴们，学车神器来了~随时随地，想学就学。来喔学车，点此猛戳下载：http://www.share-app.example/app");
        } else {
            oks.setText(shareContent);
        }
        // url链接
        oks.setUrl("http://www.share-app.example/app");
        // comment是我对这条分享的评论
        oks.setComment("");
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://www.share-app.example/app");
        // 启动分享GUI
        oks.show(this);
    }


    /**
     * 退出
     */
    public void LogOut() {
        // 发送退出指令到服务器
        Send_MOBILE_LOGOUT();
        // 清空所有登录信息
        Configall.setKey(null);
        // Send_MOBILE_LOGOUT ran above before setUsername(null) below, because it reads
        // Configall.Username. In the reverse order the logout request would carry no user name.
        Configall.setSession(null);
        Configall.setUsername(null);
        Configall.setLogin(false);
        Configall.arginLogin = false;
        Configall.CodeNum = 1;
        Configall.UserPhone = null;
        Configall.UserUUID = null;
        // 清空账户状态
        Configall.MasterId = "";
        Configall.MasterJiaxiao = "";
        Configall.MasterName = "";
        Configall.MasterShowName = "";
        // Account identity and status fields are reset here, so no values from this user remain in
        // Configall for the next login.
        Configall.StatusRenZheng = 4;
        Configall.StatusEmail = 3;
        Configall.StatusRenZhengName = "";
        Configall.StatusEmailName = "";
        Configall.Email = "";
        Configall.IDCardNum = "";
        Configall.Name = "";
        // 首页定位
        Configall.LocationStatus = 0;
        Configall.CityDM = null;
        Configall.bdLocation = null;
        // 清空训练状态和账户状态
        Configall.trainStatusData = null;
        Configall.accountStatus = null;

        // 关闭DataCenter
        Fun.stopDataCenter(this);

        // 返回登录界面
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);

        finish();
    }


    /**
     * 主动注销
     * 4097
     */
    private void Send_MOBILE_LOGOUT() {
        // Sends 4097 with the current user name. No spinner is shown, and no case in messageBack
        // handles the reply.
        JSONObject js = new JSONObject();
        try {
            js.put("Username", Configall.Username);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = js.toString();

        DataLoadTask.getInstance().loadData((short) 4097, content, this);
    }

    /**
     * Time of the previous back press, used by CloseAPP's two-second double-press check.
     */
    long mBeginTime = 0;
    long mEndTime = 0;

    /**
     * 退出程序（两秒内连按两次）
     */
    public void CloseAPP() {
        // A press at 10,000 ms with mBeginTime 0 gives 10,000, above 2,000, so only the toast
        // shows and mBeginTime becomes 10,000. A press at 11,500 then gives 1,500 and exits. On
        // exit it clears the session, stops message polling, finishes tracked activities, closes
        // and stops DataCenter, and kills the process.
        mEndTime = System.currentTimeMillis();
        if (mEndTime - mBeginTime <= 2000) {
            // 停止获取信息列表
            FlashActivity.msgPush = false;
            // 清空所有登陆数据。
            Configall.setKey(null);
            Configall.setSession(null);
            Configall.setUsername(null);
            Configall.setLogin(false);
            // 关闭所有Activity
            Intent intent = new Intent("com.fentetro.liao.des");
            sendBroadcast(intent);
            DataCenter.finishActivity();
            // 关闭DataCenter
            DataCenter.close("close");
            Fun.stopDataCenter(this);
            // 杀死进程
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } else {
            mBeginTime = mEndTime;
            Toast.makeText(this, "再按一次将退出来喔学员。", Toast.LENGTH_SHORT).show();
        }
    }
}
