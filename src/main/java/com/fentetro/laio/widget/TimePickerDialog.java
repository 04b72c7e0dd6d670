/*
 * Shows one dialog with a date picker above a 24-hour time picker, both preset from a Calendar. On
 * confirm, the chosen values are stored in the instance fields and positiveListener receives the
 * caller's flag, and the listener then reads them through the getters. Cancel passes the flag to
 * negativeListener and leaves the fields as they were.
 */
package com.fentetro.laio.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * 日期+时间选择对话框；flag原样回传给监听者，区分是哪个时间。
 */
public class TimePickerDialog {

    public interface TimePickerDialogInterface {
        void positiveListener(int flag);

        void negativeListener(int flag);
    }

    private Context mContext;
    private TimePickerDialogInterface mListener;
    private int mYear, mMonth, mDay, mHour, mMinute;

    /** context须实现TimePickerDialogInterface */
    public TimePickerDialog(Context context) {
        // The cast throws ClassCastException when the context does not implement the interface.
        this(context, (TimePickerDialogInterface) context);
    }

    public TimePickerDialog(Context context, TimePickerDialogInterface listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * The Calendar is only read. Calendar.MONTH is 0-based like DatePicker, so it is passed
     * through unchanged.
     */
    public void showDateAndTimePickerDialog(Calendar calendar, final int flag) {
        final DatePicker datePicker = new DatePicker(mContext);
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        final TimePicker timePicker = new TimePicker(mContext);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(datePicker);
        layout.addView(timePicker);
        // The ScrollView keeps both pickers reachable when together they are taller than the
        // dialog.
        ScrollView scrollView = new ScrollView(mContext);
        scrollView.addView(layout);
        new AlertDialog.Builder(mContext)
                .setView(scrollView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mYear = datePicker.getYear();
                        // DatePicker months run from 0 to 11, and adding 1 stores them as 1 to 12,
                        // so March is stored as 3.
                        mMonth = datePicker.getMonth() + 1;
                        mDay = datePicker.getDayOfMonth();
                        mHour = timePicker.getCurrentHour();
                        mMinute = timePicker.getCurrentMinute();
                        mListener.positiveListener(flag);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mListener.negativeListener(flag);
                    }
                })
                .show();
    }

    /**
     * The getters return the values from the most recent confirm. Before any confirm they are all
     * 0.
     */
    public int getYear() {
        return mYear;
    }

    /** 月份 1-12 */
    public int getMonth() {
        return mMonth;
    }

    public int getDay() {
        return mDay;
    }

    public int getHour() {
        return mHour;
    }

    public int getMinute() {
        return mMinute;
    }
}
