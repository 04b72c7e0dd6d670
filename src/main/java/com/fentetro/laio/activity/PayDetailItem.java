/*
 * Draws one row of a payment detail page: a one-pixel divider above a line with a fixed-width gray
 * title and a description that fills the rest. setData fills both texts and hides the divider for
 * the first row.
 */
package com.fentetro.laio.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentetro.laio.student.R;

/*
 * Description:付款详细页  项目item 
 */
public class PayDetailItem extends LinearLayout {

	TextView title;

	TextView desc;

	View line;

	public PayDetailItem(Context context) {
		super(context, null);
		init();
	}

	public PayDetailItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Builds everything in code: divider first, then a horizontal row holding title and
	 * description.
	 */
	private void init() {
		setOrientation(VERTICAL);
		int gap = getResources().getDimensionPixelOffset(R.dimen.app_gap);

		line = new View(getContext());
		line.setBackgroundColor(getResources().getColor(R.color.line_bg));
		addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));

		// Left, right and bottom padding but none on top, so the divider touches the top edge and
		// the row adds its own top gap.
		setPadding(gap, 0, gap, gap);

		LinearLayout content = new LinearLayout(getContext());
		content.setPadding(0, gap, 0, 0);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		title = new TextView(getContext());
		desc = new TextView(getContext());

		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ts_desc));
		desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.ts_desc));

		title.setTextColor(getResources().getColor(R.color.tc_gray));

		title.setSingleLine(true);
		desc.setSingleLine(true);

		desc.setPadding(gap, 0, 0, 0);

		title.setText("课程名称");
		desc.setText("一人一车一费制");

		// Title width is eight times DP_10; the description gets weight 1 with width 0, taking all
		// remaining space.
		content.addView(title, new LayoutParams(getResources().getDimensionPixelOffset(R.dimen.DP_10) * 8, LayoutParams.WRAP_CONTENT));
		content.addView(desc, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	/**
	 * Null texts become empty strings; position 0 hides the divider, and nothing here shows it
	 * again; returns this for chaining.
	 */
	public PayDetailItem setData(String title, String desc, int position) {
		this.title.setText(title == null ? "" : title);
		this.desc.setText(desc == null ? "" : desc);
		if (position == 0) {
			line.setVisibility(View.GONE);
		}
		return this;
	}
}
