/*
 * Builds the student app's "me" tab: a list of menu rows that open profile, collection, coach,
 * settings, verification, share, coupon, balance, guide, feedback and about screens, plus one
 * login/logout button. onCreate sets the layout and wires the rows once. It then queries local
 * module rows to decide whether the two share rows are shown, and paints the verification label
 * and button text from static ConfigAll and ConfigallStu fields. onResume sets the share red dot
 * and sends request 5121. messageBack copies the JSON reply into ConfigallStu and repaints the
 * verification label, so the label follows the latest reply. The "ShowRedPoint" preference is
 * written true when the share module is hidden and false when the bottom button is pressed.
 */
package com.fentetro.laio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.activity.index.XueCheNoticeActivity;
import com.fentetro.laio.activity.login.LoginActivity;
import com.fentetro.laio.activity.me.AboutUsActivity;
import com.fentetro.laio.activity.me.AccountManagerActivity;
import com.fentetro.laio.activity.me.MyCollectionActivity;
import com.fentetro.laio.activity.me.RuanjiangaishanjihuaActivity;
import com.fentetro.laio.activity.me.SetActivity;
import com.fentetro.laio.activity.me.ShareActivity;
import com.fentetro.laio.activity.me.ShareIncomeActivity;
import com.fentetro.laio.common.ConfigAll;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.ServerConfigall;
import com.fentetro.laio.data.db.ModuleCodeData;
import com.fentetro.laio.data.me.SchoolAuthInfoData;
import com.fentetro.laio.database.DBCallBack;
import com.fentetro.laio.database.PublicDBManager;
import com.fentetro.laio.model.member.Member;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.IResponseListener;
import com.fentetro.laio.views.member.MemberDetailActivity;
import com.fentetro.laio.widget.Widget_Button;
import com.fentetro.laio.widget.Widget_Multi_Text_Button;
import com.fentetro.sdk.widget.base.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IResponseListener so DataLoadTask can hand the reply to request 5121 back to
 * messageBack on this instance.
 */
public class FragmentMy extends com.fentetro.sdk.widget.base.BaseFragment implements IResponseListener {

    /**
     * Menu rows assigned in initView; onCreate's later steps and onResume dereference them, so
     * initView must have run before either.
     */
    Widget_Multi_Text_Button layout_my_Info,
            layout_my_collection, layout_my_coach, layout_my_Set, layout_my_Verify, layout_xuche, layout_laio_blance,
            layout_my_Aboutus, layout_my_RuanJianShengJi, layout_share, layout_share_income, laio_coupon;

    Widget_Button layout_my_Logout;

    /**
     * Shared by the module callback and the bottom-button branch; both write the "ShowRedPoint"
     * boolean to the private "ShowRedPoint" file and commit synchronously.
     */
    SharedPreferences sp;
    SharedPreferences.Editor editor;

    /**
     * Host activity captured only when the layout is first built; most click branches start
     * activities through it.
     */
    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set and initView runs only while no view exists; otherwise the existing
        // rows and listeners are kept as they are.
        if (getView() == null) {
            context = getActivity();
            setContentView(R.layout.layout_my);
            initView();
        }
        // 模块显示配置每个实例至少查询一次

        if (!ConfigallStu.fragmentMyUpdata || data.isEmpty()) {

            // Where clause for the module query, built from ConfigAll.CodeNum; for example a
            // CodeNum of 3 gives "CodeNum=3".
            String SQL = "CodeNum=" + String.valueOf(ConfigAll.CodeNum);

            // Results arrive in the callback below, so until it runs both share rows keep the GONE
            // state set in initView.
            PublicDBManager.getInstance(getActivity()).queryList(ModuleCodeData.class, 21,
                    SQL, null, new DBCallBack<ModuleCodeData>() {

                        @Override
                        public void onCallBackList(List<ModuleCodeData> list) {
                            super.onCallBackList(list);

                            // The flag is set before the list is checked, so even a null result
                            // counts as queried; data then stays empty and the next check still
                            // passes on that instance.
                            ConfigallStu.fragmentMyUpdata = true;

                            if (list != null) {

                                // Replaces this instance's rows; an empty result leaves data
                                // empty, so a later onCreate queries again.
                                data = list;

                                // Rows are read by position: row 0 controls the share entry and
                                // row 1 the share income entry, so the order the query returns
                                // matters.
                                if (data.size() != 0) {

                                    // IsShow 1 shows the share row; any other value hides it and
                                    // marks the red dot as dismissed both in memory and in
                                    // preferences.
                                    if (data.get(0).getIsShow() == 1) {
                                        layout_share.setVisibility(View.VISIBLE);
                                    } else {
                                        // Setting this true makes onResume turn the share red dot
                                        // off.
                                        ConfigallStu.shareredpoint = true;
                                        sp = getActivity().getSharedPreferences("ShowRedPoint", Activity.MODE_PRIVATE);
                                        editor = sp.edit();
                                        editor.putBoolean("ShowRedPoint", true);
                                        editor.commit();

                                        layout_share.setVisibility(View.GONE);
                                    }


                                    if (data.get(1).getIsShow() == 1) {
                                        layout_share_income.setVisibility(View.VISIBLE);
                                    } else {
                                        layout_share_income.setVisibility(View.GONE);
                                    }

                                }
                            }

                        }
                    });
        }

        // Any non-null stored name, even an empty one, is painted red over its whole length; null
        // shows "未认证". The same logic runs in initView and in messageBack.
        if (ConfigallStu.StatusRenZhengName != null) {

            String s = ConfigallStu.StatusRenZhengName;

            SpannableStringBuilder style = new SpannableStringBuilder(s);
            style.setSpan(new ForegroundColorSpan(Color.RED), 0, s.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            layout_my_Verify.setTextRight(style);
        } else {
            layout_my_Verify.setTextRight("未认证");
        }
        // The divider under the collection row shows only when MasterId is non-null and non-empty.
        if (TextUtils.isEmpty(ConfigallStu.MasterId)) {
            layout_my_collection.setBottomLineVisiable(false);
        } else {
            layout_my_collection.setBottomLineVisiable(true);
        }

        // Button text follows ConfigAll.isLogin; the click handler reads the same flag to choose
        // between logging out and opening login.
        if (ConfigAll.isLogin) {
            layout_my_Logout.setText("退出登录");
        } else {
            layout_my_Logout.setText(getString(R.string.login));
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // The red dot is shown unless shareredpoint is true; it is checked on every resume, so a
        // change made while another screen was on top takes effect on return.
        if (ConfigallStu.shareredpoint) {
            layout_share.setShowredpoint(false);
        } else {
            layout_share.setShowredpoint(true);
        }

        // Status is fetched on every resume; the reply is handled by messageBack case 5121, which
        // repaints the label.
        Send_STU_GETVERIFYSTATUS(); // 获取认证信息
    }

    /**
     * Per-instance module rows; the field initializer runs before onCreate, so a new instance
     * starts empty and always queries at least once.
     */
    List<ModuleCodeData> data = new ArrayList<ModuleCodeData>();

    /**
     * Needs the content view already set, since each row is found through getView(); it also
     * applies the same verification text and divider state as onCreate before any reply arrives.
     */
    public void initView() {

        // 个人信息
        layout_my_Info = (Widget_Multi_Text_Button) getView().findViewById(R.id.layout_my_Info);
        // 我的收藏
        layout_my_collection = (Widget_Multi_Text_Button) getView().findViewById(
                R.id.layout_my_collection);
        // 我的教练
        layout_my_coach = (Widget_Multi_Text_Button) getView().findViewById(R.id.layout_my_coach);
        // 设置
        layout_my_Set = (Widget_Multi_Text_Button) getView().findViewById(R.id.layout_my_Set);
        // 账户余额
        layout_laio_blance = (Widget_Multi_Text_Button) getView().findViewById(R.id.layout_laio_blance);
        // 优惠券
        laio_coupon = (Widget_Multi_Text_Button) getView().findViewById(R.id.laio_coupon);
        // 实名认证
        layout_my_Verify = (Widget_Multi_Text_Button) getView().findViewById(R.id.layout_my_Verify);

        if (ConfigallStu.StatusRenZhengName != null) {

            String s = ConfigallStu.StatusRenZhengName;

            SpannableStringBuilder style = new SpannableStringBuilder(s);
            style.setSpan(new ForegroundColorSpan(Color.RED), 0, s.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            layout_my_Verify.setTextRight(style);
        } else {
            layout_my_Verify.setTextRight("未认证");
        }
        if (TextUtils.isEmpty(ConfigallStu.MasterId)) {
            layout_my_collection.setBottomLineVisiable(false);
        } else {
            layout_my_collection.setBottomLineVisiable(true);
        }

        // 学车指南
        layout_xuche = (Widget_Multi_Text_Button) getView().findViewById(R.id.layout_xueche);
        // 关于我们
        layout_my_Aboutus = (Widget_Multi_Text_Button) getView().findViewById(R.id.layout_aboutus);
        // 退出登陆
        layout_my_Logout = (Widget_Button) getView().findViewById(R.id.layout_my_Logout);
        // 软件改善计划
        layout_my_RuanJianShengJi = (Widget_Multi_Text_Button) getView().findViewById(R.id.layout_feedback);
        // 好友分享
        layout_share = (Widget_Multi_Text_Button) getView().findViewById(R.id.layout_share);

        // 分享收益

        layout_share_income = (Widget_Multi_Text_Button) getView().findViewById(R.id.layout_share_income);

        // One listener serves every row and the button; onClick picks the action by view id.
        layout_my_Info.setOnClickListener(onClickListener);
        layout_my_collection.setOnClickListener(onClickListener);
        layout_my_coach.setOnClickListener(onClickListener);
        layout_my_Set.setOnClickListener(onClickListener);

        layout_laio_blance.setOnClickListener(onClickListener);
        laio_coupon.setOnClickListener(onClickListener);

        layout_my_Verify.setOnClickListener(onClickListener);
        layout_share.setOnClickListener(onClickListener);
        layout_share_income.setOnClickListener(onClickListener);
        layout_xuche.setOnClickListener(onClickListener);
        layout_my_Aboutus.setOnClickListener(onClickListener);
        layout_my_RuanJianShengJi.setOnClickListener(onClickListener);
        layout_my_Logout.setOnClickListener(onClickListener);
        // Both share entries start hidden. Only the module query can make them visible. That
        // query runs again for a new fragment instance that has no module rows yet.
        layout_share.setVisibility(View.GONE);
        layout_share_income.setVisibility(View.GONE);

        if (ConfigAll.isLogin) {
            layout_my_Logout.setText("退出登录");
        } else {
            layout_my_Logout.setText(getString(R.string.login));
        }
    }


    /**
     * The Intent is a field of the anonymous listener and is overwritten on each click.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        Intent intent = null;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_my_Info: // 个人信息

                    // When Member.tipLogin returns true the click stops here; the coach, guide and
                    // about rows skip this check, and the bottom button does not use it.
                    if (Member.tipLogin(getActivity())) {
                        break;
                    }
                    intent = new Intent(context, MemberDetailActivity.class);
                    context.startActivity(intent);
                    break;
                case R.id.layout_my_collection: // 我的收藏
                    if (Member.tipLogin(getActivity())) {
                        break;
                    }

                    intent = new Intent(context, MyCollectionActivity.class);
                    context.startActivity(intent);
                    break;
                case R.id.layout_my_coach: // 我的教练
                    // The coach screen gets the four master values from ConfigallStu as extras;
                    // they carry whatever is stored, including null when no master is set.
                    intent = new Intent(context, MyTeacherActivity.class);
                    // 传递参数
                    intent.putExtra("MasterId", ConfigallStu.MasterId);
                    intent.putExtra("MasterJiaxiao", ConfigallStu.MasterJiaxiao);
                    intent.putExtra("MasterName", ConfigallStu.MasterName);
                    intent.putExtra("MasterShowName", ConfigallStu.MasterShowName);
                    context.startActivity(intent);

                    break;
                case R.id.layout_my_Set: // 设置
                    if (Member.tipLogin(getActivity())) {
                        break;
                    }
                    intent = new Intent(context, SetActivity.class);
                    context.startActivity(intent);
                    break;
                case R.id.layout_my_Verify: // 实名认证

                    if (Member.tipLogin(getActivity())) {
                        break;
                    }
                    intent = new Intent(context, VerifyActivity.class);
                    context.startActivity(intent);
                    break;
                case R.id.layout_share: // 分享
                    if (Member.tipLogin(getActivity())) {
                        break;
                    }
                    intent = new Intent(context, ShareActivity.class);
                    context.startActivity(intent);
                    break;
                case R.id.layout_share_income:  //分享收益
                    if (Member.tipLogin(getActivity())) {
                        break;
                    }
                    intent = new Intent(context, ShareIncomeActivity.class);
                    context.startActivity(intent);
                    break;
                case R.id.laio_coupon: // 优惠券
                    if (Member.tipLogin(getActivity())) {
                        break;
                    }
                    // Unlike most rows, the coupon screen is started from getActivity() through
                    // the fragment's own startActivity, with from_key 1.
                    intent = new Intent(getActivity(), UseCouponActivity.class);
                    intent.putExtra("from_key", 1);
                    startActivity(intent);
                    break;
                case R.id.layout_laio_blance: // 账户余额
                    if (Member.tipLogin(getActivity())) {
                        break;
                    }
                    intent = new Intent(context, AccountManagerActivity.class);
                    context.startActivity(intent);
                    break;
                case R.id.layout_xueche: //学车指南

                    intent = new Intent(context, XueCheNoticeActivity.class);
                    // The guide page URL is ServerConfigall.WebHost plus a fixed path, shown with
                    // a fixed title.
                    intent.putExtra("URL", ServerConfigall.WebHost + "/xcxz/xcxz.html");
                    intent.putExtra("Title", "学车指南");
                    startActivity(intent);
                    break;
                case R.id.layout_feedback: // 软件改善计划
                    if (Member.tipLogin(getActivity())) {
                        break;
                    }
                    intent = new Intent(context, RuanjiangaishanjihuaActivity.class);
                    context.startActivity(intent);
                    break;
                case R.id.layout_aboutus: // 关于我们
                    intent = new Intent(context, AboutUsActivity.class);
                    // The about page URL is built the same way, with the AboutUs flag set to true.
                    intent.putExtra("URL", ServerConfigall.WebHost + "/co/aboutusmobile.html");
                    intent.putExtra("AboutUs", true);
                    context.startActivity(intent);

                    break;
                case R.id.layout_my_Logout:

                    // ShowRedPoint is written false before the branch, so it is reset whether the
                    // press logs out or opens login.
                    sp = getActivity().getSharedPreferences("ShowRedPoint", Activity.MODE_PRIVATE);
                    editor = sp.edit();
                    editor.putBoolean("ShowRedPoint", false);
                    editor.commit();
                    if (ConfigAll.isLogin) {
                        // Logged in: Member.logOut is called with 1; not logged in: the login
                        // screen opens instead.
                        Member.logOut(getActivity(), 1);
                    } else {
                        Login();
                    }
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the base class; no request code is handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void setTitleFunc() {
        // Title shown for this tab.
        setTitle("我");
    }

    @Override
    protected void setActionBarButtonFunc() {

    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {

    }

    /**
     * Only mid 5121 is handled; replies with any other id are ignored.
     */
    @Override
    public void messageBack(int mid, String result) {
        switch (mid) {
            // 5121发送获取认证信息请求
            case 5121:
                try {

                    // A parse error is caught and printed, and a null result skips the copy; in
                    // both cases the earlier ConfigallStu values stay and the label below is
                    // repainted from them.
                    SchoolAuthInfoData data = JSON.parseObject(result, SchoolAuthInfoData.class);
                    if (data != null) {
                        // Each verification field is copied into the static ConfigallStu, where
                        // onCreate and initView read the name later.
                        ConfigallStu.StatusRenZheng = data.StatusRenZheng;
                        ConfigallStu.StatusEmail = data.StatusEmail;
                        ConfigallStu.StatusRenZhengName = data.StatusRenZhengName;
                        ConfigallStu.StatusEmailName = data.StatusEmailName;
                        ConfigallStu.Email = data.Email;
                        ConfigallStu.IDCardNum = data.IDCardNum;
                        ConfigallStu.Name = data.Name;

                        // AppExperiment is copied from the same reply, although nothing in this
                        // class reads it.
                        ConfigallStu.AppExperiment = data.AppExperiment;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Repaints the label with the same red-span rule as onCreate so the newest name
                // shows without waiting for the next onCreate.
                if (ConfigallStu.StatusRenZhengName != null) {
                    String s = ConfigallStu.StatusRenZhengName;
                    SpannableStringBuilder style = new SpannableStringBuilder(s);
                    style.setSpan(new ForegroundColorSpan(Color.RED), 0, s.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    layout_my_Verify.setTextRight(style);
                } else {
                    layout_my_Verify.setTextRight("未认证");
                }
                break;
        }
    }


    @Override
    public void messageBack(int mid, int len, int tag) {

    }

    @Override
    public void messageBackFailed(int mid, String message) {

    }

    /********************
     * 发送获取认证信息请求
     **************************/
    public void Send_STU_GETVERIFYSTATUS() {
        // The request goes through the shared DataLoadTask instance with this fragment as
        // listener.
        DataLoadTask loadTask = DataLoadTask.getInstance();
        // Id 5121 is sent as a short with a null payload; the reply arrives in messageBack.
        loadTask.loadData(Short.valueOf((short) 5121), null, this);

    }

    // 登录方法
    public void Login() {
        // Opens login from the stored context with param_key set to true.
        Intent i = new Intent(context, LoginActivity.class);
        i.putExtra("param_key", true);
        context.startActivity(i);
    }


}
