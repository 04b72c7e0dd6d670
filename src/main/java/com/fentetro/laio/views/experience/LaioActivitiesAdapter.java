/*
 * Fills a pull-to-refresh list with activity items and opens an item when it is tapped. Each
 * response arrives in doReslut, is parsed with fastjson into LaioActivitiesListData, and is
 * appended to the list along with its More flag. createItemView, setItemHolder and
 * setItemViewContent build and fill the row views.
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

/**
 * 列表的适配器
 * 
 */
public class LaioActivitiesAdapter extends AbsPullListViewAdapter<LaioActivitiesData, LaioActivitiesAdapter.ViewHolder> {
	public Context context;
	public LaioActivitiesAdapter(Context context, PullToRefreshListView pullToRefreshListView) {
		super(context, pullToRefreshListView);
		this.context = context;
	}
	@Override
	public void onPullItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onPullItemClick(parent, view, position, id);
		LaioActivitiesData mNewstScrollListData = getItem(position);
		Intent intent = new Intent();
		String Key = mNewstScrollListData.Key;
		if(Key.contains("m=0x")){
			SkipTools.parseUrlorKey(Key, context);
		}else{
			intent = new Intent(context, WebViewActivity.class);
			if(Key.startsWith("http://")||Key.startsWith("https://")){
				
			}else{
				Key = "http://"+Key; 
			}
			intent.putExtra("url", Key);
			intent.putExtra("CityDM", LaioActivitiesActivity.CityDM);
			intent.putExtra("Id", mNewstScrollListData.Id);
			context.startActivity(intent);
		}
	}
	
	@Override
	public void doReslut(int tag, String response) {
		LaioActivitiesListData mResponseData = JSON.parseObject(response, LaioActivitiesListData.class);
		addListData(mResponseData.InfoList, mResponseData.More);
	}

	@Override
	public View createItemView() {
		View view = mInflater.inflate(R.layout.laioactivities_item, null);
		return view;
	}

	@Override
	public ViewHolder setItemHolder(View convertView) {
		ViewHolder holder = new ViewHolder();
		
		holder.tv_item_title = (TextView) convertView.findViewById(R.id.tv_item_title);
		holder.tv_item_showtime = (TextView) convertView.findViewById(R.id.tv_item_showtime);
		holder.tv_item_readcount = (TextView) convertView.findViewById(R.id.tv_item_readcount);
		holder.iv_item_img = (ImageView) convertView.findViewById(R.id.iv_item_img);
		holder.tv_item_body = (TextView) convertView.findViewById(R.id.tv_item_body);
		return holder;
	}

	@Override
	public void setItemViewContent(ViewHolder holder, LaioActivitiesData data, int position) {
		holder.tv_item_title.setText(data.Title);
		holder.tv_item_showtime.setText(data.ShowTime);
		holder.tv_item_readcount.setText("访问量:"+data.ReadCount+"");
		// Both branches set visibility, so a holder last bound to an item without an image does
		// not stay hidden for an item that has one.
		if (data.ImgURL.length() == 0) {
			holder.iv_item_img.setVisibility(View.GONE);
		}else{
			holder.iv_item_img.setVisibility(View.VISIBLE);
			ImageLoaderUtil.displayIndexSmallSizeImage(data.ImgURL, holder.iv_item_img, R.drawable.stu_laioactivitys_img);
		}
		holder.tv_item_body.setText(data.Body);
	}
	
	public class ViewHolder {
		TextView tv_item_showtime;//展示时间
		TextView tv_item_readcount;//访问量
		TextView tv_item_title;//标题
		ImageView iv_item_img;//网络图片
		TextView tv_item_body;//内容实体
	}
}
