/*
 * Wraps a Spinner with an optional label and an optional icon inside a bordered RelativeLayout
 * built from an inflated layout and styled attributes. setList loads the choices and the starting
 * position. Each selection stores the chosen string for getText and is forwarded to the listener
 * from setOnItemSelectedListener, with this widget as the view. Focus on the spinner swaps both
 * the icon and the border drawable.
 */
package com.fentetro.laio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fentetro.laio.student.R;

public class Widget_Spinner extends RelativeLayout
{
	String text; // 当前选择的值

	ImageView imgIcon;
	TextView txtLable;
	Spinner spin;

	Drawable inPic = null;
	Drawable outPic = null;
	Drawable backgound = null;

	int textColor;
	int textSize;

	Context context;

	/**
	 * Listener set for this instance; may be null.
	 */
	AdapterView.OnItemSelectedListener outOnItemSelectedListener;
	static OnClickListener outTbOnClickListener;

	String[] arrItem;

	public Widget_Spinner(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.widget_spinner, this, true);
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.Widget_Spinner);
		CharSequence label = typedArray.getText(0);
		inPic = typedArray.getDrawable(1);
		outPic = typedArray.getDrawable(2);
		backgound = typedArray.getDrawable(3);
		textColor = typedArray.getColor(4, Color.BLACK);
		textSize = typedArray.getInt(5, 16);
		typedArray.recycle();

		txtLable = (TextView) findViewById(R.id.widget_spinner_txtLabel);
		imgIcon = (ImageView) findViewById(R.id.widget_spinner_imgIcon);
		spin = (Spinner) findViewById(R.id.widget_spinner_spin);

		if (label == null || label.length() == 0)
			txtLable.setVisibility(GONE);
		else
		{
			txtLable.setText(label);
		}

		// Without an unfocused icon, the icon is hidden and the spinner is stretched from the
		// label to the right edge, with 10 px side margins, to take its space.
		if (outPic == null)
		{
			imgIcon.setVisibility(GONE);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			lp.addRule(RelativeLayout.RIGHT_OF, R.id.widget_spinner_txtLabel);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lp.setMargins(10, 0, 10, 0);
			spin.setLayoutParams(lp);
		}
		else
		{
			imgIcon.setImageDrawable(outPic);
		}

		// The unfocused border is applied here so the widget starts in the same state
		// onFocusChange sets on losing focus.
		setBackgroundResource(R.drawable.bg_input_border_out);
		if (this.backgound != null)
			spin.setBackgroundDrawable(this.backgound);

		// Both listeners are attached to the inner spinner, so selection and focus events come
		// from it and not from this layout.
		spin.setOnItemSelectedListener(onItemSelectedListener);
		spin.setOnFocusChangeListener(onFocusChangeListener);

	}

	AdapterView.OnItemSelectedListener onItemSelectedListener = new android.widget.AdapterView.OnItemSelectedListener()
	{
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id)
		{
			// arrItem must be the array given to setList, because position indexes into it
			// directly.
			text = arrItem[position];
			// Passes this widget as the view argument rather than the row view; nothing is
			// called when no listener has been set.
			if (outOnItemSelectedListener != null)
				outOnItemSelectedListener.onItemSelected(parent, Widget_Spinner.this, position,
						id);
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent)
		{
		}
	};

	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener call)
	{
		outOnItemSelectedListener = call;
	}

	/**
	 * An adapter is built only for a non-empty array, and the spinner then starts on index.
	 */
	public void setList(String[] arrItem, int index)
	{
		this.arrItem = arrItem;
		if (arrItem != null && arrItem.length != 0)
		{
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
					android.R.layout.simple_spinner_item, arrItem);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spin.setAdapter(adapter);
			spin.setSelection(index, true);
		}
	}

	/* 焦点变化时更改背景 */
	OnFocusChangeListener onFocusChangeListener = new OnFocusChangeListener()
	{
		@Override
		public void onFocusChange(View v, boolean hasFocus)
		{
			if (hasFocus)
			{
				imgIcon.setImageDrawable(inPic);
				setBackgroundResource(R.drawable.bg_input_border_in);
			}
			else
			{
				imgIcon.setImageDrawable(outPic);
				setBackgroundResource(R.drawable.bg_input_border_out);
			}
		}
	};

	/**
	 * Returns the most recently selected entry, or null before any selection has been reported.
	 */
	public String getText()
	{
		return text;
	}
}
