/*
 * Shows one coach's training product and takes the student through choosing options and placing an
 * order. Summary fields come from the launching intent. Server requests go through DataLoadTask
 * with numeric command codes, and each reply comes back through messageBack to a parse method. The
 * first detail reply fills the time, value-added service and address adapters and adds the coach
 * intro fragment. Five tabs, in two synchronized OptionTab bars, swap fragments in one container,
 * and each fragment is added once and then hidden or shown. Selections made in ChoiceTimeActivity
 * come back through onActivityResult and are applied by mHandler's message 2923, after a refetch
 * if the date changed.
 */
package com.fentetro.laio.activity.find;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fentetro.laio.activity.BaseActivity;
import com.fentetro.laio.activity.BaseFragment;
import com.fentetro.laio.activity.me.StuInfoSubmitActivity;
import com.fentetro.laio.adapter.TrainDetailsAddrAdapter;
import com.fentetro.laio.adapter.TrainDetailsTimeAdapter;
import com.fentetro.laio.adapter.TrainDetailsVasAdapter;
import com.fentetro.laio.common.Configall;
import com.fentetro.laio.common.Fun;
import com.fentetro.laio.common.ImageLoaderUtil;
import com.fentetro.laio.common.JsonTools;
import com.fentetro.laio.data.BaseResponseStatusData;
import com.fentetro.laio.data.find.FindTeacherData;
import com.fentetro.laio.data.find.ProAddrData;
import com.fentetro.laio.data.find.ProOrderSubResultData;
import com.fentetro.laio.data.find.ProVasData;
import com.fentetro.laio.data.find.ShareContentData;
import com.fentetro.laio.data.find.TrainProDetailData;
import com.fentetro.laio.data.find.TrainProTimesData;
import com.fentetro.laio.data.me.MasterUUIDColData;
import com.fentetro.laio.data.me.StuAuthInfoData;
import com.fentetro.laio.dialog.DialogUtils;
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

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for every button here, receives time-selection changes from the
 * time adapter, and receives tab changes from both OptionTab bars.
 */
public class TrainProDetailActivity extends BaseActivity implements View.OnClickListener, TrainDetailsTimeAdapter.TrainProTimeChangerListener, OptionTab.OptionTabChangeListener {
	/**
	 * Request code for ChoiceTimeActivity, matched in onActivityResult to pick up the returned
	 * selections.
	 */
	public static final int CHOICE_SERVICE_REQUEST_CODE = 10001;
	/**
	 * "Type" value sent with command 5441 when the coach is not yet collected.
	 */
	private final int Type_Collection = 0;
	/**
	 * "Type" value sent with command 5441 when the coach is already collected; coachCollection
	 * picks between the two from isCollection.
	 */
	private final int Type_Cancle_Coll = -1;
	/**
	 * Only read by CMD_getProDetail and never reassigned here, so every 10531 request sends 0.
	 */
	private int DateType = 0; // 时间类型      0 查询月数据    1 选择日期后查询数据
	/**
	 * Only read by viewProtocol and never reassigned, so it always passes 0.
	 */
	private int ProtocolType = 0;
	private DrawerLayout mDrawerLayout = null;
	/**
	 * Passed as the third extra to ProSubmitActivity after a successful order; it stays 1.
	 */
	private int ProTypeSub = 1;
	/**
	 * Whether the coach is in the user's collection: set in loadView, and flipped only after a
	 * successful 5441 reply once the user dismisses the prompt.
	 */
	private boolean isCollection = false;
	// 私教陪练驾考包T
	private int Type = 2;

	private RelativeLayout titleHeader;

	/**
	 * Scroll container whose position decides whether the pinned tab bar and red line are visible.
	 */
	private JasonScrollView thisScrollView;

	/**
	 * Header checkbox that mirrors the collection state alongside ibtnCollect; both are updated
	 * together in parseCoachCollection.
	 */
	private CheckBox btnCollect;
	private Widget_Image_Text_Btn btnShare;
	private Button btnConfirmBuy;

	private ImageView imgCoachPhoto;
	private ImageView imgCoachHead;
	private ImageButton ibtnCallCoach, ibtnCollect;
	private TextView tvPrice, tvTrainPrice;
	private TextView tvTrainContent;
	private TextView tvTrainTime;
	private TextView tvTrainArea;
	private TextView tvPurchaseNum;
	private TextView tvStudentEvaluate;

	private LinearLayout layoutEvaluateInfo;
	private TextView tvJiaoXue, tvKaYao, tvChangdi, tvZhiLiang, tvZhuangKuang;
	private TextView tvEvaluateName, tvEvaluateContent;

	/**
	 * The three rows below all open ChoiceTimeActivity, where time, services and address are
	 * chosen.
	 */
	private LinearLayout layoutTrainTime;
	private LinearLayout layoutVasService;
	private LinearLayout layoutAddress;
	/**
	 * tvTimeState, tvServiceState and tvAddressState show summaries of the current choices and are
	 * rewritten by mHandler message 2923.
	 */
	private TextView tvTrainChoiced;
	private TextView tvTimeState;
	private TextView tvServiceState;
	private TextView tvAddressState;

	private LinearLayout layoutEnrollPro;
	private LinearLayout layoutRedLine;

	private TextView tvRedLineOne;
	private TextView tvRedLineTwo;
	private TextView tvRedLineThree;
	private TextView tvRedLineFour;
	private TextView tvRedLineFive;

	/**
	 * optionTab sits inside the scroll content, and optionTabTop is the pinned copy shown once
	 * optionTab scrolls above the top. Both get the same titles and are kept on the same position.
	 */
	private OptionTab optionTab;
	private OptionTab optionTabTop;

	/**
	 * Summary of the product from the launching intent; init dereferences it without a check, so
	 * the extra must be present.
	 */
	private FindTeacherData findData;
	/**
	 * Stays null until the first 10531 reply parses; click paths that need the coach UUID or
	 * option lists check it first.
	 */
	private TrainProDetailData detailsData;
	private ShareContentData mShareContentData;

	private TrainDetailsTimeAdapter mTimeAdapter;
	private TrainDetailsVasAdapter mProVasAdapter;
	private TrainDetailsAddrAdapter mTrainAddrAdapter;
	private CustomListView mGridVas;
	private CustomListView mListTranferAddr;
	/**
	 * Request payload; each CMD_ method replaces it with a new map before sending, so no fields
	 * carry over between requests.
	 */
	private Map<String, Object> map;
	private int ProType = 1; // 当前页面 预约 复训 培训的类型
	/**
	 * Starts as the intent's date, is overwritten with the server's ProDate on each detail parse,
	 * and is set to the chooser's new date when it differs.
	 */
	private String ProDate = "";
	private FragmentManager fragmentManager = getSupportFragmentManager();
	/**
	 * Shared holder; every use begins a fresh transaction and commits it before the next use.
	 */
	private FragmentTransaction fragmentTransaction;
	/**
	 * Sent as "OpeType" in the order and never reassigned, so it is always 0.
	 */
	private int OpeType = 0;

	/**
	 * Tags for the fragments added to R.id.layout_container, one per tab.
	 */
	public static final String COACH_INTRO = "coach_intro";
	public static final String PRO_DETAIL = "pro_detail";
	public static final String SERVICE_STANDARD = "service_standard";
	public static final String REFUND_RULE = "refund_rule";
	public static final String STUDENT_GUARANTEE = "student_guarantee";

	private String proDetailHtml = "";
	/**
	 * Tab titles, whose index order is the position order in onOptionTabChangeListener: 0 coach
	 * intro, 1 product detail, 2 service agreement, 3 refund rules, 4 student guarantee.
	 */
	private String[] strArray = new String[] { "教练介绍", "产品详情", "服务协议", "退费规则", "学员保障" };

	/**
	 * Routes each server reply by the command code passed to loadData, after the base class has
	 * handled it. Codes with no case here are ignored.
	 */
	@Override
	public void messageBack(int what, String result) {
		super.messageBack(what, result);
		switch (what) {
		case 10531: // 培训产品详细信息
			parseProDetail(result);
			break;
		case 9299:// 获取教练评价列表
			parseCoachEva(result);
			break;
		case 10533: // 学员提交培训订单
			parseSubPro(result);
			break;

		case 5441: // 收藏教练
			parseCoachCollection(result);
			break;
		case 10535: // 获取产品详情
			sendProDetailToFragment(result);
			break;
		case 9333:// 获取分享内容
			parseShareContent(result);
			break;
		case 10023: // 获取学员认证信息
			parseStudentInfo(result);
			break;
		}
	}
/**
 * Handles the 10535 reply by taking the "Intro" HTML and passing it to the product-detail fragment
 * as "proDetail" with detail=1. It adds the fragment under PRO_DETAIL and sets flagProDetail, so
 * later selections of tab 1 only show it. The fragment receives mHandler, whose message 1 hides
 * the current fragment and shows this one.
 */
private void sendProDetailToFragment(String result) {
	// 将Html发送
	JSONObject jsonObject;
	try {
		jsonObject = new JSONObject(result);
		// getString throws if "Intro" is absent; the catch then skips the add and leaves
		// flagProDetail false, so the next tap on tab 1 requests the HTML again.
		proDetailHtml = jsonObject.getString("Intro");
		fragmentTransaction = fragmentManager.beginTransaction();
		Bundle bundlePro = new Bundle();
		bundlePro.putInt("detail", 1);
		bundlePro.putString("proDetail", proDetailHtml);
		mFragmentProDetail.setArguments(bundlePro);
		fragmentTransaction.add(R.id.layout_container, mFragmentProDetail, PRO_DETAIL);
		fragmentTransaction.commit();
		mFragmentProDetail.sendBackMsg = mHandler;
		flagProDetail = true;
	} catch (JSONException e) {
		e.printStackTrace();
	}
}
	/**
	 * Reads ProType ("param_key", default 0), findData ("param_key_two") and ProDate
	 * ("param_key_three") before init, because init uses findData and ProDate right away.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trainpro_detail);
		Intent intent = getIntent();
		ProType = intent.getIntExtra("param_key", 0);
		findData = (FindTeacherData) intent.getSerializableExtra("param_key_two");
		ProDate = intent.getStringExtra("param_key_three");
		init();
	}

	/**
	 * Binds views and listeners, sizes the photo, sends the first 10531 detail request, and wires
	 * the two tab bars and the scroll callbacks.
	 */
	private void init() {
		titleHeader = (RelativeLayout) findViewById(R.id.title_header);
		titleHeader.getHeight();

		Widget_Image_Text_Btn btnBack = (Widget_Image_Text_Btn) findViewById(R.id.title_back);
		btnBack.setOnClickListener(this);
		TextView tvTitle = (TextView) findViewById(R.id.title);
		tvTitle.setText("培训产品详情");
		btnShare = (Widget_Image_Text_Btn) findViewById(R.id.myShare);
		btnShare.setOnClickListener(this);
		btnShare.setVisibility(View.VISIBLE);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// Makes sure the right drawer starts closed; the confirm-buy button treats the drawer's
		// open state as the first step of buying.
		mDrawerLayout.closeDrawer(Gravity.RIGHT);
		imgCoachPhoto = (ImageView) findViewById(R.id.img_toach_photo);
		// 计算手机屏幕宽度将照片重新设置
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		int width = display.getWidth();
		// Gives the photo a 4:3 width-to-height ratio at full screen width, for example 1080 wide
		// by 810 tall.
		int height = (int) (width * 0.75);
		// The cast requires the photo's parent to be a LinearLayout.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) imgCoachPhoto.getLayoutParams();
		linearParams.width = width;
		linearParams.height = height;
		imgCoachPhoto.setLayoutParams(linearParams);
		// 点击头部的产品标题
		tvTrainContent = (TextView) findViewById(R.id.tv_train_content);
		// Throws if the "param_key_two" extra was missing.
		tvTrainContent.setText(findData.ProName);
		tvTrainContent.setOnClickListener(this);
		tvPrice = (TextView) findViewById(R.id.tv_price);
		tvPrice.setText(getString(R.string.account, findData.ProPrice));

		tvTrainPrice = (TextView) findViewById(R.id.tv_train_price);
		tvTrainPrice.setText(getString(R.string.account, findData.ProPrice));
		btnCollect = (CheckBox) findViewById(R.id.btn_collect);
		btnCollect.setOnClickListener(this);
		tvTrainTime = (TextView) findViewById(R.id.tv_train_time);
		tvTrainTime.setText("培训时间：" + ProDate);
		tvPurchaseNum = (TextView) findViewById(R.id.tv_purchase_number);
		tvPurchaseNum.setText(findData.DealNo + "人已购买");
		tvTrainArea = (TextView) findViewById(R.id.tv_train_area);
		// 教练评价信息
		tvStudentEvaluate = (TextView) findViewById(R.id.tv_student_evaluate);
		tvStudentEvaluate.setText("学员评价(" + findData.EvaluateNo + ")");
		tvStudentEvaluate.setOnClickListener(this);
		layoutEvaluateInfo = (LinearLayout) findViewById(R.id.layout_evaluateinfo);
		tvJiaoXue = (TextView) findViewById(R.id.tv_jiaoxue);
		tvKaYao = (TextView) findViewById(R.id.tv_kayao);
		tvChangdi = (TextView) findViewById(R.id.tv_changdi);
		tvZhiLiang = (TextView) findViewById(R.id.tv_zhiliang);
		tvZhuangKuang = (TextView) findViewById(R.id.tv_zhuangkuang);
		tvEvaluateName = (TextView) findViewById(R.id.tv_evaluate_name);
		tvEvaluateContent = (TextView) findViewById(R.id.tv_evaluate_content);
		// 底部布局设置
		ibtnCollect = (ImageButton) findViewById(R.id.ibtn_collect);
		ibtnCollect.setOnClickListener(this);
		ibtnCallCoach = (ImageButton) findViewById(R.id.ibtn_call_coach);
		ibtnCallCoach.setOnClickListener(this);
		btnConfirmBuy = (Button) findViewById(R.id.btn_confirm_buy);
		btnConfirmBuy.setOnClickListener(this);

		// The reply arrives through messageBack with code 10531 and is handled by parseProDetail,
		// which fills the adapters created below.
		CMD_getProDetail(ProDate);
		imgCoachHead = (ImageView) findViewById(R.id.img_coach_head);
		// 时间 增值 和 专业布局
		layoutTrainTime = (LinearLayout) findViewById(R.id.layout_choice_time1);
		layoutVasService = (LinearLayout) findViewById(R.id.layout_choice_time2);
		layoutAddress = (LinearLayout) findViewById(R.id.layout_choice_time3);

		layoutTrainTime.setOnClickListener(this);
		layoutVasService.setOnClickListener(this);
		layoutAddress.setOnClickListener(this);
		tvTrainChoiced = (TextView) findViewById(R.id.tv_train_choice);
		tvTrainChoiced.setText(findData.ProName);
		tvTimeState = (TextView) findViewById(R.id.tv_time_state);
		tvServiceState = (TextView) findViewById(R.id.tv_service_state);
		tvAddressState = (TextView) findViewById(R.id.tv_address_state);

		// Not attached to a list here; it holds the time options and the checked state that
		// ordering and the chooser read.
		mTimeAdapter = new TrainDetailsTimeAdapter(this);

		mGridVas = (CustomListView) findViewById(R.id.GridVas);
		mProVasAdapter = new TrainDetailsVasAdapter(this);
		mGridVas.setAdapter(mProVasAdapter);

		mListTranferAddr = (CustomListView) findViewById(R.id.list_TransferAddr);
		mTrainAddrAdapter = new TrainDetailsAddrAdapter(this);
		mListTranferAddr.setAdapter(mTrainAddrAdapter);

		layoutEnrollPro = (LinearLayout) findViewById(R.id.layout_enroll_pro);
		layoutEnrollPro.setVisibility(View.GONE);

		// OptionTab
		optionTab = (OptionTab) findViewById(R.id.option_tab);
		optionTab.setOptionTabChangeListener(this);
		optionTab.setTitle(strArray);

		// 点击导航栏
		optionTabTop = (OptionTab) findViewById(R.id.option_tab_top);
		optionTabTop.setOptionTabChangeListener(this);
		optionTabTop.setTitle(strArray);
		// 红线设置
		layoutRedLine = (LinearLayout) findViewById(R.id.red_line);
		tvRedLineOne = (TextView) findViewById(R.id.red_line1);
		tvRedLineTwo = (TextView) findViewById(R.id.red_line2);
		tvRedLineThree = (TextView) findViewById(R.id.red_line3);
		tvRedLineFour = (TextView) findViewById(R.id.red_line4);
		tvRedLineFive = (TextView) findViewById(R.id.red_line5);

		thisScrollView = (JasonScrollView) findViewById(R.id.thisScrollView);
		// Shows the pinned tab bar once the inline bar's top is above the viewport. For example,
		// with optionTab top 600 and scroll y 650, 600 - 650 = -50, so the pinned bar becomes
		// visible.
		thisScrollView.setOnScrollListener(new JasonScrollView.OnScrollChangedListener() {

			@Override
			public void onScrollChanged(int x, int y, int oldxX, int oldY) {
				if (optionTab.getTop() - y < 0) {
					optionTabTop.setVisibility(View.VISIBLE);
					layoutRedLine.setVisibility(View.VISIBLE);
				} else {
					optionTabTop.setVisibility(View.GONE);
					layoutRedLine.setVisibility(View.GONE);
				}
			}
		});
		// Gives the scroll view the inline tab bar and a callback. State 1 scrolls to the given
		// top, state 2 scrolls to the inline bar's top, and the method returns -1, 1 or 2 for
		// states 0, 1 and 2 and 0 for any other state.
		thisScrollView.view = optionTab;
		thisScrollView.iTopBoomBack = new JasonScrollView.ITopBoomBack() {

			@Override
			public int onTopBoomBack(int state, View view, int top) {
				int i = 0;
				switch (state) {
				case 0:
					i = -1;
					break;
				case 1:
					mylog.e("===>TO_TOP");
					thisScrollView.scrollTo(0, top);
					i = 1;
					break;
				case 2:
					mylog.e("===>TO_BOOM");
					thisScrollView.scrollTo(0, optionTab.getTop());
					i = 2;
					break;
				}
				return i;
			}
		};

	}

	// 教练的评价状态
	private void CMD_getCoachEva() {
		// Asks for page 1 with 10 items of the coach's evaluations (9299); parseCoachEva only
		// shows the first item.
		map = new HashMap<String, Object>();
		map.put("MasterUUID", findData.CoachUserUUID);
		map.put("Type", Type);
		map.put("ObjectType", Configall.ObjectType);
		map.put("Page", 1);
		map.put("PageNum", 10);
		showWaitDialog();
		DataLoadTask.getInstance().loadData((short) 9299, JsonTools.convertJsonData(map), this);
	}

	// 获取产品详情
	public void CMD_getProDetailHtml(String proDate) {
		// Requests the product HTML (10535) with the same fields as the detail request except
		// DateType; it does nothing when findData is null.
		if (findData != null) {
			map = new HashMap<String, Object>();
			map.put("ProType", ProType);
			map.put("CoachUserUUID", findData.CoachUserUUID);
			map.put("ProDate", proDate);
			showWaitDialog();
			DataLoadTask.getInstance().loadData((short) 10535, JsonTools.convertJsonData(map), this);
		}
	}

	// 获取培训产品详情
	public void CMD_getProDetail(String proDate) {
		// Requests product details (10531) for the given date, and the reply goes to
		// parseProDetail.
		if (findData != null) {
			map = new HashMap<String, Object>();
			map.put("ProType", ProType);
			map.put("CoachUserUUID", findData.CoachUserUUID);
			map.put("ProDate", proDate);
			map.put("DateType", DateType);
			showWaitDialog();
			DataLoadTask.getInstance().loadData((short) 10531, JsonTools.convertJsonData(map), this);
		}
	}

	// 收藏、取消收藏
	public void coachCollection(String MasterUUID) {
		// Chooses remove (Type_Cancle_Coll) when already collected and add (Type_Collection)
		// otherwise. isCollection itself changes only after the reply.
		int type;
		if (isCollection) {
			type = Type_Cancle_Coll;
		} else {
			type = Type_Collection;
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("MasterUUID", MasterUUID);
			jsonObject.put("Type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		showWaitDialog();
		DataLoadTask.getInstance().loadData((short) 5441, jsonObject.toString(), this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtn_collect:// 收藏
			if (!Configall.isLogin()) {
				showPrompt("你还没有登陆，不能收藏教练");
			} else {
				// The coach UUID comes from detailsData, so taps before the first detail reply do
				// nothing.
				if (detailsData != null)
					coachCollection(detailsData.CoachUserUUID);

			}
			break;
		case R.id.ibtn_call_coach: // 拨打教练
			// ACTION_DIAL opens the dialer with the number filled in and does not place the call.
			Uri uri = Uri.parse("tel:" + findData.CoachPhone);
			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(intent);
			break;
		case R.id.btn_confirm_buy:// 确认购买按钮
			// Buying takes two taps. The first opens the options drawer, and a tap while it is
			// open checks that at least one time is chosen and then submits.
			if (!mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
				mDrawerLayout.openDrawer(Gravity.RIGHT);
			} else // 准备培训资料数据
			{
				if (mTimeAdapter.getCheckSize() < 1)
					showToastShortTime("请选择培训时间");
				else
					CMD_submitPro();
			}
			break;
		// All three rows open the same chooser, which does nothing until detailsData exists.
		case R.id.layout_choice_time1:
			startChoiceTimeActivity();
			break;
		case R.id.layout_choice_time2:
			if (detailsData != null)
				startChoiceTimeActivity();
			break;
		case R.id.layout_choice_time3:
			if (detailsData != null)
				startChoiceTimeActivity();
			break;
		case R.id.title_back:
			finish();
			break;
		case R.id.myShare:
			// Share texts are cached in Configall after the first 9333 fetch, and
			// parseShareContent shows the share as soon as they arrive.
			if (Configall.ShareContentData != null)
				showShareProType();
			else
				CMD_getShareContent();
			break;

		case R.id.tv_train_content:
			// 点击头部的标题选中中间页签到产品详情
			optionTab.setSelection(1);
			break;
		case R.id.btn_collect:
			// 点击头部的收藏按钮
			if (!Configall.isLogin()) {
				showPrompt("你还没有登陆，不能收藏教练");
				// A CheckBox toggles itself on click, so it is unchecked again here when the user
				// is not logged in.
				btnCollect.setChecked(false);
			} else {
				if (detailsData != null)
					coachCollection(detailsData.CoachUserUUID);
			}
			break;
		case R.id.tv_student_evaluate:
			// 点击头部的学员评论 跳到教练评论页面 需要传递一个MasterUUID 教练Id类型
			if (detailsData != null) {
				// The evaluation list receives the same Type (2) as CMD_getCoachEva and the coach
				// UUID.
				intent = new Intent(this, CoachEvaluateListActivity.class);
				intent.putExtra("param_key", Type);
				intent.putExtra("param_key_two", detailsData.CoachUserUUID);
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * Shares one entry, at an index from Fun.getRandomPositon for the list size, from the list
	 * matching ProType: 1 appoint, 2 retrain, 3 train. Any other ProType, including the default 0,
	 * shows nothing.
	 */
	private void showShareProType() {
		switch (ProType) {
		case 1:
			showShare(Configall.ShareContentData.appoint.get(Fun.getRandomPositon(Configall.ShareContentData.appoint.size())).info);
			break;
		case 2:
			showShare(Configall.ShareContentData.retrain.get(Fun.getRandomPositon(Configall.ShareContentData.retrain.size())).info);
			break;
		case 3:
			showShare(Configall.ShareContentData.train.get(Fun.getRandomPositon(Configall.ShareContentData.train.size())).info);
			break;
		}
	}

	public void startChoiceTimeActivity() {
		// Passes the current checked lists and time GUID so the chooser opens with the present
		// selections; its result returns to onActivityResult.
		if (detailsData != null) {
			Intent intent = new Intent(this, ChoiceTimeActivity.class);
			intent.putExtra("findData", findData);
			intent.putExtra("detailsData", detailsData);
			// These casts require getCheckList to return Serializable lists; otherwise they throw
			// ClassCastException.
			intent.putExtra("param_key", (Serializable) mTimeAdapter.getCheckList());
			intent.putExtra("param_key_two", (Serializable) mProVasAdapter.getCheckList());
			intent.putExtra("param_key_three", (Serializable) mTrainAddrAdapter.getCheckList());

			intent.putExtra("ProType", ProType);
			intent.putExtra("Guid", mTimeAdapter.checkTimeGUID);
			startActivityForResult(intent, CHOICE_SERVICE_REQUEST_CODE);
		}
	}

	// 提交产品
	public void CMD_submitPro() {
		// Continues only when tipLogin() returns false.
		if (!tipLogin()) {
			// For ProType 3 with a logged-in user whose StatusRenZheng is not 1, a student name
			// and ID number are needed before ordering. If nothing is cached yet, it requests the
			// info (10023) and returns, and the user taps again after parseStudentInfo caches it.
			// If the cached info lacks either field, it opens StuInfoSubmitActivity instead.
			if (detailsData.ProType == 3 && Configall.isLogin && Configall.StatusRenZheng != 1)  // 非认证
			{
				if (Configall.stuAuthInfoData == null) {
					// 第一次进入发请求
					showWaitDialog();
					getStudentInfo(Configall.UserUUID);
					return;
				} else if (TextUtils.isEmpty(Configall.stuAuthInfoData.StuName) || TextUtils.isEmpty(Configall.stuAuthInfoData.StuIDCardNum)) {
					// 提示要认证
					Intent intent = new Intent(TrainProDetailActivity.this, StuInfoSubmitActivity.class);
					startActivity(intent);
					return;
				}
			}
			if (mTimeAdapter.getCheckSize() < 1)
				showToastShortTime("请选择培训时间");
			else {
				// Kept in a field because parseSubPro passes its text to ProSubmitActivity when
				// the order succeeds.
				subObj=new JSONObject();
				JSONArray TimesList = new JSONArray();
				JSONArray VasList = new JSONArray();
				JSONArray AddrList = new JSONArray();
				try {
					subObj.put("OpeType", OpeType);
					subObj.put("ProType", ProType);
					subObj.put("CoachUserUUID", detailsData.CoachUserUUID);
					subObj.put("StuRemark", "");

					// Each list holds only checked items, sent as {Id, Name} for services and
					// times and {Id, Addr} for addresses. With no selections the array is sent
					// empty.
					List<ProVasData> vasCheckList = mProVasAdapter.getCheckListData();
					for (int i = 0; i < vasCheckList.size(); i++) {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("Id", vasCheckList.get(i).Id);
						jsonObject.put("Name", vasCheckList.get(i).Name);
						VasList.put(jsonObject);
					}

					List<ProAddrData> addrCheckList = mTrainAddrAdapter.getCheckListData();
					for (int i = 0; i < addrCheckList.size(); i++) {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("Id", addrCheckList.get(i).Id);
						jsonObject.put("Addr", addrCheckList.get(i).Addr);
						AddrList.put(jsonObject);
					}

					List<TrainProTimesData> timeCheckList = mTimeAdapter.getCheckListData();
					for (int i = 0; i < timeCheckList.size(); i++) {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("Id", timeCheckList.get(i).Id);
						jsonObject.put("Name", timeCheckList.get(i).Name);
						TimesList.put(jsonObject);
					}

					subObj.put("TimesList", TimesList);
					subObj.put("VasList", VasList);
					subObj.put("AddrList", AddrList);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				showWaitDialog();
				DataLoadTask.getInstance().loadData((short) 10533, subObj.toString(), this);
			}
		}

	}
	
	/**
	 * Requests the student's verification info (10023), and parseStudentInfo handles the reply.
	 * The caller shows the wait dialog.
	 */
	public void getStudentInfo(String stuUUID) {
		JSONObject js = new JSONObject();
		try {
			js.put("StuUUID", stuUUID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DataLoadTask.getInstance().loadData((short) 10023, js.toString(), TrainProDetailActivity.this);
	}
	
	private JSONObject subObj;
	
	/**
	 * Caches the parsed info globally. A null parse leaves the cache unchanged, so the next submit
	 * requests it again.
	 */
	public void parseStudentInfo(String result) {
		StuAuthInfoData data = JSON.parseObject(result, new TypeReference<StuAuthInfoData>() {
		});
		if (data != null) {
			Configall.stuAuthInfoData = data;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case CHOICE_SERVICE_REQUEST_CODE:
				if (data != null) {
					this.data=data;
					newProData = data.getStringExtra("ProData");
					
						if (newProData != null) {
							// With the same date, the selections are applied at once. With a new
							// date, details are refetched first, and parseProDetail posts 2923
							// after refilling the adapters.
							if (detailsData.ProDate.equals(newProData)) {
								// 与上次选的时间一样
								mHandler.sendEmptyMessage(2923);
								return;
							} else {
								ProDate = newProData;
								CMD_getProDetail(newProData);
								return;
							}
						}
						
						// With no "ProData" extra, the returned selections are applied to the
						// current lists.
						mHandler.sendEmptyMessage(2923);
					
				}
				break;
			}
		}
	}

	/**
	 * Last result intent from the chooser, read by mHandler message 2923.
	 */
	Intent data;
	String newProData;
	/**
	 * Builds the time summary. For the names "08:00~09:00" and "10:00~11:00", the start of the
	 * first and the end of the last give "08:00~11:00", and ProDate plus two spaces is prefixed. A
	 * single slot shows its own name. An empty or null list gives "请选择培训时间" with no date. With two
	 * or more slots the first name must contain "~", or substring throws.
	 */
	private String getSelectTimesString(List<TrainProTimesData> timeCheckList) {
		String timeString = "请选择培训时间";
		if (timeCheckList != null && timeCheckList.size() > 0) {
			if (timeCheckList.size() == 1) {
				timeString = timeCheckList.get(0).Name;
			} else {
				String startTime = timeCheckList.get(0).Name;
				String lastTime = timeCheckList.get(timeCheckList.size() - 1).Name;
				startTime = startTime.substring(0, startTime.indexOf("~")).trim();
				lastTime = lastTime.substring(lastTime.indexOf("~") + 1).trim();
				timeString = startTime + "~" + lastTime;
			}
		}

		if (timeCheckList != null && timeCheckList.size() > 0) {
			timeString = ProDate + "  " + timeString;
		}

		return timeString;
	}

	/**
	 * When RateTotal is non-zero, it shows the five scores, name and comment of the first
	 * evaluation. When it is zero, it shows zeros with no icons and hides the name.
	 */
	private void parseCoachEva(String json) {
		try {
			JSONObject jsonObject_s = new JSONObject(json);
			int RateTotal = jsonObject_s.getInt("RateTotal");
			if (RateTotal != 0) {
				JSONArray jsonArray = jsonObject_s.getJSONArray("info");
				// Assumes "info" has an entry when RateTotal is non-zero. Otherwise
				// getJSONObject(0) throws, the catch is reached, and the views keep their earlier
				// content.
				JSONObject jsonObject = jsonArray.getJSONObject(0);

				int jiaoxiao = jsonObject.getInt("TrainCivilTeach");
				int kayao = jsonObject.getInt("TrainBenefit");
				int changdi = jsonObject.getInt("TrainTeachArea");
				int zhiliang = jsonObject.getInt("TrainTeachQuality");
				int zhuangkuang = jsonObject.getInt("TrainCarCondition");

				tvJiaoXue.setText(jsonObject.getInt("TrainCivilTeach") + "");
				tvKaYao.setText(jsonObject.getInt("TrainBenefit") + "");
				tvChangdi.setText(jsonObject.getInt("TrainTeachArea") + "");
				tvZhiLiang.setText(jsonObject.getInt("TrainTeachQuality") + "");
				tvZhuangKuang.setText(jsonObject.getInt("TrainCarCondition") + "");

				tvEvaluateName.setText(jsonObject.getString("StuName"));
				tvEvaluateContent.setText(jsonObject.getString("Comment"));

				// 评分低于4时去掉图标
				if (jiaoxiao < 4) {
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

				tvEvaluateName.setText(jsonObject.getString("StuName"));
				tvEvaluateContent.setText(jsonObject.getString("Comment"));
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

				// Padding is given in pixels.
				tvJiaoXue.setPadding(5, 5, 5, 5);
				tvKaYao.setPadding(5, 5, 5, 5);
				tvChangdi.setPadding(5, 5, 5, 5);
				tvZhiLiang.setPadding(5, 5, 5, 5);
				tvZhuangKuang.setPadding(5, 5, 5, 5);

				tvEvaluateName.setVisibility(View.GONE);
				tvEvaluateContent.setText("暂无评价信息");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public void parseProDetail(String result) {
		// The first reply builds the page through loadView. Later replies, which follow a date
		// change in the chooser, only refill the three adapters and post 2923 to reapply the
		// returned selections. ProDate always takes the server's value.
		detailsData = JSON.parseObject(result, new TypeReference<TrainProDetailData>() {
		});
		if (detailsData != null) {
			ProDate = detailsData.ProDate;
			if(!isBackChoicedTime)
			{
				loadView();
				isBackChoicedTime = true;
			}
			else
			{
				mTimeAdapter.setList(detailsData.TimesList);
				mProVasAdapter.setList(detailsData.VasList);
				mTrainAddrAdapter.setList(detailsData.AddrList);
				mHandler.sendEmptyMessage(2923);
			}
		}
	}
	/**
	 * False until the first detail reply has been shown; after that, detail replies take the
	 * refresh path in parseProDetail.
	 */
	boolean isBackChoicedTime = false;
	// 正常发送请求载入的页面
	public void loadView() {
		// Runs once on the first detail reply. It loads the images, asks for evaluations, fills
		// the adapters and sets the collection state. It then adds and shows the coach intro
		// fragment, makes it current, and hands the tab bar to every fragment.
		if (detailsData != null) {
			if (findData != null) {
				ImageLoaderUtil.displayBigSizeImage(findData.CarPicUrl, imgCoachPhoto);
				ImageLoaderUtil.displaySmallSizeImage(findData.CarPicUrl, imgCoachHead);
			}

			// 设置教练评价信息
			CMD_getCoachEva();

			// 产品选择的内容部分加载
			mTimeAdapter.setList(detailsData.TimesList);
			mProVasAdapter.setList(detailsData.VasList);
			mTrainAddrAdapter.setList(detailsData.AddrList);

			// Initializes the collection flag from the coach UUID; later changes come only from
			// parseCoachCollection.
			isCollection = isCollection(findData.CoachUserUUID);
			if (isCollection) {
				btnCollect.setText("已收藏");
				ibtnCollect.setImageDrawable(getResources().getDrawable(R.drawable.icon_collect_checked));
				btnCollect.setChecked(true);
			} else {
				btnCollect.setText("收藏");
			}

			fragmentTransaction = fragmentManager.beginTransaction();
			Bundle bundleCoachInfo = new Bundle();
			bundleCoachInfo.putString("MasterUUID", findData.CoachUserUUID);
			bundleCoachInfo.putString("CoachHeadUrl", findData.CoachHeadUrl);
			mFragmentCoachIntro.setArguments(bundleCoachInfo);
			fragmentTransaction.add(R.id.layout_container, mFragmentCoachIntro, COACH_INTRO);
			// Hides whichever fragment is current, if any, before the intro fragment is shown.
			hideFragment(fragmentTransaction);
			fragmentTransaction.show(mFragmentCoachIntro);
			fragmentTransaction.commit();
			mFragmentCoachIntro.sendBackMsg = mHandler;
			flagCoach = true;
			// The fragment reports city and district through this callback, and the result goes
			// into tvTrainArea.
			mFragmentCoachIntro.sendCityBack(coachInfoCallBack);// 将城市信息回调接口传给fragment
			
			setCurrBaseFragments(mFragmentCoachIntro);
			sendOptionView(optionTab);
		}
	}

	/**
	 * On Code 1 it shows the server message, and when the prompt is dismissed it updates both
	 * collect controls and the cached collected-coach list and flips isCollection. Any other code
	 * only shows the message and keeps the state.
	 */
	public void parseCoachCollection(String result) {
		final BaseResponseStatusData data = JSON.parseObject(result, new TypeReference<BaseResponseStatusData>() {
		});
		if (data != null) {
			if (data.Code == 1) {
				showPrompt(data.Content, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (!isCollection) {
							btnCollect.setText("已收藏");
							MasterUUIDColData data = new MasterUUIDColData();
							data.MasterUUID = detailsData.CoachUserUUID;
							// The local list is updated only when it has already been loaded.
							if (Configall.myCollCoachUUIDList != null && Configall.myCollCoachUUIDList.info != null)
								Configall.myCollCoachUUIDList.info.add(data);
							btnCollect.setChecked(true);
							ibtnCollect.setImageDrawable(getResources().getDrawable(R.drawable.icon_collect_checked));
						} else {
							btnCollect.setText("收藏");
							removeCoachCollection(detailsData.CoachUserUUID);
							ibtnCollect.setImageDrawable(getResources().getDrawable(R.drawable.icon_btn_uncollect));
							btnCollect.setChecked(false);
						}

						isCollection = isCollection ? false : true;
					}
				});
			} else {
				showPrompt(data.Content);
			}
		}
	}

	/**
	 * Code 0 means the order was refused. If the message contains "完善", the user is offered
	 * StuInfoSubmitActivity, and otherwise the message is shown. Code 1 opens ProSubmitActivity
	 * with the result, the submitted JSON and ProTypeSub. Other codes are ignored.
	 */
	public void parseSubPro(String result) {
		final ProOrderSubResultData data = JSON.parseObject(result, new TypeReference<ProOrderSubResultData>() {
		});
		if (data != null) {
			switch (data.Code) {
			case 0:
				if (!TextUtils.isEmpty(data.Content)) {
					if (data.Content.contains("完善")) {
						String content = data.Content + "是否立即完善资料？";
						DialogUtils.showDialog(this, getString(R.string.tip), content, getString(R.string.cancle), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}, getString(R.string.ok), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								Intent intent = new Intent(TrainProDetailActivity.this, StuInfoSubmitActivity.class);
								startActivity(intent);
							}
						});
					} else {
						showPrompt("提示", data.Content);
					}
				}
				break;
			// 订单提交成功
			case 1:
				Intent intent = new Intent(TrainProDetailActivity.this, ProSubmitActivity.class);
				intent.putExtra("param_key", data);
				intent.putExtra("param_key_two", subObj.toString());
				intent.putExtra("param_key_three", ProTypeSub);
				startActivity(intent);
				break;
			}
		}

	}

	// 产品协议
	public void viewProtocol() {
		// Starts only when detailsData exists; "Id" comes from the first time slot and is left out
		// when there are none.
		Intent intent = new Intent(this, TrainProProtocolActivity.class);
		intent.putExtra("ReqType", 1);
		intent.putExtra("ProtocolType", ProtocolType);
		intent.putExtra("Type", 0);
		if (detailsData != null) {
			if (detailsData.TimesList != null && detailsData.TimesList.size() > 0)
				intent.putExtra("Id", detailsData.TimesList.get(0).Id);
			intent.putExtra("ClassType", detailsData.ProType);
			startActivity(intent);
		}
	}

	/**
	 * Builds arguments for the protocol fragments, where onOptionTabChangeListener passes 0 for
	 * service, 1 for refund and 2 for guarantee. "Id" is left out when detailsData is null or has
	 * no time slots.
	 */
	public Bundle getBundle(int protocolType) {
		Bundle bundle = new Bundle();
		bundle.putInt("ReqType", 1);
		bundle.putInt("ProtocolType", protocolType);
		bundle.putInt("Type", 0);
		bundle.putInt("pro_type", 1); // 科目
		if (detailsData != null) {
			if (detailsData.TimesList != null && detailsData.TimesList.size() > 0)
				bundle.putInt("Id", detailsData.TimesList.get(0).Id);
			bundle.putInt("ClassType", detailsData.ProType);
		}
		bundle.putInt("detail", 1);
		return bundle;
	}

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if (mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
				mDrawerLayout.closeDrawer(Gravity.RIGHT);
				return true;
			} else
				finish();

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onTimeChangerListener(List<Boolean> checkList, String timeGuid) {
		mProVasAdapter.setGuid(timeGuid);
		mTrainAddrAdapter.setGuid(timeGuid);
	}

	/**
	 * One fragment per tab, created with the activity. Each is added to the container at most
	 * once, guarded by the flag fields.
	 */
	FragmentCoachIntro mFragmentCoachIntro = new FragmentCoachIntro(); // 教练介绍
	FragmentTrainProDetail mFragmentProDetail = new FragmentTrainProDetail(); // 产品详情
	FragmentServiceProtocol mFragmentService = new FragmentServiceProtocol(); // 服务协议
	FragmentRefundProtocol mFragmentRefund = new FragmentRefundProtocol(); // 退费协议
	FragmentGuaranteeProtocol mFragmentStudent = new FragmentGuaranteeProtocol(); // 学员保障

	/**
	 * Fragment currently shown in the container; hideFragment hides it before another is shown.
	 */
	BaseFragment currBaseFragments = null;

	void setCurrBaseFragments(BaseFragment currBase) {
		currBaseFragments = currBase;
	}

	// 将OptionTab传递进入各个fragment来控制页面跳转
	public void sendOptionView(View view) {
		// Every fragment receives the same tab bar view.
		mFragmentCoachIntro.sendView(view);
		mFragmentProDetail.sendView(view);
		mFragmentService.sendView(view);
		mFragmentRefund.sendView(view);
		mFragmentStudent.sendView(view);

	}

	/**
	 * Does nothing while no fragment is current.
	 */
	public void hideFragment(FragmentTransaction transaction) {
		if (currBaseFragments != null) {
			transaction.hide(currBaseFragments);
		}
	}

	// 切换KeyBar执行
	@Override
	public void onOptionTabChangeListener(int position) {
		// Position 0 shows the intro. Position 1 requests the HTML on first use, and
		// sendProDetailToFragment adds the fragment. Positions 2 to 4 add their fragment with
		// getBundle arguments on first use and hand it mHandler, whose cases 2 to 4 do the hide
		// and show. Later selections hide the current fragment and show the chosen one.
		switch (position) {
		case 0:
			fragmentTransaction = fragmentManager.beginTransaction();
			hideFragment(fragmentTransaction);
			fragmentTransaction.show(mFragmentCoachIntro);
			fragmentTransaction.commit();
			setCurrBaseFragments(mFragmentCoachIntro);
			// Once the intro is shown, its messages go to changeSCview, which only scrolls.
			mFragmentCoachIntro.sendBackMsg = changeSCview;
			break;
		case 1:
			if (!flagProDetail) {
				CMD_getProDetailHtml(ProDate);

			} else {
				fragmentTransaction = fragmentManager.beginTransaction();
				hideFragment(fragmentTransaction);
				fragmentTransaction.show(mFragmentProDetail);
				fragmentTransaction.commit();
				setCurrBaseFragments(mFragmentProDetail);
			}
			break;

		case 2:
			fragmentTransaction = fragmentManager.beginTransaction();
			if (!flagServer) {
				mFragmentService.setArguments(getBundle(0));
				fragmentTransaction.add(R.id.layout_container, mFragmentService, SERVICE_STANDARD);
				fragmentTransaction.commit();
				mFragmentService.sendBackMsg = mHandler;
				flagServer = true;
			} else {
				hideFragment(fragmentTransaction);
				fragmentTransaction.show(mFragmentService);
				fragmentTransaction.commit();
				setCurrBaseFragments(mFragmentService);
			}
			break;
		case 3:
			fragmentTransaction = fragmentManager.beginTransaction();
			if (!flagRefund) {
				mFragmentRefund.setArguments(getBundle(1));
				fragmentTransaction.add(R.id.layout_container, mFragmentRefund, REFUND_RULE);
				fragmentTransaction.commit();
				mFragmentRefund.sendBackMsg = mHandler;
				flagRefund = true;
			} else {
				hideFragment(fragmentTransaction);
				fragmentTransaction.show(mFragmentRefund);
				fragmentTransaction.commit();
				setCurrBaseFragments(mFragmentRefund);
			}
			break;
		case 4:
			fragmentTransaction = fragmentManager.beginTransaction();
			if (!flagStuGra) {
				mFragmentStudent.setArguments(getBundle(2));
				fragmentTransaction.add(R.id.layout_container, mFragmentStudent, STUDENT_GUARANTEE);
				fragmentTransaction.commit();
				mFragmentStudent.sendBackMsg = mHandler;
				flagStuGra = true;
			} else {
				hideFragment(fragmentTransaction);
				fragmentTransaction.show(mFragmentStudent);
				fragmentTransaction.commit();
				setCurrBaseFragments(mFragmentStudent);
			}
			break;

		}
		// Keeps both bars on the same position without firing this listener again.
		optionTab.setSelectionWithoutListener(position);
		optionTabTop.setSelectionWithoutListener(position);

		// 将红线整体设为不显示 将需要显示的红线设置setVisiable
		hideRedLine();
		setVisiable(position);

	}

	/**
	 * Uses INVISIBLE, so each red line keeps its layout space and the visible one stays under its
	 * own tab.
	 */
	public void hideRedLine() {
		tvRedLineOne.setVisibility(View.INVISIBLE);
		tvRedLineTwo.setVisibility(View.INVISIBLE);
		tvRedLineThree.setVisibility(View.INVISIBLE);
		tvRedLineFour.setVisibility(View.INVISIBLE);
		tvRedLineFive.setVisibility(View.INVISIBLE);
	}

	/**
	 * Shows the red line under the tab at the given position; other positions show none.
	 */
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
	 * Record which tab fragments have already been added to the container.
	 */
	boolean flagCoach = false;
	boolean flagProDetail = false;
	boolean flagServer = false;
	boolean flagRefund = false;
	boolean flagStuGra = false;

	/**
	 * Requests the share texts (9333) with MobileType 1 and ObjectType 0.
	 */
	private void CMD_getShareContent() {
		map = new HashMap<String, Object>();
		map.put("MobileType", 1);
		map.put("ObjectType", 0);
		showWaitDialog();
		DataLoadTask.getInstance().loadData((short) 9333, JsonTools.convertJsonData(map), this);
	}

	/**
	 * Caches the parsed texts globally, so later share taps use them directly, and shares one
	 * entry.
	 */
	public void parseShareContent(String result) {
		mShareContentData = JSON.parseObject(result, new TypeReference<ShareContentData>() {
		});
		Configall.ShareContentData = mShareContentData;
		showShareProType();
	}

	/**
	 * On any message, scrolls until the inline tab bar is at the top of the scroll view.
	 */
	Handler changeSCview = new Handler() {
		public void handleMessage(android.os.Message msg) {
			int optionTabLocation = optionTab.getTop();
			mylog.e("----------optionTabLocation-------->>> " + optionTabLocation);
			thisScrollView.scrollTo(0, optionTabLocation);
		}
	};

	/**
	 * Cases 1 to 4 show the product detail, service, refund or guarantee fragment, make it
	 * current, and switch its sendBackMsg to changeSCview, so its later messages only scroll. Case
	 * 2923 applies the chooser's returned selections.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case 1:
				fragmentTransaction = fragmentManager.beginTransaction();

				hideFragment(fragmentTransaction);
				fragmentTransaction.show(mFragmentProDetail);

				fragmentTransaction.commit();
				setCurrBaseFragments(mFragmentProDetail);
				mFragmentProDetail.sendBackMsg = changeSCview;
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
				fragmentTransaction.show(mFragmentStudent);
				fragmentTransaction.commit();
				setCurrBaseFragments(mFragmentStudent);
				mFragmentStudent.sendBackMsg = changeSCview;
				break;
			case 2923:
				// 选择时间页面返回后刷新所选内容
				List<Boolean> timeCheckList = (List<Boolean>)data.getSerializableExtra("timeList");
                List<Boolean> vasCheckList = (List<Boolean>)data.getSerializableExtra("vasList");
                List<Boolean> addCheckList = (List<Boolean>)data.getSerializableExtra("addList");
                String checkGuid=data.getStringExtra("Guid");
                int mProVasNum_choice = data.getIntExtra("mProVasNum",0);

                // A non-empty service list clears the state text. A mProVasNum of 0, also the
                // default when the extra is missing, shows "无".
                if(vasCheckList.size()>0){
                    tvServiceState.setText("");
                    mGridVas.setVisibility(View.VISIBLE);
                }
                if(mProVasNum_choice==0){
                    tvServiceState.setText("无");
                    mGridVas.setVisibility(View.VISIBLE);
                    mylog.e(mProVasNum_choice+"无增值服务情况！！！！！！！！！");
                }
                // A non-empty address list shows the address list and clears its state text.
                if(addCheckList.size()!=0){ //未选择地点为0
                    mListTranferAddr.setVisibility(View.VISIBLE);
                    tvAddressState.setText("");
                }

                tvTrainTime.setText("培训时间：" + ProDate);
                // Selections are applied only when the time list is non-empty. All three adapters
                // then take their checked lists with the same GUID, and the time summary is
                // rebuilt from the checked slots.
                if (timeCheckList.size() != 0) {
                mTimeAdapter.setCheckedList(timeCheckList);
                mTimeAdapter.checkTimeGUID = checkGuid;
                
                mProVasAdapter.setCheckList(vasCheckList, checkGuid);
                mTrainAddrAdapter.setCheckList(addCheckList, checkGuid);

                tvTimeState.setText(getSelectTimesString(mTimeAdapter.getCheckListData()));
                btnConfirmBuy.setText("确认购买");
                }

			    break;
			}
		}
	};

	/**
	 * Builds the area text. When both names have at least 3 characters, the first two of each are
	 * joined, so "ABCD" and "WXYZ" give "ABWX". An empty city with a long district shows the
	 * district, and a long city with an empty district shows the city. Any other combination
	 * leaves the text unchanged.
	 */
	FragmentCoachIntro.CoachInfoCallBack coachInfoCallBack = new FragmentCoachIntro.CoachInfoCallBack() {

		@Override
		public void sendCity(String CityName, String DistrictName) {
			mylog.e(CityName + DistrictName + "!!!!!!!!!!-------------");
			if (CityName.length() >= 3 && DistrictName.length() >= 3) {
				tvTrainArea.setText(CityName.substring(0, 2) + DistrictName.substring(0, 2));
			} else if (CityName.length() == 0 && DistrictName.length() >= 3) {
				tvTrainArea.setText(DistrictName);
			} else if (CityName.length() >= 3 && DistrictName.length() == 0) {
				tvTrainArea.setText(CityName);
			}
		}
	};
}
