/*
 * Lets the user pick a city, either the located current city or one from a list sorted by
 * spelling, then stores it as the default and returns it to the caller. onCreate loads city rows
 * from the local database and fills the SortListView through setData. The current-city label is
 * filled from a cached location, a fresh location request or the default city. A tap on the label
 * or on a list row goes to onClick. It writes the choice into the shared ConfigallStu objects,
 * posts it through setDefaultCity, resets the ad list and finishes with RESULT_OK and the city in
 * the "city" extra.
 */
package com.fentetro.sdk.addr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.common.BDLocationUtil;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.db.CityData;
import com.fentetro.laio.database.DBCallBack;
import com.fentetro.laio.database.PublicDBManager;
import com.fentetro.laio.model.sys.Ad;
import com.fentetro.laio.student.R;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.sdk.utils.Loading;
import com.fentetro.sdk.widget.base.Event;
import com.fentetro.sdk.widget.listview.sortlistview.SortAdapter;
import com.fentetro.sdk.widget.listview.sortlistview.SortListView;
import com.fentetro.sdk.widget.listview.sortlistview.SortModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddrActivity extends BaseStuActivity implements View.OnClickListener {

    private LinearLayout nowCityLl;
    private TextView nowCityTv;
    private SortListView listView;
    /**
     * Holds the city offered by the current-city row and sent back when that row is tapped; the
     * location callback may replace it after onCreate.
     */
    private CityData locationCity;
    /**
     * The database callback replaces this whole list; it does not fill it in place.
     */
    private List<CityData> listViewData = new ArrayList<CityData>();
    /**
     * Its value 10002 differs from Activity.RESULT_OK (-1), so the calling activity must compare
     * the result code with this constant.
     */
    public static final int RESULT_OK = 10002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, true);
        setContentView(R.layout.sys_addr_activity);
        nowCityLl = (LinearLayout) findViewById(R.id.now_city_ll);
        nowCityTv = (TextView) findViewById(R.id.now_city_tv);
        listView = (SortListView) findViewById(R.id.sort_listview);
        // The adapter field is initialised at its declaration, so it already exists here even
        // though it is declared further down.
        listView.setAdapter(adapter);

        nowCityLl.setOnClickListener(this);
        // The loading indicator stays up until the database callback closes it, after the list has
        // been filled.
        Loading.show(this);

        // Queries CityData rows matching the filter Proid!=1. The callback swaps in the result
        // list, hands it to the SortListView through setData and then closes the loading
        // indicator, in that order.
        PublicDBManager.getInstance(this).queryList(CityData.class, 4, "Proid!=1", null, new DBCallBack<CityData>() {
            @Override
            public void onCallBackList(List<CityData> list) {
                super.onCallBackList(list);
                listViewData = list;
                setData();
                Loading.close();
            }
        });

        // A cached city is used when present. Otherwise the text below shows the default city
        // until the location request answers and updates both the field and the label.
        locationCity = BDLocationUtil.getCity();
        if (locationCity == null) {
            BDLocationUtil.requestLocation(this, new BDLocationUtil.CityCallBack() {
                @Override
                public void onCityCallBack(CityData cityData) {
                    // The location client is stopped on the first answer, whether or not it
                    // produced a city; a null city leaves the label as it was.
                    BDLocationUtil.StopLocation();
                    if (cityData != null) {
                        locationCity = cityData;
                        nowCityTv.setText(locationCity.getMC());
                    }
                }
            });
        }
        if (locationCity == null)
            locationCity = BDLocationUtil.getDefaultCity();

        nowCityTv.setText(locationCity.getMC());
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // List rows carry their adapter position as their view id (set in getView), so any id
        // other than the current-city row is read as an index into the sorted data.
        if (v.getId() == R.id.now_city_ll) {

            intent.putExtra("city", locationCity);
            ConfigallStu.setandGetDefaultCityInfo.CityDM = Integer.parseInt(locationCity.getDM());
            ConfigallStu.setandGetDefaultCityInfo.CityName = locationCity.getMC();
            // Sets the same two fields again through setters, also fills the district info and
            // posts the choice to the server.
            setDefaultLocationData(locationCity);

        } else {
            setDefaultLocationData((CityData) ((SortModel) listView.getData().get(v.getId())).getData());
            intent.putExtra("city", (CityData) ((SortModel) listView.getData().get(v.getId())).getData());
            // Recovers the code and name by parsing the item's toString text. It splits on '=',
            // takes the first six characters of the fourth piece as the code, and takes the fifth
            // piece up to its first comma as the name.
            String[] temp = ((SortModel) listView.getData().get(v.getId())).getData().toString().split("=");
            String DM = temp[3].substring(0, 6);
            String[] tempMC = temp[4].split(",");
            String MC = tempMC[0];
            // These assignments run after setDefaultLocationData, so the parsed values are the
            // ones left in the shared city info.
            ConfigallStu.setandGetDefaultCityInfo.CityDM = Integer.parseInt(DM);
            ConfigallStu.setandGetDefaultCityInfo.CityName = MC;
        }

        if (ConfigallStu.setandGetDefaultCityInfo != null) {
        }

        // The ad list is reset before finishing, so the next Ad.get call starts from an empty
        // list.
        reloadAd();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Writes the chosen city's code and name into both the shared default city and default
     * district objects, then reports the pair to the server. getDM must hold a numeric string, or
     * Integer.valueOf throws NumberFormatException.
     */
    private void setDefaultLocationData(CityData clickedItemData) {

        ConfigallStu.setandGetDefaultCityInfo.setCityDM(Integer.valueOf(clickedItemData.getDM()));
        ConfigallStu.setandGetDefaultCityInfo.setCityName(clickedItemData.getMC());
        ConfigallStu.setandGetDefaultDistrictInfo.setCityDM(Integer.valueOf(clickedItemData.getDM()));
        ConfigallStu.setandGetDefaultDistrictInfo.setCityName(clickedItemData.getMC());

        setDefaultCity(Integer.valueOf(clickedItemData.getDM()), clickedItemData.getMC());
    }


    /**
     * Empties the shared Ad.list, then calls Ad.get with this activity.
     */
    public void reloadAd() {

        Ad.list.clear();
        Ad.get(this);

    }


    private void setData() {
        // Supplies the two sort keys for each city: getSpell for the Chinese key and getMC for the
        // English key.
        listView.setData(listViewData, new SortListView.SortKeyCallback<CityData>() {
            @Override
            public String sortCNKey(CityData obj) {
                return obj.getSpell();
            }

            @Override
            public String sortENKey(CityData obj) {
                return obj.getMC();
            }
        });

    }

    @Override
    public void messageBack(int code, String result) {

    }

    /**
     * 设置选中城市名
     *
     * @param CityDM
     * @param CityName
     * @method
     */
    public void setDefaultCity(int CityDM, String CityName) {
        // Builds a JSON body with CityDM and CityName; a JSONException is only printed, and the
        // request is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("CityDM", CityDM);
            jsonObject.put("CityName", CityName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sends the JSON text under request code 8515, passing this activity to DataLoadTask.
        DataLoadTask.getInstance().loadData((short) 8515, jsonObject.toString(), this);
    }

    @Override
    protected void setTitleFunc() {
        this.setTitle("地区");
    }

    @Override
    protected void setActionBarButtonFunc() {
        addLeftButton(Config.abBack.clone());

    }

    @Override
    protected void actionBarButtonCallBack(int id, View v, Event e) {
        // Id 0 closes the screen without setting a result.
        switch (id) {
            case 0:
                finish();
                break;

            default:
                break;
        }
    }


    /**
     * Builds each list row by reusing convertView with its contactsHandler tag. The section letter
     * is shown only on the first row of each letter, and the row id is set to its position so
     * onClick can find the item.
     */
    private SortAdapter.ISortAdapter<CityData> adapter = new SortAdapter.ISortAdapter<CityData>() {
        @Override
        public View getView(final int position, View convertView, ViewGroup parent, boolean firstPosition,
                            SortModel<CityData> data) {
            contactsHandler handler = null;
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.sys_addr_sortlist_item, null);
                handler = new contactsHandler();
                handler.cataLog = (TextView) convertView.findViewById(com.fentetro.sdk.R.id.cata_log);
                handler.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
                // Every row shares the activity as its click listener; onClick tells rows apart by
                // the id set below.
                convertView.setOnClickListener(AddrActivity.this);
                convertView.setTag(handler);
            } else {
                handler = (contactsHandler) convertView.getTag();
            }

            if (firstPosition) {// 判断是否是该字母分类的第一个
                handler.cataLog.setVisibility(View.VISIBLE);
            } else {
                handler.cataLog.setVisibility(View.GONE);
            }

            handler.cataLog.setText(data.getKey());// 分类字母赋值
            handler.nameTv.setText(data.getData().getMC());
            // The id is reset on every bind because recycled views move between positions.
            convertView.setId(position);
            return convertView;
        }
    };

    /**
     * Holds the row's two TextViews so that a recycled row skips findViewById.
     */
    static class contactsHandler {
        TextView cataLog;
        TextView nameTv;
    }

}
