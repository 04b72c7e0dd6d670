/*
 * Shows one coach's details: a header filled from a coach-info reply, and a child area that shows
 * one of four panes (fees, intro, place or reviews), chosen through the option bar. `onCreate`
 * reads the coach's names and id from the intent and sizes the child area once the title and bar
 * heights are measured. It then sends request 4352, and `messageBack` fills the header from the
 * reply. One shared touch listener, together with a gesture detector that records the drag
 * direction in `DirectionUP`, decides per touch whether the outer `ScrollView` or the active child
 * pane receives the scroll. The map link sends request 4866 with the coordinates from the 4352
 * reply, and that reply opens `MapActivity`.
 */
package com.fentetro.laio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fentetro.laio.activity.index.SmsContentActivity;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.Func;
import com.fentetro.laio.common.ImageLoaderUtil;
import com.fentetro.laio.common.MyLog;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.widget.Widget_Button;
import com.fentetro.laio.widget.Widget_Link;
import com.fentetro.laio.widget.Widget_OptionBar;
import com.fentetro.laio.widget.Widget_TitleTab;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTeacherActivity extends BaseStuActivity {

	Widget_OptionBar myteacher_optionBar;
	Widget_Button myteacher_btnConsult;
	Widget_Link myteacher_linkMap;
	MyLog mylog = new MyLog(getClass());
	TextView myteacher_txtInfo;
	ScrollView myteacher_scrollAll;
	LinearLayout myteacher_layAll, myteacher_layChild;
	RatingBar myteacher_layMasterTuiJian;
	RelativeLayout myteahcer_layTitle;
	ImageView myteacher_imgMasterPic;

	/**
	 * The name fields start from intent extras; `MasterShowName` and `MasterJiaxiao` are
	 * overwritten by the 4352 reply, while `MasterId` and `MasterName` keep their intent values
	 * for the panes and private messages.
	 */
	String MasterId = null, MasterJiaxiao = null, MasterName = null,
			MasterShowName = null, MasterPicURL = null, MasterInfo;
	/**
	 * These stay null until the 4352 reply is parsed, so the map request and map screen get null
	 * coordinates if used before then.
	 */
	Double MasterTuiJian, MasterMaxTuiJian, EnrollmentAddrLng = null,
			EnrollmentAddrLat = null;
	MyTeacher_Lay_Fee myTeacher_Lay_Fee = null;
	MyTeacher_Lay_Info myTeacher_Lay_Info = null;
	MyTeacher_Lay_Place myTeacher_Lay_Place = null;
	MyTeacher_Lay_Evaluate myTeacher_Lay_Evaluate = null;
	GestureDetector mGestureDetector;
	/**
	 * Each flag makes its pre-draw listener record a height only once; `layBarHeight` is also used
	 * by the touch listener to find where the child area begins.
	 */
	boolean layTitlehasMeasured = false, layBarhasMeasured = false;
	int layTitleHeight = 0, layBarHeight = 0;
	/**
	 * `childTop` says whether the active pane is scrolled to its top, and `DirectionUP` is true
	 * when the latest scroll or fling moved the finger upward.
	 */
	boolean childTop = true, DirectionUP = false;// 子级是否滚到最顶 和 方向

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, true);
		setContentView(R.layout.activity_myteacher);

		Intent intent = getIntent();
		MasterId = intent.getStringExtra("MasterId");
		MasterJiaxiao = intent.getStringExtra("MasterJiaxiao");
		MasterName = intent.getStringExtra("MasterName");
		MasterShowName = intent.getStringExtra("MasterShowName");
		myteacher_layMasterTuiJian = (RatingBar) findViewById(R.id.myteacher_layMasterTuiJian12);
		myteacher_txtInfo = (TextView) findViewById(R.id.myteacher_txtInfo);
		myteacher_imgMasterPic = (ImageView) findViewById(R.id.myteacher_imgMasterPic);
		myteacher_btnConsult = (Widget_Button) findViewById(R.id.myteacher_btnCounsult);
		myteacher_linkMap = (Widget_Link) findViewById(R.id.myteacher_linkMap);
		myteahcer_layTitle = (RelativeLayout) findViewById(R.id.myteacher_layTitle);
		myteacher_optionBar = (Widget_OptionBar) findViewById(R.id.myteacher_optionBar);
		myteacher_scrollAll = (ScrollView) findViewById(R.id.myteacher_scrollAll);
		myteacher_layAll = (LinearLayout) findViewById(R.id.myteacher_layAll);
		myteacher_layChild = (LinearLayout) findViewById(R.id.myteacher_layChild);

		// 重新计算内容区域高度
		setLayoutContentHeight();
		// 拉取教练详细信息
		Send_GetMyTeacher_Intro();
		// 注册点击事件监听
		myteacher_optionBar.setOnClickListener(clickListener);
		myteacher_btnConsult.setOnClickListener(clickListener);
		myteacher_linkMap.setOnClickListener(clickListener);
		myteacher_scrollAll.setOnTouchListener(onTouchListener);

		// Posting defers the scroll until after the first layout pass, when the content height is
		// known, so the outer scroll view starts at its bottom.
		myteacher_scrollAll.post(new Runnable() {

			@Override
			public void run() {
				myteacher_scrollAll.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
		// 手势监听
		mGestureDetector = new GestureDetector(this, onGestureListener);
		// 默认页面选择
		myteacher_optionBar.performClick();
	}

	/************************************** 子级页面滑动功能方法 - Start *****************************************/
	private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.OnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {

			return false;
		}

		/**
		 * 触屏按住使用 e1=e2 上->下 onFling: e1存最后一次处于起点位置的数 e2存最后一次处于终点位置的坐标 e1=y0
		 * e2=y1 e2.getY()-e1.getY()>0 向下 y0<y1 e2.getY()-e1.getY()<0 向上 y0>y1
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// Compares the end point with the start point of the fling; for example, start y 500
			// and end y 320 gives -180, so `DirectionUP` becomes true.
			if (e2 != null && e1 != null)
				DirectionUP = e2.getY() - e1.getY() < 0;
			// Returning true marks the fling as handled by the detector.
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// Records the direction the same way during a drag, but returns false so the scroll is
			// not treated as consumed.
			if (e2 != null && e1 != null)
				DirectionUP = e2.getY() - e1.getY() < 0;

			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {

			return false;
		}

	};

	/**
	 * 父级滚动条获得焦点设置
	 */
	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			boolean flg = false;
			switch (v.getId()) {
			// The outer scroll view only feeds the gesture detector, so it keeps the direction
			// current.
			case R.id.myteacher_scrollAll:
				flg = mGestureDetector.onTouchEvent(event);
				break;
			case R.id.myteacher_fee_listview:
			case R.id.myteacher_evaluate_listview:
				// For list panes the test needs at least one visible row, because the first
				// child's screen position marks the list top.
				if (((ListView) v).getChildCount() > 0) {
					int BarY;// 选择栏 Y坐标
					int ListViewY;// 列表视图首位置 Y坐标

					int[] locationBar = new int[2];
					myteacher_optionBar.getLocationOnScreen(locationBar);
					BarY = locationBar[1];

					View view = ((ListView) v).getChildAt(0);
					int[] location = new int[2];
					view.getLocationOnScreen(location);
					ListViewY = location[1];

					// The list counts as at its top when its first visible row starts right below
					// the option bar; for example, with the bar at y 400 and height 60, that row
					// must be at y 460.
					childTop = ListViewY == BarY + layBarHeight;
					// At the top with a downward drag, the outer scroll view may intercept and
					// move the whole page; in every other case it is told not to, so the pane
					// scrolls itself.
					if (childTop && !DirectionUP) {
						myteacher_scrollAll
								.requestDisallowInterceptTouchEvent(false);
					} else {
						myteacher_scrollAll
								.requestDisallowInterceptTouchEvent(true);
					}
				}
				// The detector sees this event only after the decision above, so the direction
				// used comes from earlier events of the gesture.
				flg = mGestureDetector.onTouchEvent(event);
				break;
			case R.id.myteacher_info_scrollView:
			case R.id.myteacher_place_scrollView:
				// Scroll-view panes count as at their top when their scroll offset is zero or
				// below.
				childTop = (v.getScrollY() <= 0) ? true : false;
				if (childTop && !DirectionUP) {
					myteacher_scrollAll
							.requestDisallowInterceptTouchEvent(false);
				} else {
					myteacher_scrollAll
							.requestDisallowInterceptTouchEvent(true);
				}
				flg = mGestureDetector.onTouchEvent(event);
				break;
			}
			// Returns the detector's result, which is false for plain drags, so the touched view
			// still handles the event.
			return flg;
		}
	};
	/************************************** 子级页面滑动功能方法 - End *****************************************/

	/************************************** TabBar选择变化方法 - Start *****************************************/
	private Widget_TitleTab.TitleTabChangeListener tabChangeListener = new Widget_TitleTab.TitleTabChangeListener() {
		@Override
		public void onTitleTabChangeListener(int position) {

			switch (position) {

			}
		}
	};
	/************************************** TabBar选择变化方法 - End *****************************************/

	/************************************** 子级页面跳转 - Start *****************************************/
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.myteacher_linkMap:

				// 打开教练地图
				Send_STU_GETCOACHLIST_INMAP();

				break;
			case R.id.myteacher_btnCounsult:

				// 给教练发送私信
				if (ConfigallStu.Username == null) {
					// Messaging needs a logged-in user; without a username, only a prompt is
					// shown.
					showPrompt("温馨提示", "请先登录！", null);
					return;
				}
				// A coach with no `MasterName` from the intent cannot receive messages, so the
				// screen stops at a prompt.
				if (MasterName == null
						|| MasterName.equalsIgnoreCase("")){
					showPrompt("温馨提示", "该教练未注册！", null);
					return;
				}

				Intent intent = new Intent(MyTeacherActivity.this,
						SmsContentActivity.class);
				intent.putExtra("FromM", MasterName);
				intent.putExtra("ShowName", MasterShowName);
				intent.putExtra("Type", (short)3);// index=3 私信发送给教练
				startActivity(intent);

				break;
			case R.id.myteacher_optionBar:

				// Each selection builds a new pane, attaches the shared touch listener, and
				// replaces whatever the child area held. The tag must be an Integer from 0 to 3;
				// any other value changes nothing.
				switch ((Integer) v.getTag()) {
				case 0:// 优惠活动

					myTeacher_Lay_Fee = new MyTeacher_Lay_Fee(
							MyTeacherActivity.this, MasterId, MasterName);
					myTeacher_Lay_Fee.setOnTouchListener(onTouchListener);// 子级滑动监听
					myteacher_layChild.removeAllViews();
					myteacher_layChild.addView(myTeacher_Lay_Fee);
					break;
				case 1:// 教练简介

					myTeacher_Lay_Info = new MyTeacher_Lay_Info(
							MyTeacherActivity.this, MasterId);
					myTeacher_Lay_Info.setOnTouchListener(onTouchListener);// 子级滑动监听
					myteacher_layChild.removeAllViews();
					myteacher_layChild.addView(myTeacher_Lay_Info);
					break;
				case 2:// 场地信息

					myTeacher_Lay_Place = new MyTeacher_Lay_Place(
							MyTeacherActivity.this, MasterId);
					myTeacher_Lay_Place.setOnTouchListener(onTouchListener);// 子级滑动监听
					myteacher_layChild.removeAllViews();
					myteacher_layChild.addView(myTeacher_Lay_Place);
					break;
				case 3:// 教练评价

					myTeacher_Lay_Evaluate = new MyTeacher_Lay_Evaluate(
							MyTeacherActivity.this, MasterId);
					myTeacher_Lay_Evaluate.setOnTouchListener(onTouchListener);// 子级滑动监听
					myteacher_layChild.removeAllViews();
					myteacher_layChild.addView(myTeacher_Lay_Evaluate);
					break;
				}
				break;
			}
		}
	};
	/************************************** 子级页面跳转 - End *****************************************/

	/************************************** 取出数据发送 - Start *****************************************/
	public void Send_GetMyTeacher_Intro() {

		// The request uses the global `ConfigallStu.MasterId`, not the intent's `MasterId`; when
		// it is empty, nothing is sent and the header keeps its layout defaults.
		if (!TextUtils.isEmpty(ConfigallStu.MasterId)) {
			JSONObject js = new JSONObject();
			try {
				js.put("MasterId", ConfigallStu.MasterId);
				js.put("FromType", 2);// 教练详细信息来源标识
			} catch (JSONException e) {
				e.printStackTrace();
			}

			String content = js.toString();
			mylog.e("send JSON：" + content);

			showWaitDialog();
			// The reply comes back through `messageBack` with code 4352, where the loading
			// indicator is closed.
			DataLoadTask.getInstance().loadData(
					Short.valueOf((short) 4352),
					content, this);
		}
	}

	// 地图拉去教练列表
	public void Send_STU_GETCOACHLIST_INMAP() {

		// Before the 4352 reply these coordinates are null, and org.json's `put` leaves a key out
		// when its value is null.
		JSONObject js = new JSONObject();
		try {
			js.put("MasterLng", EnrollmentAddrLng);
			js.put("MasterLat", EnrollmentAddrLat);
			js.put("MasterId", MasterId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String content = js.toString();
		showWaitDialog();
		DataLoadTask.getInstance().loadData(
				Short.valueOf((short) 4866), content, this);
	}
	/************************************** 取出数据发送 - End *****************************************/

	/************************************** 设置内容区高度 - Start *****************************************/
	private void setLayoutContentHeight() {
		// 获取基本信息高度---排除
		ViewTreeObserver layTitlevto = myteahcer_layTitle.getViewTreeObserver();
		// The heights are measured in a chain: a nonzero title height is recorded first, and only
		// then is the option bar's listener added. These listeners are never removed, so the flags
		// turn later passes into no-ops, and returning true lets each draw continue.
		layTitlevto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				if (!layTitlehasMeasured) {
					int hei = myteahcer_layTitle.getHeight();
					if (hei != 0) {
						layTitlehasMeasured = true;
						layTitleHeight = hei;

						// 获取 栏目条高度
						ViewTreeObserver layBarvto = myteacher_optionBar
								.getViewTreeObserver();
						layBarvto
								.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
									@Override
									public boolean onPreDraw() {
										if (!layBarhasMeasured) {
											int hei = myteacher_optionBar
													.getHeight();
											if (hei != 0) {
												layBarhasMeasured = true;
												layBarHeight = hei;

												/*** 内容区高度设置 **/
												LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
														LinearLayout.LayoutParams.MATCH_PARENT,
														ConfigallStu.screenHeight
																- layTitleHeight
																- layBarHeight
																- Func
																		.getStatusBarHeight(MyTeacherActivity.this));
												// The side and bottom margins are 5dp, and the -1dp
												// top margin pulls the area 1dp up under the option
												// bar.
												lp.setMargins(Func.dip2px(
														MyTeacherActivity.this,
														5), Func
														.dip2px(MyTeacherActivity.this,
																-1), Func
														.dip2px(MyTeacherActivity.this,
																5), Func
														.dip2px(MyTeacherActivity.this,
																5));
												// The child area gets the screen height minus the
												// title, the bar and the status bar; for example,
												// 1920 - 300 - 120 - 75 gives 1425 pixels.
												myteacher_layChild
														.setLayoutParams(lp);
											}
										}
										return true;
									}
								});
					}
				}
				return true;
			}
		});
	}
	/************************************** 设置内容区高度 - End *****************************************/

	@Override
	public void messageBack(int code, String result) {

		switch (code) {
		case 4352:// 教练基本信息

			Loading.close();
			try {
				// All fields are parsed before any view is touched; a missing key throws
				// `JSONException`, which leaves the views unchanged but keeps the fields already
				// assigned.
				JSONObject js = new JSONObject(result);

				MasterShowName = js.getString("MasterName");// 教练姓名
				MasterJiaxiao = js.getString("MasterJiaXiao");// 教练从属驾校
				MasterTuiJian = js.getDouble("MasterTuiJian");// 教练累计推荐数
				MasterMaxTuiJian = js.getDouble("MasterMaxTuiJian");// 最大值
				MasterInfo = js.getString("MasterInfo");// 教练文字简介
				EnrollmentAddrLng = js.getDouble("EnrollmentAddrLng");// 招生地址的经度
				EnrollmentAddrLat = js.getDouble("EnrollmentAddrLat");// 招生地址的纬度
				MasterPicURL = js.getString("MasterPicURL");// 教练头像图片地址

				setTitle(MasterShowName);
				// `&nbsp;` entities are replaced with a full-width space before HTML rendering.
				myteacher_txtInfo.setText(Html.fromHtml(MasterInfo.replace(
						"&nbsp;", "　")));
				// 教练推荐度处理
				float ro = (float) MasterTuiJian.doubleValue();

				// The raw recommendation count is given to the rating bar as its rating;
				// `MasterMaxTuiJian` is not used in this call.
				myteacher_layMasterTuiJian.setRating(ro);
				ImageLoaderUtil.displayImage(MasterPicURL,
						myteacher_imgMasterPic, R.drawable.icon_default_head);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 4866:// 读取教练地图信息
			Loading.close();
			try {
				Intent intent;
				// The map is centred on the coordinates from the earlier 4352 reply, and the raw
				// reply text is passed on for the map screen to read.
				intent = new Intent(this, MapActivity.class);
				intent.putExtra("Title", "教练地图");
				intent.putExtra("CenterLng", EnrollmentAddrLng);
				intent.putExtra("CenterLat", EnrollmentAddrLat);
				intent.putExtra("jsBack", result);
				startActivity(intent);

			} catch (Exception e) {

				e.printStackTrace();
			}
			break;
		// Codes not handled here go to the base activity.
		default:
			super.messageBack(code, result);
			break;
		}
	}

	/**
	 * Left empty because the title is set from the coach name in the 4352 reply.
	 */
	@Override
	protected void setTitleFunc() {
	}

	@Override
	protected void setActionBarButtonFunc() {
		addLeftButton(Config.abBack.clone());
	}

	@Override
	protected void actionBarButtonCallBack(int id, View v, Event e) {
		switch (id) {
		// Unlike the study-info screen, the back button closes this screen without setting a
		// result code.
		case 0:

			this.finish();
			break;

		}
	}
}
