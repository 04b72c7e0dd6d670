/*
 * Builds a horizontal bar of option buttons from a comma-separated caption attribute. As many
 * buttons as fit on screen are shown, and the remaining captions go into a trailing Spinner whose
 * first entry is a prompt. Button releases and spinner picks share one index. They report the
 * chosen caption's position by setting the bar's own tag and calling the listener from
 * setOnClickListener, which must be set before the first change. After each change, setBg repaints
 * the children so the one matching index shows the selected drawable.
 */
package com.fentetro.laio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.Func;
import com.fentetro.laio.student.R;

public class Widget_OptionBar extends LinearLayout
{
	boolean hasMeasured = false;
	int buttonWid = 0;
	int thisWid = 0;
	Spinner spin = null;
	int buttonNum = 0;
	/**
	 * index is the button position for a button choice, or buttonNum plus the spinner position for
	 * an overflow choice, so any value at or above buttonNum means the spinner holds the
	 * selection.
	 */
	int index = 0;

	Context context;

	Drawable selBg;
	Drawable unselBg;

	View.OnClickListener outOnClickListener;

	public Widget_OptionBar(Context context)
	{
		super(context);
		this.context = context;
	}

	String[] arrItem;

	@SuppressWarnings("deprecation")
	public Widget_OptionBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.Widget_OptionBar);
		String captions = typedArray.getString(0);
		selBg = typedArray.getDrawable(1);
		unselBg = typedArray.getDrawable(2);
		typedArray.recycle();

		if (captions != null)
		{
			String[] caption = captions.split(",");

			// Every button is sized by the selected drawable's minimum width, so the
			// selected-background attribute must be present whenever captions are given.
			int buttonWid = selBg.getMinimumWidth();
			int totalNum = caption.length;
			int totalWid = buttonWid * totalNum + Func.dip2px(context, 10);
			if (totalWid > ConfigallStu.screenWidth)
			{
				// One slot is given up for the spinner: with 100 px buttons, 8 captions and a 720
				// px screen, 8*100 plus the margin exceeds 720, so buttonNum = 720/100 - 1 = 6.
				buttonNum = ConfigallStu.screenWidth / buttonWid - 1;
			}
			else
				buttonNum = totalNum;

			LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
					ConfigallStu.screenWidth - Func.dip2px(context, 10) - buttonNum
							* buttonWid, LayoutParams.WRAP_CONTENT);
			LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
					ConfigallStu.screenWidth - Func.dip2px(context, 10) - buttonNum
							* buttonWid, LayoutParams.WRAP_CONTENT);

			lp0.weight = 1;
			lp1.weight = 1;
			lp2.weight = 1;
			lp3.weight = 1;

			// The negative left margin on every child after the first makes neighbouring
			// backgrounds overlap by one pixel.
			lp1.setMargins(-1, 0, 0, 0);
			lp2.setMargins(-1, 0, 0, 0);
			lp3.setMargins(-1, 0, 0, 0);
			for (int i = 0; i < buttonNum; i++)
			{
				Button button = new Widget_Button(context);

				button.setText(caption[i]);
				button.setTextSize(14);
				button.setGravity(Gravity.CENTER);
				button.setTag(i);
				button.setBackgroundDrawable(unselBg);
				button.setOnTouchListener(onTouchListener);
				button.setOnTouchListener(new OnTouchListener()
				{
					@Override
					public boolean onTouch(View v, MotionEvent event)
					{
						if (event.getAction() == MotionEvent.ACTION_DOWN)
						{
							v.setBackgroundDrawable(selBg);
						}
						else if (event.getAction() == MotionEvent.ACTION_UP
								|| event.getAction() == MotionEvent.ACTION_CANCEL)
						{
							// 判断当前值是否一样，不一样调用OnClick
							v.setBackgroundDrawable(unselBg);
							// Only a release on a different button reports a change: the bar's tag
							// becomes that button's position, the listener runs, index follows,
							// and the spinner drops back to its prompt entry.
							if (index != (Integer) v.getTag())
							{
								setTag(v.getTag());
								outOnClickListener.onClick(Widget_OptionBar.this);
								index = (Integer) v.getTag();
								if (spin != null)
									spin.setSelection(0);
							}
							setBg();
						}
						return false;
					}
				});
				if (i == 0)
					addView(button, lp0);
				else if (i == buttonNum)
					addView(button, lp2);
				else
					addView(button, lp1);

			}

			// 多于按钮个数时显示Spinner
			if (buttonNum < totalNum)
			{
				// Entry 0 holds the prompt, so spinner position p maps to caption[buttonNum + p -
				// 1]; with 6 captions and buttonNum 4 the list is prompt, caption[4], caption[5].
				arrItem = new String[totalNum - buttonNum + 1];
				arrItem[0] = "更  多"; // 用"更  多"这个值当提示
				for (int j = 0; j < totalNum - buttonNum; j++)
				{
					arrItem[j + 1] = caption[buttonNum + j];
				}

				spin = new Spinner(context);
				spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
				{
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id)
					{
						// Landing on the prompt while an overflow item is current puts the spinner
						// back on that item, since index - buttonNum is its spinner position.
						if (index > buttonNum && position == 0)
						{
							spin.setSelection(index - buttonNum);
						}
						// 判断当前值是否一样，不一样调用OnClick
						else if (position != 0)
						{
							if (index != buttonNum + position)
							{
								// The tag carries the caption index (6 captions, buttonNum 4,
								// position 2 gives tag 5), while index becomes buttonNum +
								// position, 6 here, which keeps it above buttonNum.
								setTag(buttonNum + position - 1);
								outOnClickListener.onClick(Widget_OptionBar.this);
								index = buttonNum + position;
							}
							setBg();
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent)
					{
					}
				});

				addView(spin, lp3);
				setList(arrItem, 0);
			}

			setBg();
		}
	}

	private void setList(String[] arrItem, int index)
	{
		this.arrItem = arrItem;
		if (arrItem != null && arrItem.length != 0)
		{
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
					android.R.layout.simple_spinner_item, arrItem);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spin.setBackgroundDrawable(unselBg);
			spin.setOnTouchListener(onTouchListener);
			spin.setAdapter(adapter);
			spin.setSelection(index, true);
		}
	}

	private void setBg()
	{
		// Child buttonNum is the spinner, added after the buttons, so an overflow selection
		// highlights it and clears every button.
		if (index >= buttonNum)
		{
			getChildAt(buttonNum).setBackgroundDrawable(selBg);
			for (int i = 0; i < buttonNum; i++)
			{
				getChildAt(i).setBackgroundDrawable(unselBg);
			}
		}
		else
		{
			// Otherwise the child at index is highlighted and every other child, the spinner
			// included, gets the unselected drawable.
			for (int i = 0; i < getChildCount(); i++)
			{
				if (i == index)
					getChildAt(i).setBackgroundDrawable(selBg);
				else
					getChildAt(i).setBackgroundDrawable(unselBg);
			}
		}
	}

	@Override
	public void setOnClickListener(OnClickListener call)
	{
		outOnClickListener = call;
	}

	@Override
	public boolean performClick()
	{
		// Reports the current index through the listener as if the user had picked it
		// again.
		setTag(index);
		outOnClickListener.onClick(this);
		return true;
	}

	/**
	 * Used for the spinner: it shows the pressed drawable while touched and, on release, lets
	 * setBg restore whichever child owns the selection.
	 */
	private OnTouchListener onTouchListener = new OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				v.setBackgroundDrawable(selBg);
			}
			else if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_CANCEL)
			{
				v.setBackgroundDrawable(unselBg);

				setBg();
			}
			return false;
		}
	};

}
