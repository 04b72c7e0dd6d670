/*
 * Lets the user pick a map position and hands it back to the caller as latitude, longitude and an
 * address name. onCreate either starts live location tracking or centers on coordinates passed in
 * the starting intent. Location fixes, map taps and POI taps all overwrite the shared curLocation
 * and addrName fields and redraw a single marker. Reverse geocoding fills addrName asynchronously,
 * so the confirm button returns nothing until addrName is non-empty; tapping the map stops
 * tracking and the location button restarts it.
 */
package com.fentetro.sdk.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.student.R;
import com.fentetro.sdk.widget.base.Event;
import com.fentetro.sdk.widget.button.TextButton;

public class BaiduMapActivity extends BaseStuActivity implements
		View.OnClickListener {
	/**
	 * Result code sent back with the chosen position; it hides Activity.RESULT_OK, so setResult
	 * here sends 10000, not -1, and callers must compare against this field.
	 */
	public static final int RESULT_OK = 10000;

	MapView mMapView = null;
	BaiduMap mBaiduMap = null;
	Marker mMarker = null;
	LinearLayout location;
	LocationClient mLocClient;
	BitmapDescriptor mCurrentMarker;
	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Reset to true by every openLocation call so only the first fix after it moves the camera;
	 * later fixes only move the location dot.
	 */
	boolean isFirstLoc = true;
	private TextButton okBtn;
	/**
	 * Position returned on confirm; written by location fixes, map taps and POI taps.
	 */
	LatLng curLocation;
	boolean autoLocation = false;
	/**
	 * Empty means no name is resolved yet, which the confirm button uses to decide whether it may
	 * finish.
	 */
	String  addrName = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, true);
		setContentView(R.layout.baidumap_activity);
		location = (LinearLayout) findViewById(R.id.location);
		location.setOnClickListener(this);
		Intent i = getIntent();

		// Missing extras fall back to ConfigallStu defaults, while an explicit 0.0,0.0 pair is
		// treated as no position and switches on auto location.
		Double lati = i.getDoubleExtra("lati", ConfigallStu.defaultLat);
		Double longi = i.getDoubleExtra("longi", ConfigallStu.defaultLng);

		String title = i.getStringExtra("title");
		boolean enable = i.getBooleanExtra("enable", true);
		autoLocation = i.getBooleanExtra("autuLocation", false);
		if(lati == 0.0 && longi == 0.0){
			autoLocation = true;
		}
		if (title != null && !title.equals("")) {
			setTitle(title);
		}

		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		
		// When editing is disabled no map click listener is set, so the shown position cannot be
		// changed.
		if (!enable) {
			okBtn.setVisibility(View.GONE);
			location.setVisibility(View.GONE);
		} else {
			mBaiduMap.setOnMapClickListener(clickListenner);
		}
		if(autoLocation){
			openLocation();
		} else {
			// Seeds the selection with the passed coordinates at zoom 15 and a marker, then
			// resolves its name in the background; addrName stays empty until success runs.
			curLocation = new LatLng(lati, longi);
	
			// 添加地图状态
			MapStatus mMapStatus = new MapStatus.Builder().target(curLocation)
					.zoom(15.0f).build();
			MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
					.newMapStatus(mMapStatus);
			// 改变地图状态
			mBaiduMap.setMapStatus(mMapStatusUpdate);
	
			addOverlay(lati, longi, R.drawable.location_ico);
			BaiduGeocoder geocoder = new BaiduGeocoder();
			geocoder.reverse(this, lati, longi,
					new BaiduGeocoder.ResponseListener() {
						@Override
						public void success(Object obj) {
							BaiduGeocoder.GeoInfo ji = (BaiduGeocoder.GeoInfo)obj;
							// Prefers the full address, then the first nearby POI name, then a
							// fixed fallback label, so addrName is non-empty once geocoding
							// succeeds.
							if(ji.getAddr()!=null && ji.getAddr().length()>0){
								addrName = ji.getAddr();
							}
							else if(ji.getPois().size()>0){
								addrName = ji.getPois().get(0).getName();
							}
							else {
								addrName = "未知区域";
							}
						}
					});
		}
	}

	public void openLocation() {

		// Removes the picked marker; the tracking dot is drawn from MyLocationData rather than
		// from an overlay.
		clearOverlay();

		isFirstLoc = true;
		mBaiduMap.setMyLocationEnabled(true);
		// Detaches and stops any previous client so repeated button presses leave only one
		// listener receiving fixes.
		if (mLocClient != null) {
			mLocClient.unRegisterLocationListener(myListener);
			mLocClient.stop();
		}
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);

		// Centers on the last selection while waiting for the first fix.
		MapStatus mMapStatus = new MapStatus.Builder().target(curLocation)
				.zoom(15.0f).build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
				.newMapStatus(mMapStatus);
		// 改变地图状态
		mBaiduMap.setMapStatus(mMapStatusUpdate);

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// bd09ll coordinates match the map's own system; a fix is requested every 1000 ms with
		// address lookup so each fix carries a name.
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		option.setIsNeedAddress(true);
		mLocClient.setLocOption(option);
		mLocClient.start();
	}

	public void closeLocation() {
		// Disables the location layer only when a client is running; otherwise the call does
		// nothing.
		if (mLocClient != null && mLocClient.isStarted()) {
			mLocClient.stop();
			mBaiduMap.setMyLocationEnabled(false);
		}
	}

	public LatLng getCurLocation() {
		return curLocation;
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null) {
				return;
			}
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			// Each fix replaces the whole selection; if the fix carries no address, addrName
			// becomes null, which the confirm check treats as not ready.
			addrName = location.getAddrStr();
			curLocation = new LatLng(location.getLatitude(),
					location.getLongitude());

			if (isFirstLoc) {
				isFirstLoc = false;
				MapStatusUpdate u = MapStatusUpdateFactory
						.newLatLng(curLocation);
				mBaiduMap.animateMapStatus(u);
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}

	}
	
	public class MyOnMapClickListenner implements BaiduMap.OnMapClickListener {

		@Override
		public void onMapClick(LatLng latlng) {
			// Tracking stops first so a later fix cannot overwrite the tapped point.
			closeLocation();
			clearOverlay();
			BaiduGeocoder geocoder = new BaiduGeocoder();
			geocoder.reverse(BaiduMapActivity.this, latlng.latitude, latlng.longitude,
					new BaiduGeocoder.ResponseListener() {
						@Override
						public void success(Object obj) {
							BaiduGeocoder.GeoInfo ji = (BaiduGeocoder.GeoInfo)obj;
							if(ji.getAddr()!=null && ji.getAddr().length()>0){
								addrName = ji.getAddr();
							}
							else if(ji.getPois().size()>0){
								addrName = ji.getPois().get(0).getName();
							}
							else {
								addrName = "未知区域";
							}
						}
					});
			
			// The point and marker update at once, but addrName keeps its previous value until the
			// geocoder answers.
			curLocation = new LatLng(latlng.latitude, latlng.longitude);
			addOverlay(curLocation.latitude, curLocation.longitude,
					R.drawable.location_ico);
		}

		@Override
		public boolean onMapPoiClick(MapPoi poi) {
			closeLocation();
			clearOverlay();
			// A POI already carries a name, so no geocoding is needed here.
			addrName = poi.getName();
			curLocation = new LatLng(poi.getPosition().latitude, poi
					.getPosition().longitude);
			addOverlay(curLocation.latitude, curLocation.longitude,
					R.drawable.location_ico);
			return false;
		}
		
	}
	MyOnMapClickListenner clickListenner = new MyOnMapClickListenner();

	/**
	 * mMarker holds only the latest marker; callers clear the map first so only one marker is
	 * shown.
	 */
	public void addOverlay(Double lati, Double longi, int icoResid) {
		LatLng point = new LatLng(lati, longi);
		// 构建Marker图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(icoResid);
		// 构建MarkerOption，用于在地图上添加Marker
		OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
		// 在地图上添加Marker，并显示
		mMarker = (Marker) mBaiduMap.addOverlay(option);
	}

	public void removeOverlays() {
		if (mMarker != null) {
			mMarker.remove();
		}
	}

	/**
	 * Clears every overlay on the map, not just mMarker, and is skipped once onDestroy has set
	 * mMapView to null.
	 */
	public void clearOverlay() {
		if (mMapView != null) {
			mBaiduMap.clear();
		}
	}

	public void addInfoWindow(final Double lati, final Double longi, View v) {
		// 创建InfoWindow , 传入view， 地理坐标， y 轴偏移量
		LatLng pt = new LatLng(lati, longi);
		// The offset is half the view width, negated, e.g. -100 for a 200-pixel-wide view; an
		// unmeasured view has width 0 and gets no offset.
		InfoWindow mInfoWindow = new InfoWindow(v, pt, -v.getWidth() / 2);
		mBaiduMap.showInfoWindow(mInfoWindow);
	}

	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		if (mLocClient != null)
			mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// MapView needs the activity lifecycle forwarded to it.
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void setTitleFunc() {
		setTitle("地图");
	}

	@Override
	protected void setActionBarButtonFunc() {
		addLeftButton(Config.abBack.clone());
		// Id 1 matches the confirm branch in actionBarButtonCallBack.
		addRightButton((okBtn = new TextButton(this, 1, "确认")));
	}

	@Override
	protected void actionBarButtonCallBack(int id, View v, Event e) {
		switch (id) {
		case 0:
			// Leaving without setResult gives the caller the default cancel result.
			finish();
			break;
		case 1:
			// Confirm finishes only once a name exists; otherwise it shows a wait message and
			// stays open.
			if(addrName != null && addrName.length()>0){
				Intent i = new Intent();
				i.putExtra("lati", curLocation.latitude);
				i.putExtra("longi", curLocation.longitude);
				i.putExtra("addrName", addrName);
				setResult(RESULT_OK, i);
				finish();
			}
			else{
				Toast.makeText(this, "正在请求数据，请稍后", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.location:
			// Restarts tracking, which clears any tapped selection marker.
			openLocation();
			break;
		default:
			break;
		}

	}
}
