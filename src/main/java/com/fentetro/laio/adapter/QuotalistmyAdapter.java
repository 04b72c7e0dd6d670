/*
 * Shows quota entries in a plain ListView and narrows them through an Android Filter. The
 * constructor keeps the full list and starts with an empty result list, so nothing is shown until
 * getFilter().filter runs. performFiltering builds the matches from the full list and
 * publishResults swaps them into resultCities, which getCount, getItem and getView all read.
 * Tapping a row's tvitme_sub reports that row's QuotaId to the OnitemClick callback.
 */
package com.fentetro.laio.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.fentetro.laio.data.index.ExaQuotalist.info;
import com.fentetro.laio.student.R;

import java.util.ArrayList;
import java.util.List;

public class QuotalistmyAdapter extends BaseAdapter implements Filterable {

	private Context mContext;
	// 初始集合对象
	private List<info> allCities;
	// 过滤后的结果集合
	private List<info> resultCities;

	/**
	 * Receives the QuotaId of the row whose tvitme_sub view was tapped.
	 */
	private OnitemClick onitemClick;


	public QuotalistmyAdapter(Context context, List<info> allCity, OnitemClick onitemClick) {
		mContext = context;
		allCities = allCity;
		resultCities = new ArrayList<info>();
		this.onitemClick = onitemClick;
	}

	@Override
	public int getCount() {
		return resultCities.size();
	}

	@Override
	public info getItem(int position) {
		return resultCities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemHolder itemHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_listview_exa, null);
			itemHolder = new ItemHolder();
			itemHolder.tvitme_data = (TextView) convertView.findViewById(R.id.tvitme_data);
			itemHolder.tvitme_sub = (TextView) convertView.findViewById(R.id.tvitme_sub);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ItemHolder) convertView.getTag();
		}
		// Reads from the filtered list, so position counts only matching entries.
		final info item = resultCities.get(position);

		itemHolder.tvitme_data.setText(item.CoachName + "(" + item.CarLicense + ")");

		itemHolder.tvitme_sub.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {

				onitemClick.setOnitemClickListener(item.QuotaId);
			}
		});
		return convertView;
	}

	/**
	 * 获取Filter对象
	 */
	public Filter getFilter() {
		Filter filter = new Filter() {
			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
										  FilterResults results) {
				// Runs on the UI thread after filtering; an empty result invalidates the list
				// instead of just refreshing it.
				resultCities = (ArrayList<info>) results.values;
				Log.v("searchCityAdapter", resultCities.size() + "");
				if (results.count > 0) {
					notifyDataSetChanged();
				} else {
					notifyDataSetInvalidated();
				}

			}

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// The match is a case-insensitive substring test on coach name or plate: keyword
				// "ab" matches plate "XAB12" because "xab12" contains "ab"; an empty constraint
				// matches every entry since indexOf of "" is 0.
				String keyWords = constraint.toString().toLowerCase();
				FilterResults results = new FilterResults();
				ArrayList<info> List1 = new ArrayList<>();
				if (allCities != null && allCities.size() > 0) {
					for (info c : allCities) {
						// 过滤条件：匹配教练名或车牌号（不区分大小写）
						if (c.CoachName.toLowerCase().indexOf(keyWords) > -1 || c.CarLicense.toLowerCase().indexOf(keyWords) > -1) {
							List1.add(c);
						}
					}
				}
				results.values = List1;
				results.count = List1.size();

				return results;
			}
		};
		return filter;
	}


	private class ItemHolder {
		TextView tvitme_data, tvitme_sub;
	}

	public interface OnitemClick {
		void setOnitemClickListener(Integer QuotaId);
	}


}
