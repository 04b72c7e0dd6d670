/*
 * Shows a list of coaches fetched from the server with command 10529, and lets the user filter it
 * through a sliding side menu. onCreate fills mFilterSubData with defaults, builds the list and
 * the menu, then sends an unfiltered query. onFilterCallBack sends a filtered query built from
 * mFilterSubData and sets haveFilte, so later pull-to-refresh gestures repeat the filtered query.
 * Picker screens return their choices to onActivityResult, which writes them into mFilterSubData
 * and redraws the filter view. Replies to 10529 reach messageBack, which replaces
 * findTeacherListData and notifies FriendsAdapter; each row offers calling, in-app messaging, SMS
 * and a syllabus screen for its coach.
 */
package com.fentetro.laio.views.friend;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.activity.find.FindTeacherFilterView;
import com.fentetro.laio.activity.find.FriendsListFilterView;
import com.fentetro.laio.activity.index.SmsContentActivity;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.ImageLoaderUtil;
import com.fentetro.laio.common.TimeUtil;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.db.CarModelData;
import com.fentetro.laio.data.db.CarTypeData;
import com.fentetro.laio.data.db.CityData;
import com.fentetro.laio.data.db.DistrictData;
import com.fentetro.laio.data.db.TestSubData;
import com.fentetro.laio.data.find.FindTeacherData;
import com.fentetro.laio.data.find.FindTeacherFilterSubData;
import com.fentetro.laio.data.find.FindTeacherListData;
import com.fentetro.laio.database.PublicDBManager;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.views.product.SyllabusActivity;
import com.fentetro.laio.widget.CustomPullRefreshListView;
import com.fentetro.laio.widget.EmptyView;
import com.fentetro.laio.widget.pulltorefresh.PullToRefreshBase;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.utils.Sms;
import com.fentetro.sdk.utils.Tel;
import com.fentetro.sdk.widget.base.Event;
import com.fentetro.sdk.widget.menu.slidingmenu.SlidingMenu;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FriendsListFragment extends BaseStuActivity implements
		View.OnClickListener, FindTeacherFilterView.FilterCallBack, FriendsListFilterView.FilterCallBack {
	/**
	 * Request codes matched in onActivityResult; each one decides which filter field the returned
	 * "result_key" extra fills. Only codes with a case in that switch change anything.
	 */
	public final int Request_Code_City = 10;
	public final int Request_Code_CarType = 11;
	public final int Request_Code_TestSub = 12;
	public final int Request_Code_StartDate = 13;
	public final int Request_Code_EndDate = 14;
	public final int Request_Code_TrainTime = 15;
	public final int Request_Code_CarModel = 16;
	public final int Request_Code_TrainDis = 17;
	public final int Request_Code_District = 18;
	/**
	 * Copied into mFilterSubData.ProType in onCreate; both queries still send the literal 1 for
	 * ProType.
	 */
	int ProType = 1;
	/**
	 * Copied into mFilterSubData.ClassType in onCreate; neither query body built here includes it.
	 */
	private int classType = -1;
	public SlidingMenu menu;
	SlidingMenu.CanvasTransformer mTransformer = new SlidingMenu.CanvasTransformer() {
		@Override
		public void transformCanvas(Canvas canvas, float percentOpen) {
			// Scale grows linearly from 0.75 when closed to 1.0 when fully open, about the canvas
			// centre; at percentOpen 0.5 the menu is drawn at 0.875.
			float scale = (float) (0.75 + 0.25 * percentOpen);
			canvas.scale(scale, scale, canvas.getWidth() / 2,
					canvas.getHeight() / 2);
		}
	};
	/**
	 * Parses the start and end dates in onActivityResult, using the same yyyy-MM-dd pattern that
	 * setDefaultSlidingMenuData writes through TimeUtil.
	 */
	private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Static, so every instance of this screen shares it; onCreate clears all four entries each
	 * time the screen is created.
	 */
	public static boolean[] isFilter = { false, false, false, false };
	public CityData mCityData;
	public CarTypeData mCarTypeData = null;

	public TestSubData mTestSubData;
	public CarModelData mCarModelData;
	public DistrictData mDistrictData;
	/**
	 * The single filter state: setDefaultSlidingMenuData fills defaults, onActivityResult
	 * overwrites fields, the filter view loads it, and sx_getData reads it to build the query.
	 */
	public FindTeacherFilterSubData mFilterSubData = new FindTeacherFilterSubData();
	private CustomPullRefreshListView pulltorefresh;
	private FriendsAdapter adapter;
	List<FindTeacherData> findTeacherListData;
	private FriendsListFilterView mFilterView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, true);
		setContentView(R.layout.friends_listview_activity);
		isFilter[0] = false;
		isFilter[1] = false;
		isFilter[2] = false;
		isFilter[3] = false;
		mFilterSubData.ProType = ProType;

		mFilterSubData.ClassType = classType;
		initView();
		// Must run before mFilterView.loadView so the menu shows the defaults, and before
		// CMD_getData, which reads DistrictDM.
		setDefaultSlidingMenuData();
		menu = new SlidingMenu(this);
		menu.setMode(1);// 设置左右滑菜单
		menu.setTouchModeAbove(2);

		menu.setShadowWidthRes(com.fentetro.sdk.R.dimen.DP_15);
		// The menu leaves a fifth of the screen uncovered; on a 1080 px wide screen the offset is
		// 216 px.
		menu.setBehindOffset(ConfigallStu.screenWidth / 5);// 设置菜单宽度
		menu.setFadeEnabled(true);
		menu.setFadeDegree(0.35f);
		menu.attachToActivity(this, 2);

		mFilterView = new FriendsListFilterView(this, this);
		mFilterView.setCallBack(this);

		menu.setMenu(mFilterView.getContentView());// 设置menu的布局文件
		// Called after setMenu so the filter view fills its layout from the defaults already in
		// mFilterSubData.
		mFilterView.loadView(mFilterSubData);
		menu.setBehindCanvasTransformer(mTransformer);
		menu.setBackgroundColor(getResources().getColor(R.color.app_bg));

		menu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {

			@Override
			public void onOpened() {

			}
		});
		menu.setOnClosedListener(new SlidingMenu.OnClosedListener() {

			@Override
			public void onClosed() {
			}
		});
		menu.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View touchedView, MotionEvent event) {
				return false;
			}

		});
		// The first load is always unfiltered; haveFilte is still false at this point.
		CMD_getData();
	}

	private void initView() {
		pulltorefresh = (CustomPullRefreshListView) getView().findViewById(
				R.id.pulltorefreshlist);
		adapter = new FriendsAdapter(this, R.layout.friends_listview_item);
		// Pull is allowed only from the top; there is no load-more, since each query asks for one
		// page of up to 1000 coaches.
		pulltorefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pulltorefresh.setAdapter(adapter);
		pulltorefresh
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Refreshing repeats whichever kind of query last applied: filtered once
						// the user has confirmed a filter, otherwise the default one.
						if (haveFilte) {
							sx_getData();
						} else {
							CMD_getData();
						}
					}
				});
		pulltorefresh
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// list positions are offset by one for the refresh header
						Intent intent = new Intent(FriendsListFragment.this,
								FriendsDetailActivity.class);
						intent.putExtra("ProType",
								findTeacherListData.get(position - 1).ProType);
						intent.putExtra("CoachName",
								findTeacherListData.get(position - 1).CoachName);
						// The training site name is forwarded only when TestSubName is non-blank
						// and contains 二, the same test the adapter uses to show the site row.
						if (findTeacherListData.get(position - 1).TestSubName
								.trim().length() != 0
								&& findTeacherListData.get(position - 1).TestSubName
										.contains("二")) {
							intent.putExtra("TrainSiteName",
									findTeacherListData.get(position - 1).TrainSiteName);
						}
						// Each optional extra below is put only when its value is not blank after
						// trimming, so the detail screen gets no empty strings for them.
						if (!findTeacherListData.get(position - 1).CoachUserUUID
								.trim().isEmpty()) {
							intent.putExtra("CoachUserUUID", findTeacherListData
									.get(position - 1).CoachUserUUID);
						}
						if (!findTeacherListData.get(position - 1).CoachUUID
								.trim().isEmpty()) {
							intent.putExtra("CoachUUID",
									findTeacherListData.get(position - 1).CoachUUID);
						}
						if (!findTeacherListData.get(position - 1).CarPicUrl
								.trim().isEmpty()) {
							intent.putExtra("CarPicUrl",
									findTeacherListData.get(position - 1).CarPicUrl);
						}

						startActivity(intent);
					}
				});
		// The empty view shows whenever the adapter count is zero, which includes the time before
		// the first reply arrives.
		EmptyView view = (EmptyView) EmptyView.getEmptyView(getView()
				.getContext());
		view.setEmptyTip("暂无数据");
		pulltorefresh.setEmptyView(view);

	}

	/**
	 * Sends the default query: fixed ranking values, the current DistrictDM, the location from
	 * ConfigallStu, and page 1 with up to 1000 entries.
	 */
	public void CMD_getData() {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("DistrictDM", mFilterSubData.DistrictDM);
		jsonObject.put("ProType", 1);
		jsonObject.put("RankType", 4);
		jsonObject.put("RankValue", 1);
		jsonObject.put("OrgDPTimesLimit", ConfigallStu.AppExperiment);
		jsonObject.put("Lat", String.valueOf(ConfigallStu.Lat));
		jsonObject.put("Lng", String.valueOf(ConfigallStu.Lng));
		jsonObject.put("FindContent", "");
		jsonObject.put("Page", 1);
		jsonObject.put("PageNum", 1000);

		JSONArray jsonArray = new JSONArray();
		// FindList gets one entry carrying only the car type when ConfigallStu.CarTypeData is set;
		// otherwise it is sent as an empty array.
		if (ConfigallStu.CarTypeData != null) {
			JSONObject jObj2 = new JSONObject();
			jObj2.put("CarTypeId", ConfigallStu.CarTypeData.getId());
			jObj2.put("TestSubId", 0);
			jObj2.put("StartDate", "");
			jObj2.put("EndDate", "");
			jObj2.put("TrainTime", "");
			jObj2.put("CarModelId", 0);
			jObj2.put("TrainDisDM", "");
			jsonArray.add(jObj2);
		}
		jsonObject.put("FindList", jsonArray);
		// The overlay stays up until messageBack or messageBackFailed closes it.
		Loading.show(this);
		mylog.i("ex："+jsonObject.toString());
		DataLoadTask.getInstance().loadData((short) 10529,
				jsonObject.toString(), this);
	}

	/**
	 * Sends the same top-level fields as CMD_getData, but FindList always holds one entry filled
	 * from mFilterSubData. The reply comes back under the same code, 10529, so messageBack handles
	 * both queries alike.
	 */
	public void sx_getData() {

		org.json.JSONObject jsonObject1 = new org.json.JSONObject();
		// org.json's put throws the checked JSONException, hence the try; any exception is
		// swallowed, and whatever was built up to that point is still sent.
		try {
			jsonObject1.put("DistrictDM", mFilterSubData.DistrictDM);
			jsonObject1.put("ProType", 1);
			jsonObject1.put("RankType", 4);
			jsonObject1.put("RankValue", 1);
			jsonObject1.put("OrgDPTimesLimit", ConfigallStu.AppExperiment);
			jsonObject1.put("Lat", String.valueOf(ConfigallStu.Lat));
			jsonObject1.put("Lng", String.valueOf(ConfigallStu.Lng));
			jsonObject1.put("FindContent", "");
			jsonObject1.put("Page", 1);
			jsonObject1.put("PageNum", 1000);

			org.json.JSONArray FindList1 = new org.json.JSONArray();
			org.json.JSONObject jObj2 = new org.json.JSONObject();
			jObj2.put("CarTypeId", mFilterSubData.CarTypeId);// 车型
			jObj2.put("TestSubId", mFilterSubData.TestSubId);// 考试科目
			jObj2.put("StartDate", mFilterSubData.StartDate);// 开始时间
			jObj2.put("EndDate", mFilterSubData.EndDate);//结束时间
			jObj2.put("TrainTime", mFilterSubData.TrainTime);// 练车时间
			jObj2.put("CarModelId", mFilterSubData.CarModelId);// 手自档
			jObj2.put("TrainDisDM", mFilterSubData.TrainDisDM);// 训练场
			FindList1.put(jObj2);
			jsonObject1.put("FindList", FindList1);
		} catch (Exception e) {
		}
		mylog.e("sx：" + jsonObject1.toString());
		DataLoadTask.getInstance().loadData((short) 10529,
				jsonObject1.toString(), this);

	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onFilterCallBack(FindTeacherFilterSubData subData) {
		mFilterView.refreshView();
		// toggle flips the menu's open state; sx_getData is called before haveFilte is set, which
		// is harmless because it does not read the flag.
		menu.toggle();
		sx_getData();
		haveFilte = true;
	}



	/**
	 * Once set to true by onFilterCallBack, nothing in this class sets it back, so it stays true
	 * while the screen lives.
	 */
	private boolean haveFilte;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled pickers, or results with no Intent, leave the filter unchanged.
		if (resultCode == RESULT_OK && data != null) {
			switch (requestCode) {
			case Request_Code_CarType:
				mCarTypeData = (CarTypeData) data
						.getSerializableExtra("result_key");
				mFilterSubData.CarTypeId = mCarTypeData.getId();
				mFilterView.refreshView();
				break;
			case Request_Code_TestSub:
				mTestSubData = (TestSubData) data
						.getSerializableExtra("result_key");
				mFilterSubData.TestSubId = mTestSubData.getId();
				mFilterView.refreshView();
				break;
			// If the new start is later than the current end, the end is moved to match; picking a
			// start three days after the end leaves both on that start day.
			case Request_Code_StartDate:
				String startDate = (String) data
						.getSerializableExtra("result_key");
				mFilterSubData.StartDate = startDate;
				try {
					Date bt = df.parse(startDate);
					// If either date fails to parse, the stack trace is printed and the new start
					// is kept without the comparison.
					Date et = df.parse(mFilterSubData.EndDate);
					if (bt.getTime() > et.getTime()) {
						mFilterSubData.EndDate = mFilterSubData.StartDate;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				mFilterView.refreshView();
				break;
			case Request_Code_EndDate:
				String endDate = (String) data
						.getSerializableExtra("result_key");
				mFilterSubData.EndDate = endDate;
				mFilterView.refreshView();
				break;
			case Request_Code_TrainTime:
				String time = (String) data
						.getSerializableExtra("result_key");
				mFilterSubData.TrainTime = time;
				mFilterView.refreshView();
				break;
			case Request_Code_CarModel:
				mCarModelData = (CarModelData) data
						.getSerializableExtra("result_key");
				mFilterSubData.CarModelId = mCarModelData.getId();
				mFilterView.refreshView();
				break;

			// This case and Request_Code_District do the same thing: persist the district through
			// Config.saveDisData and store its DM as TrainDisDM.
			case Request_Code_TrainDis:
				mDistrictData = (DistrictData) data
						.getSerializableExtra("result_key");
				Config.saveDisData(mDistrictData);
				mFilterSubData.TrainDisDM = mDistrictData.getDM();
				mFilterView.refreshView();
				break;
			case Request_Code_District:
				mDistrictData = (DistrictData) data
						.getSerializableExtra("result_key");
				Config.saveDisData(mDistrictData);
				mFilterSubData.TrainDisDM = mDistrictData.getDM();
				mFilterView.refreshView();
				break;
			default:
				break;
			}
		}
	}

	public void setDefaultSlidingMenuData() {
		// default arg value
		mCityData = Config.CITY_DATA;
		mDistrictData = Config.DIS_DATA;
		// DistrictDM comes from the saved city when there is one, else from
		// ConfigallStu.DefaultCityDM.
		if (mCityData == null) {
			mFilterSubData.DistrictDM = ConfigallStu.DefaultCityDM;
		} else {
			mFilterSubData.DistrictDM = mCityData.getDM();
		}
		mFilterSubData.Lat = ConfigallStu.defaultLat;
		mFilterSubData.Lng = ConfigallStu.defaultLng;

		mFilterSubData.TrainDisDM = "";
		mTestSubData = null;
		mCarModelData = null;
		mFilterSubData.ProType = mFilterSubData.ProType;
		Calendar calendar = Calendar.getInstance();
		// Start date is tomorrow; Calendar is lenient by default, so on the 31st the day 32 rolls
		// over to the 1st of the next month.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
		mFilterSubData.StartDate = TimeUtil.FormatDate("yyyy-MM-dd", calendar);
		calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + 1);
		mFilterSubData.EndDate = TimeUtil.FormatDate("yyyy-MM-dd", Calendar.getInstance());
		// The default test subject is read from the local database with these arguments, and its
		// id becomes TestSubId.
		mTestSubData = PublicDBManager.getInstance(this)
				.queryById(TestSubData.class, 15,
						2,
						null);
		mFilterSubData.TestSubId = mTestSubData.getId();
		mFilterSubData.CarTypeId = 6;
		mFilterSubData.CarModelId = 0;

		// Placeholder car model whose id 0 matches CarModelId 0 set above.
		mCarModelData = new CarModelData();
		mCarModelData.setId(0);
		
		
		mCarModelData.setDM("0");
		mCarModelData.setMC("所有类型");
		mCarModelData.setId(0);

	}

	@Override
	protected void setTitleFunc() {
		setTitle("预约培训");
	}

	@Override
	protected void setActionBarButtonFunc() {
		addLeftButton(Config.abBack.clone());

	}

	/**
	 * Id 0 is the back button added in setActionBarButtonFunc; id 2 opens the filter menu and
	 * redraws its fields.
	 */
	@Override
	protected void actionBarButtonCallBack(int id, View v, Event e) {
		switch (id) {
		case 0:
			finish();
			break;
		case 2:
			menu.showMenu();
			mFilterView.refreshView();
			break;

		default:
			break;
		}
	}

	@Override
	public void messageBack(int code, String result) {
		mylog.i("messageBack: " + code + " " + result);
		Loading.close();
		switch (code) {
		case 10529:
			// Ends the pull gesture even when the query was started in code rather than by
			// pulling.
			pulltorefresh.onRefreshComplete();
			FindTeacherListData tmp = JSON.parseObject(result,
					FindTeacherListData.class);
			List<FindTeacherData> coachList = tmp.CoachList;
			mylog.e("List:" + coachList.size());
			// The list reference is replaced, not merged; the adapter reads this field directly,
			// so notifyDataSetChanged is enough to redraw.
			findTeacherListData = tmp.CoachList;
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}

	}

	@Override
	public void messageBack(int code, int lenght, int tcplenght) {
		mylog.i("messageBack: " + code + " " + lenght + " " + tcplenght);

	}

	@Override
	public void messageBackFailed(int errorCode, String error) {
		mylog.i("messageBackFailed: " + errorCode + " " + error);
		Loading.close();
		// Run before the switch so every failure clears the overlay and the refresh state,
		// whatever the code.
		pulltorefresh.onRefreshComplete();
		switch (errorCode) {
		// Only error code 5473 shows its message to the user. Other failures just close the
		// loading overlay and end any pull-to-refresh in progress.
		case 5473:
			Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
			break;

		default:
			break;
		}
	}

	/**
	 * View holder stored in each row's tag, so recycled rows skip the findViewById lookups.
	 */
	class FriendsHandler {
		LinearLayout rootgoneview;
		ImageView headIv;
		TextView nameTv;
		TextView numberTv;
		TextView delTv;
		TextView invateTv;
		LinearLayout telLl;
		LinearLayout msgLl;
		LinearLayout shortLl;
		TextView tvCarType;
		TextView tvTrainingA;
		TextView tvTrainingB;
	}

	class FriendsAdapter extends BaseAdapter {
		private Activity act;
		private LayoutInflater inflater;
		private int resId;

		public FriendsAdapter(Activity act, int resId) {
			super();
			this.act = act;
			inflater = act.getLayoutInflater();
			this.resId = resId;
		}

		@Override
		public int getCount() {
			// Returns zero while no reply has arrived, so getView is never asked for a row before
			// findTeacherListData exists.
			return findTeacherListData == null ? 0 : findTeacherListData.size();
		}

		@Override
		public Object getItem(int position) {
			// Item clicks read findTeacherListData directly, so getItem and getItemId are not
			// relied on here.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// This position is the plain adapter index; only the ListView item click sees the
			// one-row header offset.
			FindTeacherData data = findTeacherListData.get(position);
			FriendsHandler mHandler;
			if (convertView == null) {
				convertView = inflater.inflate(resId, null);
				mHandler = new FriendsHandler();
				mHandler.nameTv = (TextView) convertView
						.findViewById(R.id.name_tv);
				mHandler.numberTv = (TextView) convertView
						.findViewById(R.id.number_tv);
				mHandler.headIv = (ImageView) convertView
						.findViewById(R.id.head_iv);
				mHandler.delTv = (TextView) convertView
						.findViewById(R.id.del_tv);
				mHandler.invateTv = (TextView) convertView
						.findViewById(R.id.invite_tv);

				mHandler.telLl = (LinearLayout) convertView
						.findViewById(R.id.tel_ll);
				mHandler.msgLl = (LinearLayout) convertView
						.findViewById(R.id.msg_ll);
				mHandler.shortLl = (LinearLayout) convertView
						.findViewById(R.id.short_ll);

				// At inflation every button gets the activity as listener; each bind below
				// replaces this for telLl, msgLl, shortLl and invateTv, while delTv keeps the
				// activity.
				mHandler.delTv.setOnClickListener(FriendsListFragment.this);
				mHandler.invateTv.setOnClickListener(FriendsListFragment.this);
				mHandler.telLl.setOnClickListener(FriendsListFragment.this);
				mHandler.msgLl.setOnClickListener(FriendsListFragment.this);
				mHandler.shortLl.setOnClickListener(FriendsListFragment.this);
				mHandler.rootgoneview = (LinearLayout) convertView
						.findViewById(R.id.ll_root_goneview);
				mHandler.tvCarType = (TextView) convertView.findViewById(R.id.tv_cartype);
				mHandler.tvTrainingA = (TextView) convertView
						.findViewById(R.id.tv_training_a);
				mHandler.tvTrainingB = (TextView) convertView
						.findViewById(R.id.tv_training_b);
				convertView.setTag(mHandler);
			} else {
				mHandler = (FriendsHandler) convertView.getTag();
			}
			// Both branches set visibility, because a recycled row would otherwise keep the state
			// left by the coach it showed before.
			if (data.TestSubName.trim().length() == 0 || !data.TestSubName.contains("二")) {
				mHandler.rootgoneview.setVisibility(View.GONE);
				mHandler.tvTrainingA.setVisibility(View.GONE);
			} else {
				mHandler.rootgoneview.setVisibility(View.VISIBLE);
				mHandler.tvTrainingA.setVisibility(View.VISIBLE);
				mHandler.tvTrainingA.setText("训练场：" + data.TrainSiteName);
			}
			mHandler.tvCarType.setText(data.CarType + " " + data.TestSubName);
			// Tags record the position, but the listeners below use the captured data object
			// instead.
			mHandler.telLl.setTag(position);
			mHandler.msgLl.setTag(position);
			mHandler.shortLl.setTag(position);
			mHandler.invateTv.setTag(position);
			mHandler.delTv.setTag(position);

			mHandler.nameTv.setText(data.CoachName);
			mHandler.numberTv.setText(data.CoachPhone);
			ImageLoaderUtil.displayImage(data.CoachHeadUrl, mHandler.headIv,
					R.drawable.icon_default_head);

			// New listeners are attached on every bind, so a recycled row always acts on the coach
			// it currently shows.
			mHandler.telLl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Tel.getInstence().dial(FriendsListFragment.this,
							data.CoachPhone);
				}
			});
			mHandler.msgLl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(FriendsListFragment.this,
							SmsContentActivity.class);
					intent.putExtra("FromM", data.CoachUserUUID);
					intent.putExtra("ShowName", data.CoachName);
					intent.putExtra("Type", (short) 4);
					startActivity(intent);
				}
			});
			mHandler.shortLl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Sms.getInstence().send(FriendsListFragment.this,
							data.CoachPhone, "");
				}
			});
			mHandler.invateTv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(FriendsListFragment.this,
							SyllabusActivity.class);
					i.putExtra("proType", data.ProType);
					i.putExtra("TeacherUUID", data.CoachUserUUID);
					i.putExtra("TeacherName", data.CoachName);
					// Same site-name test as the row display and the item click, so the syllabus
					// screen gets the site only for rows that show it.
					if (data.TestSubName.trim().length() != 0 && data.TestSubName.contains("二")) {
						i.putExtra("TrainSiteName", data.TrainSiteName);
					}
					startActivity(i);
				}
			});
			return convertView;
		}

	}
}
