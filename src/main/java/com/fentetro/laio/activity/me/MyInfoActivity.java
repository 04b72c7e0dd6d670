/*
 * Shows a student's info screen: a base info text and photo, and below them one of five sections
 * (flow, finance, exam, training, reach-mark) inside a scroll view nested in an outer scroll view.
 * Each request goes through DataLoadTask with a numeric code, and the reply comes back through
 * messageBack under the same code. That handler fills the matching view and calls setLayoutGone so
 * only that section shows. The base reply (8707) chains into the flow request (8708), so a section
 * appears without a tap. Gesture callbacks record the drag direction, which the child scroll
 * view's touch handler uses to decide whether the outer view may take the touch.
 */
package com.fentetro.laio.activity.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.activity.MyInfoActivity_train;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.ImageLoaderUtil;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.widget.Widget_Image_Text_Btn;
import com.fentetro.laio.widget.Widget_Link;
import com.fentetro.laio.widget.Widget_OptionBar;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyInfoActivity extends BaseStuActivity {

	/* 这里是布局ID */
	ScrollView myinfo_scrollAll;
	LinearLayout myinfo_layChild;
	RelativeLayout myinfo_layBase;
	TextView myinfo_txtBase;
	ImageView myinfo_imgStuPicURL;

	Widget_Image_Text_Btn editBut;
	// 可选择op
	Widget_OptionBar myinfo_optionBar;

	ScrollView myinfo_scrollChild;
	LinearLayout myinfo_layFlow, myinfo_layFinance, myinfo_layExam,
			myinfo_layTrain, myinfo_layReachmark;
	TableLayout myinfo_tableExam;
	TextView myinfo_txtFlow, myinfo_txtFinance, myinfo_txtReachmark;
	/**
	 * The five section layouts in index order: 0 flow, 1 finance, 2 exam, 3 training, 4
	 * reach-mark. setLayoutGone and the option bar tags rely on this order.
	 */
	LinearLayout[] relativeLayout;
	boolean layTitlehasMeasured = false;
	boolean layBarhasMeasured = false;
	int layTitleHeight = 0, layBarHeight = 0;

	/**
	 * childTop is true while the child scroll view sits at its top. DirectionUP is true when the
	 * last drag moved the finger upward. The gesture callbacks write them and onTouch reads them.
	 */
	boolean childTop = true, DirectionUP = false;
	GestureDetector mGestureDetector;
	/**
	 * Only onFling and onScroll do anything: both refresh DirectionUP. onScroll returns false so
	 * the event is not reported as consumed, while onFling returns true.
	 */
	private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.OnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// Both events are needed to compare Y positions; if either is null, the previous
			// direction is kept.
			if (e2 != null && e1 != null) {
				// Example: down at y=300 and current at y=250 gives -50 < 0, so DirectionUP
				// becomes true (finger moving up).
				DirectionUP = e2.getY() - e1.getY() < 0;
			}
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			if (e2 != null && e1 != null) {
				DirectionUP = e2.getY() - e1.getY() < 0;
			}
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

	private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			boolean back = false;
			switch (view.getId()) {
			case R.id.myinfo_scrollAll:
				// Touches on the outer scroll view only feed the detector, so DirectionUP stays
				// current.
				back = mGestureDetector.onTouchEvent(event);
				break;
			case R.id.myinfo_scrollChild:
				// getScrollY() <= 0 means the child shows its first line of content.
				childTop = view.getScrollY() <= 0;
				// 子列表在顶部且向下拖动时，交给外层滚动
				if (childTop && !DirectionUP)
				{
					myinfo_scrollAll.requestDisallowInterceptTouchEvent(false);
				} else {
					// In every other case the outer view is barred from intercepting, so the child
					// keeps scrolling its own content.
					myinfo_scrollAll.requestDisallowInterceptTouchEvent(true);
				}
				// The detector is fed after the intercept decision, so the decision uses the
				// direction from earlier events of the drag.
				back = mGestureDetector.onTouchEvent(event);
				break;
			default:
				break;
			}

			// A true result marks the event consumed; with false the scroll view still handles it
			// normally.
			return back;
		}
	};

	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_opt:
				// A StatusRenZheng value of 1 blocks editing with a prompt; any other value opens
				// StuInfoSubmitActivity.
				if (ConfigallStu.StatusRenZheng == 1) {
					showPrompt("您已认证，不能修改。");
				} else {
					Intent intent = new Intent(MyInfoActivity.this,
							StuInfoSubmitActivity.class);
					startActivity(intent);
				}
				break;
			case R.id.myinfo_optionBar:
				// The option bar's tag holds the selected index as an Integer: 0 requests flow, 1
				// requests finance, and other indexes do nothing here.
				switch ((Integer) v.getTag()) {
				case 0:
					getStudentFlowInfo();
					break;
				case 1:
					getStudentFinanceInfo();
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}

		}
	};

	@Override
	public void messageBack(int respondCode, String resultStr) {
		JSONObject js;
		JSONArray jsonArray;
		switch (respondCode) {
		case 8707:
			try {
				js = new JSONObject(resultStr);
				// The &nbsp; entities become full-width spaces before HTML parsing, so the padding
				// survives as visible spacing.
				myinfo_txtBase.setText(Html.fromHtml(js.getString("StudentInfo")
						.replace("&nbsp;", "　")));
				// The default head drawable is passed in for when the photo cannot be shown.
				String StuPicURL = js.getString("StuPicURL");
				ImageLoaderUtil.displayImage(StuPicURL, myinfo_imgStuPicURL,
						R.drawable.icon_default_head);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Sent even when parsing failed. The wait dialog opened for the base request stays up
			// until the 8708 reply closes it.
			getStudentFlowInfo();
			break;
		case 8708:
			closeWaitDialog();
			// The section is switched before parsing, so it shows even if the JSON is bad.
			setLayoutGone(0);
			try {
				js = new JSONObject(resultStr);
				myinfo_txtFlow.setText(Html.fromHtml(js.getString("StudentInfo")
						.replace("&nbsp;", "　")));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 8709:
			closeWaitDialog();
			setLayoutGone(1);
			try {
				js = new JSONObject(resultStr);
				myinfo_txtFinance.setText(Html.fromHtml(js.getString(
						"StudentInfo").replace("&nbsp;", "　")));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 8710:
			closeWaitDialog();
			setLayoutGone(2);
			try {
				// The table is cleared and the header rebuilt on every reply, so repeated replies
				// do not stack rows.
				myinfo_tableExam.removeAllViews();
				setExamTableTitle();
				JSONObject jsonObjs = new JSONObject(resultStr);
				jsonArray = jsonObjs.getJSONArray("info");
				// Each item becomes one row of TestDate, TestSub and Grade cells. An empty array
				// leaves only the header. A missing key ends the loop, and rows already added
				// stay.
				for (int i = 0; i < jsonArray.length(); i++) {
					js = jsonArray.getJSONObject(i);
					TableRow tbr = new TableRow(this);
					TextView tv1 = new TextView(this);

					tv1.setText(js.getString("TestDate"));
					tv1.setTextSize(16);
					tv1.setBackgroundColor(Color.WHITE);
					tv1.setPadding(2, 2, 2, 2);
					tv1.setGravity(Gravity.LEFT);
					// The shared field lp gives every cell 1-pixel margins; it is set in onCreate.
					tbr.addView(tv1, lp);

					TextView tv2 = new TextView(this);
					tv2.setText(js.getString("TestSub"));
					tv2.setTextSize(16);
					tv2.setBackgroundColor(Color.WHITE);
					tv2.setPadding(2, 2, 2, 2);
					tv2.setGravity(Gravity.LEFT);
					tbr.addView(tv2, lp);

					TextView tv3 = new TextView(this);
					tv3.setText(js.getString("Grade"));
					tv3.setTextSize(16);
					tv3.setBackgroundColor(Color.WHITE);
					tv3.setPadding(2, 2, 2, 2);
					tv3.setGravity(Gravity.LEFT);
					tbr.addView(tv3, lp);

					myinfo_tableExam.addView(tbr);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 8711:
			closeWaitDialog();
			// Cleared first so a second reply replaces the list rather than appending.
			myinfo_layTrain.removeAllViews();
			setLayoutGone(3);
			try {
				JSONObject jsonObjs = new JSONObject(resultStr);
				jsonArray = jsonObjs.getJSONArray("info");
				for (int i = 0; i < jsonArray.length(); i++) {
					js = jsonArray.getJSONObject(i);
					TextView tv = new TextView(this);
					tv.setText(Html.fromHtml(js.getString("TrainingInfo")
							.replace("&nbsp;", "　")));
					tv.setTextSize(16);
					myinfo_layTrain.addView(tv);
					View view = new View(this);
					// This local lp shadows the TableRow field. It makes a full-width, 1-pixel
					// divider with 5-pixel vertical margins.
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, 1);
					lp.setMargins(0, 5, 0, 5);
					view.setBackgroundColor(Color.parseColor("#C6C7CE"));
					myinfo_layTrain.addView(view, lp);
				}
				// When "more" is true, a link that opens MyInfoActivity_train is added under the
				// items.
				if (jsonObjs.getBoolean("more")) {
					Widget_Link myinfo_linkTrain = new Widget_Link(MyInfoActivity.this);
					myinfo_linkTrain.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(MyInfoActivity.this,
									MyInfoActivity_train.class);
							MyInfoActivity.this.startActivity(intent);
						}
					});
					myinfo_linkTrain.setText("点击查看更多");
					myinfo_linkTrain.setTextSize(16);
					myinfo_linkTrain.setGravity(Gravity.CENTER);
					myinfo_layTrain.addView(myinfo_linkTrain);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 8712:
			closeWaitDialog();
			setLayoutGone(4);
			try {
				String tmpStr = "";
				JSONObject jsonObjs = new JSONObject(resultStr);
				jsonArray = jsonObjs.getJSONArray("info");
				for (int i = 0; i < jsonArray.length(); i++) {
					js = jsonArray.getJSONObject(i);
					// Items are joined with <br> so each shows on its own line. Example: "A" and
					// "B" give "A<br>B<br>". An empty array gives empty text.
					tmpStr += js.getString("ReachMarkInfo") + "<br>";
				}
				myinfo_txtReachmark.setText(Html.fromHtml(tmpStr.replace(
						"&nbsp;", "　")));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			super.messageBack(respondCode, resultStr);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This two-argument onCreate is the base class's own overload.
		super.onCreate(savedInstanceState, true);
		setContentView(R.layout.activity_myinfo);
		editBut = (Widget_Image_Text_Btn) findViewById(R.id.title_opt);
		editBut.setVisibility(View.VISIBLE);
		editBut.setTextViewText("编辑");
		editBut.setOnClickListener(onClickListener);
		myinfo_optionBar = (Widget_OptionBar) findViewById(R.id.myinfo_optionBar);
		myinfo_scrollAll = (ScrollView) findViewById(R.id.myinfo_scrollAll);
		myinfo_scrollChild = (ScrollView) findViewById(R.id.myinfo_scrollChild);
		myinfo_layChild = (LinearLayout) findViewById(R.id.myinfo_layChild);
		myinfo_layFlow = (LinearLayout) findViewById(R.id.myinfo_layFlow);
		myinfo_layFinance = (LinearLayout) findViewById(R.id.myinfo_layFinance);
		myinfo_layExam = (LinearLayout) findViewById(R.id.myinfo_layExam);
		myinfo_layTrain = (LinearLayout) findViewById(R.id.myinfo_layTrain);
		myinfo_layReachmark = (LinearLayout) findViewById(R.id.myinfo_layReachmark);
		// The order here must match the indexes used by setLayoutGone and messageBack.
		relativeLayout = new LinearLayout[] { myinfo_layFlow,
				myinfo_layFinance, myinfo_layExam, myinfo_layTrain,
				myinfo_layReachmark };

		myinfo_txtBase = (TextView) findViewById(R.id.myinfo_txtBase);
		myinfo_txtFlow = (TextView) findViewById(R.id.myinfo_txtFlow);
		myinfo_txtFinance = (TextView) findViewById(R.id.myinfo_txtFinance);
		myinfo_txtReachmark = (TextView) findViewById(R.id.myinfo_txtReachmark);
		myinfo_imgStuPicURL = (ImageView) findViewById(R.id.myinfo_imgStuPicURL);

		myinfo_tableExam = (TableLayout) findViewById(R.id.myinfo_tableExam);

		myinfo_optionBar.setOnClickListener(onClickListener);
		getStudentBaseInfo();
		myinfo_scrollAll.setOnTouchListener(onTouchListener);
		myinfo_scrollChild.setOnTouchListener(onTouchListener);
		// Posting defers the call until after layout, so fullScroll(FOCUS_DOWN) scrolls the outer
		// view to its bottom once its content is measured.
		myinfo_scrollAll.post(new Runnable() {
			public void run() {
				myinfo_scrollAll.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
		mGestureDetector = new GestureDetector(this, onGestureListener);
		// Must be set before any 8710 reply builds exam rows, since both the header and the data
		// cells use it.
		lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
				TableRow.LayoutParams.MATCH_PARENT);
		lp.setMargins(1, 1, 1, 1);
	}

	/**
	 * Shows only the layout at index id and sets all others to GONE. Example: 2 shows the exam
	 * section. An id outside 0..4 hides all five.
	 */
	private void setLayoutGone(int id) {
		for (int i = 0; i < relativeLayout.length; i++) {
			if (i != id) {
				relativeLayout[i].setVisibility(View.GONE);
			} else {
				relativeLayout[i].setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Builds {"StudentId":0,"ObjectType":0} and sends it under respondId, with this activity as
	 * the receiver of the reply.
	 */
	public void getStudentInfo(short respondId) {
		JSONObject js = new JSONObject();
		try {
			js.put("StudentId", 0);
			js.put("ObjectType", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String content = js.toString();
		mylog.e("send JSON：" + content);
		DataLoadTask.getInstance().loadData(respondId, content, this);
	}

	public void getStudentBaseInfo() {
		showWaitDialog();
		getStudentInfo((short) 8707);
	}

	/**
	 * Unlike the others, this request opens no wait dialog. It is reached from the 8707 reply,
	 * while the base request's dialog is still up, or from the option bar.
	 */
	public void getStudentFlowInfo() {
		getStudentInfo((short) 8708);
	}

	public void getStudentFinanceInfo() {
		showWaitDialog();
		getStudentInfo((short) 8709);
	}

	public void getStudentExamInfo() {
		showWaitDialog();
		getStudentInfo((short) 8710);
	}

	public void getStudentReachMarkInfo() {
		showWaitDialog();
		getStudentInfo((short) 8712);
	}

	/**
	 * Same request body as getStudentInfo plus paging: page 1 with 3 items per page.
	 */
	public void getStudentTrainingInfo() {
		showWaitDialog();
		short respondId = 8711;
		JSONObject js = new JSONObject();
		try {
			js.put("StudentId", 0);
			js.put("ObjectType", 0);
			js.put("Page", 1);
			js.put("PageNum", 3);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String content = js.toString();
		mylog.e("send JSON：" + content);
		DataLoadTask.getInstance().loadData(respondId, content, this);
	}

	TableRow.LayoutParams lp;

	/**
	 * Adds the bold column titles. It must be the first row added after the table is cleared.
	 */
	private void setExamTableTitle() {
		TableRow tbr = new TableRow(this);
		TextView tv1 = new TextView(this);

		tv1.setText("考试日期");
		tv1.setTextSize(16);
		tv1.setBackgroundColor(Color.WHITE);
		tv1.setPadding(2, 2, 2, 2);
		tv1.getPaint().setFakeBoldText(true);
		tv1.setGravity(Gravity.LEFT);
		tbr.addView(tv1, lp);

		TextView tv2 = new TextView(this);
		tv2.setText("考试科目");
		tv2.setTextSize(16);
		tv2.setBackgroundColor(Color.WHITE);
		tv2.setPadding(2, 2, 2, 2);
		tv2.getPaint().setFakeBoldText(true);
		tv2.setGravity(Gravity.LEFT);
		tbr.addView(tv2, lp);

		TextView tv3 = new TextView(this);
		tv3.setText("考试成绩");
		tv3.setTextSize(16);
		tv3.setBackgroundColor(Color.WHITE);
		tv3.setPadding(2, 2, 2, 2);
		tv3.getPaint().setFakeBoldText(true);
		tv3.setGravity(Gravity.LEFT);
		tbr.addView(tv3, lp);

		myinfo_tableExam.addView(tbr);
	}

	@Override
	protected void setTitleFunc() {
		setTitle("我的信息");
	}

	@Override
	protected void setActionBarButtonFunc() {
		addLeftButton(Config.abBack.clone());
	}

	@Override
	protected void actionBarButtonCallBack(int id, View v, Event e) {
		// Action bar id 0 closes the screen; other ids are ignored.
		switch (id) {
		case 0:
			finish();
			break;

		default:
			break;
		}
	}
}
