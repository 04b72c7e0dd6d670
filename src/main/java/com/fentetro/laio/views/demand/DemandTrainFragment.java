/*
 * Lets the user fill in a training request (car type, test subject, date, time of day, duration,
 * place and a note) and sends it as JSON through DataLoadTask under command 10353. The place comes
 * from the application's shared Baidu LocationClient, which keeps updating it until the user picks
 * a spot in BaiduMapActivity. The date comes back from CalendarActivity, and both picks arrive in
 * onActivityResult. submit checks the form, submitReq sends it and shows a loading indicator, and
 * messageBack or messageBackFailed closes that indicator.
 */
package com.fentetro.laio.views.demand;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.MyStudentApplication;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.db.CarTypeData;
import com.fentetro.laio.database.DBCallBack;
import com.fentetro.laio.database.PublicDBManager;
import com.fentetro.laio.model.demand.DemandProtos;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.IResponseListener;
import com.fentetro.sdk.calendar.CalendarActivity;
import com.fentetro.sdk.map.BaiduMapActivity;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.utils.Utils;
import com.fentetro.sdk.widget.base.BaseFragment;
import com.fentetro.sdk.widget.base.Event;
import com.fentetro.sdk.widget.popupwindow.ListViewPopupwindow;
import com.fentetro.sdk.widget.popupwindow.OptionPopupWindow;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/***
 * 发布培训需求
 */
public class DemandTrainFragment extends BaseFragment implements View.OnClickListener, IResponseListener {
	/**
	 * The text this produces in timeTv is what submitReq sends as TrainDate, so this pattern is
	 * also the date format on the wire.
	 */
	private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

	private TextView carTv;
	private TextView testTv;
	private TextView timeTv;
	private TextView timeBucketTv;
	private TextView locationTv;

	private LinearLayout carLl;
	private LinearLayout testLl;
	private LinearLayout timeLl;
	private LinearLayout timeBucketLl;
	private LinearLayout locationLl;

	private ImageView addIv;
	private ImageView subIv;
	private TextView subBtn;
	private EditText msgEt;
	private EditText timeLongEt;

	private ListViewPopupwindow listViewpopwindow;
	private List<CarTypeData> carTypeData = new ArrayList<CarTypeData>();

	/**
	 * setTestView turns an index here into testSubId = index + 2, so the first entry gives 2 and
	 * the second gives 3.
	 */
	private String[] testStrs = { "科目二", "科目三", "取消" };
	/**
	 * setTimeBucket turns an index here into timeBucket = index + 1, so the first entry gives 1.
	 */
	private String[] timeBuckets = { "上午", "下午", "晚上", "取消" };

	/**
	 * Stays null until the car types load or the user picks one, and submit refuses to send while
	 * it is null.
	 */
	private CarTypeData carType = null;
	private Date time;
	/**
	 * These defaults equal what initData sets through setTestView(0) and setTimeBucket(0).
	 */
	private int testSubId = 2;
	private int timeBucket = 1;
	/**
	 * setTimeLongView keeps this within 1 to 3.
	 */
	private int timeLong = 1;
	/**
	 * Both stay at 0 until a location fix or a map pick arrives, and BaiduMapActivity receives
	 * them as its starting point.
	 */
	private double lati = 0;
	private double longi = 0;

	/**
	 * A null or empty value means no place is known yet: onStart then starts locating again and
	 * submit refuses to send.
	 */
	private String addrName;
	private LocationClient mLocationClient;
	private BDLocationListener mLocationListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, true, false);
		// The view is built only once, so recreating the fragment while its view exists keeps the
		// earlier widgets and selections; the location listener dropped in onDestroy is added again.
		if (getView() == null) {
			listViewpopwindow = new ListViewPopupwindow();
			setContentView(R.layout.demand_train_fragment);

			carLl = (LinearLayout) getView().findViewById(R.id.car_ll);
			testLl = (LinearLayout) getView().findViewById(R.id.test_ll);
			timeLl = (LinearLayout) getView().findViewById(R.id.time_ll);
			timeBucketLl = (LinearLayout) getView().findViewById(R.id.time_bucket_ll);
			locationLl = (LinearLayout) getView().findViewById(R.id.location_ll);

			carTv = (TextView) getView().findViewById(R.id.car_tv);
			testTv = (TextView) getView().findViewById(R.id.test_tv);
			timeTv = (TextView) getView().findViewById(R.id.time_tv);
			timeBucketTv = (TextView) getView().findViewById(R.id.time_bucket_tv);
			locationTv = (TextView) getView().findViewById(R.id.location_tv);

			addIv = (ImageView) getView().findViewById(R.id.time_long_add);
			subIv = (ImageView) getView().findViewById(R.id.time_long_sub);

			timeLongEt = (EditText) getView().findViewById(R.id.time_long_et);
			msgEt = (EditText) getView().findViewById(R.id.msg_et);
			subBtn = (TextView) getView().findViewById(R.id.sub_btn);

			carLl.setOnClickListener(this);
			testLl.setOnClickListener(this);
			timeLl.setOnClickListener(this);
			timeBucketLl.setOnClickListener(this);
			locationLl.setOnClickListener(this);
			addIv.setOnClickListener(this);
			subIv.setOnClickListener(this);
			subBtn.setOnClickListener(this);

			initData();
		} else if (mLocationListener != null)
			mLocationClient.registerLocationListener(mLocationListener);
	}

	/**
	 * Uses the car types cached in ConfigallStu, or queries the database and stores the result in
	 * that cache so later instances skip the query. On either path the sixth entry (index 5) is
	 * preselected, but only when the list has more than five items.
	 */
	private void initData() {
		if (ConfigallStu.carTypeData.size() == 0)
			PublicDBManager.getInstance(getActivity()).queryList(CarTypeData.class, 3, null, null,
					new DBCallBack<CarTypeData>() {
						@Override
						public void onCallBackList(List<CarTypeData> list) {
							super.onCallBackList(list);
							if (list != null) {
								carTypeData = list;
								ConfigallStu.carTypeData = carTypeData;
								if (list.size() > 5) {
									setCarTypeView(list.get(5));
								}
							}
						}
					});
		else {
			carTypeData = ConfigallStu.carTypeData;
			if (carTypeData.size() > 5) {
				setCarTypeView(carTypeData.get(5));
			}
		}
		setTestView(0);
		setTimeBucket(0);
		// The client belongs to the application object and is shared, so this fragment registers
		// its own listener and removes it again in onDestroy.
		mLocationClient = ((MyStudentApplication) getActivity().getApplication()).mLocationClient;
		// Null fixes are ignored, and every other fix overwrites the coordinates, the address and
		// its label.
		mLocationListener = new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation l) {
				if (l != null)
					setAddrInfo(l.getLatitude(), l.getLongitude(), l.getAddrStr());
			}
		};
		mLocationClient.registerLocationListener(mLocationListener);

		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
		// 可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
		option.setCoorType("bd09ll");
		// 可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
		option.setScanSpan(10000);
		// 可选，设置是否需要地址信息，默认不需要
		option.setIsNeedAddress(true);
		// With a scan span of 10000 ms the client keeps sending a fix about every 10 seconds until
		// it is stopped.
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The client is restarted only while no address is known; once a fix or a map pick has set
		// one, locating stays off after onStop.
		if (addrName == null || addrName.length() <= 0)
			mLocationClient.start();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stopping the client here means no fixes arrive and no labels change while the fragment
		// is not visible.
		if (mLocationClient.isStarted())
			mLocationClient.stop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only the listener is removed, because the client belongs to the application; onCreate
		// registers the listener again when the view survived.
		if (mLocationClient != null && mLocationListener != null)
			mLocationClient.unRegisterLocationListener(mLocationListener);
	}

	private void showCarType() {
		// Each row shows "DM / MC" in a reused TextView, and tapping a row closes the popup and
		// makes that entry the selected carType.
		listViewpopwindow.show(getActivity(), carTypeData, new ListViewPopupwindow.Adapter() {
			@Override
			public View getView(View v, int position, Object data, ViewGroup parent) {
				if (v == null) {
					int gap = getResource().getDimensionPixelOffset(R.dimen.app_gap);
					TextView t = new TextView(getActivity());
					t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					t.setTextColor(getResource().getColor(R.color.tc_gray));
					t.setPadding(gap, gap, gap, gap);
					v = t;
				}
				CarTypeData cd = (CarTypeData) data;
				((TextView) v).setText(cd.getDM() + " / " + cd.getMC());
				return v;
			}
		}, new ListViewPopupwindow.onChangeItemListener() {
			@Override
			public void onClick(View v, int position, Object data) {
				listViewpopwindow.close();
				setCarTypeView((CarTypeData) data);
			}

		});
	}

	private void setCarTypeView(CarTypeData cd) {
		carType = cd;
		carTv.setText(cd.getDM() + " / " + cd.getMC());
	}

	private void setTestView(int position) {
		testSubId = position + 2;
		testTv.setText(testStrs[position]);
	}

	private void setTimeView(long time) {
		this.time = new Date(time);
		timeTv.setText(df.format(this.time));
	}

	private void setTimeBucket(int position) {
		timeBucket = position + 1;
		timeBucketTv.setText(timeBuckets[position]);
	}

	public void setAddrInfo(double lati, double longi, String addrName) {
		this.lati = lati;
		this.longi = longi;
		this.addrName = addrName;
		locationTv.setText(addrName);
	}

	/**
	 * Values outside 1 to 3 are clamped, and clamping forces the text to be rewritten even when
	 * setText is false, so an out-of-range entry is replaced. Example: timeLong 3 plus add gives
	 * 4, which is clamped to 3 and written as "3".
	 */
	public void setTimeLongView(boolean setText, int num) {
		timeLong = num;
		if (timeLong < 1) {
			timeLong = 1;
			setText = true;
		} else if (timeLong > 3) {
			timeLong = 3;
			setText = true;
		}
		if (setText)
			timeLongEt.setText("" + timeLong);
	}

	@Override
	public void onClick(View v) {
		// Request code 10002 (calendar) and 10000 (map) are matched again in onActivityResult.
		switch (v.getId()) {
		case R.id.car_ll:
			showCarType();
			break;
		case R.id.test_ll:
			OptionPopupWindow.show(getActivity(), testStrs, new OptionPopupWindow.onSetChangeItemListener() {

				@Override
				public void onClick(View v, int position) {
					OptionPopupWindow.closeWithAnim();
					setTestView(position);
				}
			});
			break;
		case R.id.time_ll:
			Intent intent = new Intent();
			intent.putExtra("title", "培训日期");
			intent.setClass(getActivity(), CalendarActivity.class);
			startActivityForResult(intent, 10002);
			break;
		case R.id.time_bucket_ll:
			OptionPopupWindow.show(getActivity(), timeBuckets, new OptionPopupWindow.onSetChangeItemListener() {

				@Override
				public void onClick(View v, int position) {
					OptionPopupWindow.closeWithAnim();
					setTimeBucket(position);
				}
			});

			break;
		case R.id.location_ll:
			Intent bi = new Intent();
			bi.setClass(getActivity(), BaiduMapActivity.class);
			// The map opens at the current coordinates, which are 0,0 if no fix or pick has
			// arrived yet.
			bi.putExtra("lati", lati);
			bi.putExtra("longi", longi);
			startActivityForResult(bi, 10000);
			break;
		case R.id.time_long_add:
			setTimeLongView(true, timeLong + 1);
			break;
		case R.id.time_long_sub:
			setTimeLongView(true, timeLong - 1);
			break;
		case R.id.sub_btn:
			submit();
			break;
		default:
			break;
		}
	}

	/**
	 * The checks run in this order: car type, then date (the label stays empty until a calendar
	 * result arrives), then address. An empty note asks for confirmation: the positive button
	 * sends, and the negative one does nothing.
	 */
	public void submit() {
		if (carType == null) {
			Toast.makeText(getActivity(), "请选择培训车型!", Toast.LENGTH_SHORT).show();
			return;
		} else if (timeTv.getText().toString().isEmpty()) {
			Toast.makeText(getActivity(), "请选择培训日期!", Toast.LENGTH_SHORT).show();
			return;
		} else if (addrName == null || addrName.isEmpty()) {
			Toast.makeText(getActivity(), "请选择学车地址!", Toast.LENGTH_SHORT).show();
			return;
		}

		if (msgEt.getText().toString().length() <= 0) {
			Utils.showDialog(getActivity(), "您不给教练稍句话吗？", "是的", "再等一下", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					submitReq();
				}
			}, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
		} else {
			submitReq();
		}
	}

	/**
	 * Results come back to this fragment through its IResponseListener methods.
	 */
	private void doLoadData(short commindid, String content) {
		DataLoadTask.getInstance().loadData(Short.valueOf(commindid), content, this);
	}

	/**
	 * AddrLng takes longi and AddrLag takes lati. DistrictDM uses the selected city when one
	 * exists and the default city code otherwise.
	 */
	public void submitReq() {
		try {
			JSONObject jo = new JSONObject();
			jo.put("ProType", 1);
			jo.put("CarTypeId", carType.getId());
			jo.put("CarModelId", 0);
			jo.put("TestSubId", testSubId);
			jo.put("TrainDate", timeTv.getText().toString());
			jo.put("ClassTimeTypeId", timeBucket);
			jo.put("TrainSpan", timeLong);
			jo.put("Addr", addrName);
			jo.put("AddrLng", longi);
			jo.put("AddrLag", lati);
			if (Config.CITY_DATA == null) {
				jo.put("DistrictDM", ConfigallStu.DefaultCityDM);
			} else {
				jo.put("DistrictDM", Config.CITY_DATA.getDM());
			}
			jo.put("Content", msgEt.getText().toString());
			doLoadData((short) 10353, jo.toString());
		} catch (Exception e) {
		}
		// This is shown even if building the JSON threw, and only messageBack or messageBackFailed
		// close it.
		Loading.show(getActivity());
	}

	/**
	 * 重写activity 跳转回调
	 * 
	 * 需要同步调用父类此方法
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// For 10000 the location client is stopped first, so later automatic fixes cannot
		// overwrite the picked address; missing coordinate extras fall back to ConfigallStu.Lat
		// and Lng. For 10002 the "time" extra is split on commas, and its first part is read as
		// epoch milliseconds.
		switch (requestCode) {
		case 10000:
			if (data != null) {
				mLocationClient.stop();
				setAddrInfo(data.getDoubleExtra("lati", ConfigallStu.Lat),
						data.getDoubleExtra("longi", ConfigallStu.Lng), data.getStringExtra("addrName"));
			}
			break;
		case 10002:
			if (data != null) {
				String[] times = data.getStringExtra("time").split(",");
				if (times.length > 0) {
					setTimeView(Long.parseLong(times[0]));
				}
			}
			break;
		default:
			break;
		}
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

	@Override
	public void messageBackFailed(int errorCode, String error) {
		// A failed request only closes the loading indicator and gives the user no message.
		Loading.close();
	}

	@Override
	public void messageBack(int code, int lenght, int tcplenght) {

	}

	@Override
	public void messageBack(int code, String result) {
		// Commands 10352 and 10353 both parse a DemandStdRsp. Code 0 shows its content as a toast,
		// and code 1 shows it in a dialog whose button opens DemandListActivity.
		switch (code) {
		case 10352:
		case 10353:
			DemandProtos.DemandStdRsp demandStdRsp = JSON.parseObject(result, DemandProtos.DemandStdRsp.class);
			if (demandStdRsp.getCode() == 0) {
				Toast.makeText(getActivity(), demandStdRsp.getContent(), Toast.LENGTH_SHORT).show();
			}
			if (1 == demandStdRsp.getCode()) {
				Utils.showDialog(getActivity(), demandStdRsp.getContent(), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(getActivity(), DemandListActivity.class));
					}
				});
			}
			break;
		}
		// This runs for every response code, including codes this switch does not handle.
		Loading.close();
	}
}
