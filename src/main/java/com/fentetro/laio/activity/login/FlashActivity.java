/*
 * Runs the app's launch screen: it sets up a fullscreen advertisement view, speech output, push
 * registration, crash-log upload and the data-center binding, then picks a path that always ends
 * in IndexActivity. When ConfigAll.state is not 1, a four-second timer goes straight to
 * IndexActivity; otherwise a logo advertisement is requested, and loading its image starts the
 * same timer. Server replies arrive in messageBack and form a chain: 8513 leads to 5445, then
 * 5121, then 4357, then the advertisement request 5426. A version reply, 4176, can prompt a
 * download. A background thread fetches the APK and posts progress to a main-looper handler, which
 * checks the MD5 before installing. Any reply reported to messageBackFailed sends the user to
 * IndexActivity.
 */
package com.fentetro.laio.activity.login;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.android.pushservice.PushManager;
import com.baidu.tts.client.SpeechSynthesizer;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.common.BroadCastNameManager;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.CrashHandler;
import com.fentetro.laio.common.FileUtil;
import com.fentetro.laio.common.Func;
import com.fentetro.laio.common.ImageLoaderUtil;
import com.fentetro.laio.common.MD5;
import com.fentetro.laio.common.ServerConfigall;
import com.fentetro.laio.common.TTSUtils;
import com.fentetro.laio.common.Utils;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.find.LogoAdvertisementInfo;
import com.fentetro.laio.data.login.CheckVersionUpdate;
import com.fentetro.laio.data.me.SchoolAuthInfoData;
import com.fentetro.laio.dialog.DialogUtils;
import com.fentetro.laio.model.member.Member;
import com.fentetro.laio.service.DataCenter;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.views.IndexActivity;
import com.fentetro.laio.views.SkipTools;
import com.fentetro.laio.views.WebViewActivity;
import com.fentetro.sdk.config.BaseMember;
import com.fentetro.sdk.widget.base.Event;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 闪屏页面（app启动页）
 */
public class FlashActivity extends BaseStuActivity implements
        ServiceConnection {
    /**
     * Set to true in onCreate and cleared in onBackPressed just before the process is shut down.
     */
    public static boolean msgPush = false;
    /**
     * Filled only by the 5426 reply. The advertisement click handler ignores taps while this is
     * null or has no TargetURL.
     */
    public LogoAdvertisementInfo logoAdvertisementInfo;
    /**
     * Set by the 4176 reply. UpdateApp, DownLoadThread and the DOWNLOAD_FINISH branch all read its
     * URL and MD5, so it must be non-null before an update starts.
     */
    private CheckVersionUpdate checkVersionUpdate;
    private TextView tv_timer;
    private ImageView iv_advertisement;
    /**
     * Built in onCreate but shown only by UpdateApp when a download begins. After that, only
     * myHandler updates or dismisses it.
     */
    private ProgressDialog progressDialog;
    /**
     * Message codes that DownLoadThread posts to myHandler. They only need to be distinct within
     * this handler.
     */
    private final int DOWNLOAD_FINISH = 100;
    private final int DOWNLOAD_PROGRESS = 101;
    private final int DOWNLOAD_FAILURE = 102;
    /**
     * Bound to the main looper so that messages posted from the download thread change the dialog
     * and show toasts on the UI thread.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case DOWNLOAD_FINISH:
                    progressDialog.setMessage("下载完成，请升级，安装...");
                    progressDialog.dismiss();
                    // The file is installed only when its digest equals the server MD5 exactly. A
                    // mismatch is treated like a failed download and falls back to the
                    // login-or-index path.
                    String md5 = MD5.md5sum(apkPath);
                    if (md5.equals(checkVersionUpdate.getMD5())) {
                        installApk(apkPath, FlashActivity.this);
                    } else {
                        Toast.makeText(FlashActivity.this, "下载文件错误...跳转登录",
                                Toast.LENGTH_SHORT).show();
                        doLoginOrGoIndex();
                    }
                    break;
                case DOWNLOAD_PROGRESS:
                    progressDialog.setMessage("正在下载,请稍后...");
                    // arg1 holds a percentage from DownLoadThread, so the maximum is fixed at 100.
                    progressDialog.setMax(100);
                    progressDialog.setProgress(msg.arg1);
                    break;
                case DOWNLOAD_FAILURE:
                    progressDialog.dismiss();
                    Toast.makeText(FlashActivity.this, "网络地址错误",
                            Toast.LENGTH_LONG).show();
                    doLoginOrGoIndex();
                    break;
            }
        }
    };
    /**
     * Read from the package's versionName in onCreate. Only checkVersion uses it.
     */
    private String softVersion;
    /**
     * UpdateApp sets this from the update path plus the file name taken from the URL, and
     * DownLoadThread overwrites it with the absolute path it writes to. The DOWNLOAD_FINISH branch
     * hashes whichever value was set last.
     */
    private String apkPath;
    // 屏幕宽度
    public static int width;
    // 屏幕高度
    public static int height;

    /**
     * Four-second splash timer. Whatever starts it, onFinish opens IndexActivity, so every path
     * that should leave the splash must either start it or navigate itself.
     */
    private MyCountDownTimer mc;


    /**
     * Created first in onCreate and used to speak the upgrade prompts. onDestroy releases it, so
     * it must not be used after that.
     */
    private SpeechSynthesizer speechSynthesizer;

    /**
     * Hook for the base class. This screen also requests no title and sets fullscreen flags in
     * onCreate.
     */
    @Override
    protected boolean showStatusBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        speechSynthesizer = TTSUtils.initialTts(speechSynthesizer,FlashActivity.this);
        mylog.i("current ip:" + ServerConfigall.serverip);
        // Window features must be requested before setContentView adds content, so this and the
        // fullscreen flags come before super.onCreate and the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flash);

        iv_advertisement = (ImageView) findViewById(R.id.advertisement);
        tv_timer = (TextView) findViewById(R.id.tv_timer);
        // 获取宽高
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The screen size in pixels is kept in the static width and height fields, so other
        // classes can read it after this screen has run.
        DisplayMetrics dm = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
        // Timer of 4000 ms ticking every 1000 ms. onTick is empty, so only onFinish matters, and
        // it fires about four seconds after start().
        mc = new MyCountDownTimer(4000, 1000);
        // If the layout lacks either view, everything below is skipped, including push start,
        // data-center binding and the timer.
        if (null == iv_advertisement || null == tv_timer)
            return;
        // Stretches the advertisement image to the full measured screen size, for example 1080 by
        // 1920.
        ViewGroup.LayoutParams para = iv_advertisement.getLayoutParams();
        para.width = width;
        para.height = height;
        iv_advertisement.setLayoutParams(para);
        iv_advertisement.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // Taps do nothing until a 5426 reply has supplied an advertisement with a
                // non-empty TargetURL.
                if (null == logoAdvertisementInfo
                        || (logoAdvertisementInfo.TargetURL == null || logoAdvertisementInfo.TargetURL
                        .length() == 0))
                    return;
                // Disabled at once, so a second tap cannot launch the target twice before finish
                // takes effect.
                iv_advertisement.setEnabled(false);
                // A target containing "m=0x" is handed to SkipTools. An http or https target opens
                // in WebViewActivity. Any other form just closes the splash.
                if (logoAdvertisementInfo.TargetURL.contains("m=0x")) {
                    SkipTools.parseUrlorKey(logoAdvertisementInfo.TargetURL,
                            getApplicationContext());
                } else if (logoAdvertisementInfo.TargetURL.startsWith("http://")
                        || logoAdvertisementInfo.TargetURL.startsWith("https://")) {
                    Intent intent = new Intent(getApplicationContext(),
                            WebViewActivity.class);
                    intent.putExtra("url", logoAdvertisementInfo.TargetURL);
                    Intent toIndex = new Intent(getApplicationContext(), IndexActivity.class);
                    toIndex.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // startActivities puts IndexActivity under WebViewActivity, so pressing Back
                    // on the web page returns to the index screen instead of leaving the app.
                    Intent intents[] = new Intent[]{toIndex, intent};
                    startActivities(intents);
                }
                // Reached for every non-empty target, including one that matched neither branch,
                // so the splash always closes after a valid tap.
                finish();
            }
        });

        tv_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The timer is cancelled first so its onFinish does not open IndexActivity a
                // second time after this manual skip.
                mc.cancel();
                Intent localIntent = new Intent(FlashActivity.this, IndexActivity.class);
                startActivity(localIntent);
                finish();
            }
        });
        // Despite its name, this only asks CrashHandler to upload the stored error log.
        settingUmengAnalytics();
        softVersion = Func.packageInfo(FlashActivity.this, "versionName");
        msgPush = true;
        // Restores the saved token from shared preferences key "UserTocken", falling back to an
        // empty string when nothing is stored.
        ConfigallStu.UserToken = Config.spHelper.getString("UserTocken", "");

        // Push registration uses the "api_key" value from the app's meta-data.
        PushManager.startWork(getApplicationContext(),
                0,
                Utils.getMetaValue(getApplicationContext(), "api_key"));

        // Horizontal style so the percentage sent in DOWNLOAD_PROGRESS shows as a bar. Tapping
        // outside does not dismiss it.
        progressDialog = new ProgressDialog(FlashActivity.this);
        progressDialog.setTitle(getString(R.string.app_update));
        progressDialog.setMessage("准备下载...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCanceledOnTouchOutside(false);
        // Binds with this activity as the ServiceConnection. Both connection callbacks below are
        // empty, so nothing waits on the binding here.
        Func.bindDataCenter(getApplicationContext(), this);
        // When state is 1, the advertisement is requested and the timer starts later from its
        // reply. Otherwise the timer starts now and leads to IndexActivity after four seconds.
        if (1 != ConfigAll.state)
            mc.start();
        else
            showLogoAdvertisement();


    }


    /**
     * Routes server replies by event code. The 8513, 5445, 5121 and 4357 cases each send the next
     * request, so their order is fixed by this switch. Unknown codes go to the base class.
     */
    @Override
    public void messageBack(int event, String msg) {
        switch (event) {
            case 4176:// 版本升级
                try {
                    JSONObject js = new JSONObject(msg);
                    checkVersionUpdate = CheckVersionUpdate
                            .InitData(js);
                    // With no parsed result there is no navigation from here, so the screen stays
                    // until the user acts.
                    if (checkVersionUpdate == null) {
                        mylog.e("parse checkVersionUpdate hapen error!");
                        return;
                    }
                    // Upgrade flag 0 proceeds normally, 1 offers an optional update and 2 shows a
                    // prompt whose only action is to update. Any other value leads to no
                    // navigation.
                    switch (checkVersionUpdate.getIsNeetUpgrade()) {
                        case 0:// 0  不升级
                            doLoginOrGoIndex();
                            break;
                        case 1:// 1 可以升级
                            speechSynthesizer.speak("建议升级");
                            String appPath = getApplicationInfo().sourceDir;
                            // The optional prompt appears only when the server gives an MD5 and it
                            // differs, ignoring case, from the hash of the installed APK.
                            // Otherwise the flow continues as if no upgrade were needed.
                            if (!TextUtils.isEmpty(checkVersionUpdate
                                    .getMD5())
                                    && !MD5.md5sum(appPath)
                                    .equalsIgnoreCase(
                                            checkVersionUpdate.getMD5()) && this instanceof FlashActivity) {
                                DialogUtils.showDialog(
                                        FlashActivity.this,
                                        "版本更新",
                                        checkVersionUpdate.getContent(),
                                        false,
                                        "取消",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                doLoginOrGoIndex();
                                            }

                                        }, "确定",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                UpdateApp();
                                            }

                                        });
                            } else {
                                doLoginOrGoIndex();
                            }
                            break;
                        case 2:// 2 强制升级
                            speechSynthesizer.speak("本次版本将自动升级");
                            // Unlike case 1, this prompt gets no cancel handler, so the only
                            // action offered leads to UpdateApp.
                            showPrompt("版本更新",
                                    checkVersionUpdate.getContent(), new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            UpdateApp();
                                        }
                                    });
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parsing or dialog error is treated as "no upgrade" and continues to
                    // login or index.
                    doLoginOrGoIndex();
                }
                break;

            case 5426:
                try {
                    // A missing or empty PicURL skips the image and simply starts the timer.
                    logoAdvertisementInfo = JSON.parseObject(msg,
                            LogoAdvertisementInfo.class);
                    if (logoAdvertisementInfo.PicURL == null
                            || logoAdvertisementInfo.PicURL.length() == 0) {
                        mc.start();
                    } else {
                        ImageLoader.getInstance().displayImage(
                                logoAdvertisementInfo.PicURL,
                                iv_advertisement,
                                ImageLoaderUtil.mDisplayAdvertisementOptions,
                                new SimpleImageLoadingListener() {

                                    @Override
                                    public void onLoadingStarted(String imageUri,
                                                                 View view) {
                                        super.onLoadingStarted(imageUri, view);
                                        // The timer starts when loading begins, not when it ends,
                                        // so slow loading uses up part of the four seconds.
                                        mc.start();
                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUri,
                                                                  View view, Bitmap loadedImage) {
                                        super.onLoadingComplete(imageUri, view,
                                                loadedImage);
                                        // The skip button becomes visible only once the image is
                                        // shown. While loading, the timer is the only way forward.
                                        tv_timer.setVisibility(View.VISIBLE);
                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri,
                                                                View view, FailReason failReason) {
                                        super.onLoadingFailed(imageUri, view,
                                                failReason);
                                        // A failed image opens IndexActivity right away. The timer
                                        // started in onLoadingStarted is cancelled by onDestroy
                                        // when this activity finishes.
                                        Intent intent = new Intent(
                                                getApplicationContext(),
                                                IndexActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If parsing fails, the screen still leaves through the timer.
                    mc.start();
                }
                break;
            case 5121:// 获取认证状态
                try {
                    // Copies the verification fields into the static ConfigallStu fields. A parse
                    // failure leaves the old values, but the chain still moves on to the teacher
                    // request below.
                    SchoolAuthInfoData authInfoData = JSON.parseObject(msg,
                            SchoolAuthInfoData.class);
                    if (authInfoData != null) {
                        ConfigallStu.StatusRenZheng = authInfoData.StatusRenZheng;
                        ConfigallStu.StatusEmail = authInfoData.StatusEmail;
                        ConfigallStu.StatusRenZhengName = authInfoData.StatusRenZhengName;
                        ConfigallStu.StatusEmailName = authInfoData.StatusEmailName;
                        ConfigallStu.Email = authInfoData.Email;
                        ConfigallStu.IDCardNum = authInfoData.IDCardNum;
                        ConfigallStu.Name = authInfoData.Name;
                        ConfigallStu.AppExperiment = authInfoData.AppExperiment;
                        ConfigallStu.DPChargeBKF = authInfoData.DPChargeBKF;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Send_GetMyTeacher_List();
                break;

            case 5445:// 我的收藏
                // Parses the collection, then asks for verification status (5121), the next link
                // in the chain.
                parseMyCollection(msg);
                getVerifyStatus();
                break;

            case 8513:// 账户状态信息
                // First link of the reply chain handled here. What sends 8513 is not part of this
                // class.
                parseAccountStatusInfo(msg);
                getMyCollection();
                break;
            case 4357:// 获取我的教练
                try {
                    JSONObject jsonObject = new JSONObject(msg);
                    JSONArray jsonObjs = jsonObject.getJSONArray("info");

                    // Each entry overwrites the same static fields, so with several entries the
                    // last one wins. An empty array leaves the previous values.
                    for (int i = 0; i < jsonObjs.length(); i++) {
                        JSONObject jsonObj = jsonObjs.getJSONObject(i);
                        ConfigallStu.MasterId = jsonObj.getString("MasterId");
                        ConfigallStu.MasterJiaxiao = jsonObj
                                .getString("MasterJiaxiao");
                        ConfigallStu.MasterName = jsonObj
                                .getString("MasterName");
                        ConfigallStu.MasterShowName = jsonObj
                                .getString("MasterShowName");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even after a JSON error, so the chain always ends by requesting unread
                // messages and the advertisement.
                Send_GetUnreadSMSList();// 获取未读消息
                showLogoAdvertisement();
                break;
            default:
                super.messageBack(event, msg);
        }
    }

    /**
     * The four listed codes skip the base class handling. Every failed reply, listed or not, ends
     * in IndexActivity.
     */
    @Override
    public void messageBackFailed(int event, String msg) {
        switch (event) {
            case 10100:
            case 10101:
            case 10103:
            case 10104:
                break;
            default:
                super.messageBackFailed(event, msg);
        }
        startActivity(new Intent(this, IndexActivity.class));
        finish();
    }

    /**
     * Requests 4357 with body {"Type":0}. The reply is handled in messageBack, which continues the
     * chain.
     */
    private void Send_GetMyTeacher_List() {
        JSONObject js = new JSONObject();
        try {
            js.put("Type", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = js.toString();
        mylog.e("send JSON：" + content);
        DataLoadTask.getInstance().loadData(
                Short.valueOf((short) 4357), content, this);
    }

    /**
     * Requests 5121 with no body. Its reply fills the verification fields and then calls
     * Send_GetMyTeacher_List.
     */
    private void getVerifyStatus() {
        DataLoadTask.getInstance().loadData(
                Short.valueOf((short) 5121), null,
                this);
    }

    private void settingUmengAnalytics() {
        CrashHandler.getInstance().uploadErrorLog();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {

    }

    // 判断界面跳转 登录or进入主页面
    public void doLoginOrGoIndex() {
        // The stored password is cleared on every call, before deciding whether auto-login
        // applies.
        Config.spHelper.putString("password", "");
        BaseMember.LoginEntry login = Member.getDefaultLogin();
        // Auto-login is used only when a default login exists and is marked for it. Otherwise the
        // advertisement request continues the splash flow.
        if (login != null && login.isAutoLogin())
            Member.autoLogin(FlashActivity.this);
        else
            showLogoAdvertisement();
    }

    /**
     * Sends 5426 with ObjectType 1 and a city code. ConfigallStu.DefaultCityDM is used when no
     * city has been chosen. The reply is handled in messageBack.
     */
    public void showLogoAdvertisement() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ObjectType", 1);
            if (Config.CITY_DATA == null) {
                jsonObject.put("CityDM", ConfigallStu.DefaultCityDM);
            } else {
                jsonObject.put("CityDM", Config.CITY_DATA.getDM());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        DataLoadTask.getInstance().loadData(
                Short.valueOf((short) 5426), jsonObject.toString(),
                this);
    }

    // 升级应用
    public void UpdateApp() {
        try {
            // A file already at this path is reused only if its MD5 matches. A stale file is
            // deleted and downloaded again, and any error, such as a bad URL, shows a toast and
            // falls back to login or index.
            apkPath = ConfigAll.APP_UPDATE_PATH
                    + FileUtil.getFileNameByPath(checkVersionUpdate
                    .getUpgradeURL());
            if (FileUtil.isFileExist(apkPath)) {
                String apkMD5Str = MD5.md5sum(apkPath);
                if (apkMD5Str.equals(checkVersionUpdate.getMD5())) {
                    installApk(apkPath, FlashActivity.this);
                } else {
                    FileUtil.deleteFile(apkPath);
                    DownLoadThread downLoadThread = new DownLoadThread();
                    downLoadThread.start();
                    progressDialog.show();
                }
            } else {
                DownLoadThread downLoadThread = new DownLoadThread();
                downLoadThread.start();
                progressDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "升级下载地址有误！！", Toast.LENGTH_LONG).show();
            doLoginOrGoIndex();
        }

    }

    /**
     * A missing file shows a toast only. Otherwise an ACTION_VIEW intent with the package-archive
     * MIME type passes the file URI to the system installer.
     */
    private void installApk(String path, Context context) {
        File apkfile = new File(path);
        if (!apkfile.exists()) {
            Toast.makeText(this, "安装文件不存在。。。", Toast.LENGTH_SHORT).show();
        } else {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
                    "application/vnd.android.package-archive");
            context.startActivity(i);
        }
    }

    // 下载apk线程
    private class DownLoadThread extends Thread {

        @Override
        public void run() {
            try {
                // The download runs only when external storage is mounted. If it is not, run ends
                // without posting any message to myHandler.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) { // 判断sd卡是否存在
                    URL url = new URL(checkVersionUpdate.getUpgradeURL());
                    HttpURLConnection conn = (HttpURLConnection) url
                            .openConnection();
                    conn.connect();
                    // Content length taken from the response header. It is the divisor for the
                    // progress percentage.
                    int length = conn.getContentLength();// 获得文件总长度
                    InputStream is = conn.getInputStream();

                    File file = new File(ConfigAll.APP_UPDATE_PATH);
                    if (!file.exists()) {// 判断文件目录是否存在
                        file.mkdirs();
                    }

                    // Built as the update directory plus "/" plus the file name taken from the
                    // URL, and created empty if it does not exist.
                    File apkFile = new File(
                            ConfigAll.APP_UPDATE_PATH
                                    + "/"
                                    + FileUtil
                                    .getFileNameByPath(checkVersionUpdate
                                            .getUpgradeURL()));
                    if (!apkFile.exists())
                        apkFile.createNewFile();

                    apkPath = apkFile.getAbsolutePath();
                    FileOutputStream fos = new FileOutputStream(apkFile);
                    int count = 0;
                    byte buf[] = new byte[1024];
                    int numRead = 0;
                    while ((numRead = is.read(buf)) != -1) {
                        count += numRead;
                        // Percentage of bytes read so far. For example, 512000 of 1024000 bytes
                        // gives 0.5 × 100 = 50.
                        int progress = (int) (((float) count / length) * 100);

                        Message msg = new Message();
                        msg.what = DOWNLOAD_PROGRESS;
                        msg.arg1 = progress;
                        // One progress message is posted per buffer read, which is at most 1024
                        // bytes.
                        myHandler.sendMessage(msg);
                        fos.write(buf, 0, numRead);
                    }
                    if (numRead <= 0) {
                        Message message = new Message();
                        message.what = DOWNLOAD_FINISH;
                        message.obj = apkFile;
                        myHandler.sendMessage(message);

                    }
                    is.close();
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any I/O or URL error makes the handler dismiss the dialog and fall back to login
                // or index.
                myHandler.sendEmptyMessage(DOWNLOAD_FAILURE);
            }

        }
    }

    /**
     * Builds the version-check payload from the app version, system type, OS release, maker,
     * model, GUID and app type 1, then logs it. An empty payload is logged and the method returns
     * early.
     */
    private void checkVersion() {

        CheckVersionUpdate checkVersion = new CheckVersionUpdate();
        checkVersion.setSoftVersion(softVersion);
        checkVersion.setSystemType(ConfigallStu.SystemType);
        checkVersion.setSystemVersion(android.os.Build.VERSION.RELEASE);
        checkVersion.setPhoneManufacturers(android.os.Build.MANUFACTURER);
        checkVersion.setPhoneModel(android.os.Build.MODEL);
        checkVersion.setGUID(ConfigallStu.getGUID(this));
        checkVersion.setAppType(1);
        String content = null;
        try {
            content = checkVersion.getCheckVersionUpgrade();
            if (content == null || content.equals("")) {
                mylog.e("send JSON：is empty!");
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mylog.e("学车升级：" + content.toString());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * The timer is cancelled here so a pending onFinish cannot start IndexActivity after this
     * screen is gone.
     */
    @Override
    protected void onDestroy() {
        speechSynthesizer.release();
        super.onDestroy();
        if (mc != null)
            mc.cancel();
    }

    /**
     * Back on the splash shuts the whole app down: it clears msgPush, broadcasts DESTORY, closes
     * and stops the data center, then ends the process.
     */
    @Override
    public void onBackPressed() {
        msgPush = false;
        sendBroadcast(new Intent(BroadCastNameManager.DESTORY));
        DataCenter.close("FlashActivity.onBackPressed");
        Func.stopDataCenter(getApplicationContext());
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
        super.onBackPressed();
    }

    @Override
    protected void setTitleFunc() {

    }

    @Override
    protected void setActionBarButtonFunc() {

    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {

    }

    /**
     * Splash timeout used by every path in this screen. The tick callback is unused, and onFinish
     * leaves for IndexActivity.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Opens IndexActivity and finishes, so Back from the index screen does not return to
            // the splash.
            Intent localIntent = new Intent(FlashActivity.this, IndexActivity.class);
            startActivity(localIntent);
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

    }

}
