/*
 * Shows a coach's live position next to the student's own on a Baidu map for one service,
 * identified by the string passed under "param_key". The Baidu location client reports the device
 * position about every second into curLocation. A timer started in onResume asks the server for
 * the coach's GPS every ten seconds and, once a device fix exists, uploads that fix too. Server
 * replies arrive in messageBack, which rebuilds the markers and fills the coach's name, photo and
 * dial action from the first reply only. onPause stops the ten-second polling and onDestroy stops
 * the location client.
 */
package com.fentetro.laio.views.order;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.common.ImageLoaderUtil;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.me.TrainOperation;
import com.fentetro.laio.dialog.DialogUtils;
import com.fentetro.laio.student.R;
import com.fentetro.sdk.utils.Tel;
import com.fentetro.sdk.widget.base.Event;
import com.fentetro.sdk.widget.imageview.RoundImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class OrderMasterInMapActivity extends BaseStuActivity {
	/**
	 * Latest coach position parsed from a 5666 reply; it stays null until the first reply, and
	 * resetAllMarker does nothing while it is null.
	 */
	TrainOperation.MasterGps masterGps = null;

	/**
	 * Last successful device fix in bd09ll coordinates, written by the location listener; while it
	 * is null, loadMasterGps uploads nothing and no self marker is drawn.
	 */
	LatLng curLocation;
	/**
	 * Service identifier from the launching intent, sent with every coach-position request.
	 */
	private String mSverUUID;

	MapView mMapView = null;
	BaiduMap mBaiduMap = null;

	private RoundImageView head_iv;
	private TextView txtName;
	private TextView txtPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, true);

		mSverUUID = getIntent().getStringExtra("param_key");

		initView();

		loadMasterGps();
	}

	/**
	 * Sends the coach-position request and, when a device fix is known, uploads the student's own
	 * last fix alongside it; results come back asynchronously through messageBack. It runs once
	 * from onCreate and then on each timer tick.
	 */
	private void loadMasterGps() {
		TrainOperation.MasterGpsGet data = new TrainOperation.MasterGpsGet();
		data.setSvrUUID(mSverUUID);
		TrainOperation.loadMasterGpsData(data, this);

		if (curLocation != null) {
			TrainOperation.StuGpsUPData up = new TrainOperation.StuGpsUPData();
			up.setLat(curLocation.latitude);
			up.setLng(curLocation.longitude);
			TrainOperation.loadStuGpsUPData(up, this);
		}
	}

	private void initView() {
		setContentView(R.layout.activity_jiesong_map);

		head_iv = (RoundImageView) findViewById(R.id.head_iv);
		txtName = (TextView) findViewById(R.id.txtName);
		txtPhone = (TextView) findViewById(R.id.txtPhone);

		// 获取地图控件引用
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

		// Fixed starting centre used before any fix arrives; the first successful fix re-centres
		// the map on the device.
		LatLng cenpt = new LatLng(30.67, 104.06);

		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// bd09ll makes fixes usable on the map without conversion, unlike the coach's raw GPS in
		// addMarker; a scan span of 1000 ms asks for a new fix about every second.
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		option.setIsNeedAddress(true);
		mLocClient.setLocOption(option);
		mLocClient.start();

		MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(13).build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(mMapStatusUpdate);
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		// The timer is nulled after cancel because a cancelled Timer cannot schedule again;
		// onResume checks for null and builds a fresh one.
		timer.cancel();
		timer = null;
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		if (timer == null) {
			// The TimerTask runs on the timer's background thread, so each tick posts to mHandler
			// to run loadMasterGps on the main thread.
			timer = new Timer();
			// 延时10秒，之后每隔10秒刷新一次
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							loadMasterGps();
						}
					});
				}
			}, 10 * 1000, 10 * 1000);
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		// Stops the one-second location updates started in initView.
		mLocClient.stop();
		super.onDestroy();
	}

	/**
	 * Removes every marker gathered in mList except the self and coach markers, then removes the
	 * coach marker on its own and forgets it; the self marker survives so setMarkerSelf can simply
	 * move it.
	 */
	private void removeOverlays() {
		if (mList != null) {
			for (int i = 0; i < mList.size(); i++) {
				if (mList.get(i) != selfMarker && mList.get(i) != masterMarker) {
					mList.get(i).remove();
				}
			}
			mList.clear();
		}
		if (masterMarker != null) {
			masterMarker.remove();
			masterMarker = null;
		}
	}

	/**
	 * Redraws the coach marker from the latest reply and moves the self marker to the last fix,
	 * but only once a coach position exists.
	 */
	private void resetAllMarker() {
		if (masterGps != null) {
			removeOverlays();
			addMarker(masterGps);

			if (curLocation != null) {
				setMarkerSelf(curLocation);
			}
			// mList is rebuilt from the markers inside the map's status limit; the master marker is
			// tracked separately, so the next removeOverlays call clears the one drawn in this refresh.
			mList = mBaiduMap.getMarkersInBounds(mBaiduMap.getMapStatusLimit());
		}
	}

	/**
	 * Created while the activity is constructed on the main thread, so posted work runs there.
	 */
	private Handler mHandler = new Handler();
	private List<Marker> mList = new ArrayList<Marker>();
	/**
	 * Created on first use and then only moved; removeOverlays skips it.
	 */
	private Marker selfMarker = null;
	/**
	 * Coach marker from the latest refresh; it is null when none was drawn, for example when the
	 * reply had a zero latitude or longitude.
	 */
	private Marker masterMarker = null;

	private void setMarkerSelf(LatLng bdLocation) {
		if (bdLocation != null) {
			if (selfMarker == null) {
				// The shared marker layout is reused with its label hidden and a different icon,
				// so the device marker shows only an image.
				View v_temp = LayoutInflater.from(this).inflate(R.layout.map_marker, null);
				TextView tv_temp = (TextView) v_temp.findViewById(R.id.tv_marker);
				tv_temp.setVisibility(View.GONE);
				ImageView iv_temp = (ImageView) v_temp.findViewById(R.id.iv_marker);
				iv_temp.setImageResource(R.drawable.baidu_marker2);
				LatLng tmpLL = bdLocation;
				BitmapDescriptor bd_temp = BitmapDescriptorFactory.fromView(v_temp);
				// Anchor (0.5, 1) puts the bottom-centre of the icon on the point, so the pin tip
				// marks the location.
				MarkerOptions oo = new MarkerOptions().position(tmpLL).icon(bd_temp).anchor(0.5f, 1f).zIndex(15);
				selfMarker = (Marker) mBaiduMap.addOverlay(oo);
			}
			selfMarker.setPosition(bdLocation);
		}
	}

	private void addMarker(TrainOperation.MasterGps gpsInfoData) {
		// A zero latitude or longitude is treated as no position: no marker is added and
		// masterMarker stays null after removeOverlays.
		if (gpsInfoData.getGPSLat() != 0 && gpsInfoData.getGPSLng() != 0) {
			LatLng llA = new LatLng(gpsInfoData.getGPSLat(), gpsInfoData.getGPSLng());

			// The coach position is in raw GPS coordinates, so it is converted to Baidu's system
			// before plotting; the device fix needs no conversion because the location client is
			// set to bd09ll.
			CoordinateConverter converter = new CoordinateConverter();
			converter.from(CoordinateConverter.CoordType.GPS);
			converter.coord(llA);
			LatLng tmpLL = converter.convert();

			View v_temp = LayoutInflater.from(this).inflate(R.layout.map_marker, null);
			TextView tv_temp = (TextView) v_temp.findViewById(R.id.tv_marker);
			ImageView iv_temp = (ImageView) v_temp.findViewById(R.id.iv_marker);
			tv_temp.setText(gpsInfoData.getSvrName());

			BitmapDescriptor bd_temp = BitmapDescriptorFactory.fromView(v_temp);
			MarkerOptions oo = new MarkerOptions().position(tmpLL).icon(bd_temp).anchor(0.5f, 1f).zIndex(15);
			Marker marker = (Marker) mBaiduMap.addOverlay(oo);
			masterMarker = marker;
		}
	}

	@Override
	public void messageBack(int target, String data) {
		super.messageBack(target, data);
		switch (target) {
		case 5666:
			// Each 5666 reply replaces the stored coach data and redraws the markers; the header
			// is filled only on the first reply, guarded by isSetData.
			masterGps = JSON.parseObject(data, TrainOperation.MasterGps.class);
			resetAllMarker();
			if (!isSetData) {
				setMasterInfo();
				isSetData = true;
			}
			break;
		default:
			break;
		}
	}

	boolean isSetData = false;

	private void setMasterInfo() {
		// The dial listener reads masterGps at tap time, so it uses the phone number from the
		// latest reply, not the first.
		txtName.setText("教练  " + masterGps.getSvrName());
		ImageLoaderUtil.displayImage(masterGps.getSvrImgURL(), head_iv);
		txtPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Tel.getInstence().dial(OrderMasterInMapActivity.this, masterGps.getSvrTel());
			}
		});
	}

	// 百度定位相关
	LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Cleared on the first successful fix, so the map animates to the device only once and later
	 * fixes leave the user's panning alone.
	 */
	boolean isFirstLoc = true;// 是否首次定位
	String addrName = "";

	/**
	 * 定位SDK监听函数
	 */
	private class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Success types update the map's location layer and curLocation; failure types log the
			// type and show the permission hint.
			switch (location.getLocType()) {
			case BDLocation.TypeGpsLocation: // 61：GPS定位结果，GPS定位成功
			case BDLocation.TypeOffLineLocation: // 66：离线定位结果，离线定位成功，离线定位请求并不保证一定会有结果返回
			case BDLocation.TypeNetWorkLocation: // 161：网络定位结果，网络定位成功
			case BDLocation.TypeCacheLocation:
				if (location != null) {
					if (mMapView != null) {
						MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
								// 此处设置开发者获取到的方向信息，顺时针0-360
								.direction(100).latitude(location.getLatitude()).longitude(location.getLongitude())
								.build();
						mBaiduMap.setMyLocationData(locData);
						addrName = location.getAddrStr();
						curLocation = new LatLng(location.getLatitude(), location.getLongitude());
						if (isFirstLoc) {
							isFirstLoc = false;
							MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(curLocation);
							mBaiduMap.animateMapStatus(u);
						}
					}
				}
				break;
			case BDLocation.TypeServerError: // 167：服务端定位失败
			case BDLocation.TypeNetWorkException: // 63：网络不同导致定位失败，请检查网络是否通畅
			case BDLocation.TypeCriteriaException: // 62：无法获取有效定位依据，一般是因为网络和GPS不通造成的
			case BDLocation.TypeOffLineLocationFail: // 67：离线定位失败
			case BDLocation.TypeOffLineLocationNetworkFail: // 68：网络连接失败时，查找本地离线定位时对应的返回结果
			case 0: // 0：定位失败，检查定位权限
				mylog.i("BDLocationUtil>>定位失败>>" + "LocType>>" + location.getLocType());
				// showDialog limits the hint to one dialog per screen instance, even though
				// failures can repeat every second.
				if (showDialog) {
					showDialog = false;
					DialogUtils.showTextDialog(OrderMasterInMapActivity.this, "温馨提示",
							"定位失败，请到“设置->权限管理->来噢”中开启定位功能", "知道了");
				}
				break;
			default:
				break;
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {

		}
	}

	private boolean showDialog = true;

	@Override
	protected void setTitleFunc() {
		setTitle("查看教练位置");
	}

	@Override
	protected void setActionBarButtonFunc() {
		addLeftButton(Config.abBack.clone());
	}

	@Override
	protected void actionBarButtonCallBack(int id, View v, Event e) {
		finish();
	}

	Timer timer;

	private final String SerializableStr = "SerializableStr";

}
