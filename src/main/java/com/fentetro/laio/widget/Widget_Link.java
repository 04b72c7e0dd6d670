/*
 * Text view styled as a link in one fixed color that turns red while pressed and returns on
 * release or cancel. Underlining comes from the first attribute and is applied once during
 * construction.
 */
package com.fentetro.laio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.fentetro.laio.student.R;

public class Widget_Link extends TextView {

	boolean underline = false;//默认不需要下划线
	public Widget_Link(Context context) {
		super(context);
		setContent();
	}

	public Widget_Link(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Widget_Link);
		// When the layout omits the attribute, underlining defaults to true here.
		underline = typedArray.getBoolean(0, true);
		typedArray.recycle();
		setContent();
	}

	private void setContent() {
		setTextColor(Color.parseColor("#00377A"));
		if(underline)
		getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					setTextColor(Color.RED);
				} else if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL)) {
					setTextColor(Color.parseColor("#00377A"));
				}
				// Returning false keeps normal click handling for the text view.
				return false;
			}
		});
	}
}
