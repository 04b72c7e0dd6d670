/*
 * Loads and shows the article rows for StrategyAndTrendsActivity. The base AbsPullListViewAdapter
 * sends the request and delivers each response to doReslut, which parses it into
 * StrategyAndTrendsListData, appends InfoList together with the InfoMore flag, and hands
 * BannerList to the activity's static TopImage. Rows are built through createItemView,
 * setItemHolder and setItemViewContent, and taps go either to SkipTools or to WebViewActivity.
 */
package com.fentetro.laio.views.experience;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.adapter.AbsPullListViewAdapter;
import com.fentetro.laio.common.ImageLoaderUtil;
import com.fentetro.laio.student.R;
import com.fentetro.laio.views.SkipTools;
import com.fentetro.laio.views.WebViewActivity;
import com.fentetro.laio.widget.pulltorefresh.PullToRefreshListView;

public class StrategyAndTrendsAdapter extends AbsPullListViewAdapter<StrategyAndTrendsData, StrategyAndTrendsAdapter.ViewHolder> {
	public Context context;
	public int ArticleType;

	public StrategyAndTrendsAdapter(Context context, PullToRefreshListView pullListView, int ArticleType) {
		super(context, pullListView);
		this.context = context;
		this.ArticleType = ArticleType;
	}

	public void onPullItemClick(AdapterView<?> parent, View v, int position, long id) {
		super.onPullItemClick(parent, v, position, id);
		StrategyAndTrendsData data = getItem(position);

		Intent intent = new Intent();
		String key = data.Key;
		if (key.contains("m=0x")) {
			SkipTools.parseUrlorKey(key, context);
		} else {
			intent = new Intent(context, WebViewActivity.class);
			if (key.startsWith("http://") || key.startsWith("https://")) {
				intent.putExtra("url", key);
			} else {
				intent.putExtra("url", "http://" + key);
			}
			intent.putExtra("CityDM", StrategyAndTrendsActivity.CityDM);
			intent.putExtra("Id", data.Id);

			context.startActivity(intent);
		}

	}

	@Override
	public void doReslut(int msgCode, String result) {
		StrategyAndTrendsListData listData = JSON.parseObject(result, StrategyAndTrendsListData.class);
		// InfoMore tells the base adapter whether another page can be pulled.
		addListData(listData.InfoList, listData.InfoMore);
		// The banner is refreshed on every response, so a response with an empty BannerList hides
		// it.
		StrategyAndTrendsActivity.TopImage(listData.BannerList);
	}

	@Override
	public View createItemView() {
		View view = mInflater.inflate(R.layout.strategyandtrends_item, null);
		return view;
	}

	@Override
	public ViewHolder setItemHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		holder.iv_strategy_img = (ImageView) convertView.findViewById(R.id.iv_strategy_img);
		holder.tv_strategy_title = (TextView) convertView.findViewById(R.id.tv_strategy_title);
		holder.tv_strategy_message = (TextView) convertView.findViewById(R.id.tv_strategy_message);
		return holder;
	}

	@Override
	public void setItemViewContent(ViewHolder holder, StrategyAndTrendsData data, int position) {
		holder.tv_strategy_title.setText(data.Title);

		// Each of types 1 and 2 has its own placeholder drawable; for any other value no image
		// call is made, so a recycled row keeps the image it showed before.
		if (ArticleType == 1) {
			ImageLoaderUtil.displayIndexSmallSizeImage(data.ImgSmallURL, holder.iv_strategy_img, R.drawable.btn_dyn);
		} else if (ArticleType == 2) {
			ImageLoaderUtil.displayIndexSmallSizeImage(data.ImgSmallURL, holder.iv_strategy_img, R.drawable.btn_rai);
		}

		holder.tv_strategy_message.setText(data.Body);

	}

	/**
	 * Caches a row's child views so binding does not look them up again each time.
	 */
	public class ViewHolder {
		ImageView iv_strategy_img;
		TextView tv_strategy_title;
		TextView tv_strategy_message;
	}

}
