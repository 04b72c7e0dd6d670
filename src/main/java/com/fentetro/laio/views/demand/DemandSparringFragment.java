/*
 * Collects a sparring request from the user and sends it to the server. The request covers the
 * training car type, the coach car model, a date, a time-of-day bucket, a session length, an
 * address and a message. onCreate builds the view once and calls initData. initData loads the car
 * lists from an app-wide cache or the database, picks default entries, and starts the
 * application's location client, whose fixes fill in the address. Pickers (popups, a calendar and
 * a map activity) write into the selection fields through the set* methods and onActivityResult.
 * submit checks those fields and then calls submitReq, which sends them as JSON with command
 * 10353. The reply arrives in messageBack.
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
import com.fentetro.laio.data.db.CarModelData;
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

/**
 * Registers itself as the response listener for its own requests, so replies to submitReq come
 * back to messageBack on this instance.
 */
public class DemandSparringFragment extends BaseFragment implements View.OnClickListener, IResponseListener
{
    /**
     * One popup instance serves both car pickers; each show call fills it with that picker's list,
     * and an item click closes it before the choice is applied.
     */
    private ListViewPopupwindow listViewpopwindow;
    private LinearLayout carLl, testLl, timeLl, timeBucketLl, locationLl;
    private ImageView addIv, subIv;
    private TextView carTv, testTv, timeTv, timeBucketTv, locationTv, subBtn;

    /**
     * Formats the date the calendar returns; the resulting label text is what submitReq sends as
     * TrainDate.
     */
    private SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Both lists start empty and are replaced by the cached or queried lists, so a picker opened
     * before the query returns has nothing to show.
     */
    private List<CarTypeData> carTypeData = new ArrayList<CarTypeData>();
    private List<CarModelData> carModelData = new ArrayList<CarModelData>();
    /**
     * The index of the chosen label is stored as index plus one in timeBucket. For example, the
     * last of the four labels (index 3) is sent as 4.
     */
    private String[] timeBuckets = { "上午", "下午", "晚上", "取消" };
    private CarTypeData carType = null;
    private CarModelData carModel = null;
    /**
     * The 1-based id sent as ClassTimeTypeId; initData calls setTimeBucket(0), which also makes it
     * 1.
     */
    private int timeBucket = 1;
    private EditText timeLongEt, msgEt;
    /**
     * Session length, kept within 1 to 3 by setTimeLongView.
     */
    private int timeLong = 1;
    private String addrName;
    /**
     * Stays 0 until a location fix or a map result arrives; the current values are passed to the
     * map activity as its starting point.
     */
    private double lati = 0, longi = 0;
    private Date time;
    private LocationClient mLocationClient;
    private BDLocationListener mLocationListener;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState, true, false);
        // The layout, listeners and initial data are built only the first time. A retained view
        // keeps its existing state; the location listener dropped in onDestroy is added again.
        if (getView() == null)
        {
            listViewpopwindow = new ListViewPopupwindow();
            setContentView(R.layout.demand_sparring_fragment);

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

            // Runs only on a first build. It also assigns mLocationClient, which onStart, onStop
            // and onActivityResult use afterwards.
            initData();
        }
        else if (mLocationListener != null)
            mLocationClient.registerLocationListener(mLocationListener);
    }

    private void initData()
    {
        // An empty shared cache triggers an asynchronous database query, whose result also fills
        // the cache, so later instances take the else branch straight away.
        if (ConfigallStu.carTypeData.size() == 0)
            PublicDBManager.getInstance(getActivity()).queryList(CarTypeData.class, 3, null, null, new DBCallBack<CarTypeData>()
            {
                @Override
                public void onCallBackList(List<CarTypeData> list)
                {
                    super.onCallBackList(list);
                    if (list != null)
                    {
                        carTypeData = list;
                        ConfigallStu.carTypeData = carTypeData;
                        // The default is the entry at index 5, chosen only when there are at least
                        // six entries. A list of four leaves carType null, and submit then asks
                        // for a choice.
                        if (carTypeData.size() > 5)
                            setCarTypeView(carTypeData.get(5));
                    }
                }
            });
        else
        {
            carTypeData = ConfigallStu.carTypeData;
            if (carTypeData.size() > 5)
                setCarTypeView(carTypeData.get(5));
        }
        // Follows the same cache-or-query pattern for coach car models.
        if (ConfigallStu.carModelData.size() == 0)
            PublicDBManager.getInstance(getActivity()).queryList(CarModelData.class, 2, null, null, new DBCallBack<CarModelData>()
            {
                @Override
                public void onCallBackList(List<CarModelData> list)
                {
                    super.onCallBackList(list);
                    if (list != null)
                    {
                        carModelData = list;
                        ConfigallStu.carModelData = carModelData;
                        // Index 0 is chosen only when the list has more than one entry, so a
                        // single-entry list leaves carModel null until the user picks one.
                        if (carModelData.size() > 1)
                            setCarModelView(carModelData.get(0));
                    }
                }
            });
        else
        {
            carModelData = ConfigallStu.carModelData;
            if (carModelData.size() > 1)
                setCarModelView(carModelData.get(0));
        }
        // Shows the first label and sets timeBucket to 1.
        setTimeBucket(0);
        mLocationClient = ((MyStudentApplication) getActivity().getApplication()).mLocationClient;
        // Every fix overwrites the address, the coordinates and the label. A fix without an
        // address string leaves addrName empty, and submit will block on it.
        mLocationListener = new BDLocationListener()
        {
            @Override
            public void onReceiveLocation(BDLocation loc)
            {
                if (loc != null)
                {
                    setAddrInfo(loc.getLatitude(), loc.getLongitude(), loc.getAddrStr());
                }
            }
        };
        // The client belongs to the Application and outlives this fragment, which is why onDestroy
        // unregisters this listener.
        mLocationClient.registerLocationListener(mLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        // With a 10000 ms scan span, fixes repeat about every 10 seconds while the client runs.
        // setIsNeedAddress makes getAddrStr carry a readable address.
        option.setScanSpan(10000);
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Restarts locating only while there is no address yet. Once a fix or a map choice has set
        // one, the client stays stopped after onStop.
        if (addrName == null || addrName.length() <= 0)
            mLocationClient.start();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Stops periodic fixes while the fragment is not visible.
        if (mLocationClient.isStarted())
            mLocationClient.stop();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Detaches from the long-lived client. A retained view registers the listener again in
        // onCreate.
        if (mLocationClient != null && mLocationListener != null)
            mLocationClient.unRegisterLocationListener(mLocationListener);
    }

    private void showCarType()
    {
        listViewpopwindow.show(getActivity(), carTypeData, new ListViewPopupwindow.Adapter()
        {
            @Override
            public View getView(View v, int position, Object data, ViewGroup parent)
            {
                // Builds a row view only when there is none to reuse, then rebinds its text for
                // each position.
                if (v == null)
                {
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
        }, new ListViewPopupwindow.onChangeItemListener()
        {
            @Override
            public void onClick(View v, int position, Object data)
            {
                // Closes the popup first, then stores the chosen type and updates its label.
                listViewpopwindow.close();
                setCarTypeView((CarTypeData) data);
            }
        });
    }

    private void showCarModel()
    {
        listViewpopwindow.show(getActivity(), carModelData, new ListViewPopupwindow.Adapter()
        {
            @Override
            public View getView(View v, int position, Object data, ViewGroup parent)
            {
                if (v == null)
                {
                    int gap = getResource().getDimensionPixelOffset(R.dimen.app_gap);
                    TextView t = new TextView(getActivity());
                    t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    t.setTextColor(getResource().getColor(R.color.tc_gray));
                    t.setPadding(gap, gap, gap, gap);
                    v = t;
                }
                CarModelData cd = (CarModelData) data;
                ((TextView) v).setText(cd.getMC());
                return v;
            }
        }, new ListViewPopupwindow.onChangeItemListener()
        {
            @Override
            public void onClick(View v, int position, Object data)
            {
                listViewpopwindow.close();
                setCarModelView((CarModelData) data);
            }
        });
    }

    private void setCarTypeView(CarTypeData cd)
    {
        carType = cd;
        // The label shows the two fields joined by " / ", the same format the picker rows use.
        carTv.setText(cd.getDM() + " / " + cd.getMC());
    }

    private void setCarModelView(CarModelData cd)
    {
        carModel = cd;
        testTv.setText(cd.getMC());
    }

    private void setTimeView(long time)
    {
        // Keeps the Date, and shows it as yyyy-MM-dd in the label that submit and submitReq read.
        this.time = new Date(time);
        timeTv.setText(df.format(this.time));
    }

    private void setTimeBucket(int position)
    {
        // The position must be 0 to 3 to index the labels; position 2 stores 3.
        timeBucket = position + 1;
        timeBucketTv.setText(timeBuckets[position]);
    }

    public void setAddrInfo(double lati, double longi, String addrName)
    {
        this.lati = lati;
        this.longi = longi;
        this.addrName = addrName;
        // A null addrName clears the label and makes submit ask for an address.
        locationTv.setText(addrName);
    }

    /**
     * setText asks for the field to be rewritten. Clamping forces a rewrite even when setText is
     * false, so a value of 5 becomes 3 and the field shows "3".
     */
    public void setTimeLongView(boolean setText, int num)
    {
        timeLong = num;
        if (timeLong < 1)
        {
            timeLong = 1;
            setText = true;
        }
        else if (timeLong > 3)
        {
            timeLong = 3;
            setText = true;
        }
        if (setText)
            timeLongEt.setText(timeLong + "");
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.car_ll:
                showCarType();
                break;
            case R.id.location_ll:
                Intent bi = new Intent();
                bi.setClass(getActivity(), BaiduMapActivity.class);
                bi.putExtra("lati", lati);
                bi.putExtra("longi", longi);
                // Request code 10000 is matched in onActivityResult to read the chosen point and
                // address.
                startActivityForResult(bi, 10000);
                break;
            case R.id.sub_btn:
                submit();
                break;
            case R.id.test_ll:
                showCarModel();
                break;
            case R.id.time_ll:
                Intent intent = new Intent();
                intent.putExtra("title", "培训日期");
                intent.setClass(getActivity(), CalendarActivity.class);
                // Request code 10002 is matched in onActivityResult to read the chosen date.
                startActivityForResult(intent, 10002);
                break;
            case R.id.time_bucket_ll:
                OptionPopupWindow.show(getActivity(), timeBuckets, new OptionPopupWindow.onSetChangeItemListener()
                {
                    @Override
                    public void onClick(View v, int position)
                    {
                        OptionPopupWindow.closeWithAnim();
                        setTimeBucket(position);
                    }
                });
                break;
            case R.id.time_long_sub:
                // Decrementing from 1 passes 0, which the clamp sets back to 1; incrementing from
                // 3 likewise stays at 3.
                setTimeLongView(true, timeLong - 1);
                break;
            case R.id.time_long_add:
                setTimeLongView(true, timeLong + 1);
                break;
        }
    }

    public void submit()
    {
        // Checks run in a fixed order; the first missing field shows its toast and stops the
        // submit.
        if (carType == null)
        {
            Toast.makeText(getActivity(), "请选择培训车型!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (carModel == null)
        {
            Toast.makeText(getActivity(), "请选择教练车型!", Toast.LENGTH_SHORT).show();
            return;
        }
        // The date is checked through the label text, which stays empty until a calendar result
        // arrives.
        if (timeTv.getText().toString().isEmpty())
        {
            Toast.makeText(getActivity(), "请选择培练日期!", Toast.LENGTH_SHORT).show();
            return;
        }
        if (addrName == null || addrName.isEmpty())
        {
            Toast.makeText(getActivity(), "请选择学车地址!", Toast.LENGTH_SHORT).show();
            return;
        }
        // An empty message opens a confirm dialog. The positive button sends the request; the
        // negative button does nothing, so the user can go back and type a message.
        if (msgEt.getText().toString().length() <= 0)
            Utils.showDialog(getActivity(), "您不给教练稍句话吗？", "是的", "再等一下", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    submitReq();
                }
            }, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                }
            });
        else
            submitReq();
    }

    /**
     * Replies to this command come back through messageBack on this fragment.
     */
    private void doLoadData(short commindid, String content)
    {
        DataLoadTask.getInstance().loadData(commindid, content, this);
    }

    public void submitReq()
    {
        try
        {
            JSONObject jo = new JSONObject();
            jo.put("ProType", 3);// 陪练
            jo.put("CarTypeId", carType.getId());// 车型
            jo.put("CarModelId", carModel.getId());// 培训车型ID
            jo.put("TestSubId", 0);// 考试科目ID
            jo.put("TrainDate", timeTv.getText().toString());// 培训时间
            jo.put("ClassTimeTypeId", timeBucket);// 上课时段类型Id
            jo.put("TrainSpan", timeLong);// 培训用时
            jo.put("Addr", addrName);// 地址
            jo.put("AddrLng", longi);// 经度
            jo.put("AddrLag", lati);// 纬度
            // Uses the selected city's code when a city is set in Config, otherwise the default
            // city code.
            if (Config.CITY_DATA == null)
            {
                jo.put("DistrictDM", ConfigallStu.DefaultCityDM);
            }
            else
            {
                jo.put("DistrictDM", Config.CITY_DATA.getDM());
            }
            jo.put("Content", msgEt.getText().toString());
            // 10353 is the command id that messageBack matches for the submit reply.
            doLoadData((short) 10353, jo.toString());
        }
        catch (Exception e)
        {
        }
        // Runs after the try block whether or not building the JSON threw; messageBack closes it.
        Loading.show(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case 10000:
                if (data != null)
                {
                    // Stops the client so that later periodic fixes do not overwrite the address
                    // picked on the map. Missing coordinate extras fall back to the ConfigallStu
                    // defaults.
                    mLocationClient.stop();
                    setAddrInfo(data.getDoubleExtra("lati", ConfigallStu.Lat), data.getDoubleExtra("longi", ConfigallStu.Lng),
                            data.getStringExtra("addrName"));
                }
                break;
            case 10002:
                if (data != null)
                {
                    // The time extra holds comma-separated millisecond values; only the first is
                    // parsed and shown.
                    String[] times = data.getStringExtra("time").split(",");
                    if (times.length > 0)
                        setTimeView(Long.parseLong(times[0]));
                }
                break;
        }
    }

    @Override
    protected void setTitleFunc()
    {
    }

    @Override
    protected void setActionBarButtonFunc()
    {
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e)
    {
    }

    @Override
    public void messageBack(int code, String result)
    {
        switch (code)
        {
            // Replies with command code 10352 or 10353 are handled the same way.
            case 10352:
            case 10353:
                // 订单提交结果
                DemandProtos.DemandStdRsp demandStdRsp = JSON.parseObject(result, DemandProtos.DemandStdRsp.class);
                // Code 0 shows the server text as a toast. Code 1 shows it in a dialog whose
                // button opens the demand list. Any other code shows nothing.
                if (demandStdRsp.getCode() == 0)
                {
                    Toast.makeText(getActivity(), demandStdRsp.getContent(), Toast.LENGTH_SHORT).show();
                }
                if (1 == demandStdRsp.getCode())
                {
                    Utils.showDialog(getActivity(), demandStdRsp.getContent(), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            startActivity(new Intent(getActivity(), DemandListActivity.class));
                        }
                    });
                }
                break;
        }
        // Closes the loading indicator for every code that reaches messageBack, including ones the
        // switch does not match.
        Loading.close();
    }

    @Override
    public void messageBack(int code, int lenght, int tcplenght)
    {
    }

    @Override
    public void messageBackFailed(int errorCode, String error)
    {
    }
}
