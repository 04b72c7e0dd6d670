/*
 * Backs an alphabetic city list: each CityData row shows its MC name, and the first row for each
 * initial letter of its spell also shows that uppercase letter as a group title. Sections are the
 * char codes of that letter, found by scanning mList, so rows with the same initial must sit next
 * to each other. getHeaderState lets LetterListView tell whether a row is the last of its letter.
 */
package com.fentetro.laio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fentetro.laio.data.db.CityData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.widget.city.LetterListView;

import java.util.List;

public class CityListAdapter extends BaseAdapter implements
        LetterListView.HeaderAdapter, SectionIndexer {

	private Context mContext;
	private List<CityData> mList;

	public CityListAdapter(Context context) {
		this.mContext = context;
	}

	public CityListAdapter(Context context, List<CityData> list) {
		this.mContext = context;
		mList = list;
	}

	public void setList(List<CityData> list) {
		mList = list;
		this.notifyDataSetChanged();
	}

	public List<CityData> getList() {
		return mList;
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public CityData getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder itemHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.select_city_item, null);
			itemHolder = new ItemHolder();
			itemHolder.groupTextView = (TextView) convertView
					.findViewById(R.id.group_title);
			itemHolder.cityTextView = (TextView) convertView
					.findViewById(R.id.column_title);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ItemHolder) convertView.getTag();
		}
		CityData city = mList.get(position);

		// Spells "beijing", "baoding", "chengdu": row 0 is the first with section 'B' and shows
		// "B", row 1 hides its title, and row 2 shows "C".
		final int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
			itemHolder.groupTextView.setVisibility(View.VISIBLE);
			itemHolder.groupTextView.setText(String.valueOf(city.getSpell()
					.toUpperCase().charAt(0)));
		} else {
			itemHolder.groupTextView.setVisibility(View.GONE);
		}

		itemHolder.cityTextView.setText(city.getMC());
		return convertView;
	}

	private class ItemHolder {
		TextView groupTextView;
		TextView cityTextView;
	}

	// 0: out of range, 2: last item of its section, 1: otherwise
	@Override
	public int getHeaderState(int position) {
		int realPosition = position;
		if (realPosition < 0 || position >= getCount()) {
			return 0;
		}
		int section = getSectionForPosition(realPosition);
		// section + 1 is the next letter code, so 'B' becomes 'C'. If no spell starts with that
		// letter the lookup gives -1 and the row reports 1.
		int nextSectionPosition = getPositionForSection(section + 1);
		if (nextSectionPosition != -1
				&& realPosition == nextSectionPosition - 1) {
			return 2;
		}
		return 1;
	}

	@Override
	public void configureHeader(View header, int position, int alpha) {
		
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int section) {
		// Linear scan for the first row whose spell's uppercase initial equals the code; returns
		// -1 when no row matches. Every spell must be non-empty for charAt(0).
		for (int i = 0; i < getCount(); i++) {
			String py = mList.get(i).getSpell();
			char first = py.toUpperCase().charAt(0);
			if (first == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return mList.get(position).getSpell().toUpperCase().charAt(0);
	}

}
