/*
 * Builds the student's personal page: a profile header, account balance, coupon count,
 * verification state and a list of rows that open other screens. onCreate inflates the layout
 * once, labels the login/logout button and requests the profile with code 0x1600. Whenever the
 * fragment is shown again while logged in, it requests both the profile and the verification
 * status (0x1401). Both replies come back through messageBack on this same listener, which parses
 * the JSON with fastjson and fills the views. The verification fields are copied into static
 * ConfigallStu fields, which the QR-code row later reads. Clicks on every row go through one id
 * switch in onClick.
 */
package com.fentetro.laio.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.index.XueCheNoticeActivity;
import com.fentetro.laio.activity.login.LoginActivity;
import com.fentetro.laio.activity.me.AboutUsActivity;
import com.fentetro.laio.activity.me.AccountManagerActivity;
import com.fentetro.laio.activity.me.FeekbackActivity;
import com.fentetro.laio.activity.me.MyQrCodeActivity;
import com.fentetro.laio.activity.me.SetActivity;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.ImageLoaderUtil;
import com.fentetro.laio.common.ServerConfigall;
import com.fentetro.laio.data.me.SchoolAuthInfoData;
import com.fentetro.laio.model.member.Member;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.IResponseListener;
import com.fentetro.laio.views.member.MemberDetailActivity;
import com.fentetro.laio.widget.Widget_Button;
import com.fentetro.sdk.utils.Tel;
import com.fentetro.sdk.utils.Utils;
import com.fentetro.sdk.widget.base.Event;
import com.fentetro.sdk.widget.imageview.RoundImageView;

import java.math.BigDecimal;

/**
 * Acts as its own network listener and click listener, so every request and every row registered
 * in initView reports back to this instance.
 */
public class FragmentMyNew extends com.fentetro.sdk.widget.base.BaseFragment implements IResponseListener, View.OnClickListener {
    /**
     * A static flag, so it is shared by all instances. It is cleared in onResume and in
     * onHiddenChanged, but only while logged in.
     */
    public static boolean InfohasChange = false;
    Context context;
    private RoundImageView iv_headpic;
    private TextView tv_username;
    private TextView tv_userschool;
    private RelativeLayout RL_top;
    private LinearLayout ll_AccountBalance;
    private TextView tv_AccountBalance;
    private LinearLayout ll_Coupon;
    private TextView tv_Coupon;
    private RelativeLayout rl_RealnameAuthentication;
    private TextView tv_AuthState;
    private RelativeLayout rl_RealMyQrcode;
    private TextView tv_AuthState_my_qrcode;
    private RelativeLayout rl_SecuritySetting;
    private RelativeLayout rl_LearningGuide;
    private RelativeLayout rl_AboutLaio;
    private RelativeLayout rl_ContactLaio;
    private RelativeLayout rl_RealMyStuInfo;
    private Widget_Button layout_my_Logout;
    private RelativeLayout rl_Feekback;
    /**
     * The last parsed profile reply, kept so the balance row can pass Balance on. It stays null
     * until a 0x1600 reply parses.
     */
    private MyInfoData myInfoData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, false);
        // Building the layout only when no view exists yet means a repeated onCreate on the same
        // instance keeps the views and listeners already wired.
        if (getView() == null) {
            context = getActivity();
            setContentView(R.layout.layout_mynew);
            initView();
        }
        // Reads the isLogin field here, while onHiddenChanged and onResume call isLogin(). The
        // same button logs in or out, depending on this state.
        if (ConfigAll.isLogin) {
            layout_my_Logout.setText("退出登录");
        } else {
            layout_my_Logout.setText(getString(R.string.login));
        }
        // The profile is requested even when logged out. Its reply is handled in the 0x1600 branch
        // of messageBack.
        DataLoadTask.getInstance().loadData((short) 0x1600, null, this);
    }

    /**
     * Must run after setContentView, because every lookup goes through getView(). Any row missing
     * from this wiring gets no click handling in onClick.
     */
    private void initView() {
        RL_top = (RelativeLayout) getView().findViewById(R.id.RL_top);
        iv_headpic = (RoundImageView) getView().findViewById(R.id.iv_headpic);
        tv_username = (TextView) getView().findViewById(R.id.tv_username);
        tv_userschool = (TextView) getView().findViewById(R.id.tv_userschool);
        ll_AccountBalance = (LinearLayout) getView().findViewById(R.id.ll_AccountBalance);
        tv_AccountBalance = (TextView) getView().findViewById(R.id.tv_AccountBalance);
        ll_Coupon = (LinearLayout) getView().findViewById(R.id.ll_Coupon);
        tv_Coupon = (TextView) getView().findViewById(R.id.tv_Coupon);
        rl_RealnameAuthentication = (RelativeLayout) getView().findViewById(R.id.rl_RealnameAuthentication);
        tv_AuthState = (TextView) getView().findViewById(R.id.tv_AuthState);
        rl_RealMyQrcode = (RelativeLayout) getView().findViewById(R.id.rl_RealMyQrcode);
        tv_AuthState_my_qrcode = (TextView) getView().findViewById(R.id.tv_AuthState_my_qrcode);
        rl_SecuritySetting = (RelativeLayout) getView().findViewById(R.id.rl_SecuritySetting);
        rl_LearningGuide = (RelativeLayout) getView().findViewById(R.id.rl_LearningGuide);
        rl_AboutLaio = (RelativeLayout) getView().findViewById(R.id.rl_AboutLaio);
        rl_ContactLaio = (RelativeLayout) getView().findViewById(R.id.rl_ContactLaio);
        rl_RealMyStuInfo = (RelativeLayout) getView().findViewById(R.id.rl_RealMyStuInfo);
        layout_my_Logout = (Widget_Button) getView().findViewById(R.id.layout_my_Logout);
        rl_Feekback = (RelativeLayout) getView().findViewById(R.id.rl_Feekback);

        RL_top.setOnClickListener(this);
        ll_AccountBalance.setOnClickListener(this);
        ll_Coupon.setOnClickListener(this);
        rl_RealnameAuthentication.setOnClickListener(this);
        rl_RealMyQrcode.setOnClickListener(this);
        rl_SecuritySetting.setOnClickListener(this);
        rl_LearningGuide.setOnClickListener(this);
        rl_AboutLaio.setOnClickListener(this);
        rl_ContactLaio.setOnClickListener(this);
        rl_RealMyStuInfo.setOnClickListener(this);
        layout_my_Logout.setOnClickListener(this);
        rl_Feekback.setOnClickListener(this);
    }

    /**
     * Opens the login screen with a boolean extra, using the Context captured in onCreate.
     */
    public void Login() {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("param_key", true);
        context.startActivity(intent);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the transition to visible triggers work; hiding the fragment does nothing beyond
        // the superclass.
        if (!hidden) {
            init(false, true);
            // When logged in, both requests are sent again, so balance, coupons and verification
            // state reflect changes made on other screens.
            if (ConfigAll.isLogin()) {
                InfohasChange = false;
                Send_STU_GETVERIFYSTATUS();
                DataLoadTask.getInstance().loadData((short) 0x1600, null, this);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ConfigAll.isLogin()) {
            // Unlike onHiddenChanged, resuming sends no request; it only clears the shared flag.
            InfohasChange = false;
        }
    }

    /**
     * Asks for the verification status. Its reply is handled in the 0x1401 branch of messageBack.
     */
    public void Send_STU_GETVERIFYSTATUS() {
        DataLoadTask.getInstance().loadData((short) 0x1401, null, this);
    }

    @Override
    protected void setTitleFunc() {
        setTitle("");
    }

    @Override
    protected void setActionBarButtonFunc() {
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {

    }

    @Override
    public void messageBack(int code, String result) {
        // Closes the wait dialog before any parsing. This cast requires the host activity to be a
        // BaseStuActivity; the null check covers replies arriving after the fragment is detached.
        if (getActivity() != null) {
            ((BaseStuActivity) getActivity()).closeWaitDialog();
        }
        switch (code) {
            case 0x1401:
                try {
                    // A parse failure is only printed. Because the static ConfigallStu fields are
                    // then left untouched, the label below falls back to whatever values they
                    // already held.
                    SchoolAuthInfoData authInfoData = JSON.parseObject(result, SchoolAuthInfoData.class);
                    if (authInfoData != null) {
                        ConfigallStu.StatusRenZheng = authInfoData.StatusRenZheng;
                        ConfigallStu.StatusEmail = authInfoData.StatusEmail;
                        ConfigallStu.StatusRenZhengName = authInfoData.StatusRenZhengName;
                        ConfigallStu.StatusEmailName = authInfoData.StatusEmailName;
                        ConfigallStu.Email = authInfoData.Email;
                        ConfigallStu.IDCardNum = authInfoData.IDCardNum;
                        ConfigallStu.Name = authInfoData.Name;
                        ConfigallStu.AppExperiment = authInfoData.AppExperiment;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Shows the server-supplied status name in red across its full length. Only a null
                // name produces the fixed unverified text.
                if (ConfigallStu.StatusRenZhengName != null) {
                    String verifyStatus = ConfigallStu.StatusRenZhengName;
                    SpannableStringBuilder builder = new SpannableStringBuilder(verifyStatus);
                    ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
                    // 设置字体颜色
                    builder.setSpan(redSpan, 0, verifyStatus.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_AuthState.setText(builder);
                } else {
                    tv_AuthState.setText("未认证");
                }
                break;
            case 0x1600:
                try {
                    // Any exception in this block, such as a null Balance, is caught. The views
                    // set after the failing step keep their previous content.
                    myInfoData = JSON.parseObject(result, MyInfoData.class);
                    if (myInfoData != null) {
                        tv_username.setText(myInfoData.StuName);
                        tv_userschool.setText(myInfoData.CarTypeMC);
                        // Rounds the balance half-up to two decimals for display. For example, a
                        // Balance of 3.5 shows as 3.50 followed by the currency character.
                        BigDecimal bd = new BigDecimal(myInfoData.Balance.doubleValue());
                        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
                        tv_AccountBalance.setText(bd.toString() + "元");
                        tv_Coupon.setText(myInfoData.TicketCount + "张");
                        // An empty or null picture URL shows the default head image directly.
                        // Otherwise the same drawable is passed to the loader as its placeholder.
                        if (!TextUtils.isEmpty(myInfoData.StuPicURL)) {
                            ImageLoaderUtil.displayImage(myInfoData.StuPicURL, iv_headpic, R.drawable.icon_default_headstu);
                        } else {
                            iv_headpic.setImageResource(R.drawable.icon_default_headstu);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Length-progress callbacks are not used by this screen.
     */
    @Override
    public void messageBack(int code, int lenght, int tcplenght) {

    }

    /**
     * Failed requests change nothing. Views keep their last values, and the wait dialog is not
     * closed from here.
     */
    @Override
    public void messageBackFailed(int errorCode, String error) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_my_Logout:
                // The state-change broadcast is sent before the branch, so it goes out on both the
                // login path and the logout path.
                getActivity().sendBroadcast(new Intent("com.fentetro.laio.login_state_change"));
                // When logged out, the button opens the login screen. Otherwise it clears the
                // header and hands logout to Member.logOut.
                if (!ConfigAll.isLogin) {
                    Login();

                } else {
                    // 退出登录逻辑
                    ((RoundImageView) getView().findViewById(R.id.iv_headpic))
                            .setBackgroundResource(R.drawable.icon_default_headstu);
                    tv_username.setText("");
                    tv_userschool.setText("");
                    Member.logOut(getActivity(), 1);

                }
                break;
            case R.id.RL_top:
                // Each guarded row opens its screen only when Member.tipLogin returns false. The
                // rows for my study info, QR code, learning guide, contact, about and feedback
                // skip this check.
                if (!Member.tipLogin(getActivity())) {
                    Intent intent = new Intent(context, MemberDetailActivity.class);
                    context.startActivity(intent);
                }
                break;
            case R.id.ll_AccountBalance:
                if (!Member.tipLogin(getActivity())) {
                    Intent intent = new Intent(context, AccountManagerActivity.class);
                    // The balance extra is attached only after a profile reply has parsed.
                    // Otherwise AccountManagerActivity starts without it.
                    if (null != myInfoData) {
                        intent.putExtra("sum", myInfoData.Balance);
                    }
                    context.startActivity(intent);
                }
                break;
            case R.id.ll_Coupon:
                if (!Member.tipLogin(getActivity())) {
                    // Unlike most rows, this one starts through the fragment's own startActivity
                    // rather than the captured Context, and it passes 1 under from_key.
                    Intent intent = new Intent(getActivity(), UseCouponActivity.class);
                    intent.putExtra("from_key", 1);
                    startActivity(intent);
                }
                break;
            case R.id.rl_RealnameAuthentication:
                if (!Member.tipLogin(getActivity())) {
                    Intent intent = new Intent(context, VerifyActivity.class);
                    context.startActivity(intent);
                }
                break;
            case R.id.rl_RealMyStuInfo:
                Intent intent = new Intent(context, MyStudyInfoActivity.class);
                context.startActivity(intent);
                break;
            case R.id.rl_RealMyQrcode:
                // StatusRenZheng is set by the last successful 0x1401 reply. A value of 1 opens
                // the QR code; any other value, including the default before any reply, opens the
                // verification screen instead.
                if (ConfigallStu.StatusRenZheng == 1) {
                    Intent intent1 = new Intent(context, MyQrCodeActivity.class);
                    context.startActivity(intent1);
                } else {
                    Intent intentVerify = new Intent(context, VerifyActivity.class);
                    context.startActivity(intentVerify);
                }
                break;
            case R.id.rl_SecuritySetting:
                if (!Member.tipLogin(getActivity())) {
                    Intent intent1 = new Intent(context, SetActivity.class);
                    context.startActivity(intent1);
                }
                break;
            case R.id.rl_LearningGuide:
                Intent intent3 = new Intent(context, XueCheNoticeActivity.class);
                // The guide page URL is built from the configured web host and handed to the
                // notice screen, together with a fixed title.
                intent3.putExtra("URL", ServerConfigall.WebHost + "/xcxz/xcxz.html");
                intent3.putExtra("Title", "学车指南");
                startActivity(intent3);
                break;
            case R.id.rl_ContactLaio:
                // Asks for confirmation before dialling the fixed number through Tel. The cancel
                // listener does nothing, so the dialog simply closes.
                Utils.showDialog(getActivity(), "是否拨打电话？4001234567", "拨打", "取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Tel.getInstence().dial(getActivity(), "4001234567");
                    }
                }, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                break;
            case R.id.rl_AboutLaio:
                Intent intent4 = new Intent(context, AboutUsActivity.class);
                // The about page reuses the web host, with an extra boolean flag passed to
                // AboutUsActivity.
                intent4.putExtra("URL", ServerConfigall.WebHost + "/co/aboutusmobile.html");
                intent4.putExtra("AboutUs", true);
                context.startActivity(intent4);
                break;
            case R.id.rl_Feekback:
                Intent intent5 = new Intent(context, FeekbackActivity.class);
                String Product = "21";
                // A null phone becomes an empty string, so the query is still well formed. For
                // example, with no phone the URL ends in ?pid=21&m=.
                String phone = ConfigAll.UserPhone != null ? ConfigAll.UserPhone : "";
                intent5.putExtra("URL", ServerConfigall.Feekbackurl + "?pid=" + Product + "&m=" + phone);
                context.startActivity(intent5);
                break;
            default:
                break;
        }
    }
}
