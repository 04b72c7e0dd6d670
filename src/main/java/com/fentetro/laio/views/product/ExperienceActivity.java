/*
 * Shows a trial product for sign-up and places its order. onCreate reads the product detail and
 * coach UUID from the intent, then starts the shared location client. Every location fix or
 * map-picker result goes through setAddrInfo, which fills the start address that submit requires.
 * Clicks send requests through DataLoadTask with this activity as the callback, and messageBack
 * handles the replies: 10498 returns the agreement URL, which is cached in serUrl, and 10645
 * returns the order result. The location client runs between onStart and onStop while no address
 * is known, and its listener is removed in onDestroy.
 */
package com.fentetro.laio.views.product;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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
import com.fentetro.laio.common.MyStudentApplication;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.model.demand.DemandProtos;
import com.fentetro.laio.model.product.ProductProtos;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.sdk.BrowserPopupwindow;
import com.fentetro.sdk.map.BaiduMapActivity;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我要报名-体验产品
 */
public class ExperienceActivity extends BaseStuActivity implements View.OnClickListener {
    private ProductProtos.ProductDetailRes detail;
    /**
     * Checkbox icons for read_ck. Their bounds are set in onCreate because setCompoundDrawables
     * draws a drawable only at the bounds it already has.
     */
    private Drawable selectedDown, selectedNormal;

    private TextView carTypeTv, classNameTv, priceTv, readCk, agrBtn,
            submitBtn, locationTv;

    private LinearLayout locationLl;

    /**
     * Toggled by the read_ck view; the submit path places no order while the box is unticked.
     */
    private boolean isRead = true;
    /**
     * Agreement URL taken from the 10498 reply. Once it is set, later taps on agr_btn open it
     * directly without a new request.
     */
    private String serUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.experience_activity);
        carTypeTv = (TextView) findViewById(R.id.car_type_tv);
        classNameTv = (TextView) findViewById(R.id.class_name_tv);
        priceTv = (TextView) findViewById(R.id.price_tv);

        readCk = (TextView) findViewById(R.id.read_ck);
        agrBtn = (TextView) findViewById(R.id.agr_btn);
        submitBtn = (TextView) findViewById(R.id.submit_btn);
        locationLl = (LinearLayout) findViewById(R.id.location_ll);
        locationTv = (TextView) findViewById(R.id.location_tv);

        readCk.setOnClickListener(this);
        agrBtn.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        locationLl.setOnClickListener(this);

        // Bounds are set to the drawable's own minimum size so the icon shows at its natural size
        // beside the text.
        selectedDown = getResources().getDrawable(R.drawable.selected_down);
        selectedDown.setBounds(0, 0, selectedDown.getMinimumWidth(), selectedDown.getMinimumHeight());
        selectedNormal = getResources().getDrawable(R.drawable.selected_normal);
        selectedNormal.setBounds(0, 0, selectedNormal.getMinimumWidth(), selectedNormal.getMinimumHeight());

        // The detail extra is JSON parsed with fastjson and is read by the labels and by both
        // requests; teacherUUID is sent as CoachUserUUID on submit.
        detail = JSON.parseObject(getIntent().getStringExtra("detail"), ProductProtos.ProductDetailRes.class);
        teacherUUID = getIntent().getStringExtra("teacherUUID");

        carTypeTv.setText(detail.getCarType());
        classNameTv.setText(detail.getName());
        // The trial price is always shown as zero and is not read from detail.
        priceTv.setText("￥0.00");

        mLocationClient = ((MyStudentApplication) getApplication()).mLocationClient;
        // A new listener is registered on the application-wide client each time this activity is
        // created, and it is unregistered in onDestroy.
        mLocationClient.registerLocationListener(mLocationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location != null) {
                    setAddrInfo(location.getLatitude(), location.getLongitude(), location.getAddrStr());
                }
            }
        });

        // Asks for high-accuracy fixes in bd09ll coordinates with an address, repeating every
        // 10000 ms while the client runs; each fix overwrites the current address.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        option.setScanSpan(10000);//设置发起定位请求的间隔
        option.setIsNeedAddress(true);//设置需要地址信息
        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.read_ck:
                // The flag and the icon flip together: ticked shows selected_down and unticked
                // shows selected_normal. The box starts ticked.
                if (isRead) {
                    isRead = false;
                    readCk.setCompoundDrawables(selectedNormal, null, null, null);
                } else {
                    isRead = true;
                    readCk.setCompoundDrawables(selectedDown, null, null, null);
                }
                break;
            case R.id.agr_btn:
                if (serUrl != null) {
                    BrowserPopupwindow.getInstence(this).show().loadUrl(serUrl);
                } else if (detail != null) {
                    // The agreement is chosen by product type and registration type (ClassType
                    // comes from getRegType); the reply arrives in messageBack under 10498.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("ProType", detail.getProType());
                        jsonObject.put("ClassType", detail.getRegType());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DataLoadTask.getInstance().loadData((short) 10498, jsonObject.toString(), this);
                }
                break;
            case R.id.submit_btn:
                // Checks run in order: the agreement box first, then a non-empty address. The
                // 10645 order request is sent only when both pass.
                if (!isRead)
                    Toast.makeText(this, "请先阅读并同意协议", Toast.LENGTH_SHORT).show();
                else if (addrName == null || addrName.length() <= 0)
                    Toast.makeText(this, "请设置出发地点", Toast.LENGTH_SHORT).show();
                else {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("ProductRegId", detail.getId());
                        // When teacherUUID is null, org.json removes the key instead of storing a
                        // null value.
                        jsonObject.put("CoachUserUUID", teacherUUID);
                        jsonObject.put("StartAddr", addrName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DataLoadTask.getInstance().loadData((short) 10645, jsonObject.toString(), this);
                }
                break;
            case R.id.location_ll:
                // Opens the map picker at the current coordinates, which are 0,0 until a fix
                // arrives. The pick comes back to onActivityResult under request code 10000.
                Intent bi = new Intent();
                bi.setClass(this, BaiduMapActivity.class);
                bi.putExtra("lati", lati);
                bi.putExtra("longi", longi);
                startActivityForResult(bi, 10000);
                break;
        }
    }

    @Override
    public void messageBack(int code, String result) {
        switch (code) {
            case 10498:
                try {
                    // If Url is missing, the JSONException leaves serUrl null, so the next agr_btn
                    // tap requests it again.
                    serUrl = new JSONObject(result).getString("Url");
                    BrowserPopupwindow.getInstence(this).show().loadUrl(serUrl);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 10645:
                // Code 0 only shows the server message and keeps the page open. Code 1 shows the
                // message, opens OrderDetailsActivity for the new order id and closes this page.
                // Any other code does nothing.
                DemandProtos.DemandOrderRsp demandOrderRsp = JSON.parseObject(result, DemandProtos.DemandOrderRsp.class);
                if (demandOrderRsp.getCode() == 0) {
                    Toast.makeText(this, demandOrderRsp.getContent(), Toast.LENGTH_SHORT).show();
                }
                if (1 == demandOrderRsp.getCode()) {
                    Toast.makeText(this, demandOrderRsp.getContent(), Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(this, OrderDetailsActivity.class);
                    i.putExtra("param_key", demandOrderRsp.getOrderId());
                    i.putExtra("param_key_two", 0);
                    i.putExtra("logOrder", false);
                    startActivity(i);
                    finish();
                }
                break;
            default:
                // Codes not handled here are passed to the base activity.
                super.messageBack(code, result);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent, such as after backing out of the map, leaves the address unchanged.
        if (requestCode == 10000 && data != null) {
            // The client is stopped first so its periodic fixes cannot overwrite the picked place.
            // Missing coordinates fall back to the ConfigallStu defaults.
            mLocationClient.stop();
            setAddrInfo(data.getDoubleExtra("lati", ConfigallStu.Lat), data.getDoubleExtra("longi", ConfigallStu.Lng), data.getStringExtra("addrName"));
        }
    }

    /**
     * Single sink for both location sources, so the last caller wins. addrName is the value that
     * submit checks and sends.
     */
    public void setAddrInfo(double lati, double longi, String addrName) {
        this.lati = lati;
        this.longi = longi;
        this.addrName = addrName;
        locationTv.setText(addrName);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts location only while no address is known, so a found or picked address survives
        // a return to this page.
        if (addrName == null || addrName.isEmpty()) {
            mLocationClient.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mLocationClient.isStarted())
            mLocationClient.stop();
    }

    @Override
    public void onDestroy() {
        // The listener was added to the application-wide client, so it is removed here; otherwise
        // that client would keep holding this destroyed activity.
        if (mLocationClient != null && mLocationListener != null)
            mLocationClient.unRegisterLocationListener(mLocationListener);
        super.onDestroy();
    }

    private String addrName;//地址名称
    //纬度，经度
    private double lati = 0, longi = 0;
    //百度地图定位
    private LocationClient mLocationClient;
    private BDLocationListener mLocationListener;

    private String teacherUUID;

    @Override
    protected void setTitleFunc() {
        setTitle("体验产品预览");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event event) {
        // Id 0 closes the page; other ids are ignored.
        switch (id) {
            case 0:
                finish();
                break;
            default:
                break;
        }
    }
}
