/*
 * Shows one enrollment product's details and lets the student buy it or save the coach as a
 * favorite. The FindTeacherData passed in the starting intent fills the header right away. The
 * activity then sends product-detail and coach-evaluation requests through DataLoadTask, and
 * messageBack routes each reply by the same request code to a parse method. The product-detail
 * reply is what loads the value-added services, sets the favorite state and adds the coach-intro
 * fragment. The other tab fragments are added on their first selection and then only shown or
 * hidden. Buying takes two taps: the first opens a right-hand drawer form and the second submits
 * it; a successful reply opens ProSubmitActivity.
 */
package com.fentetro.laio.activity.find;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fentetro.laio.activity.BaseActivity;
import com.fentetro.laio.activity.BaseFragment;
import com.fentetro.laio.adapter.EnrollDetailsVasAdapter;
import com.fentetro.laio.common.Configall;
import com.fentetro.laio.common.Fun;
import com.fentetro.laio.common.ImageLoaderUtil;
import com.fentetro.laio.common.JsonTools;
import com.fentetro.laio.data.BaseResponseStatusData;
import com.fentetro.laio.data.db.IdTypeData;
import com.fentetro.laio.data.db.StuSourceData;
import com.fentetro.laio.data.find.EnrollProDetailData;
import com.fentetro.laio.data.find.EnrollReasonData;
import com.fentetro.laio.data.find.FindTeacherData;
import com.fentetro.laio.data.find.ProAddrData;
import com.fentetro.laio.data.find.ProOrderSubResultData;
import com.fentetro.laio.data.find.ProVasData;
import com.fentetro.laio.data.find.ShareContentData;
import com.fentetro.laio.data.me.MasterUUIDColData;
import com.fentetro.laio.fragment.FragmentCoachIntro;
import com.fentetro.laio.fragment.FragmentGuaranteeProtocol;
import com.fentetro.laio.fragment.FragmentRefundProtocol;
import com.fentetro.laio.fragment.FragmentServiceProtocol;
import com.fentetro.laio.fragment.FragmentTrainProDetail;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.widget.CustomListView;
import com.fentetro.laio.widget.JasonScrollView;
import com.fentetro.laio.widget.OptionTab;
import com.fentetro.laio.widget.Widget_Image_Text_Btn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 招生产品详情页
 */
public class EnrollProDetailActivity extends BaseActivity implements
        View.OnClickListener, EnrollDetailsVasAdapter.EnrollProVasChangerListener,
        OptionTab.OptionTabChangeListener {
    /**
     * Sent as "Type" in the evaluation request and passed as "param_key" to
     * CoachEvaluateListActivity. The shown code never changes it from 2.
     */
    private int Type = 2; // 评价类型
    /**
     * Stays 0 here and is forwarded as "param_key_three" to ProSubmitActivity after a successful
     * submit.
     */
    private int ProType = 0;

    /**
     * Fetched once while the activity object is built, then reused for every transaction started
     * in this class.
     */
    private FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Reassigned each time a transaction begins. Every path commits it at once, so no transaction
     * is held open between calls.
     */
    private FragmentTransaction fragmentTransaction;

    /**
     * Bof自定义控件
     **/
    private OptionTab optionTab, optionTabTop;
    private Widget_Image_Text_Btn btnShare;
    /**
     * Outer scroll view of the detail page. init sets its view and iTopBoomBack fields, and the
     * changeSCview handler scrolls it.
     */
    JasonScrollView thisScrollView;

    /**
     * 详情页图片控件
     **/
    private ImageView imgCoachPhoto;
    private TextView tvTrainContent;
    private TextView tvPrice;
    private TextView tvTrainPrice;
    private TextView tvTrainTime;
    private TextView tvPurchaseNum;
    private TextView tvTrainArea;
    private TextView tvStudentEvaluate;
    private LinearLayout layoutEvaluateInfo;
    private TextView tvJiaoXue;
    private TextView tvKaYao;
    private TextView tvChangdi;
    private TextView tvZhiLiang;
    private TextView tvZhuangKuang;
    /**
     * Despite its name, this view is bound to R.id.tv_evaluate_name and shows the evaluator's
     * StuName from the evaluation reply. It is hidden when there are no ratings.
     */
    private TextView tvCoachPhone;
    private TextView tvEvaluateContent;
    /**
     * Both this image button and the btnCollect checkbox call coachCollection. After a confirmed
     * change they are updated together so their states match.
     */
    private ImageButton ibtnCollect;
    private ImageButton ibtnCallCoach;
    private Button btnConfirmBuy;
    /**
     * Holds the purchase form on the right edge. Its open state decides whether the buy button
     * opens the form or submits it, and whether Back only closes the drawer.
     */
    private DrawerLayout mDrawerLayout = null;

    /**
     * Five underline indicators, one for each tab position 0 to 4. hideRedLine and setVisiable
     * together leave exactly one of them visible.
     */
    private TextView tvRedLineOne, tvRedLineTwo, tvRedLineThree,
            tvRedLineFour, tvRedLineFive;

    /**
     * 支付控件
     **/
    private LinearLayout layoutTrainPro; // 支付框.
    private TextView tvChoicedContent;
    private LinearLayout layoutRedLine;
    private TextView tvEnrollPrice;
    private CheckBox btnCollect;
    private ImageView imgCoachHead; // 教练头像.
    /**
     * Tracks whether the coach is currently a favorite. loadView sets it from isCollection(...).
     * It is flipped only when the user dismisses the success prompt of a collection reply, so it
     * also picks the request type coachCollection sends.
     */
    private boolean isCollection = false;
    /**
     * Looked up again later in init and inside the layout-change runnable, so each use sees the
     * current view.
     */
    LinearLayout lltEditName;

    /**
     * These strings are the tags used when each fragment is added to layout_container. PRO_DETAIL
     * is also the bundle key that carries detailsData to the product-detail fragment.
     */
    public static final String PRO_DETAIL = "pro_detail";
    public static final String COACH_INTRO = "coach_intro";
    public static final String SERVICE_STANDARD = "service_standard";
    public static final String REFUND_RULE = "refund_rule";
    public static final String STUDENT_GUARANTEE = "student_guarantee";


    /**
     * Values sent as "Type" in the 5441 request: 0 adds the coach to favorites and -1 removes it.
     */
    private final int Type_Collection = 0, Type_Cancle_Coll = -1;

    /**
     * Read straight from the intent and dereferenced throughout init without a check, so the
     * starting intent must carry a FindTeacherData under "param_key".
     */
    private FindTeacherData findData;
    /**
     * Stays null until the 10530 reply is parsed. The share, favorite and evaluation-list handlers
     * check it before use.
     */
    private EnrollProDetailData detailsData;
    private ShareContentData mShareContentData;

    /**
     * 支付相关控件
     **/
    public static final int CHOICE_SERVICE_REQUEST_CODE = 10001;
    private EnrollDetailsVasAdapter mProVasAdapter;
    private CustomListView mGridVas;
    private EditText mEdtName;
    private EditText mEdtCardNum;
    private EditText mEdtPhone;
    private EditText mEdtRemark;
    private IdTypeData mIdTypeData;
    private EnrollReasonData mEnrollReasonData;
    private StuSourceData mStuSourceData;
    /**
     * The last order body built by CMD_submitPro. It is kept so parseSubPro can forward its string
     * to ProSubmitActivity.
     */
    private JSONObject subObj;
    List<ProVasData> vasCheckList = new ArrayList<ProVasData>();
    List<ProAddrData> addCheckList = new ArrayList<ProAddrData>();
    /**
     * Stays 0 in the shown code and is sent as "OpeType" in every order submission.
     */
    private int OpeType = 0;

    public EnrollProDetailActivity() {

    }


    /**
     * Each case code matches the short passed to loadData by one request builder: 10530
     * CMD_getProDetail, 10532 CMD_submitPro, 9299 CMD_getCoachEva, 5441 coachCollection and 9333
     * CMD_getShareContent. The base class handles the reply first, and unknown codes are ignored.
     */
    @Override
    public void messageBack(int code, String result) {
        super.messageBack(code, result);
        switch (code) {
            case 10530:
                parseProDetail(result);
                break;
            case 10532:
                parseSubPro(result);
                break;
            case 9299:
                parseCoachEva(result);
                break;
            case 5441:
                parseCoachCollection(result);
                break;
            case 9333:
                parseShareContent(result);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trainpro_detail);
        // findData must be set before init runs, because init reads its fields to fill the header
        // views.
        findData = (FindTeacherData) getIntent().getSerializableExtra(
                "param_key");
        init();

    }


    /**
     * Binds every view, fills the header and payment texts from findData, starts the detail and
     * evaluation requests, and wires the tab bars and scroll callbacks. Only init calls it, once,
     * from onCreate.
     */
    @SuppressLint("NewApi")
    private void init() {
        Widget_Image_Text_Btn btnBack = (Widget_Image_Text_Btn) findViewById(R.id.title_back);
        btnBack.setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("招生产品详情");
        btnShare = (Widget_Image_Text_Btn) findViewById(R.id.myShare);
        btnShare.setOnClickListener(this);
        btnShare.setVisibility(View.VISIBLE);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Makes sure the drawer starts closed, so the first buy tap takes the branch that opens
        // the form.
        mDrawerLayout.closeDrawer(Gravity.RIGHT);
        imgCoachPhoto = (ImageView) findViewById(R.id.img_toach_photo);
        WindowManager windowManager = getWindowManager();  //获取屏幕宽度和设置图片高度
        Display display = windowManager.getDefaultDisplay();
        int width = display.getWidth();
        // Keeps the photo at a 4:3 width-to-height ratio. For example, a 1080-pixel-wide screen
        // gives 810. The int cast truncates, so a width of 1081 gives 810.75, which becomes 810.
        int height = (int) (width * 0.75);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) imgCoachPhoto.getLayoutParams(); //取控件当前的布局参数
        linearParams.width = width;// 控件的宽强制设成参数值
        linearParams.height = height;
        imgCoachPhoto.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件

        tvTrainContent = (TextView) findViewById(R.id.tv_train_content);
        tvTrainContent.setText(findData.ProName);
        tvTrainContent.setOnClickListener(this);

        tvPrice = (TextView) findViewById(R.id.tv_price);
        // The same ProPrice, formatted with R.string.account, is also shown in tvTrainPrice and in
        // the drawer's tvEnrollPrice.
        tvPrice.setText(getString(R.string.account, findData.ProPrice));    // 设置学费


        tvTrainPrice = (TextView) findViewById(R.id.tv_train_price);
        tvTrainPrice.setText(getString(R.string.account, findData.ProPrice));

        btnCollect = (CheckBox) findViewById(R.id.btn_collect);
        btnCollect.setOnClickListener(this);

        tvTrainTime = (TextView) findViewById(R.id.tv_train_time);
        tvTrainTime.setText("截止日期：" + findData.ProDeadTime);

        tvPurchaseNum = (TextView) findViewById(R.id.tv_purchase_number);
        tvPurchaseNum.setText(findData.DealNo
                + "人已购买");

        tvTrainArea = (TextView) findViewById(R.id.tv_train_area);

        tvStudentEvaluate = (TextView) findViewById(R.id.tv_student_evaluate);
        tvStudentEvaluate.setText("学员评价("
                + findData.EvaluateNo + ")");
        mylog.e("--------findData.EvaluateNo------->>> " + findData.EvaluateNo);



        tvStudentEvaluate.setOnClickListener(this);
        layoutEvaluateInfo = (LinearLayout) findViewById(R.id.layout_evaluateinfo);
        tvJiaoXue = (TextView) findViewById(R.id.tv_jiaoxue);
        tvKaYao = (TextView) findViewById(R.id.tv_kayao);
        tvChangdi = (TextView) findViewById(R.id.tv_changdi);
        tvZhiLiang = (TextView) findViewById(R.id.tv_zhiliang);
        tvZhuangKuang = (TextView) findViewById(R.id.tv_zhuangkuang);
        tvCoachPhone = (TextView) findViewById(R.id.tv_evaluate_name);
        tvEvaluateContent = (TextView) findViewById(R.id.tv_evaluate_content);

        ibtnCollect = (ImageButton) findViewById(R.id.ibtn_collect);
        ibtnCollect.setOnClickListener(this);

        ibtnCallCoach = (ImageButton) findViewById(R.id.ibtn_call_coach);
        ibtnCallCoach.setOnClickListener(this);

        btnConfirmBuy = (Button) findViewById(R.id.btn_confirm_buy);
        btnConfirmBuy.setOnClickListener(this);

        layoutTrainPro = (LinearLayout) findViewById(R.id.layout_train_pro);
        layoutTrainPro.setVisibility(View.GONE);

        imgCoachHead = (ImageView) findViewById(R.id.img_enroll_coach_head);
        mEdtName = (EditText) findViewById(R.id.edtName);
        lltEditName = (LinearLayout) findViewById(R.id.lltEditName);
        mEdtCardNum = (EditText) findViewById(R.id.edtCardNum);
        mEdtPhone = (EditText) findViewById(R.id.edtPhone);
        mEdtRemark = (EditText) findViewById(R.id.edtRemark);
        mIdTypeData = new IdTypeData();
        mEnrollReasonData = new EnrollReasonData();
        mStuSourceData = new StuSourceData();
        // Default selections for the ID type, enrollment reason and student source. CMD_submitPro
        // sends these values as StuIDDM, StuReason and StuFrom.
        mIdTypeData.DM = "A";            // 开始默认选中
        mEnrollReasonData.DM = "1";
        mStuSourceData.Id = 0;

        mGridVas = (CustomListView) findViewById(R.id.enroll_GridVas);
        // The activity registers itself as the change listener, but the checked services are
        // actually read at submit time through getCheckList.
        mProVasAdapter = new EnrollDetailsVasAdapter(this);
        mProVasAdapter.setVasChangerListener(this);
        mGridVas.setAdapter(mProVasAdapter);

        tvEnrollPrice = (TextView) findViewById(R.id.tv_enroll_price);
        tvEnrollPrice.setText(getString(R.string.account, findData.ProPrice));   // 支付总金额

        tvChoicedContent = (TextView) findViewById(R.id.tv_choiced_content);
        tvChoicedContent.setText("已选：" + findData.ProName);  // 支付里面绑定数据

        // Both requests start before the reply handlers exist in any usable state. Each one shows
        // the wait dialog, and its parse method closes it.
        CMD_getProDetail();
        CMD_getCoachEva();
        optionTab = (OptionTab) findViewById(R.id.option_tab);
        optionTab.setOptionTabChangeListener(this);
        optionTab.setTitle(strArray);

        optionTabTop = (OptionTab) findViewById(R.id.option_tab_top);
        optionTabTop.setOptionTabChangeListener(this);
        optionTabTop.setTitle(strArray);
        layoutRedLine = (LinearLayout) findViewById(R.id.red_line);
        tvRedLineOne = (TextView) findViewById(R.id.red_line1);
        tvRedLineTwo = (TextView) findViewById(R.id.red_line2);
        tvRedLineThree = (TextView) findViewById(R.id.red_line3);
        tvRedLineFour = (TextView) findViewById(R.id.red_line4);
        tvRedLineFive = (TextView) findViewById(R.id.red_line5);
        lltEditName = (LinearLayout) findViewById(R.id.lltEditName);

        thisScrollView = (JasonScrollView) findViewById(R.id.thisScrollView);
        thisScrollView.setOnScrollListener(new JasonScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldxX, int oldY) {
                // The pinned bar appears once the in-page tab's top is above the scroll position.
                // For example, with optionTab.getTop() at 600, scrolling to y=650 gives -50 and
                // shows it. Scrolling back to y=500 gives 100 and hides it again with the red-line
                // row.
                if ((optionTab.getTop() - y) < 0) {
                    optionTabTop.setVisibility(View.VISIBLE);
                    layoutRedLine.setVisibility(View.VISIBLE);
                } else {
                    optionTabTop.setVisibility(View.GONE);
                    layoutRedLine.setVisibility(View.GONE);
                }
            }
        });

        // The scroll view holds a reference to the in-page tab bar. The callback below reacts to
        // the flag it receives: 0 returns -1, 1 scrolls to the given top, 2 scrolls so the tab bar
        // sits at the top, and any other flag returns 0.
        thisScrollView.view = optionTab;
        thisScrollView.iTopBoomBack = new JasonScrollView.ITopBoomBack() { // 刷新头控件回调.
            @Override
            public int onTopBoomBack(int flag, View headOrFoot, int top) {
                switch (flag) {
                    case 0:
                        return -1;
                    case 1:
                        mylog.e("===>TO_TOP");
                        thisScrollView.scrollTo(0, top);

                        return 1;
                    case 2:
                        mylog.e("===>TO_BOOM");
                        thisScrollView.scrollTo(0, optionTab.getTop());
                        return 2;
                }
                return 0;
            }
        };

        int currentapiVersion = Build.VERSION.SDK_INT;
        mylog.e("++++>>> " + currentapiVersion);
        // addOnLayoutChangeListener only exists from API level 11, so older devices skip this
        // listener entirely.
        if (currentapiVersion > 10) {
            ScrollView sv1 = (ScrollView) findViewById(R.id.scrollview_enroll);
            sv1.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right,
                                           int bottom, int oldLeft, int oldTop, int oldRight,
                                           int oldBottom) {
                    // The scroll is posted rather than done inline so it runs after the layout
                    // pass. That way lltEditName.getTop() reflects the new layout, and every
                    // layout change of the drawer's scroll view brings the name field back to the
                    // top.
                    thisScrollView.post(new Runnable() {
                        public void run() {
                            ScrollView sv1 = (ScrollView) findViewById(R.id.scrollview_enroll);
                            lltEditName = (LinearLayout) findViewById(R.id.lltEditName);
                            sv1.scrollTo(0, lltEditName.getTop());
                        }
                    });

                }
            });
        }


    }


    /**
     * Shared by the request builders. Each one replaces it with a new map before filling it.
     */
    private Map<String, Object> map;

    /**
     * Sends request 9333. Its reply is cached in Configall.ShareContentData, so later share taps
     * call showShare directly instead of requesting again.
     */
    private void CMD_getShareContent() {
        map = new HashMap<String, Object>();
        map.put("MobileType", 1);
        map.put("ObjectType", 0);
        showWaitDialog();
        DataLoadTask.getInstance().loadData((short) 9333,
                JsonTools.convertJsonData(map), this);
    }

    /**
     * Parses the reply with fastjson and stores it globally. It then shares the info text of one
     * entry in the enroll list, chosen by Fun.getRandomPositon with the list size.
     */
    public void parseShareContent(String result) {
        mShareContentData = JSON.parseObject(result,
                new TypeReference<ShareContentData>() {
                });
        Configall.ShareContentData = mShareContentData;
        showShare(Configall.ShareContentData.enroll.get(
                Fun.getRandomPositon(Configall.ShareContentData.enroll.size())).info);
    }

    /**
     * Requests page 1 of up to 10 evaluations for the coach. parseCoachEva reads only the first
     * entry of the returned info array.
     */
    private void CMD_getCoachEva() // 教练评价
    {
        map = new HashMap<String, Object>();
        map.put("MasterUUID", findData.CoachUserUUID);
        map.put("Type", Type);
        map.put("ObjectType", Configall.ObjectType);
        map.put("Page", 1);
        map.put("PageNum", 10);
        showWaitDialog();
        DataLoadTask.getInstance().loadData(
                (short) 9299,
                JsonTools.convertJsonData(map), this);
    }

    /**
     * 查询 招生 产品详情数据
     */
    public void CMD_getProDetail() {
        // With no findData nothing is sent and no wait dialog is shown, so detailsData stays null.
        if (findData != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("ProductID", findData.ProductID);
                jsonObject.put("CoachUserUUID", findData.CoachUserUUID);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showWaitDialog();
            DataLoadTask.getInstance().loadData(
                    (short) 10530, jsonObject.toString(), this);
        }
    }

    /**
     * Chooses the request type from isCollection at the time of the call: -1 when already a
     * favorite, 0 otherwise. isCollection itself does not change here; parseCoachCollection flips
     * it later.
     */
    public void coachCollection(String MasterUUID) {
        int type;
        if (isCollection) // 取消收藏.
        {
            type = Type_Cancle_Coll;
        } else {
            type = Type_Collection; // 收藏 0
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("MasterUUID", MasterUUID);
            jsonObject.put("Type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showWaitDialog();
        DataLoadTask.getInstance().loadData(
                (short) 5441, jsonObject.toString(),
                this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibtn_collect:
                if (!Configall.isLogin()) {
                    showPrompt("你还没有登陆，不能收藏教练");
                    return;
                }
                if (detailsData != null) {
                    coachCollection(detailsData.CoachUserUUID);
                }
                break;
            case R.id.ibtn_call_coach:
                /**
                 * 打开拨号界面
                 */
                Uri uri = Uri.parse("tel:" + findData.CoachPhone);
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
                break;
            case R.id.btn_confirm_buy:
                // Buying is two-step. A tap while the drawer is closed opens it and relabels the
                // button. A tap while it is open submits the order.
                if (!mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                    mDrawerLayout.openDrawer(Gravity.RIGHT);
                    btnConfirmBuy.setText("确认购买");
                    break;
                }
                CMD_submitPro();
                break;
            case R.id.title_back:
                finish();
                break;
            case R.id.myShare:
                // Reuses share content already fetched, whether by this screen or stored earlier
                // in Configall. Otherwise it fetches the content first, and parseShareContent
                // shows the share when the reply arrives.
                if (Configall.ShareContentData != null) {
                    showShare(Configall.ShareContentData.enroll.get(Fun.getRandomPositon(Configall.ShareContentData.enroll.size())).info);
                } else {
                    CMD_getShareContent();
                }
                break;
            case R.id.tv_train_content:
                // Tapping the product name selects tab position 1, the product-detail entry of
                // strArray.
                optionTab.setSelection(1);
                break;
            case R.id.btn_collect: // 提示登录
                if (!Configall.isLogin()) {
                    showPrompt("你还没有登陆，不能收藏教练");
                    // The tap has already toggled the checkbox, so it is unchecked again to match
                    // the unchanged favorite state.
                    btnCollect.setChecked(false);
                    return;
                }
                if (detailsData != null) {
                    coachCollection(detailsData.CoachUserUUID);
                }
                break;
            case R.id.tv_student_evaluate:    // 学员评价
                if (detailsData == null) {
                    break;
                }
                Intent intent1 = new Intent(this, CoachEvaluateListActivity.class);
                intent1.putExtra("param_key", Type);
                // Relies on detailsData being loaded. A tap before the 10530 reply does nothing.
                intent1.putExtra("param_key_two", detailsData.CoachUserUUID);
                startActivity(intent1);
                break;
        }
    }

    /**
     * 提交支付数据
     */
    public void CMD_submitPro() {
        // Stops without sending anything when tipLogin() returns true.
        if (tipLogin()) {
            return;
        }
        String stuName = mEdtName.getText().toString().trim();
        String CardNum = mEdtCardNum.getText().toString().trim();
        String phone = mEdtPhone.getText().toString().trim();
        String remark = mEdtRemark.getText().toString().trim();
        // Checks run in this order: name, ID number, phone present, phone format. Only the first
        // failure produces a toast. The remark is optional and may be sent empty.
        if (TextUtils.isEmpty(stuName)) {
            showToastShortTime("请填写姓名");
        } else if (TextUtils.isEmpty(CardNum)) {
            showToastShortTime("请填写证件号码");
        } else if (TextUtils.isEmpty(phone)) {
            showToastShortTime("请填联系电话");
        } else if (!Fun.isMobileNO(phone)) {
            showToastShortTime("联系电话有误,请重新输入");
        } else {
            subObj = new JSONObject();
            JSONArray VasList = new JSONArray();
            try {
                subObj.put("OpeType", OpeType);
                subObj.put("ProductId", detailsData.Id);
                subObj.put("CoachUserUUID", detailsData.CoachUserUUID);
                subObj.put("StuName", stuName);
                subObj.put("StuIDDM", mIdTypeData.DM);
                subObj.put("StuIDNo", CardNum);
                subObj.put("StuTel", phone);
                subObj.put("StuReason", mEnrollReasonData.DM);
                subObj.put("StuFrom", mStuSourceData.Id);
                subObj.put("StuRemark", remark);

                List<ProVasData> vasList = mProVasAdapter.getCheckList();
                // Each checked value-added service becomes an {Id, Name} object. With nothing
                // checked, VasList is sent as an empty array.
                for (int i = 0; i < vasList.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("Id", vasList.get(i).Id);
                    jsonObject.put("Name", vasList.get(i).Name);
                    VasList.put(jsonObject);
                }
                subObj.put("VasList", VasList);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            showWaitDialog();
            DataLoadTask.getInstance().loadData(
                    (short) 10532, subObj.toString(), this);
        }
    }


    /**
     * Closes the wait dialog before parsing, so a malformed reply, which only prints its
     * JSONException, still clears it. The first evaluation's five scores are shown. A score below
     * 4 loses its icon: 3 drops the icon while 4 keeps it. A RateTotal of 0 shows zeros, removes
     * all icons and hides the evaluator name.
     */
    private void parseCoachEva(String json) {
        closeWaitDialog();
        try {
            JSONObject jsonObject = new JSONObject(json);

            int RateTotal = jsonObject.getInt("RateTotal");
            if (RateTotal != 0) {
                JSONObject jsonObject2 = jsonObject.getJSONArray("info").getJSONObject(0);
                int jiaoxiao = jsonObject2.getInt("TrainCivilTeach");
                int kayao = jsonObject2.getInt("TrainBenefit");
                int changdi = jsonObject2.getInt("TrainTeachArea");
                int zhiliang = jsonObject2.getInt("TrainTeachQuality");
                int zhuangkuang = jsonObject2.getInt("TrainCarCondition");
                tvJiaoXue.setText(jsonObject2.getInt("TrainCivilTeach") + "");
                tvKaYao.setText(jsonObject2.getInt("TrainBenefit") + "");
                tvChangdi.setText(jsonObject2.getInt("TrainTeachArea") + "");
                tvZhiLiang.setText(jsonObject2.getInt("TrainTeachQuality") + "");
                tvZhuangKuang.setText(jsonObject2.getInt("TrainCarCondition") + "");
                if (jiaoxiao < 4) // 评分低于4时去掉图标.
                {
                    tvJiaoXue.setCompoundDrawables(null, null, null, null);
                }
                if (kayao < 4) {
                    tvKaYao.setCompoundDrawables(null, null, null, null);
                }
                if (changdi < 4) {
                    tvChangdi.setCompoundDrawables(null, null, null, null);
                }
                if (zhiliang < 4) {
                    tvZhiLiang.setCompoundDrawables(null, null, null, null);
                }
                if (zhuangkuang < 4) {
                    tvZhuangKuang.setCompoundDrawables(null, null, null, null);
                }

                tvCoachPhone.setText(jsonObject2.getString("StuName"));
                tvEvaluateContent.setText(jsonObject2.getString("Comment"));
            } else {
                tvJiaoXue.setText("0");
                tvKaYao.setText("0");
                tvChangdi.setText("0");
                tvZhiLiang.setText("0");
                tvZhuangKuang.setText("0");
                tvJiaoXue.setCompoundDrawables(null, null, null, null);
                tvKaYao.setCompoundDrawables(null, null, null, null);
                tvChangdi.setCompoundDrawables(null, null, null, null);
                tvZhiLiang.setCompoundDrawables(null, null, null, null);
                tvZhuangKuang.setCompoundDrawables(null, null, null, null);
                // With the icons gone, each score view gets a uniform 5-pixel padding on all
                // sides.
                tvJiaoXue.setPadding(5, 5, 5, 5);
                tvKaYao.setPadding(5, 5, 5, 5);
                tvChangdi.setPadding(5, 5, 5, 5);
                tvZhiLiang.setPadding(5, 5, 5, 5);
                tvZhuangKuang.setPadding(5, 5, 5, 5);

                tvCoachPhone.setVisibility(View.GONE);
                tvEvaluateContent.setText("暂无评价信息");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the parsed detail with fastjson, then builds the views that depend on it.
     */
    public void parseProDetail(String result) {
        detailsData = JSON.parseObject(result,
                new TypeReference<EnrollProDetailData>() {
                });
        closeWaitDialog();
        loadView();
    }

    /**
     * Runs after each 10530 reply. When findData has a non-empty CoachHeadUrl, both the large
     * photo and the small head image load from findData.CarPicUrl. It then binds the services
     * list, sets the favorite state and adds the coach-intro fragment.
     */
    public void loadView() {
        if ((findData != null)
                && !TextUtils.isEmpty(findData.CoachHeadUrl)) {
            ImageLoaderUtil.displayBigSizeImage(findData.CarPicUrl, imgCoachPhoto);
            ImageLoaderUtil.displaySmallSizeImage(findData.CarPicUrl, imgCoachHead);
        }
        // Registers the city callback so the coach-intro fragment can report the training area
        // into tvTrainArea. addFragment registers it again.
        mFragmentCoachIntro.sendCityBack(cityInfoCallBack);

        if(detailsData!=null)
        {
            mProVasAdapter.setList(detailsData.VasList);
        }
        isCollection = isCollection(detailsData.CoachUserUUID);
        // A coach already in favorites gets the checked label, icon and checkbox state. Otherwise
        // only the label is set, and the views keep their layout defaults.
        if (isCollection) {
            btnCollect.setText("已收藏");
            ibtnCollect.setImageDrawable(getResources().getDrawable(R.drawable.icon_collect_checked));
            btnCollect.setChecked(true);
        } else {
            btnCollect.setText("收藏");
        }
        addFragment();
        // Passes the in-page tab bar to all five fragments.
        sendOptionView(optionTab);
    }

    /**
     * On Code 1 the UI change and the isCollection flip happen only when the user clicks the
     * prompt. An adding reply appends the coach to Configall.myCollCoachUUIDList.info when that
     * list exists, and a removing reply calls removeCoachCollection. Any other code shows the
     * message and undoes the checkbox toggle. A null parse changes nothing.
     */
    public void parseCoachCollection(String result) {
        closeWaitDialog();
        BaseResponseStatusData data = JSON.parseObject(result,
                new TypeReference<BaseResponseStatusData>() {
                });
        if (data != null) {
            if (data.Code == 1) {
                showPrompt(data.Content, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!isCollection) {
                            btnCollect.setText("取消收藏");

                            MasterUUIDColData data = new MasterUUIDColData();
                            data.MasterUUID = detailsData.CoachUserUUID;
                            if (Configall.myCollCoachUUIDList != null
                                    && Configall.myCollCoachUUIDList.info != null) {
                                Configall.myCollCoachUUIDList.info.add(data);
                            }
                            btnCollect.setChecked(true);
                            ibtnCollect.setImageDrawable(getResources().getDrawable(R.drawable.icon_collect_checked));
                        } else {
                            btnCollect.setText("收藏");
                            removeCoachCollection(detailsData.CoachUserUUID);
                            ibtnCollect.setImageDrawable(getResources().getDrawable(R.drawable.icon_btn_uncollect));
                            btnCollect.setChecked(false);
                        }
                        // Inverts the state so the next coachCollection call sends the opposite
                        // request type.
                        isCollection = isCollection ? false : true;
                    }
                });
            } else {
                showPrompt(data.Content);
                // Reverses the toggle the tap caused, because the server did not apply the change.
                btnCollect.setChecked(btnCollect.isChecked() ? false : true);
            }
        }
    }

    /**
     * Code 0 shows the server message. Code 1 opens ProSubmitActivity with the parsed result, the
     * submitted order JSON, ProType and the product's ClassType. Other codes and a null parse do
     * nothing.
     */
    public void parseSubPro(String result) {
        closeWaitDialog();
        ProOrderSubResultData data = JSON.parseObject(result,
                new TypeReference<ProOrderSubResultData>() {
                });
        if (data != null) {
            switch (data.Code) {
                case 0:
                    showPrompt("提示", data.Content);
                    break;
                case 1: // 支付页面
                    Intent intent = new Intent(this, ProSubmitActivity.class);
                    intent.putExtra("param_key", data);
                    intent.putExtra("param_key_two", subObj.toString());
                    intent.putExtra("param_key_three", ProType);
                    intent.putExtra("ClassType", detailsData.ClassType);
                    startActivity(intent);
                    break;
            }
        }
    }


    /**
     * OptionTab TOP 图片下面 选择框
     **/
    private final static String[] strArray = new String[]{"教练介绍", "产品详情",
            "服务标准", "退费规则", "学员保障"};

    /**
     * 加载 Fragment页面
     **/
    FragmentCoachIntro mFragmentCoachIntro = new FragmentCoachIntro();

    /**
     * Each tab fragment is created once with the activity and reused. It is added to
     * layout_container the first time its tab is used and only shown or hidden afterwards.
     */
    FragmentTrainProDetail mFragmentProDetail = new FragmentTrainProDetail();

    FragmentServiceProtocol mFragmentService = new FragmentServiceProtocol();

    FragmentRefundProtocol mFragmentRefund = new FragmentRefundProtocol();

    FragmentGuaranteeProtocol mFragmentGuarantee = new FragmentGuaranteeProtocol();

    /**
     * The fragment currently shown. hideFragment hides it before another fragment is shown, and it
     * stays null until addFragment runs.
     */
    BaseFragment currBaseFragments = null;

    void setCurrBaseFragments(BaseFragment currBase) {
        currBaseFragments = currBase;
    }

    /**
     * Adds the coach-intro fragment with the coach's MasterUUID and head URL as arguments and
     * makes it current. Giving it mHandler lets it switch tabs by sending messages 1 to 4.
     */
    public void addFragment() {
        fragmentTransaction = fragmentManager.beginTransaction();
        Bundle bundleCoachInfo = new Bundle();
        bundleCoachInfo.putString("MasterUUID", findData.CoachUserUUID);
        bundleCoachInfo.putString("CoachHeadUrl", findData.CoachHeadUrl);
        mFragmentCoachIntro.setArguments(bundleCoachInfo);
        fragmentTransaction.add(R.id.layout_container, mFragmentCoachIntro,
                COACH_INTRO);
        mFragmentCoachIntro.sendCityBack(cityInfoCallBack);
        flagCoach = true;
        mFragmentCoachIntro.sendBackMsg = mHandler;
        fragmentTransaction.show(mFragmentCoachIntro);
        fragmentTransaction.commit();

        setCurrBaseFragments(mFragmentCoachIntro);
    }

    /**
     * Left empty because CMD_submitPro reads the checked services straight from the adapter.
     */
    @Override
    public void onVasChangerListener(List<ProVasData> checkList) {
    }


    /**
     * Builds the arguments for the service (0), refund (1) and guarantee (2) fragments. Id is the
     * product Id, or 0 if the detail reply has not arrived yet, for example when a tab is opened
     * before the 10530 reply.
     */
    public Bundle getBundle(int protocolType) {
        Bundle bundle = new Bundle();
        bundle.putInt("ReqType", 1);
        bundle.putInt("ProtocolType", protocolType);
        bundle.putInt("Type", 0);
        bundle.putInt("pro_type", 0);
        if(detailsData!=null)
        {
            bundle.putInt("Id", detailsData.Id);
        }else
        {
            bundle.putInt("Id", 0);
        }

        bundle.putInt("detail", 2);
        return bundle;
    }

    public void hideFragment(FragmentTransaction transaction) {
        // Hides nothing before a current fragment exists.
        if (currBaseFragments != null)
            transaction.hide(currBaseFragments);
    }

    /**
     * Any message scrolls the outer view so the in-page tab bar sits at the top of the screen.
     */
    Handler changeSCview = new Handler() { // 改变外面滑动.

        @Override
        public void handleMessage(Message msg) {
            thisScrollView.scrollTo(0, optionTab.getTop());
        }
    };
    /**
     * Messages 1 to 4 match tab positions 1 to 4. Each one hides the current fragment, shows the
     * target and makes it current. Fragments send these messages through their sendBackMsg field.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    fragmentTransaction = fragmentManager.beginTransaction();
                    hideFragment(fragmentTransaction);
                    fragmentTransaction.show(mFragmentProDetail);
                    fragmentTransaction.commit();
                    setCurrBaseFragments(mFragmentProDetail);
                    mFragmentService.sendBackMsg = changeSCview;
                    break;
                case 2:
                    fragmentTransaction = fragmentManager.beginTransaction();
                    hideFragment(fragmentTransaction);
                    fragmentTransaction.show(mFragmentService);
                    fragmentTransaction.commit();
                    setCurrBaseFragments(mFragmentService);
                    mFragmentService.sendBackMsg = changeSCview;
                    break;
                case 3:
                    fragmentTransaction = fragmentManager.beginTransaction();
                    hideFragment(fragmentTransaction);
                    fragmentTransaction.show(mFragmentRefund);
                    fragmentTransaction.commit();
                    setCurrBaseFragments(mFragmentRefund);
                    mFragmentRefund.sendBackMsg = changeSCview;
                    break;
                case 4:
                    fragmentTransaction = fragmentManager.beginTransaction();
                    hideFragment(fragmentTransaction);
                    fragmentTransaction.show(mFragmentGuarantee);
                    fragmentTransaction.commit();
                    setCurrBaseFragments(mFragmentGuarantee);
                    mFragmentGuarantee.sendBackMsg = changeSCview;
                    break;
            }
        }
    };

    /**
     * Each flag records whether its fragment has already been added, so onOptionTabChangeListener
     * adds it only once.
     */
    boolean flagCoach = false, flagProDetail = false, flagServer = false,
            flagRefund = false, flagStuGra = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open purchase drawer and consumes the key by returning false.
        // Otherwise the activity finishes before the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                mDrawerLayout.closeDrawer(Gravity.RIGHT);
                return false;
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onOptionTabChangeListener(int position) {
        switch (position) {
            case 0:
                fragmentTransaction = fragmentManager.beginTransaction();
                hideFragment(fragmentTransaction);
                fragmentTransaction.show(mFragmentCoachIntro);
                fragmentTransaction.commit();
                setCurrBaseFragments(mFragmentCoachIntro);
                mFragmentCoachIntro.sendBackMsg = changeSCview;
                break;
            case 1:
                fragmentTransaction = fragmentManager.beginTransaction();
                if (flagProDetail == false) {
                    Bundle bundlePro = new Bundle();
                    // Carries the product detail as loaded at the time of the first selection. It
                    // is null if the 10530 reply has not arrived yet.
                    bundlePro.putSerializable(PRO_DETAIL, detailsData);
                    bundlePro.putInt("detail", 2);
                    mFragmentProDetail.setArguments(bundlePro);
                    fragmentTransaction.add(R.id.layout_container,
                            mFragmentProDetail, PRO_DETAIL);
                    fragmentTransaction.commit();
                    flagProDetail = true;
                    mFragmentProDetail.sendBackMsg = mHandler;
                } else {
                    hideFragment(fragmentTransaction);
                    fragmentTransaction.show(mFragmentProDetail);
                    fragmentTransaction.commit();
                    setCurrBaseFragments(mFragmentProDetail);
                    mFragmentProDetail.sendBackMsg = changeSCview;
                }

                break;
            case 2:
                fragmentTransaction = fragmentManager.beginTransaction();
                if (flagServer == false) {
                    mFragmentService.setArguments(getBundle(0));
                    fragmentTransaction.add(R.id.layout_container,
                            mFragmentService, SERVICE_STANDARD);
                    fragmentTransaction.commit();
                    flagServer = true;
                    mFragmentService.sendBackMsg = mHandler;
                } else {
                    hideFragment(fragmentTransaction);
                    fragmentTransaction.show(mFragmentService);
                    fragmentTransaction.commit();
                    setCurrBaseFragments(mFragmentService);
                }

                break;
            case 3:

                fragmentTransaction = fragmentManager.beginTransaction();
                if (flagRefund == false) {
                    mFragmentRefund.setArguments(getBundle(1));
                    fragmentTransaction.add(R.id.layout_container,
                            mFragmentRefund, REFUND_RULE);
                    fragmentTransaction.commit();
                    flagRefund = true;
                    mFragmentRefund.sendBackMsg = mHandler;
                } else {
                    hideFragment(fragmentTransaction);
                    fragmentTransaction.show(mFragmentRefund);
                    fragmentTransaction.commit();
                    setCurrBaseFragments(mFragmentRefund);
                }

                break;
            case 4:
                fragmentTransaction = fragmentManager.beginTransaction();
                if (flagStuGra == false) {
                    mFragmentGuarantee.setArguments(getBundle(2));
                    fragmentTransaction.add(R.id.layout_container,
                            mFragmentGuarantee, STUDENT_GUARANTEE);
                    fragmentTransaction.commit();
                    flagStuGra = true;
                    mFragmentGuarantee.sendBackMsg = mHandler;
                } else {
                    hideFragment(fragmentTransaction);
                    fragmentTransaction.show(mFragmentGuarantee);
                    fragmentTransaction.commit();
                    setCurrBaseFragments(mFragmentGuarantee);
                }

                break;

        }
        optionTab.setSelectionWithoutListener(position);
        optionTabTop.setSelectionWithoutListener(position);
        // Clearing all five indicators first leaves only the selected one visible. A position
        // outside 0 to 4 leaves all of them hidden.
        hideRedLine();
        setVisiable(position);
    }

    public void hideRedLine() {
        tvRedLineOne.setVisibility(View.INVISIBLE);
        tvRedLineTwo.setVisibility(View.INVISIBLE);
        tvRedLineThree.setVisibility(View.INVISIBLE);
        tvRedLineFour.setVisibility(View.INVISIBLE);
        tvRedLineFive.setVisibility(View.INVISIBLE);
    }

    public void setVisiable(int position) {
        switch (position) {
            case 0:
                tvRedLineOne.setVisibility(View.VISIBLE);
                break;
            case 1:
                tvRedLineTwo.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvRedLineThree.setVisibility(View.VISIBLE);
                break;
            case 3:
                tvRedLineFour.setVisibility(View.VISIBLE);
                break;
            case 4:
                tvRedLineFive.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Gives each fragment the same tab view, whether or not it has been added yet.
     */
    public void sendOptionView(View view) {
        mFragmentCoachIntro.sendView(view);
        mFragmentProDetail.sendView(view);
        mFragmentService.sendView(view);
        mFragmentRefund.sendView(view);
        mFragmentGuarantee.sendView(view);
    }

    /**
     * Sets the area text from the city and district names. When both have at least 3 characters,
     * the first two of each are joined, so "ABC" and "DEFG" give "ABDE". When one name is empty
     * and the other has 3 or more characters, that name is shown whole. Any other length pair,
     * such as a 2-character city, leaves the text unchanged.
     */
    FragmentCoachIntro.CoachInfoCallBack cityInfoCallBack = new FragmentCoachIntro.CoachInfoCallBack() {

        @Override
        public void sendCity(String CityName, String DistrictName) {
            mylog.e(CityName + DistrictName + "!!!!!!!!!!-------------");
            if ((CityName.length() >= 3)
                    && (DistrictName.length() >= 3)) {
                tvTrainArea.setText(CityName.substring(0, 2)
                        + DistrictName.substring(0, 2));
            } else if ((CityName.length() == 0)
                    && (DistrictName.length() >= 3)) {
                tvTrainArea.setText(DistrictName);
            } else if ((CityName.length() >= 3)
                    && (DistrictName.length() == 0)) {
                tvTrainArea.setText(CityName);
            }
        }
    };
}
