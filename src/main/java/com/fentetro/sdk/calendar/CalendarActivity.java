/*
 * Shows a date picker screen set up from Intent extras and hands the chosen dates back to the
 * caller. onCreate reads the title, starting time, selection mode and a month window, then builds
 * the picker. The right action bar button collects the selected dates into a comma-separated
 * string of millisecond times and returns it with result code 10002.
 */
package com.fentetro.sdk.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fentetro.laio.activity.BaseStuActivity;
import com.fentetro.laio.config.Config;
import com.fentetro.sdk.widget.base.Event;
import com.fentetro.sdk.widget.button.TextButton;
import com.fentetro.sdk.widget.calendar.CalendarPickerView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarActivity extends BaseStuActivity {

	public CalendarPickerView calendar;
	/**
	 * A custom code, distinct from Activity.RESULT_OK (-1), so callers must compare against this
	 * value.
	 */
	public static final int RESULT_OK = 10002;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, true);

		Intent in = getIntent();
		String title = in.getStringExtra("title");
		if (title != null && !title.equals("")) {
			setTitle(title);
		}

		// Defaults to the current time when the caller passes no curTime.
		Long curDate = in.getLongExtra("curTime", new Date().getTime());

		CalendarPickerView.SelectionMode smMode = CalendarPickerView.SelectionMode.SINGLE;
		// 0 is single, 1 multiple and 2 range; any other value keeps SINGLE.
		int sm = in.getIntExtra("selectionMode", 0);
		if (sm == 0) {
			smMode = CalendarPickerView.SelectionMode.SINGLE;
		} else if (sm == 1) {
			smMode = CalendarPickerView.SelectionMode.MULTIPLE;
		} else if (sm == 2) {
			smMode = CalendarPickerView.SelectionMode.RANGE;
		}

		Calendar nextYear = Calendar.getInstance();
		// The window runs from "before" months to "after" months around now, e.g. before -2 and
		// after 3 span two months back to three ahead.
		nextYear.add(Calendar.MONTH, in.getIntExtra("after", 3));
		Calendar lastYear = Calendar.getInstance();
		lastYear.add(Calendar.MONTH, in.getIntExtra("before", 0));
		calendar = new CalendarPickerView(this);
		calendar.init(lastYear.getTime(), nextYear.getTime())
				.inMode(smMode)
				.withSelectedDate(
						new Date(curDate));
		setContentView(calendar);
	}

	@Override
	protected void setTitleFunc() {
		setTitle("日历");
	}

	@Override
	protected void setActionBarButtonFunc() {
		addLeftButton(Config.abBack.clone());
		addRightButton(new TextButton(this, 2, "选择"));
	}

	@Override
	protected void actionBarButtonCallBack(int id, View v, Event e) {
		if (id == 0) {
			finish();
		} else if (id == 2) {
			List<Date> ds = calendar.getSelectedDates();
			String ds2 = "";
			for (Date d : ds) {
				ds2 += d.getTime() + ",";
			}

			Intent in = new Intent();
			// The trailing comma is dropped: dates at 1000 and 2000 ms give "1000,2000".
			in.putExtra("time", ds2.substring(0, ds2.length() - 1));
			setResult(RESULT_OK, in);
			finish();
		}

	}

}
