/*
 * Shows a pull-to-refresh list of articles with a scrolling banner above it; the article type and
 * title come from the launching intent. onCreate reads the extras, wires StrategyAndTrendsAdapter
 * to the list and calls loadData, which builds the request from the resolved city code and the
 * article type. When the adapter receives a response it calls the static TopImage to fill the
 * banner. The static banner and CityDM fields are shared with the adapter: CityDM is passed on
 * when an item opens a web page, and banner is re-registered in onStart and cleared in onDestroy
 * only while it still belongs to this instance.
 */
package com.fentetro.laio.views.experience;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.student.R;
import com.fentetro.laio.widget.CustomPullRefreshListView;
import com.fentetro.laio.widget.Top_Banner;
import com.fentetro.sdk.widget.base.Event;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StrategyAndTrendsActivity extends BaseStuActivity {
	private CustomPullRefreshListView pullListView;
	private StrategyAndTrendsAdapter strategyAndTrendsAdapter;
	/**
	 * 选择第一项的id为1 ,第二项为2
	 */
	public int ArticleType;
	private String titlename;
	public static int CityDM;

	/**
	 * Static and set in onCreate and onStart to the banner of the started instance; TopImage uses
	 * it, and it is cleared when that instance is destroyed.
	 */
	public static Top_Banner banner;
	private Top_Banner topBanner;

	@Override
	protected void onCreate(Bundle savedInstanceState, boolean haveActiobar) {
		super.onCreate(savedInstanceState, true);
		setContentView(R.layout.strategyandtrends);
		Intent intent = getIntent();
		// Defaults to 1 when the extra is absent; the adapter uses this value to choose the row
		// placeholder image.
		ArticleType = intent.getIntExtra("ArticleType", 1);
		titlename = intent.getStringExtra("titlename");
		setTitle(titlename);
		topBanner = (Top_Banner) findViewById(R.id.top_banner);
		// Publish the banner so the static TopImage, which the adapter calls, can reach it.
		banner = topBanner;
		pullListView = (CustomPullRefreshListView) findViewById(R.id.pulltorefreshlist);
		strategyAndTrendsAdapter = new StrategyAndTrendsAdapter(this, pullListView, ArticleType);
		loadData();
	}

	private void loadData() {
		JSONObject jsonObject = new JSONObject();
		try {

			// City code precedence: a non-zero code in setandGetDefaultCityInfo wins, then
			// Config.CITY_DATA, then ConfigallStu.DefaultCityDM; the static CityDM is kept equal
			// to the value sent so item clicks pass the same city on.
			if (ConfigallStu.setandGetDefaultCityInfo.CityDM == 0) {
				if (Config.CITY_DATA == null) {
					jsonObject.put("CityDM", ConfigallStu.DefaultCityDM);
					CityDM = Integer.parseInt(ConfigallStu.DefaultCityDM);
				} else {
					jsonObject.put("CityDM", Config.CITY_DATA.getDM());
					CityDM = Integer.parseInt(Config.CITY_DATA.getDM());
				}
			} else {
				jsonObject.put("CityDM", ConfigallStu.setandGetDefaultCityInfo.CityDM);
				CityDM = ConfigallStu.setandGetDefaultCityInfo.CityDM;
			}
			jsonObject.put("ArticleType", ArticleType);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The request is sent even if building the JSON threw, carrying only the fields put before
		// the exception.
		strategyAndTrendsAdapter.loadData(jsonObject, (short) 4131);
	}

	/**
	 * Does nothing when no instance has registered a banner; a null or empty list hides the banner
	 * instead of showing stale entries.
	 */
	public static void TopImage(List<StrategyAndTrendsData> BannerList) {
		if (banner == null) {
			return;
		}
		if (BannerList == null || BannerList.size() == 0) {
			banner.setVisibility(View.GONE);
			return;
		}
		banner.setVisibility(View.VISIBLE);
		banner.setBanners(BannerList);

	}

	@Override
	public void onStart() {
		super.onStart();
		// Re-register because another instance may have replaced or cleared the static banner
		// since onCreate.
		banner = topBanner;
		topBanner.startScroll();
	}

	@Override
	public void onStop() {
		super.onStop();
		topBanner.stopScroll();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clear only if it is still ours, so destroying an older instance does not drop a newer
		// instance's banner.
		if (banner == topBanner) {
			banner = null;
		}
	}

	@Override
	protected void setTitleFunc() {

	}

	@Override
	protected void setActionBarButtonFunc() {
		addLeftButton(Config.abBack.clone());
	}

	@Override
	protected void actionBarButtonCallBack(int id, View v, Event e) {

		switch (id) {
		// Id 0 closes the screen with RESULT_CANCELED; every other id is ignored.
		case 0:
			setResult(RESULT_CANCELED);
			finish();
			break;
		default:
			break;
		}
	}
}
