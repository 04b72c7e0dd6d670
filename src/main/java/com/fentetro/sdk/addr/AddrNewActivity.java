/*
 * Offers a city picker fed by a city list passed in the "citylist" extra, plus a row showing the
 * located current city. onCreate reads the extra, init wires up the ListView and the click
 * handlers, and setData fills the current-city label. That label comes from a cached location, a
 * location request or the default city. Picking a list item or the label stores the city as the
 * default in ConfigallStu, posts it through setDefaultCity and finishes with RESULT_OK and the
 * city under "city". The back button finishes with result 0.
 */
package com.fentetro.sdk.addr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.adapter.SelectCityAdapter;
import com.fentetro.laio.common.BDLocationUtil;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.CityListOpenData;
import com.fentetro.laio.data.db.CityData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.views.experience.NewestActivitiesListData;
import com.fentetro.laio.widget.HorizontalScrollViewAdapter;
import com.fentetro.sdk.widget.base.Event;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddrNewActivity extends BaseStuActivity {
    LinearLayout ll_01;
    TextView tv_at_present_city;
    ListView gv_01;
    SelectCityAdapter mAdapter;
    LinearLayout ll_02;
    private List<CityListOpenData.CityListBean> listBean;
    public static HorizontalScrollViewAdapter horizontalScrollViewAdapter;
    public NewestActivitiesListData newestActivitiesListData;
    private CityData locationCity;
    /**
     * Selects how a list tap is handled: 0 parses the item's text, and 1 copies its fields into a
     * CityData. Any value other than 1 also hides ll_01 and ll_02.
     */
    private int Type = 1;
    /**
     * Its value 10002 differs from Activity.RESULT_OK (-1), so callers must compare the result
     * code with this constant.
     */
    public static final int RESULT_OK = 10002;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.sys_addr_new_activity);
        // A missing extra leaves listBean null. In that case init attaches no adapter and no item
        // listener, so only the current-city row responds.
        CityListOpenData cityListOpenData = (CityListOpenData) getIntent().getSerializableExtra("citylist");
        if (cityListOpenData != null)
            listBean = cityListOpenData.getCityList();
        init();
        // init must run first because setData writes to tv_at_present_city, which init looks up.
        setData();
    }

    private void setData() {
        locationCity = BDLocationUtil.getCity();
        if (locationCity == null) {
            BDLocationUtil.requestLocation(this, new BDLocationUtil.CityCallBack() {
                @Override
                public void onCityCallBack(CityData cityData) {
                    // Stops locating on the first answer; a null city keeps the cached or default
                    // one.
                    BDLocationUtil.StopLocation();
                    if (cityData != null) {
                        locationCity = cityData;
                        tv_at_present_city.setText(locationCity.getMC());
                    }
                }
            });
        }
        if (locationCity == null)
            locationCity = BDLocationUtil.getDefaultCity();

        // Set before any location answer arrives, so the label first shows the cached or default
        // city.
        tv_at_present_city.setText(locationCity.getMC());
    }

    public void init() {
        tv_at_present_city = (TextView) findViewById(R.id.tv_at_present_city);
        gv_01 = (ListView) findViewById(R.id.gv_01);
        // The adapter is created, filled and attached only when the extra held a list.
        if (listBean != null) {
        mAdapter = new SelectCityAdapter(this, listBean);
        }
        if (listBean != null)
        mAdapter.setList(listBean);
        if (listBean != null)
        gv_01.setAdapter(mAdapter);

        ll_01 = (LinearLayout) findViewById(R.id.ll_01);
        ll_02 = (LinearLayout) findViewById(R.id.ll_02);

        // With Type at its initial 1, both rows stay visible.
        if (Type != 1) {
            ll_01.setVisibility(View.GONE);
            ll_02.setVisibility(View.GONE);
        }
        if (listBean != null)
        gv_01.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (Type == 0) {
                    Intent i = new Intent();
                    i.putExtra("city", mAdapter.getItem(position));
                    // Parses the item's toString text. It splits on '=', takes the first six
                    // characters of the fourth piece as the code, and takes the fifth piece up to
                    // the first comma as the name.
                    String[] temp = mAdapter.getItem(position).toString().split("=");
                    String DM = temp[3].substring(0, 6);
                    String[] tempMC = temp[4].split(",");
                    String MC = tempMC[0];
                    ConfigallStu.setandGetDefaultCityInfo.CityDM = Integer.parseInt(DM);
                    ConfigallStu.setandGetDefaultCityInfo.CityName = MC;
                    if (ConfigallStu.setandGetDefaultCityInfo != null) {
                        setDefaultCity(ConfigallStu.setandGetDefaultCityInfo.CityDM, ConfigallStu.setandGetDefaultCityInfo.CityName);
                    }

                    setResult(RESULT_OK, i);
                    finish();
                } else if (Type == 1) {
                    // Copies the name, code and coordinates from the list bean into a new
                    // CityData, the type the caller receives under "city".
                    CityListOpenData.CityListBean bean = mAdapter.getItem(position);
                    CityData city = new CityData();
                    city.setMC(bean.getMC());
                    city.setDM(bean.getDM());
                    city.setLat(bean.getLat());
                    city.setLng(bean.getLng());
                    setDefaultLocationData(city);
                    Intent intent = new Intent();
                    intent.putExtra("city", city);
                    setResult(RESULT_OK, intent);
                    finish();

                }
                // finish only schedules the close, so this still runs after either branch and
                // clears the popup update flag.
                ConfigallStu.addrpopupwindowUpdata = false;
            }
        });
        tv_at_present_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.putExtra("city", locationCity);
                // locationCity may still be the default city if no location answered before the
                // tap.
                setDefaultLocationData(locationCity);
                setResult(RESULT_OK, i);
                finish();
                ConfigallStu.addrpopupwindowUpdata = false;
            }
        });
    }

    private void setDefaultLocationData(CityData currentCityData) {

        // Writes the code and name to both the default city and the default district info, then
        // posts them; a non-numeric code makes Integer.valueOf throw NumberFormatException.
        ConfigallStu.setandGetDefaultCityInfo.setCityDM(Integer.valueOf(currentCityData.getDM()));
        ConfigallStu.setandGetDefaultCityInfo.setCityName(currentCityData.getMC());
        ConfigallStu.setandGetDefaultDistrictInfo.setCityDM(Integer.valueOf(currentCityData.getDM()));
        ConfigallStu.setandGetDefaultDistrictInfo.setCityName(currentCityData.getMC());

        setDefaultCity(Integer.valueOf(currentCityData.getDM()), currentCityData.getMC());
    }

    /**
     * 设置选中城市名
     *
     * @param CityDM
     * @param CityName
     * @method
     */
    public void setDefaultCity(int CityDM, String CityName) {
        // Builds a body with CityDM and CityName and sends it under request code 8515 with this
        // activity; a JSONException is only printed.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CityDM", CityDM);
            jsonObject.put("CityName", CityName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        DataLoadTask.getInstance().loadData((short) 8515, jsonObject.toString(), this);
    }

    @Override
    protected void setTitleFunc() {
        setTitle("城市选择");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());
    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        switch (id) {
            case 0:
                // 0 equals Activity.RESULT_CANCELED, so the caller sees a cancel.
                setResult(0);
                finish();
                break;
            default:
                break;
        }
    }

}
