/*
 * Builds a vertical, centered pair of text lines that acts as a button whose background brightens
 * while pressed. Attributes are read first because loadView uses divider as the top margin of the
 * lower line, and init then pushes text, size, colors and background into the views and installs
 * the press-tint listener. The setters update a view and one shared field, so the stored color or
 * size is whatever was set last.
 */
package com.fentetro.laio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentetro.laio.student.R;

public class Widget_Count_Text_Button extends LinearLayout {
	TextView txtTop;
	TextView txtBottom;

	/**
	 * Color matrices in the 4x5 row layout of ColorMatrixColorFilter: the selected one adds 50 to
	 * red, green and blue, and the other is the identity, restoring original colors.
	 */
	public final float[] BT_SELECTED = new float[] { 1, 0, 0, 0, 50, 0, 1, 0, 0, 50, 0, 0, 1, 0, 50, 0, 0, 0, 1, 0 };
	public final float[] BT_NOT_SELECTED = new float[] { 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };

	CharSequence text_top = "";
	CharSequence text_bottom = "";
	/**
	 * Doubles as a marker: init applies textColor only when it differs from this initial value.
	 */
	int textColor = 0x0ffffffff;
	int textSize = 16;
	float divider = 5f;
	Drawable background;
	int backgroundColor = 0x0ffffffff;

	public Widget_Count_Text_Button(Context context) {
		super(context);
		loadView(context);
		init();
	}

	public Widget_Count_Text_Button(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Widget_Count_Text_Button);
		text_top = typedArray.getString(0);
		text_bottom = typedArray.getString(1);
		textColor = typedArray.getColor(2, textColor);
		// The size is later passed to TextView.setTextSize, so it is in scaled pixels.
		textSize = typedArray.getInt(3, textSize);
		divider = typedArray.getDimension(4, divider);
		// An absent attribute yields 0, which differs from the marker, so init calls
		// setBackgroundColor with it; a drawable from index 5 is set afterwards and takes over.
		backgroundColor = typedArray.getColor(6, 0);
		background = typedArray.getDrawable(5);
		typedArray.recycle();
		loadView(context);
		init();
	}

	private void loadView(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		txtTop = new TextView(context);
		txtBottom = new TextView(context);
		txtTop.setGravity(Gravity.CENTER);
		txtBottom.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams paramsInner = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// divider is cast to whole pixels for the gap above the lower line.
		paramsInner.setMargins(0, (int) divider, 0, 0);
		addView(txtTop);
		addView(txtBottom, paramsInner);

	}

	private void init() {
		txtTop.setText(text_top);
		txtBottom.setText(text_bottom);
		txtTop.setTextSize(textSize);
		txtBottom.setTextSize(textSize);
		if (textColor != 0x0ffffffff)
			txtTop.setTextColor(textColor);
		if (textColor != 0x0ffffffff)
			txtBottom.setTextColor(textColor);
		if (backgroundColor != 0x0ffffffff)
			setBackgroundColor(backgroundColor);
		if (background != null)
			setBackgroundDrawable(background);
		setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// without a background there is nothing to tint
				if (getBackground() == null)
					return false;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					getBackground().setColorFilter(new ColorMatrixColorFilter(BT_SELECTED));
				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					getBackground().setColorFilter(new ColorMatrixColorFilter(BT_NOT_SELECTED));
				}
				// Returning false lets the layout's own click handling still run.
				return false;
			}
		});
	}

	public void setTextTop(CharSequence text) {
		text_top = text;
		txtTop.setText(text);
	}

	public void setTextBottom(CharSequence text) {
		text_bottom = text;
		txtBottom.setText(text);
	}

	public void setTextColorTop(int color) {
		textColor = color;
		txtTop.setTextColor(color);
	}

	public void setTextColorBottom(int color) {
		// The bottom and top setters share one field, so this overwrites a color stored by
		// setTextColorTop.
		textColor = color;
		txtBottom.setTextColor(color);
	}

	public void setTextColor(int color) {
		textColor = color;
		txtTop.setTextColor(color);
		txtBottom.setTextColor(color);
	}

	public void setTextSizeTop(int size) {
		textSize = size;
		txtTop.setTextSize(size);
	}

	public void setTextSizeBottom(int size) {
		textSize = size;
		txtBottom.setTextSize(size);
	}

	public void setTextSize(int size) {
		textSize = size;
		txtTop.setTextSize(size);
		txtBottom.setTextSize(size);
	}
}
