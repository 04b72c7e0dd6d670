/*
 * Builds and sends a sign-up demand: the user picks a course scheme, a car type and a training
 * address, may add a message, and submit posts them as JSON with command 10352. Car types come
 * from a shared cache in ConfigallStu or, when that is empty, from the local database, and the
 * sixth entry is preselected. The address comes either from the application's Baidu location
 * client, which reports every 10 s while no address is set, or from BaiduMapActivity, whose result
 * stops that client. Replies arrive in messageBack, which closes the loading indicator shown by
 * submit and, on success, offers to open DemandListActivity.
 */
package com.fentetro.laio.views.demand;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.fentetro.sdk.map.BaiduMapActivity;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.utils.Utils;
import com.fentetro.sdk.widget.base.BaseFragment;
import com.fentetro.sdk.widget.base.Event;
import com.fentetro.sdk.widget.popupwindow.ListViewPopupwindow;
import com.fentetro.sdk.widget.popupwindow.OptionPopupWindow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Describe：需求-》预约报名Fragemnt
 */

public class DemandRegFragment extends BaseFragment implements View.OnClickListener, IResponseListener {

    private TextView subBtn;
    private LinearLayout courseLl;
    private TextView courseTv;
    private LinearLayout carLl;
    private TextView carTv;
    private LinearLayout locationLl;
    private TextView locationTv;
    private EditText msgEt;

    @SuppressWarnings("rawtypes")
    private ListViewPopupwindow listViewpopwindow;
    /**
     * Course scheme names; the chosen index is kept in course and sent as RegType.
     */
    private String[] courseData = {"一人一车一费制", "一人一车分段付费", "多人一车一费制", "取消"};
    /**
     * Replaced by the cached or queried list rather than copied, so it is the same list object as
     * ConfigallStu.carTypeData.
     */
    private List<CarTypeData> carTypeData = new ArrayList<CarTypeData>();
    /**
     * Index into courseData, starting at the first scheme.
     */
    private int course = 0;
    /**
     * Stays null until a car type is chosen or preselected; submit will not send while it is null.
     */
    private CarTypeData carType = null;
    /**
     * Null or empty means no address yet. In that state onStart keeps restarting location and
     * submit refuses to send.
     */
    private String addrName;
    /**
     * Latitude and longitude of the current address, 0 until the first fix or map result; they are
     * passed to the map screen as its starting point.
     */
    private double lati = 0;
    private double longi = 0;

    private LocationClient mLocationClient;// 百度地图定位服务
    private BDLocationListener mLocationListener;

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The view is built only once; if the fragment already has a view, listeners, popup and
        // location setup are not repeated, and only the location listener dropped in onDestroy is
        // added again.
        super.onCreate(savedInstanceState, true, false);
        if (null == getView()) {
            setContentView(R.layout.demand_reg_fragment);

            courseLl = (LinearLayout) getView().findViewById(R.id.course_ll);
            carLl = (LinearLayout) getView().findViewById(R.id.car_ll);
            locationLl = (LinearLayout) getView().findViewById(R.id.location_ll);
            courseTv = (TextView) getView().findViewById(R.id.course_tv);
            carTv = (TextView) getView().findViewById(R.id.car_tv);
            locationTv = (TextView) getView().findViewById(R.id.location_tv);
            msgEt = (EditText) getView().findViewById(R.id.msg_et);
            subBtn = (TextView) getView().findViewById(R.id.sub_btn);

            courseLl.setOnClickListener(this);
            carLl.setOnClickListener(this);
            locationLl.setOnClickListener(this);
            subBtn.setOnClickListener(this);

            listViewpopwindow = new ListViewPopupwindow();

            // An empty cache triggers a database query whose result fills both this fragment and
            // the cache, so a later fragment skips the query.
            if (ConfigallStu.carTypeData.size() == 0) {
                PublicDBManager.getInstance(getActivity()).queryList(CarTypeData.class, 3, null, null, new DBCallBack<CarTypeData>() {
                    @Override
                    public void onCallBackList(List<CarTypeData> list) {
                        super.onCallBackList(list);
                        if (null != list) {
                            carTypeData = list;
                            ConfigallStu.carTypeData = carTypeData;
                            // The default is the sixth car type, and only when at least six exist;
                            // otherwise carType stays null until the user picks one.
                            if (list.size() > 5) {
                                setCarTypeView(list.get(5));// 默认选中第6个车型
                            }
                        }
                    }
                });
            } else {
                carTypeData = ConfigallStu.carTypeData;
                if (carTypeData.size() > 5) {
                    setCarTypeView(carTypeData.get(5));// 默认选中第6个车型
                }
            }
            // Shows the first scheme, index 0, as the initial course.
            setCourseView(course);
            // Taken from the application object, so the client is shared; this fragment only adds
            // and removes its own listener on it.
            mLocationClient = ((MyStudentApplication) getActivity().getApplication()).mLocationClient;
            // 注册监听函数
            mLocationListener = new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    if (location != null) {
                        // Each non-null fix replaces the current address and coordinates for as
                        // long as the client runs.
                        setAddrInfo(location.getLatitude(), location.getLongitude(), location.getAddrStr());
                    }
                }
            };
            mLocationClient.registerLocationListener(mLocationListener);
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
            option.setCoorType("bd09ll");// 返回的定位结果是百度经纬度
            option.setScanSpan(10000);// 设置发起定位请求的间隔时间为10000ms
            option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
            mLocationClient.setLocOption(option);
            mLocationClient.start();//开始定位服务
        } else if (mLocationListener != null) {
            mLocationClient.registerLocationListener(mLocationListener);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Location restarts on each return to the foreground only while no address is set, so a
        // chosen address is not replaced.
        if (addrName == null || addrName.isEmpty()) {
            mLocationClient.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the client whenever the fragment leaves the screen keeps the 10 s updates from
        // running while the fragment is stopped.
        if (mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
    }

    @Override
    public void onDestroy() {
        // Only this fragment's listener is removed; the shared client itself is not stopped here.
        if (mLocationListener != null) {
            mLocationClient.unRegisterLocationListener(mLocationListener);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.course_ll:
                OptionPopupWindow.show(getActivity(), courseData, new OptionPopupWindow.onSetChangeItemListener() {
                    @Override
                    public void onClick(View v, int position) {
                        // The popup is closed with its animation before the selection is shown.
                        OptionPopupWindow.closeWithAnim();
                        setCourseView(position);
                    }
                });
                break;
            case R.id.car_ll:
                showCarType();
                break;
            case R.id.location_ll:
                Intent bi = new Intent();
                bi.setClass(getActivity(), BaiduMapActivity.class);
                bi.putExtra("lati", lati);
                bi.putExtra("longi", longi);
                // Request code 10000 is matched in onActivityResult; the current coordinates open
                // the map at the present point.
                startActivityForResult(bi, 10000);

                break;
            case R.id.sub_btn:
                submit();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null data intent leaves the address unchanged.
        if (requestCode == 10000 && data != null) {
            // Stopping the client keeps its periodic fixes from overwriting the address picked on
            // the map; once addrName is non-empty, onStart will not restart it.
            mLocationClient.stop();// 关闭定位服务
            // Missing coordinates fall back to ConfigallStu.Lat and ConfigallStu.Lng.
            setAddrInfo(data.getDoubleExtra("lati", ConfigallStu.Lat), data.getDoubleExtra("longi", ConfigallStu.Lng),
                    data.getStringExtra("addrName"));
        }

    }

    /**
     * 定位结果回调方法
     *
     * @param lati     纬度
     * @param longi    经度
     * @param addrName 地址名称
     */
    public void setAddrInfo(double lati, double longi, String addrName) {
        // Called by both the location listener and the map result, so whichever reports last sets
        // the address.
        this.lati = lati;
        this.longi = longi;
        this.addrName = addrName;
        locationTv.setText(addrName);
    }

    /**
     * Describe：显示车型窗口
     */
    @SuppressWarnings("rawtypes")
    private void showCarType() {
        // Rows are plain TextViews, built on first use and reused after that, each showing a car
        // type as DM / MC.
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
                // The popup is closed before the choice is stored and shown.
                listViewpopwindow.close();
                setCarTypeView((CarTypeData) data);
            }
        });
    }

    /**
     * Describe：设置选择的课程项目视图
     *
     * @param position 要设置的项目position值
     */
    private void setCourseView(int position) {
        course = position;
        // Position is below courseData.length - 1: the popup's last entry, "取消", only closes it.
        courseTv.setText(courseData[position]);
    }

    /**
     * Describe：设置选择的车型视图
     *
     * @param cd 车型数据
     */
    private void setCarTypeView(CarTypeData cd) {
        carType = cd;
        // Uses the same DM / MC format as the popup rows.
        carTv.setText(cd.getDM() + " / " + cd.getMC());
    }

    @Override
    protected void setTitleFunc() {

    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {

    }

    @Override
    protected void setActionBarButtonFunc() {
    }

    @Override
    public void messageBack(int code, String result) {
        switch (code) {
            // Both 10352 and 10353 replies use the same standard response. Code 0 shows the server
            // message as a toast; code 1 shows it in a dialog whose button opens
            // DemandListActivity.
            case 10352:// 发布需求
            case 10353:
                DemandProtos.DemandStdRsp demandStdRsp = JSON.parseObject(result, DemandProtos.DemandStdRsp.class);
                if (demandStdRsp.getCode() == 0) {
                    Toast.makeText(getActivity(), demandStdRsp.getContent(), Toast.LENGTH_SHORT).show();
                }
                if (1 == demandStdRsp.getCode()) {
                    Utils.showDialog(getActivity(), demandStdRsp.getContent(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            startActivity(new Intent(getActivity(), DemandListActivity.class));
                        }
                    });
                }
                break;
        }
        // Runs for every response code, so the indicator shown by submit also closes for codes not
        // handled above.
        Loading.close();
    }

    @Override
    public void messageBack(int code, int lenght, int tcplenght) {

    }

    @Override
    public void messageBackFailed(int errorCode, String error) {
        // A failed request only closes the loading indicator; no message is shown here.
        Loading.close();
    }

    /**
     * Describe：提交预约报名需求
     */
    private void submit() {
        // Checks run in the order car type, address, message, and only the first one that fails is
        // reported.
        if (null == carType) {
            Toast.makeText(getActivity(), "请选择培训车型!", Toast.LENGTH_SHORT).show();
        } else {
            if (addrName == null || addrName.isEmpty()) {
                Toast.makeText(getActivity(), "请选择学车地址!", Toast.LENGTH_SHORT).show();
            } else {
                // An empty message is allowed but first confirmed in a dialog; the positive button
                // sends the same payload as the other branch, with an empty Content.
                if (msgEt.getText().toString().length() <= 0) {//如果没填写教练要求
                    Utils.showDialog(getActivity(), "您不给教练稍句话吗？", "是的", "再等一下",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //下面是发布需求代码
                                    try {
                                        JSONObject jo = new JSONObject();
                                        // Key names are sent as they stand, including AddrLag for
                                        // the latitude; RegType is the courseData index.
                                        jo.put("CarTypeId", carType.getId());
                                        jo.put("RegType", course);
                                        jo.put("Addr", addrName);
                                        jo.put("AddrLng", longi);
                                        jo.put("AddrLag", lati);
                                        // Without a selected city, the default district code from
                                        // ConfigallStu is sent.
                                        if (null == Config.CITY_DATA) {
                                            jo.put("DistrictDM", ConfigallStu.DefaultCityDM);
                                        } else {
                                            jo.put("DistrictDM", Config.CITY_DATA.getDM());
                                        }
                                        jo.put("Content", msgEt.getText().toString());
                                        doLoadData((short) 10352, jo.toString());
                                    } catch (Exception e) {
                                    }
                                    // The loading indicator is closed by messageBack or
                                    // messageBackFailed.
                                    Loading.show(getActivity());
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancelling only closes the dialog so the user can type a
                                    // message.
                                    dialog.dismiss();
                                }
                            });
                } else {//已填写教练要求，直接发布

                    // JSONObject.put throws JSONException for NaN or infinite doubles; any
                    // exception while building the request is caught and ignored here.
                    try {
                        JSONObject jo = new JSONObject();
                        jo.put("CarTypeId", carType.getId());
                        jo.put("RegType", course);
                        jo.put("Addr", addrName);
                        jo.put("AddrLng", longi);
                        jo.put("AddrLag", lati);
                        if (null == Config.CITY_DATA) {
                            jo.put("DistrictDM", ConfigallStu.DefaultCityDM);
                        } else {
                            jo.put("DistrictDM", Config.CITY_DATA.getDM());
                        }
                        jo.put("Content", msgEt.getText().toString());
                        doLoadData((short) 10352, jo.toString());
                    } catch (Exception e) {
                    }

                    Loading.show(getActivity());
                }
            }
        }
    }

    /**
     * @param commindid 命令字ID
     * @param content   请求内容的Json
     *                  请求数据
     */
    private void doLoadData(short commindid, String content) {
        // Passing this as the listener routes the reply to messageBack or messageBackFailed.
        DataLoadTask.getInstance().loadData(commindid, content, this);
    }
}
