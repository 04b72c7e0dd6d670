/*
 * Hosts the app's five-tab home screen. A bottom BaseTabBar reports selections to state(), which
 * calls setFragment. setFragment hides the current fragment and adds or shows one of five
 * fragments held in fragmentArrayList, each tagged by its class name. On create the screen checks
 * for an update, tries auto-login, asks for location permission before starting the location
 * service, and listens for network and message broadcasts that refresh the data center, badges and
 * spoken alerts. Server replies arrive in messageBack by request code; several of them send the
 * next request and store results in ConfigallStu statics. While the screen is visible it polls
 * train state every two minutes, and an update path downloads, MD5-checks and installs a new APK.
 */
package com.fentetro.laio.views;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.android.pushservice.PushManager;
import com.baidu.tts.client.SpeechSynthesizer;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.activity.FragmentMyNew;
import com.fentetro.laio.activity.MoniFragment;
import com.fentetro.laio.activity.Nocitytips;
import com.fentetro.laio.activity.index.SmsClassActivity;
import com.fentetro.laio.activity.login.FlashActivity;
import com.fentetro.laio.common.ActivityMgr;
import com.fentetro.laio.common.BroadCastNameManager;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.FileUtil;
import com.fentetro.laio.common.Func;
import com.fentetro.laio.common.MD5;
import com.fentetro.laio.common.TTSUtils;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.OrderData;
import com.fentetro.laio.data.db.CarTypeData;
import com.fentetro.laio.data.find.SetandGetDefaultCityInfo;
import com.fentetro.laio.data.index.TrainStatusData;
import com.fentetro.laio.data.login.CheckVersionUpdate;
import com.fentetro.laio.data.me.SchoolAuthInfoData;
import com.fentetro.laio.database.DBCallBack;
import com.fentetro.laio.database.PublicDBManager;
import com.fentetro.laio.dialog.DialogUtils;
import com.fentetro.laio.model.member.Member;
import com.fentetro.laio.model.order.Order;
import com.fentetro.laio.service.BDLocationService;
import com.fentetro.laio.service.DataCenter;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.IResponseListener;
import com.fentetro.laio.utils.PermissionUtil;
import com.fentetro.laio.views.demand.DemandTeacherListActivity;
import com.fentetro.laio.views.order.OrderFragment;
import com.fentetro.laio.views.order.OrderKeChengFragment;
import com.fentetro.laio.views.zuche.ZucheHomeNewFragment;
import com.fentetro.laio.widget.MyTexViewButton;
import com.fentetro.sdk.config.BaseMember;
import com.fentetro.sdk.utils.Utils;
import com.fentetro.sdk.widget.base.BaseFragment;
import com.fentetro.sdk.widget.base.Event;
import com.fentetro.sdk.widget.tabbar.BaseTabBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexActivity extends BaseStuActivity implements
        BaseTabBar.StateListener, View.OnClickListener, IResponseListener, MoniFragment.IndexhomeTabbar, UpdateCityDataInterface {

    /**
     * Intent extra key. onNewIntent reads an OrderData under it, and setFragment later passes that
     * data to the OrderFragment at index 3.
     */
    public static final String FROM_ORDER_DATA = "from_order_data";

    public BaseTabBar tabbar;
    /**
     * Message code handled by mHandler to run the next train-state poll. The spacing below is
     * 120000 ms, that is two minutes between polls.
     */
    private final int Get_Train_Status = 10;
    private final int Get_Train_Status_Spacing = 120000;
    /**
     * True while a poll chain is scheduled. onResume starts a chain only when this is false, and
     * stopGetTrainState clears it, so a resume never queues a second chain beside a running one.
     */
    private boolean mIsGetTraining = false;

    /**
     * Position in this list is the tab index: 0 home, 1 rental, 2 exam, 3 orders, 4 me.
     * setFragment, setStartNocity, setUnReadCnt and messageBack cast entries by that position, so
     * the order must match initTabs.
     */
    private ArrayList<Fragment> fragmentArrayList;
    public List<View> tabs = new ArrayList<View>();
    private boolean isLogin = false;
    private int currentIndex = 0;
    private TextView tv_roothindcity;
    private MyTexViewButton btn_showopenurl;
    private RelativeLayout base_nocity;
    private RelativeLayout index_content;
    /**
     * Fragment shown last. The next setFragment hides it before showing another, so only one
     * fragment is visible in index_content at a time.
     */
    private Fragment mCurrentFrgment;

    /**
     * Tab views cached by state() when a tab is first selected. Entries stay null until then.
     * setTabFous resets every non-null entry except the selected one. The field shares the type's
     * name, so in expressions IndexTabBarView[i] refers to this array.
     */
    private IndexTabBarView[] IndexTabBarView = new IndexTabBarView[5];

    private String softVersion;

    /**
     * Set by onNewIntent. setFragment hands orderData to the order tab, and it clears fromDetail
     * after one refresh.
     */
    private OrderData orderData;
    private boolean fromDetail;
    private static final int ORDER_INDEX = 2;

    //动态权限申请的requestCode
    private static final int REQUEST_TO_SETTING_FOR_LOCATION = 7;
    /**
     * Codes 7 and 8 come back through onActivityResult after the user visits system settings.
     * Codes 9 and 10 come back through onRequestPermissionsResult.
     */
    private static final int REQUEST_TO_SETTING_FOR_WRITE_SD = 8;
    private static final int REQUEST_WRITE_SD = 9;
    private static final int BAIDU_READ_PHONE_STATE = 10;

    /*
     * 定时查询陪练状态
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        // Runs on the main thread because the handler is bound to the main looper, so
        // startGetTrainState touches UI-side state from the UI thread.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Get_Train_Status:
                    // startGetTrainState queues this same message again. Each handled message
                    // therefore schedules the next one while the user stays logged in.
                    startGetTrainState();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Registered in onCreate for three actions and unregistered in onDestroy, so it only acts
     * while this activity exists.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        // 接收广播：网络状态变更、收到或读取消息
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.getAction().equals(BroadCastNameManager.CONN_CHANGE)) {
                    ConnectivityManager cm = (ConnectivityManager) context
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo gprs = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                    // If either legacy NetworkInfo is null, the device lacks that network type and
                    // connectivity can't be judged. In that case the data center and push are
                    // restarted anyway. Otherwise they restart only when one network is connected;
                    // an event with both present and neither connected does nothing.
                    if (gprs == null || wifi == null) {
                        // 网络状态改变,调用数据中心,请求数据
                        Func.startDataCenter(getApplicationContext());

                        // Push work is resumed only when it is currently disabled, so repeated
                        // connectivity events don't restart an active push service.
                        if (!PushManager.isPushEnabled(context)) {
                            PushManager.resumeWork(context.getApplicationContext());
                        }
                    } else if (gprs.isConnected() || wifi.isConnected()) {
                        Func.startDataCenter(getApplicationContext());
                        if (!PushManager.isPushEnabled(context)) {
                            PushManager.resumeWork(context.getApplicationContext());
                        }
                    }
                }
                // Both received and read messages refresh the badge counts through setUnReadCnt.
                // Only a received message goes on to speak an alert.
                if (intent.getAction().equals(BroadCastNameManager.Recv_Message)
                        || intent.getAction().equals(BroadCastNameManager.Read_Message)) {
                    setUnReadCnt();
                    if (intent.getAction().equals(BroadCastNameManager.Recv_Message)) {
                        Bundle bunde = intent.getExtras();
                        if (bunde != null) {
                            try {
                                // getInt returns 0 when "Type" is missing, which falls to the
                                // default branch and speaks the generic alert. Key is final so the
                                // dialog listener below can capture it.
                                int Type = bunde.getInt("Type");
                                final String Key = bunde.getString("Key");
                                switch (Type) {
                                    case 12:// 教练抢单
                                        // Type 12 both speaks and shows a two-button dialog. The
                                        // first button only dismisses it. The second opens
                                        // DemandTeacherListActivity with DemandUUID set to the
                                        // message Key and Status 1.
                                        speechSynthesizer.speak("有教练抢单，请及时处理");
                                        Utils.showDialog(IndexActivity.this, "有教练抢单，请及时处理！", "稍后处理", "立即处理",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dialog.dismiss();
                                                    }
                                                }, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Intent intent = new Intent();
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("DemandUUID", Key);
                                                        bundle.putInt("Status", 1);
                                                        intent.setClass(IndexActivity.this,
                                                                DemandTeacherListActivity.class);
                                                        intent.putExtras(bundle);
                                                        startActivity(intent);
                                                    }
                                                });
                                        break;
                                    default:
                                        // Every message type other than 12 only speaks the generic
                                        // reminder; no dialog is shown.
                                        speechSynthesizer.speak("来噢提醒您：您有新消息");
                                        break;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    };
    /**
     * Created in onCreate through TTSUtils and released in onDestroy. The broadcast receiver
     * speaks through it whenever a message arrives.
     */
    private SpeechSynthesizer speechSynthesizer;

    /**
     * Switches the visible tab fragment. Example: the first move from tab 0 to tab 1 hides
     * HomeFragment, finds no fragment tagged with ZucheHomeNewFragment's class name, and adds the
     * list instance. A later return to tab 1 finds it by tag, shows it, and asks it to refresh.
     */
    private void setFragment(int index) {
        currentIndex = index;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (mCurrentFrgment != null) {
            ft.hide(mCurrentFrgment);
        }

        // The manager is searched by class-name tag before the list is used. A fragment the
        // manager already holds, for example after recreation, is reused instead of adding a
        // duplicate of the list instance.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(fragmentArrayList.get(currentIndex).getClass().getName());
        if (fragment == null) {
            fragment = fragmentArrayList.get(index);
        }
        mCurrentFrgment = fragment;
        if (!fragment.isAdded()) {
            ft.add(R.id.index_content, fragment, fragment.getClass().getName());
            mylog.i("add " + fragment.getClass().getName());
            // The order tab receives orderData both when first added and on every show, so data
            // from a later onNewIntent still reaches it.
            if (index == 3) {
                ((OrderFragment) fragment).setOrderData(orderData);
            }
        } else {
            ft.show(fragment);
            mylog.i("show " + fragment.getClass().getName());

            // The rental tab (index 1) refreshes on every show. Other BaseFragments refresh only
            // once, after a return from a detail page, because fromDetail is reset right after.
            if (index == 1) {
                ((BaseFragment) fragment).setShowRefreshData(true);
            } else if (index == 3) {
                ((OrderFragment) fragment).setOrderData(orderData);
            } else if (fragment instanceof BaseFragment && fromDetail) {//从详情页面回来刷新数据
                ((BaseFragment) fragment).setShowRefreshData(fromDetail);
                fromDetail = false;
            }
        }
        // Allows the switch even after the activity state is saved, for example from onNewIntent.
        // The cost is that this change may be lost if the activity is recreated.
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, false);
        // TTS and the fragment list are built before the layout and tab bar are wired, so
        // setFragment always has its list whenever state() is called.
        speechSynthesizer = TTSUtils.initialTts(speechSynthesizer, this);
        initFragmentList();
        setContentView(R.layout.index_activity);
        // Red-point flag read from private preferences. It defaults to false when never stored.
        ConfigallStu.shareredpoint = getSharedPreferences("ShowRedPoint",
                Activity.MODE_PRIVATE).getBoolean("ShowRedPoint", false);
        softVersion = Func.packageInfo(this, "versionName");
        // Starting tab comes from the "index" extra and defaults to 0, the home tab.
        currentIndex = getIntent().getIntExtra("index", 0);
        tabbar = (BaseTabBar) findViewById(R.id.tabbar);
        tabbar.setAutoWidth();
        tabbar.setGravity(Gravity.BOTTOM);
        // The listener is set before initTabs, so selection callbacks produced while the tabs are
        // installed already reach state().
        tabbar.setStateListener(this);
        tabbar.setAutoWidth();
        initTabs();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadCastNameManager.CONN_CHANGE);
        intentFilter.addAction(BroadCastNameManager.Recv_Message);
        intentFilter.addAction(BroadCastNameManager.Read_Message);
        // Connectivity and message broadcasts feed the receiver above until onDestroy unregisters
        // it.
        registerReceiver(broadcastReceiver, intentFilter);
        //Android6.0以上手机需要有危险权限授予的操作
        if (Build.VERSION.SDK_INT >= 23) {
            // API 23 and later must grant location at runtime. Older versions start the location
            // service directly.
            showContacts();
        } else {
            initBDLocation();
        }


        //初始化下载dialog
        progressDialog = new ProgressDialog(this);
        // The dialog is built once here and reused by UpdateApp and myHandler for every download.
        progressDialog.setTitle(getString(R.string.app_update));
        progressDialog.setMessage("准备下载...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCanceledOnTouchOutside(false);

        base_nocity = (RelativeLayout) findViewById(R.id.base_nocitys);
        btn_showopenurl = (MyTexViewButton) findViewById(R.id.btn_showopenurl);
        tv_roothindcity = (TextView) findViewById(R.id.tv_roothindcity);
        index_content = (RelativeLayout) findViewById(R.id.index_content);
        //默认隐藏无城市占位图
        base_nocity.setVisibility(View.GONE);
        // The no-city placeholder starts hidden. setShowNOcity swaps it with the content area
        // later.
        index_content.setVisibility(View.VISIBLE);
        // Default placeholder texts match the home tab. setStartNocity replaces them when tabs 1
        // or 2 are selected.
        tv_roothindcity.setText("我是驾校教练，我想在此区域进行招生");
        btn_showopenurl.setText("点我开启招生之旅");

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mylog.i("onNewIntent");
        // A missing "index" extra means tab 0, and orderData becomes null when no order data is
        // passed. Only the tab bar is moved here; setFragment is not called directly.
        currentIndex = intent.getIntExtra("index", 0);
        fromDetail = intent.getBooleanExtra("from_order_detail", false);
        orderData = (OrderData) intent.getSerializableExtra(FROM_ORDER_DATA);
        setPosition(currentIndex);
    }

    private void updateFragment(int index) {
        // Unlike setPosition alone, this also swaps the fragment directly, so the content changes
        // even without a tab callback.
        setPosition(index);
        setFragment(index);
    }

    private void initFragmentList() {
        // Five fragments in tab order. HomeFragment, ZucheHomeNewFragment and MoniFragment receive
        // this activity; MoniFragment gets it twice, once as its tab bar callback.
        fragmentArrayList = new ArrayList<Fragment>();
        fragmentArrayList.add(new HomeFragment(this));
        fragmentArrayList.add(new ZucheHomeNewFragment(this));
        fragmentArrayList.add(new MoniFragment(this, this));
        fragmentArrayList.add(new OrderFragment());
        fragmentArrayList.add(new FragmentMyNew());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 6.0版的手机权限托管需要做动态的权限运行时处理
     */
    public void showContacts() {
        // Location starts only when both coarse and fine are granted. Otherwise both are requested
        // under code 10, and the answer arrives in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            initBDLocation();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}
                    , BAIDU_READ_PHONE_STATE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_WRITE_SD:
                // Write-storage result. A grant starts the update download. A denial offers a trip
                // to system settings under code 8, and onActivityResult checks the permission
                // again when the user returns.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 更新应用数据
                    UpdateApp();
                } else {
                    ShowDoubleDialog("更新应用需要开启读写手机存储权限。", "去开启", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            gotoMiuiPermission(REQUEST_TO_SETTING_FOR_WRITE_SD);
                        }
                    });
                }
                break;
            case BAIDU_READ_PHONE_STATE:
                // Index 0 is coarse and index 1 is fine, matching the order used in showContacts.
                // A denial offers settings under code 7, or a second button that starts the
                // location service anyway.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    //初始化百度地图
                    initBDLocation();
                } else {
                    //提示去系统设置中开启定位权限
                    ShowDoubleDialog("该功能需要访问您的位置信息，而您当前未允许app访问位置信息，请前往系统设置，打开访问位置信息开关", "去开启", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //跳转到系统权限设置页面
                            gotoMiuiPermission(REQUEST_TO_SETTING_FOR_LOCATION);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            initBDLocation();
                        }
                    });
                }
                break;
        }
    }

    /**
     * Every location path ends here. It clears ConfigallStu.showResume and then starts
     * BDLocationService.
     */
    private void initBDLocation() {
        ConfigallStu.showResume = false;
        //启动BDLocationService
        BDLocationService.startBDLocationService(this);
    }

    /**
     * Builds the five tab views in the same order as fragmentArrayList and selects currentIndex.
     * It then starts the version check and auto-login, so both run once per onCreate.
     */
    public void initTabs() {
        tabs.add(new IndexTabBarView(IndexActivity.this, R.layout.index_tab_layout));
        tabs.add(new IndexTabBarView(IndexActivity.this, R.layout.index_tab_layout));
        tabs.add(new IndexTabBarView(IndexActivity.this, R.layout.index_tab_layout));
        tabs.add(new IndexTabBarView(IndexActivity.this, R.layout.index_tab_layout));
        tabs.add(new IndexTabBarView(IndexActivity.this, R.layout.index_tab_layout));
        ((IndexTabBarView) tabs.get(0)).setResource(R.drawable.index_home_normal, R.drawable.index_home_selected, "学车");
        ((IndexTabBarView) tabs.get(1)).setResource(R.drawable.rental_notchoose, R.drawable.rental_choose, "租车");
        ((IndexTabBarView) tabs.get(2)).setResource(R.drawable.index_moni_normal, R.drawable.index_moni_selected, "考场");
        ((IndexTabBarView) tabs.get(3)).setResource(R.drawable.index_order_normal, R.drawable.index_order_selected, "订单");
        ((IndexTabBarView) tabs.get(4)).setResource(R.drawable.index_member_nornal, R.drawable.index_member_selected, "我");
        // The position is set before the views are installed, so the initial selection already
        // applies when setTabViews runs.
        tabbar.setPosition(currentIndex);
        tabbar.setTabViews(tabs);
        //访问接口查看是否有版本更新
        checkVersion();
        //快捷登录
        doLogin();
    }

    /**
     * Builds the version request from the app version, OS release, manufacturer, model and GUID.
     * An empty request is logged and dropped. Otherwise it is sent as code 4176, and the reply is
     * handled in messageBack case 4176.
     */
    private void checkVersion() {
        CheckVersionUpdate mCheckVersionUpdate = new CheckVersionUpdate();
        mCheckVersionUpdate.setSoftVersion(softVersion);
        mCheckVersionUpdate.setSystemType(ConfigallStu.SystemType);
        mCheckVersionUpdate.setSystemVersion(Build.VERSION.RELEASE);
        mCheckVersionUpdate.setPhoneManufacturers(Build.MANUFACTURER);
        mCheckVersionUpdate.setPhoneModel(Build.MODEL);
        mCheckVersionUpdate.setGUID(ConfigallStu.getGUID(this));
        mCheckVersionUpdate.setAppType(1);// 0表示是教练版 1表示是学员版
        String content = null;
        try {
            content = mCheckVersionUpdate.getCheckVersionUpgrade();
            if (content == null || content.equals("")) {
                mylog.e("send JSON：is empty!");
                return;
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        mylog.e("学车升级：" + content.toString());
        DataLoadTask.getInstance().loadData(
                (short) 4176, content,
                this);
    }

    /**
     * The saved password is cleared on every start. Auto-login runs only when a default login
     * entry exists and is marked for auto-login.
     */
    public void doLogin() {
        Config.spHelper.putString("password", "");//清空已保存的密码
        BaseMember.LoginEntry defaultLoginEntry = Member.getDefaultLogin();
        if (defaultLoginEntry != null && defaultLoginEntry.isAutoLogin()) {
            Member.autoLogin(this);
        }
    }

    public void setPosition(int i) {
        currentIndex = i;
        tabbar.setPosition(i);
    }

    public void gotomyOrder() {
        // The orders tab opens only when Member.tipLogin returns false; a true result leaves the
        // screen as it is.
        isLogin = Member.tipLogin(this);
        if (!isLogin)
            updateFragment(3);
    }

    @Override
    public void state(View v, int position, BaseTabBar.tabBarState state) {
        if (state == BaseTabBar.tabBarState.SELECTED) {
            switch (position) {
                case 0://学车
                    IndexTabBarView[0] = (IndexTabBarView) v;
                    setFragment(position);
                    break;
                case 1://租车
                    IndexTabBarView[1] = (IndexTabBarView) v;
                    setFragment(position);
                    break;
                case 2://考场
                    IndexTabBarView[2] = (IndexTabBarView) v;
                    setFragment(position);
                    break;
                case 3://订单
                    isLogin = Member.tipLogin(this);
                    if (!isLogin) {
                        IndexTabBarView[3] = (IndexTabBarView) v;
                        setFragment(position);
                    } else
                        return;
                    break;
                case 4://我的
                    isLogin = Member.tipLogin(this);
                    if (!isLogin) {
                        IndexTabBarView[4] = (IndexTabBarView) v;
                        setFragment(position);
                    } else
                        return;
                    break;

            }
            ((IndexTabBarView) v).setSelected();
            setTabFous(position);
            setStartNocity(position);
        } else {
            // Views that leave the selected state are reset to normal only while ConfigAll.isLogin
            // is set.
            if (ConfigAll.isLogin) {
                ((IndexTabBarView) v).setNormal();
            }
        }
    }


    private void setTabFous(int position) {
        // The fixed bound 5 matches the array size. Null entries are tabs never selected, so they
        // are skipped.
        for (int i = 0; i < 5; i++) {
            if (i != position) {
                if (IndexTabBarView[i] != null) {
                    IndexTabBarView[i].setNormal();
                }
            }
        }
    }

    /**
     * true shows the no-city placeholder and hides the content; false does the reverse. The click
     * listener is bound again on each call, so the button always opens Nocitytips with the latest
     * url in its "URL" extra.
     */
    public void setShowNOcity(final String url, boolean isShow) {
        if (isShow) {
            base_nocity.setVisibility(View.VISIBLE);
            index_content.setVisibility(View.GONE);
        } else {
            base_nocity.setVisibility(View.GONE);
            index_content.setVisibility(View.VISIBLE);
        }
        btn_showopenurl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent nocity = new Intent(IndexActivity.this, Nocitytips.class);
                nocity.putExtra("URL", url);
                startActivity(nocity);
            }
        });
    }

    /**
     * Sets the placeholder texts for the chosen tab and asks its fragment to check the current
     * city name from Config.CITY_DATA. The home texts change only when HomeFragment is added. Tabs
     * 3 and 4 leave the texts as they are, and the exam tab also reloads its page.
     */
    private void setStartNocity(int index) {
        if (index == 0) {
            HomeFragment hf = ((HomeFragment) fragmentArrayList.get(0));
            if (hf != null && hf.isAdded()) {
                tv_roothindcity.setText("我是驾校教练，我想在此区域进行招生");
                btn_showopenurl.setText("点我开启招生之旅");
                hf.isShowNociyt(Config.CITY_DATA.getMC());
            }
        }
        if (index == 1) {
            ZucheHomeNewFragment zf = ((ZucheHomeNewFragment) fragmentArrayList.get(1));
            tv_roothindcity.setText("我是租车公司经营者，我想在此区域开展租车业务");
            btn_showopenurl.setText("点我开展租车业务");
            if (zf != null && zf.isAdded()) {
                zf.isShowNociyt(Config.CITY_DATA.getMC());
            }
        }
        if (index == 2) {
            MoniFragment mf = ((MoniFragment) fragmentArrayList.get(2));
            tv_roothindcity.setText("我是考场的经营者，我想在此区域开通考场模拟网上预约业务");
            btn_showopenurl.setText("点我开通考场模拟网上预约");
            if (mf != null && mf.isAdded()) {
                mf.isShowNociyt(Config.CITY_DATA.getMC());
                mf.Loadurl();
            }
        }
    }

    public void startGetTrainState() {
        // When not logged in nothing is scheduled and mIsGetTraining stays false, so the next
        // onResume tries again.
        if (ConfigAll.isLogin) { /* 已登录用户才需要查询陪练状态 */
            mIsGetTraining = true;
            //请求陪练状态
            com.fentetro.laio.model.sys.Config.getTrainState(this);
            //重复请求陪练状态
            mHandler.sendEmptyMessageDelayed(Get_Train_Status, Get_Train_Status_Spacing);
        }
    }

    public void stopGetTrainState() {
        // Removes the pending poll and clears the flag, so onResume can start a fresh chain.
        mHandler.removeMessages(Get_Train_Status);
        mIsGetTraining = false;
    }

    public void parseTrainState(String result) {
        TrainStatusData data = JSON.parseObject(result, TrainStatusData.class);

        // A state is kept only for an order id above 0 with a non-empty EndTime. Example: a reply
        // with OrderId 0 stores null, and so does a reply that parses to null.
        if (data != null && data.OrderId > 0 && !TextUtils.isEmpty(data.EndTime)) {

            ConfigallStu.trainStatusData = data;

        } else {
            ConfigallStu.trainStatusData = null;
        }
    }

    /**
     * Requests fresh message and order counts, then sets badges from the static counters as they
     * stand now. The home badge shows all unread minus demand messages: with 5 total and 2 demand
     * it shows 3, and a result of 0 or less shows 0.
     */
    private void setUnReadCnt() {
        SmsClassActivity.getMsgCount(this); // 获得消息条数
        Order.getNewCnt(this); // 获取订单信息条数!

        if (tabs.size() > 0) {
            if ((SmsClassActivity.UnReadCount_All - SmsClassActivity.UnReadCount_Demand) > 0) {
                ((IndexTabBarView) tabs.get(0))
                        .setCnt(SmsClassActivity.UnReadCount_All - SmsClassActivity.UnReadCount_Demand);
            } else {
                ((IndexTabBarView) tabs.get(0)).setCnt(0);
            }
        }

        if (fragmentArrayList.get(0) != null) {
            if ((SmsClassActivity.UnReadCount_All - SmsClassActivity.UnReadCount_Demand) > 0) {
                ((HomeFragment) fragmentArrayList.get(0))
                        .setMsgCnt(SmsClassActivity.UnReadCount_All - SmsClassActivity.UnReadCount_Demand);
            } else {
                ((HomeFragment) fragmentArrayList.get(0)).setMsgCnt(0);
            }
        }
        // The order badge lives at index 3, so at least four tab views must exist before it is
        // written.
        if (tabs.size() >= 4) {
            ((IndexTabBarView) tabs.get(3)).setCnt(Order.ORDER_NEW_CNT);
            OrderFragment.setTrueCanRefresh();
        }
    }

    @Override
    protected void onResume() {
        mylog.i("onResume");
        super.onResume();
        // Collection data is fetched only when ConfigallStu.AUTO_LOGIN is 0. Its reply (5445)
        // starts the messageBack request chain.
        if (ConfigallStu.AUTO_LOGIN == 0) {
            getMyCollection();
        }
        setUnReadCnt(); // 获得消息条数

        if (ConfigAll.isLogin) {
            Send_GetUnreadSMSList();
        }

        // Polling resumes only if onStop cleared it or it never started.
        if (!mIsGetTraining) {
            startGetTrainState();
        }
    }

    @Override
    protected void onStop() {
        // Stops train-state polling while the screen is hidden; onResume starts it again.
        super.onStop();

        stopGetTrainState();
    }

    @Override
    protected void onDestroy() {
        // TTS is released before super.onDestroy. The receiver is then unregistered and any update
        // dialog is dismissed and dropped.
        speechSynthesizer.release();
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
        if (updateDialog != null) {
            updateDialog.dismiss();
            updateDialog = null;
        }
    }

    /**
     * Left empty: this screen sets no title.
     */
    @Override
    protected void setTitleFunc() {

    }

    /**
     * Left empty: this screen adds no action-bar buttons or callbacks.
     */
    @Override
    protected void setActionBarButtonFunc() {

    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {

    }

    /**
     * Handles server replies by request code. Several cases send the next request: 5445 leads to
     * 5121, which leads to 4357, which leads to the unread SMS list; 8513 leads back to the
     * collection request. Codes not listed go to the base class.
     */
    @Override
    public void messageBack(int code, String result) {
        switch (code) {
            case 4096:
                Send_GetUnreadSMSList();
                break;
            case 4357:// 获得我的陪练老师列表
                try {
                    // Each entry overwrites the same master fields, so the last entry wins. An
                    // empty array leaves the earlier values in place.
                    JSONArray Result = new JSONObject(result).getJSONArray("info");
                    JSONObject jop = null;
                    for (int i = 0; i < Result.length(); i++) {
                        jop = Result.getJSONObject(i);
                        ConfigallStu.MasterId = jop.getString("MasterId");
                        ConfigallStu.MasterJiaxiao = jop.getString("MasterJiaxiao");
                        ConfigallStu.MasterName = jop.getString("MasterName");
                        ConfigallStu.MasterShowName = jop.getString("MasterShowName");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Send_GetUnreadSMSList();
                break;
            case 5445:
                parseMyCollection(result);
                getVerifyStatus();
                break;
            case 8513: // 获取认证状态
                parseAccountStatusInfo(result);
                getMyCollection();
                break;
            case 10326: // 获取订单条数
                // The order count reply updates the shared counter and the orders badge at index
                // 3.
                Order o = Order.prase(result);
                Order.ORDER_NEW_CNT = o.getCnt();
                if (tabs.size() >= 4) {
                    ((IndexTabBarView) tabs.get(3)).setCnt(Order.ORDER_NEW_CNT);
                }
                break;
            case 4176:
                try {
                    JSONObject object = new JSONObject(result);
                    // getIsNeetUpgrade selects the case: 0 does nothing, 1 shows an optional
                    // prompt, and 2 shows a prompt through showPrompt. In UpdateApp and myHandler,
                    // value 2 makes the download dialog non-cancelable and kills the app after
                    // install starts.
                    checkVersionUpdate = CheckVersionUpdate
                            .InitData(object);
                    if (checkVersionUpdate != null) {
                        int isNeetUpgrade = checkVersionUpdate
                                .getIsNeetUpgrade();
                        switch (isNeetUpgrade) {
                            case 0:
                                break;
                            case 1:
                                // 提示
                                String appPath = getApplicationInfo().sourceDir;
                                // The optional prompt appears only when the server MD5 is
                                // non-empty, the installed APK's MD5 differs from it, and no
                                // prompt was shown yet in this process. Example: an installed APK
                                // whose MD5 equals the server's never sees the prompt.
                                if (!TextUtils.isEmpty(checkVersionUpdate.getMD5()) && !MD5.md5sum(appPath).equalsIgnoreCase(checkVersionUpdate.getMD5()) && !updata) {
                                    DialogUtils.showDialog(this,
                                            getString(R.string.app_update),
                                            checkVersionUpdate.getContent()
                                                    .toString(), false, "取消",
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {

                                                }
                                            }, "确定", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog,
                                                                    int which) {
                                                    UpdateApp();
                                                }
                                            });
                                    // The static flag stops further version replies in this
                                    // process from showing the prompt again.
                                    updata = true;
                                }
                                break;
                            case 2:
                                // 提示
                                showPrompt(
                                        "版本更新",
                                        checkVersionUpdate.getContent(),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog,
                                                                int which) {
                                                UpdateApp();
                                            }
                                        });
                                break;
                        }
                    } else {
                        mylog.e("parse checkVersionUpdate hapen error!");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case 8516:
                // The default-city reply is stored as parsed in ConfigallStu.
                ConfigallStu.setandGetDefaultCityInfo = JSON.parseObject(result, SetandGetDefaultCityInfo.class);
                break;
            case 10582:/* 服务器查询是否陪练 */
                parseTrainState(result);
                break;
            case 5121:   //获取认证信息
                try {
                    // Copies the verification fields into ConfigallStu, looks up the car type, and
                    // sets the visibility of the two HomeFragment fee views.
                    SchoolAuthInfoData data = JSON.parseObject(result, SchoolAuthInfoData.class);
                    if (data != null) {
                        ConfigallStu.StatusRenZheng = data.StatusRenZheng;
                        ConfigallStu.StatusEmail = data.StatusEmail;
                        ConfigallStu.StatusRenZhengName = data.StatusRenZhengName;
                        ConfigallStu.StatusEmailName = data.StatusEmailName;
                        ConfigallStu.Email = data.Email;
                        ConfigallStu.IDCardNum = data.IDCardNum;

                        // The car type is looked up by DM through a callback. The first match is
                        // stored when it arrives, which may be after the rest of this case has
                        // run.
                        PublicDBManager.getInstance(this).queryList(CarTypeData.class, 3, "DM=?", new String[]{data.CarType}, new DBCallBack<CarTypeData>() {
                            @Override
                            public void onCallBackList(List<CarTypeData> daos) {
                                if (daos.size() > 0) {
                                    ConfigallStu.CarTypeData = daos.get(0);
                                }
                            }
                        });
                        ConfigallStu.Name = data.Name;
                        ConfigallStu.AppExperiment = data.AppExperiment;
                        ConfigallStu.DPChargeBKF = data.DPChargeBKF;
                        if (fragmentArrayList.get(0) != null) {
                            HomeFragment hf = ((HomeFragment) fragmentArrayList.get(0));
                            if (hf.isAdded()) {
                                // DPChargeBKF 0 hides fee view 1 and 1 shows it; any other value
                                // leaves it unchanged. This applies only while HomeFragment is
                                // added.
                                if (data.DPChargeBKF == 0) {
                                    if (hf.bukaoFee[1] != null) {
                                        hf.bukaoFee[1].setVisibility(View.GONE);
                                    }
                                } else if (data.DPChargeBKF == 1) {
                                    if (hf.bukaoFee[1] != null) {
                                        hf.bukaoFee[1].setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            // DPTrainQuota 0 makes fee view 0 INVISIBLE, which keeps its layout
                            // space, and 1 shows it. This check runs without the isAdded test.
                            if (data.DPTrainQuota == 0) {
                                if (hf.bukaoFee[0] != null) {
                                    hf.bukaoFee[0].setVisibility(View.INVISIBLE);
                                }
                            } else if (data.DPTrainQuota == 1) {
                                if (hf.bukaoFee[0] != null) {
                                    hf.bukaoFee[0].setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Continues the reply chain whether or not parsing succeeded.
                Send_GetMyTeacher_List();
                break;

            default:
                super.messageBack(code, result);
                break;
        }
    }

    private void getVerifyStatus() { // 实名认证 和 学分认证的状态，要保存在全局变量中
        // Sent with a null body. Its reply, 5121, fills the verification fields in messageBack.
        DataLoadTask.getInstance().loadData((short) 5121, null, this);
    }

    private void Send_GetMyTeacher_List() {
        // Request body with Type 0. The reply arrives as code 4357 and sets the ConfigallStu
        // master fields.
        JSONObject js = new JSONObject();
        try {
            js.put("Type", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = js.toString();
        mylog.e("send JSON：" + content);
        DataLoadTask.getInstance().loadData((short) 4357,
                content, this);
    }

    /**
     * The caller supplies the listener, so the reply to 24579 goes to the caller and not to this
     * activity's messageBack.
     */
    public void CmdOpencitylist(Integer CityType, IResponseListener iResponseListener) {
        JSONObject js = new JSONObject();
        try {
            js.put("CityType", CityType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = js.toString();
        DataLoadTask.getInstance().loadData((short) 24579,
                content, iResponseListener);
    }

    /**
     * Static download address, set on each UpdateApp call.
     */
    public static String downUrl = "";
    private ProgressDialog progressDialog;
    /**
     * Target APK path. UpdateApp and DownLoadThread write it, and myHandler reads it after
     * DOWNLOAD_FINISH to verify and install.
     */
    private String apkPath;
    public static final String appName = "来噢";
    private AlertDialog updateDialog;
    private CheckVersionUpdate checkVersionUpdate;
    /**
     * Static, so the optional-update prompt is shown at most once per process.
     */
    public static boolean updata = false;

    /**
     * Target path is APP_UPDATE_PATH plus the file name taken from the upgrade URL. An existing
     * file whose MD5 matches the server's is installed at once. Any other existing file is deleted
     * and downloaded again, and a missing file is downloaded. Any exception shows a bad-address
     * toast.
     */
    private void UpdateApp() {
        showToastShortTime("正在下载最新版本--");
        downUrl = checkVersionUpdate.getUpgradeURL();
        try {
            String FilePath = ConfigAll.APP_UPDATE_PATH + FileUtil.getFileNameByPath(checkVersionUpdate.getUpgradeURL());
            apkPath = FilePath;
            if (FileUtil.isFileExist(FilePath)) {//判断FilePath这个文件存不存在
                String apkMD5Str = MD5.md5sum(FilePath); //获取已存在的apk包的MD5值
                if (apkMD5Str.equals(checkVersionUpdate.getMD5())) { // 判断已存在的和后台升级的里面的MD5是否一致
                    this.installApk(FilePath, this); // 一致就去安装
                    // For a forced upgrade (value 2) the app is killed right after the installer
                    // is launched.
                    if (checkVersionUpdate.getIsNeetUpgrade() == 2) { // 强制升级
                        killApp();
                    }
                } else {//如果已存在的和后台升级的里面的MD5不一致，就删除
                    FileUtil.deleteFile(FilePath);
                    DownLoadThread downLoadThread = new DownLoadThread();
                    downLoadThread.start();
                    if (checkVersionUpdate.getIsNeetUpgrade() == 2) {
                        // A forced upgrade makes the progress dialog non-cancelable, so the user
                        // can't back out of the download.
                        progressDialog.setCancelable(false);
                    }
                    progressDialog.show();
                }
            } else {
                DownLoadThread downLoadThread = new DownLoadThread();
                downLoadThread.start();
                if (checkVersionUpdate.getIsNeetUpgrade() == 2) {
                    progressDialog.setCancelable(false);
                }
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "升级下载地址有误！！", 1).show();
        }
    }

    /**
     * 安装apk
     */
    private void installApk(String path, Context context) {
        File apkfile = new File(path);
        if (!apkfile.exists()) {
            Toast.makeText(IndexActivity.this, "安装文件不存在。。。", 0).show();
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        context.startActivity(i);
    }

    /**
     * Downloads the APK on a worker thread and reports progress, completion or failure to
     * myHandler. When external storage is not mounted, the thread ends without sending any
     * message.
     */
    private class DownLoadThread extends Thread {
        public void run() {
            try {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    URL url = new URL(checkVersionUpdate.getUpgradeURL()); //网络获取文件
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    // Content-Length of the response. It is -1 when the server omits it, and the
                    // percentage below divides by this value.
                    long length = conn.getContentLength();
                    InputStream is = conn.getInputStream();
                    File file = new File(ConfigAll.APP_UPDATE_PATH);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    // The file is created if missing, and FileOutputStream then overwrites any
                    // earlier content.
                    File apkFile = new File(ConfigAll.APP_UPDATE_PATH + "/" + FileUtil.getFileNameByPath(checkVersionUpdate.getUpgradeURL()));
                    if (!apkFile.exists()) {
                        apkFile.createNewFile();
                    }
                    apkPath = apkFile.getAbsolutePath();
                    FileOutputStream fos = new FileOutputStream(apkFile); //先转化为流数据
                    int count = 0;
                    byte[] buf = new byte[1024];
                    int numRead;
                    while (true) {
                        numRead = is.read(buf); //往流数据转到本地路径
                        if (numRead == -1) {
                            break;
                        }
                        count = count + numRead;
                        // Percentage of bytes read so far. Example: 512000 of 1024000 bytes gives
                        // (512000/1024000)*100 = 50.
                        int progress = (int) ((float) count / (float) length * 100);
                        // 下载进度
                        Message msg = myHandler.obtainMessage();
                        msg.what = DOWNLOAD_PROGRESS;
                        msg.arg1 = progress;
                        // One progress message is posted per read of up to 1024 bytes, before the
                        // bytes are written.
                        msg.sendToTarget();
                        fos.write(buf, 0, numRead);
                    }
                    // The loop exits only when read returns -1, so this branch always posts
                    // DOWNLOAD_FINISH with the file.
                    if (numRead <= 0) {
                        Message msg = myHandler.obtainMessage();
                        msg.what = DOWNLOAD_FINISH;
                        msg.obj = apkFile;
                        msg.sendToTarget();
                    }
                    is.close();
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, such as a bad URL or an IO error, posts DOWNLOAD_FAILURE and
                // leaves the message path to close the dialog.
                myHandler.sendEmptyMessage(DOWNLOAD_FAILURE);
            }
        }
    }

    /**
     * Bound to the main looper, so messages from DownLoadThread update the dialog and show toasts
     * on the UI thread.
     */
    private Handler myHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {

                case DOWNLOAD_FINISH:
                    //下载完成
                    progressDialog.setMessage("下载完成，请升级，安装...");
                    progressDialog.dismiss();
                    // The downloaded file's MD5 must equal the server's exactly (case-sensitive
                    // equals) before the installer is opened; a mismatch only shows a toast.
                    String str = MD5.md5sum(apkPath);
                    //校验下载文件的MD5
                    Log.e("=============", "handleMessage:str值：==== " + str);
                    Log.e("=============", "handleMessage:str值：MD5匹配吗==== " + checkVersionUpdate.getMD5());
                    if (str.equals(checkVersionUpdate.getMD5())) {
                        installApk(apkPath, IndexActivity.this);
                        if(checkVersionUpdate.getIsNeetUpgrade() == 2) {
                            killApp();
                        }
                    } else {
                        Toast.makeText(IndexActivity.this, "下载文件错误", Toast.LENGTH_SHORT).show();
                    }

                    break;
                case DOWNLOAD_PROGRESS:
                    //下载中
                    progressDialog.setMessage("正在下载,请稍候...");
                    // Max 100 matches the percentage computed in DownLoadThread.
                    progressDialog.setMax(100);
                    progressDialog.setProgress(message.arg1);
                    break;

                case DOWNLOAD_FAILURE:
                    //下载失败
                    progressDialog.dismiss();
                    Toast.makeText(IndexActivity.this, "下载文件失败...", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    //下载状态的消息标识
    private final int DOWNLOAD_FINISH = 100;
    /**
     * Message codes sent by DownLoadThread and handled by myHandler.
     */
    private final int DOWNLOAD_PROGRESS = 101;
    private final int DOWNLOAD_FAILURE = 102;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed and handed to CloseAPP. Other keys return false without
        // calling super.
        boolean isBack = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isBack = true;
            CloseAPP();
        }
        return isBack;
    }

    private long mBeginTime = 0;
    private long mEndTime = 0;

    public void CloseAPP() {
        mEndTime = System.currentTimeMillis();
        // Two presses within 2000 ms kill the app. Example: a press at time t stores t and shows a
        // toast, and a press at t+1500 gives 1500 <= 2000, so killApp runs. mBeginTime starts at
        // 0, so the first press only shows the toast.
        if (mEndTime - mBeginTime <= 2 * 1000) {
            killApp();
        } else {
            mBeginTime = mEndTime;
            Toast.makeText(IndexActivity.this, "再按一次将退出来噢", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Clears the ConfigAll and ConfigallStu statics, broadcasts DESTORY, finishes the activities
     * held by ActivityMgr, closes the data center, then ends the process. Nothing after these
     * calls runs.
     */
    public void killApp() {
        mylog.e("-------------killApp---------");
        FlashActivity.msgPush = false;
        ConfigAll.reset();
        ConfigallStu.reset();
        sendBroadcast(new Intent(BroadCastNameManager.DESTORY));
        ActivityMgr.finishActivity();
        DataCenter.close("LoginActivity.killApp");
        Process.killProcess(Process.myPid());
        System.exit(0);
    }

    @Override
    public void TabbarHind(boolean ishind) {
        // The flag matters only on the exam tab: true shows the tab bar and false hides it with
        // GONE. Every other tab forces it visible.
        if (currentIndex == 2) {
            if (ishind) {
                tabbar.setVisibility(View.VISIBLE);
            } else {
                tabbar.setVisibility(View.GONE);
            }
        } else {
            tabbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUpateFragment(String fragmentName) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 7 and 8 return from system settings and recheck the permission. Other listed codes
        // are forwarded to the fragment that owns them.
        switch (requestCode) {
            case REQUEST_TO_SETTING_FOR_LOCATION:
                if (Build.VERSION.SDK_INT >= 23) {
                    showContacts();
                } else {
                    initBDLocation();
                }
                break;
            case REQUEST_TO_SETTING_FOR_WRITE_SD:
                // UpdateApp runs when PermissionUtil.getPermission returns false. The
                // REQUEST_WRITE_SD code routes any new permission result back to
                // onRequestPermissionsResult.
                if (!PermissionUtil.getPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_WRITE_SD)) {
                    UpdateApp();
                }
                break;
            case 10002:
                // Code 10002 goes only to the fragment of the current tab among home (0), exam (2)
                // and rental (1). Any other tab drops it.
                for (Fragment fragment : fragmentArrayList) {
                    if (fragment instanceof HomeFragment && currentIndex == 0) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                        break;
                    }
                    if (fragment instanceof MoniFragment && currentIndex == 2) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                        break;
                    }
                    if (fragment instanceof ZucheHomeNewFragment && currentIndex == 1) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                        break;
                    }
                }
                break;
            case 10:
                // Code 10 always goes to the rental fragment, whichever tab is current.
                for (Fragment fragment : fragmentArrayList) {
                    if (fragment instanceof ZucheHomeNewFragment) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                        break;
                    }
                }
                break;
            case 11:
            case 12:
                // Codes 11 and 12 go to the first OrderKeChengFragment found in fragmentArrayList.
                for (Fragment fragment : fragmentArrayList) {
                    if (fragment instanceof OrderKeChengFragment) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                        break;
                    }
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onClick(View v) {

    }
}
