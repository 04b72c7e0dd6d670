/*
 * Subclasses the library picker only to offer a constructor taking just a Context, with null
 * attributes.
 */
package com.fentetro.sdk.widget.calendar;

import android.content.Context;

/**
 * 月历选择控件，由 android-times-square 实现（init(...).inMode(...).withSelectedDate(...)、
 * getSelectedDates()、SelectionMode 都来自父类）。
 */
public class CalendarPickerView extends com.squareup.timessquare.CalendarPickerView {

    public CalendarPickerView(Context context) {
        super(context, null);
    }
}
