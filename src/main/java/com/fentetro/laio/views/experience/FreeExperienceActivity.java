/*
 * Shows the free trial-lesson page: it loads the city's text blocks, allowed car types and banner,
 * tracks a start address, and submits a trial order. loaddata sends request 10648, and its reply
 * in messageBack fills the page, sets the car-type radios and enables the submit button. The start
 * address comes from the shared Baidu location client, refreshed every ten seconds, or from the
 * map picker, which stops that client. The submit button sends request 10649 with the car type,
 * address and third block's content. A successful reply opens the order details screen; a failure
 * dialog closes this screen.
 */
package com.fentetro.laio.views.experience;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.activity.me.OrderDetailsActivity;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.ImageLoaderUtil;
import com.fentetro.laio.common.MyStudentApplication;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.model.member.Member;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.IResponseListener;
import com.fentetro.laio.widget.Widget_Button;
import com.fentetro.sdk.map.BaiduMapActivity;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.utils.Utils;
import com.fentetro.sdk.widget.base.Event;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FreeExperienceActivity extends BaseStuActivity implements IResponseListener {

    ImageView iv_free_img;
    TextView tv_free1, tv_free2, tv_free3, tv_free4;
    TextView tv_free_content1, tv_free_content2, tv_free_content3, tv_free_content4;
    TextView location_tv;
    RadioButton rb_01, rb_02;
    TextView tv_rb01, tv_rb02;
    Widget_Button btn_free;
    /**
     * Null until the 10648 reply arrives; the submit button stays disabled until then, so its
     * click handler can read this list.
     */
    private List<FreeExperienceData> Data;
    /**
     * Untyped list of car-type values from the server, compared with "C1" and "C2" in messageBack.
     */
    private List CarTypeList;
    // 定位 start ///////
    private LocationClient mLocationClient;
    private BDLocationListener mLocationListener;
    /**
     * Start at zero until a fix or a map pick arrives; they seed the map picker's initial
     * position.
     */
    private double lati = 0.000000, longi = 0.000000;
    /**
     * A null or empty value makes onStart restart location updates.
     */
    private String addrName;
    // 定位 end ///////
    Dialog dialog;
    LinearLayout locationLl;
    /**
     * Optional intent extra, only added to the order request when non-empty.
     */
    private String BatchRegUUID;
    /**
     * Set by the radio clicks and reset by the 10648 reply to the single allowed type, or to C1
     * when more than one is allowed.
     */
    private String CarType = "C1";

    protected void onCreate(Bundle savedInstanceState, boolean haveActiobar) {
        // Always passes true to the base class, whatever haveActiobar holds.
        super.onCreate(savedInstanceState, true);
        this.setContentView(R.layout.freeexperience);
        BatchRegUUID = getIntent().getStringExtra("BatchRegUUID");
        init();
    }

    private void init() {
        iv_free_img = (ImageView) findViewById(R.id.iv_free_img);
        tv_free1 = (TextView) findViewById(R.id.tv_free1);
        tv_free2 = (TextView) findViewById(R.id.tv_free2);
        tv_free3 = (TextView) findViewById(R.id.tv_free3);
        tv_free4 = (TextView) findViewById(R.id.tv_free4);
        tv_free_content1 = (TextView) findViewById(R.id.tv_free_content1);
        tv_free_content2 = (TextView) findViewById(R.id.tv_free_content2);
        tv_free_content3 = (TextView) findViewById(R.id.tv_free_content3);
        tv_free_content4 = (TextView) findViewById(R.id.tv_free_content4);
        location_tv = (TextView) findViewById(R.id.location_tv);
        rb_01 = (RadioButton) findViewById(R.id.rb_01);
        tv_rb01 = (TextView) findViewById(R.id.tv_rb01);
        rb_02 = (RadioButton) findViewById(R.id.rb_02);
        tv_rb02 = (TextView) findViewById(R.id.tv_rb02);
        rb_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarType = "C1";
            }
        });
        rb_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CarType = "C2";
            }
        });
        locationLl = (LinearLayout) findViewById(R.id.location_ll);
        // Opens the map picker at the current coordinates; request code 10000 is matched in
        // onActivityResult.
        locationLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent bi = new Intent();
                bi.setClass(FreeExperienceActivity.this, BaiduMapActivity.class);
                bi.putExtra("lati", lati);
                bi.putExtra("longi", longi);
                startActivityForResult(bi, 10000);
            }
        });
        // 开始定位
        mLocationClient = ((MyStudentApplication) getApplication()).mLocationClient;
        mLocationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation l) {
                // Null fixes are ignored and the last address stays shown.
                if (l != null) {
                    setAddrInfo(l.getLatitude(), l.getLongitude(), l.getAddrStr());
                }
            }
        };
        mLocationClient.registerLocationListener(mLocationListener);
        btn_free = (Widget_Button) findViewById(R.id.btn_free);
        // Stays disabled with the grey background until the 10648 reply has more than three
        // blocks.
        btn_free.setEnabled(false);
        btn_free.setBackgroundResource(R.drawable.button_send_unclick);
        btn_free.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continues only when Member.tipLogin returns false.
                if (!Member.tipLogin(FreeExperienceActivity.this)) {
                    if (CarType.length() == 0) {
                        Toast.makeText(FreeExperienceActivity.this, "请选择体验车型", Toast.LENGTH_SHORT).show();
                    } else {
                        // The third block's Content is sent as ExpContent, so at least three
                        // blocks are required; with fewer, the click does nothing.
                        if (Data.size() >= 3) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("ExpContent",
                                        Data.get(2).Content);
                                jsonObject.put("CarType", CarType);
                                // StartAddr is whatever location_tv shows: the latest GPS address
                                // or the address picked on the map.
                                jsonObject.put("StartAddr", location_tv.getText());
                                if (BatchRegUUID != null && BatchRegUUID.length() != 0) {
                                    jsonObject.put("BatchRegUUID", BatchRegUUID);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Closed in messageBack when the 10649 reply arrives.
                            Loading.show(FreeExperienceActivity.this);
                            // 请求数据
                            DataLoadTask.getInstance().loadData((short) 10649, jsonObject.toString(), FreeExperienceActivity.this);
                        }
                    }
                }
            }
        });
        loaddata();
        // The options are set before start so the first fix already uses them: high accuracy,
        // bd09ll coordinates, a fix every 10000 ms and address text included.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(10000);
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    private void loaddata() {
        JSONObject jo = new JSONObject();
        try {
            // A non-zero saved city code wins; with none, the located city's code is used if
            // Config.CITY_DATA is set, otherwise the default city code.
            if (ConfigallStu.setandGetDefaultCityInfo.CityDM == 0) {// 定位
                if (Config.CITY_DATA == null) {
                    jo.put("CityDM", ConfigallStu.DefaultCityDM);
                } else {
                    jo.put("CityDM", Config.CITY_DATA.getDM());
                }
            } else {
                jo.put("CityDM", ConfigallStu.setandGetDefaultCityInfo.CityDM);
            }
            // The reply is handled under case 10648 in messageBack.
            DataLoadTask.getInstance().loadData((short) 10648, jo.toString(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null intent are checked. Stopping the client keeps later
        // GPS fixes from overwriting the picked address. Missing extras fall back to
        // ConfigallStu.Lat and ConfigallStu.Lng.
        if (requestCode == 10000 && data != null) {
            mLocationClient.stop();
            setAddrInfo(data.getDoubleExtra("lati", ConfigallStu.Lat),
                    data.getDoubleExtra("longi", ConfigallStu.Lng),
                    data.getStringExtra("addrName"));
        }
    }

    /**
     * Shared by the GPS listener and the map picker result; the last caller wins for both
     * coordinates and the displayed address.
     */
    public void setAddrInfo(double lati, double longi, String addrName) {
        this.lati = lati;
        this.longi = longi;
        this.addrName = addrName;
        location_tv.setText(addrName);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Location restarts only while no address is known, so returning after a map pick keeps
        // the picked address.
        if (addrName == null || addrName.isEmpty()) {
            mLocationClient.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mLocationClient.isStarted()) {
            mLocationClient.stop();
        }
    }

    @Override
    public void onDestroy() {
        // Detaches this screen's listener from the shared client so later fixes stop reaching a
        // destroyed activity.
        if (mLocationClient != null && mLocationListener != null) {
            mLocationClient.unRegisterLocationListener(mLocationListener);
        }
        super.onDestroy();
    }

    @Override
    public void messageBackFailed(int errorCode, String error) {
        super.messageBackFailed(errorCode, error);
        AlertDialog.Builder builder = new AlertDialog.Builder(FreeExperienceActivity.this);
        // Dismisses an alert still showing, so repeated failures show only one dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        // Not cancelable: the only way out is the button, which also finishes the activity.
        builder.setCancelable(false);
        // The error text is rendered with Html.fromHtml, so markup in it is formatted rather than
        // shown raw.
        builder.setTitle(getString(R.string.tip)).setMessage(Html.fromHtml(error)).setPositiveButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                FreeExperienceActivity.this.finish();
            }
        });
        dialog = builder.create();
        dialog.show();
    }

    @Override
    public void messageBack(int code, String result) {
        super.messageBack(code, result);
        switch (code) {
            case 10648:
                FreeExperienceListData listdata = JSON.parseObject(result, FreeExperienceListData.class);
                Data = listdata.ExpList;
                CarTypeList = listdata.CarTypeList;
                ImageLoaderUtil.displayBigSizeImage(listdata.BannerURL, iv_free_img);
                // With exactly one type, the other radio and its label are hidden and the
                // selection is forced. A single value other than C1 or C2 changes nothing, and
                // CarType keeps its current value. Zero or several types show both radios with C1
                // selected.
                if (CarTypeList.size() == 1) {
                    if (CarTypeList.get(0).equals("C2")) {
                        rb_01.setVisibility(View.GONE);
                        tv_rb01.setVisibility(View.GONE);
                        CarType = "C2";
                        rb_01.setChecked(false);
                        rb_02.setChecked(true);
                    } else if (CarTypeList.get(0).equals("C1")) {
                        rb_02.setVisibility(View.GONE);
                        tv_rb02.setVisibility(View.GONE);
                        CarType = "C1";
                        rb_01.setChecked(true);
                        rb_02.setChecked(false);
                    }
                } else {
                    rb_01.setVisibility(View.VISIBLE);
                    tv_rb01.setVisibility(View.VISIBLE);
                    rb_02.setVisibility(View.VISIBLE);
                    tv_rb02.setVisibility(View.VISIBLE);
                    CarType = "C1";
                    rb_01.setChecked(true);
                    rb_02.setChecked(false);
                }
                // Texts are filled and the button enabled only with more than three blocks. For
                // example, four blocks fill all four slots. Three blocks fill nothing and leave
                // the button disabled.
                if (Data.size() > 3) {
                    tv_free1.setText(Data.get(0).Name);
                    tv_free_content1.setText(Data.get(0).Content);
                    tv_free2.setText(Data.get(1).Name);
                    tv_free_content2.setText(Data.get(1).Content);
                    tv_free3.setText(Data.get(2).Name);
                    tv_free_content3.setText(Data.get(2).Content);
                    tv_free4.setText(Data.get(3).Name);
                    tv_free_content4.setText(Data.get(3).Content);
                    btn_free.setEnabled(true);
                    btn_free.setBackgroundResource(R.drawable.button_send);
                }
                break;
            case 10649:
                Loading.close();
                // Defaults hold when a key is absent or parsing fails, so Code 0 leads to the
                // error dialog with the Content read so far, possibly empty.
                int Code = 0, OrderId = 0;
                String Content = "";
                try {
                    JSONObject jo = new JSONObject(result);
                    if (jo.has("Code")) {
                        Code = jo.getInt("Code");
                    }
                    if (jo.has("OrderId")) {
                        OrderId = jo.getInt("OrderId");
                    }
                    if (jo.has("Content")) {
                        Content = jo.getString("Content");
                    }
                } catch (JSONException e) {
                    // 解析失败时沿用默认值
                }
                if (Code == 1) {
                    codeSuccessed(Content, OrderId);
                } else {
                    Utils.showDialog(this, Content, null);
                }
                break;

            default:
                break;
        }
    }


    /**
     * Shows the server's message; confirming opens the order details for OrderId and closes this
     * screen.
     */
    private void codeSuccessed(String content, final int OrderId) {
        Utils.showDialog(this, content, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(FreeExperienceActivity.this, OrderDetailsActivity.class);
                i.putExtra("param_key", OrderId);
                i.putExtra("param_key_two", 0);
                i.putExtra("logOrder", false);
                startActivity(i);
                finish();
            }
        });
    }


    /**
     * 设置标题
     */
    @Override
    protected void setTitleFunc() {
        setTitle("免费试学");
    }

    /**
     * 设置Button
     */
    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    /**
     * 点击响应函数
     */
    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        // Id 0 is the back button added in setActionBarButtonFunc; it reports RESULT_CANCELED to
        // any caller.
        switch (id) {
            case 0:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }
}
