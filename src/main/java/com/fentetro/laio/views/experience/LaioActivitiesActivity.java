/*
 * Opens the activities list and asks for its first page with request 4129 for a single city. The
 * city code goes into the request and also into the static CityDM, which LaioActivitiesAdapter
 * reads when it opens an item.
 */
package com.fentetro.laio.views.experience;

import android.os.Bundle;
import android.view.View;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.student.R;
import com.fentetro.laio.widget.CustomPullRefreshListView;
import com.fentetro.sdk.widget.base.Event;

import org.json.JSONException;
import org.json.JSONObject;

public class LaioActivitiesActivity extends BaseStuActivity{
	
	private CustomPullRefreshListView pullListView;  
	private LaioActivitiesAdapter laioActivitiesAdapter;  
	/**
	 * Set by loadData and read by LaioActivitiesAdapter when an item is opened.
	 */
	public static int CityDM;
	
	@Override
	protected void onCreate(Bundle savedInstanceState, boolean haveActiobar) {
		super.onCreate(savedInstanceState, true);
		setContentView(R.layout.laioactivities);
		pullListView = (CustomPullRefreshListView) findViewById(R.id.pulltorefreshlist);
		laioActivitiesAdapter = new LaioActivitiesAdapter(this, pullListView);
		loadData();
	}
	
	/**
	 * Picks the city in this order: the user's chosen CityDM if it is nonzero, else
	 * Config.CITY_DATA, else ConfigallStu.DefaultCityDM. A chosen city of 0 counts as unset. The
	 * last two sources are strings and are parsed to int for CityDM.
	 */
	private void loadData() {
		JSONObject jsonObject = new JSONObject();

		try {
			if(ConfigallStu.setandGetDefaultCityInfo.CityDM==0){
				if(Config.CITY_DATA==null){
					jsonObject.put("CityDM", ConfigallStu.DefaultCityDM);
					CityDM = Integer.parseInt(ConfigallStu.DefaultCityDM);
				}else{
					jsonObject.put("CityDM", Config.CITY_DATA.getDM());
					CityDM = Integer.parseInt(Config.CITY_DATA.getDM());
				}
			}else{
				jsonObject.put("CityDM", ConfigallStu.setandGetDefaultCityInfo.CityDM);
				CityDM = ConfigallStu.setandGetDefaultCityInfo.CityDM;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		laioActivitiesAdapter.loadData(jsonObject, (short) 4129);
	}
	
	@Override
	protected void setTitleFunc() {
		setTitle("来奥活动");
	}

	@Override
	protected void setActionBarButtonFunc() {
		addLeftButton(Config.abBack.clone());
	}

	@Override
	protected void actionBarButtonCallBack(int id, View v, Event e) {
		switch (id) {
		case 0:
			finish();
			break;
		default:
			break;
		}
	}

}
