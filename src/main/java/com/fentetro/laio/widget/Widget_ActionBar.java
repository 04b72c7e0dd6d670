/*
 * A bottom bar with three Widget_Image_Text_Btn buttons, inflated from widget_actionbar by the
 * two-argument constructor. setIndex does three jobs: it sizes the buttons to the screen width,
 * paints the selected one with its "_1" image and green text, and reattaches the touch and click
 * listeners. It then reports the index to the IndexChangerListener. A touch released on a button
 * other than the current one calls setIndex with that button's tag. An IndexChangerListener must
 * be set before setIndex runs or a button is clicked, or a NullPointerException is thrown. The
 * one-argument constructor neither inflates the layout nor fills context or actionbar_btn.
 */
package com.fentetro.laio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.fentetro.laio.common.Configall;
import com.fentetro.laio.common.Fun;
import com.fentetro.laio.student.R;

public class Widget_ActionBar extends LinearLayout
{
	public Context context;

	// index标记当前按钮
	public int index = -1;

	/**
	 * Slot order matches the tags 0 to 2 and the names in btnBackground.
	 */
	Widget_Image_Text_Btn[] actionbar_btn = new Widget_Image_Text_Btn[3];

	// 按钮总数
	int btnCount = 3;
	// 两个按钮之间的线宽
	int lineWidth = 1;

	public IndexChangerListener indexlistener;

	/**
	 * Drawable base names looked up through Fun.getDrawableByPicName; the selected button uses the
	 * name with "_1" appended.
	 */
	public String[] btnBackground =
	{ "home", "search", "me" };
	int BT_SELECTED = getResources().getColor(R.color.bg_white);
	int BT_NOT_SELECTED = getResources().getColor(R.color.bg_white_unsel);
	int BT_TOUCH = getResources().getColor(R.color.bg_white_touch);
	public OnClickListener onIndexClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// The tag is set in setIndex, so a click before the first setIndex fails when the null
			// tag is unboxed.
			int position = (Integer) v.getTag();
			if (indexlistener == null) throw new NullPointerException("The IndexChangerListener of Widget_ActionBar is null!");
			// Only a change of position is reported.
			if (position != index) indexlistener.onIndexChanger(position);
		}
	};
	public OnTouchListener onTouchListener = new OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN)
			{
				v.setBackgroundColor(BT_TOUCH);
			}
			else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
			{
				v.setBackgroundColor(BT_SELECTED);
				// On release or cancel over a non-current button, index is updated inside
				// setIndex. Because of that, the click listener's later check sees the same index
				// and does not notify a second time.
				if ((Integer) v.getTag() != index)
				{
					// Unqualified, this calls the bar's own performClick, not the touched
					// button's.
					performClick();
					index = (Integer) v.getTag();
					setIndex(index);
				}
			}
			// Returning false lets the button also handle the event itself, so its click listener
			// still runs.
			return false;
		}

	};

	public Widget_ActionBar(Context context)
	{
		super(context);
	}

	public Widget_ActionBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.widget_actionbar, this, true);
		actionbar_btn[0] = (Widget_Image_Text_Btn) findViewById(R.id.actionbar_btnHome);
		actionbar_btn[1] = (Widget_Image_Text_Btn) findViewById(R.id.actionbar_btnFind);
		actionbar_btn[2] = (Widget_Image_Text_Btn) findViewById(R.id.actionbar_btnMe);

	}

	// 设置index
	public void setIndex(int index)
	{
		this.index = index;
		// With screenWidth 1080, btnWidth = (1080 - 2) / 3 = 359, and the last button gets 1080 -
		// 2 * 359 = 362, which absorbs the rounding remainder.
		int btnWidth = (Configall.screenWidth - (btnCount - 1) * lineWidth) / btnCount;
		int btnWidthLast = Configall.screenWidth - (btnCount - 1) * btnWidth;
		for (int i = 0; i < btnCount; i++)
		{
			LayoutParams lp;
			// 设置按钮宽度，最后一个按钮取除不尽的余下宽度
			if (i == 0)
			{
				lp = new LayoutParams(btnWidth, LayoutParams.MATCH_PARENT);
				// The first button has no left margin; the others get a 1 pixel left margin as the
				// divider, and all of them get a 1 pixel top margin.
				lp.setMargins(0, 1, 0, 0);
			}
			else if (i == btnCount - 1)
			{
				lp = new LayoutParams(btnWidthLast, LayoutParams.MATCH_PARENT);
				lp.setMargins(1, 1, 0, 0);
			}
			else
			{
				lp = new LayoutParams(btnWidth, LayoutParams.MATCH_PARENT);
				lp.setMargins(1, 1, 0, 0);
			}
			actionbar_btn[i].setLayoutParams(lp);
			// Tags drive both listeners, which compare them with index.
			actionbar_btn[i].setTag(i);
			if (i == this.index)
			{
				actionbar_btn[i].setImage(Fun.getDrawableByPicName(context, btnBackground[i] + "_1"));
				actionbar_btn[i].setTextColor(getResources().getColor(R.color.text_green));
				actionbar_btn[i].setBackgroundColor(BT_SELECTED);
			}
			else
			{
				actionbar_btn[i].setImage(Fun.getDrawableByPicName(context, "" + btnBackground[i]));
				actionbar_btn[i].setTextColor(getResources().getColor(R.color.text_black));
				actionbar_btn[i].setBackgroundColor(BT_NOT_SELECTED);
			}
			actionbar_btn[i].setOnTouchListener(onTouchListener);
			actionbar_btn[i].setOnClickListener(onIndexClickListener);
		}
		// The listener is notified even when index has not changed.
		if (indexlistener == null) throw new NullPointerException("The IndexChangerListener of Widget_ActionBar is null!");
		indexlistener.onIndexChanger(index);
	}

	public void setIndexChangerListener(IndexChangerListener listener)
	{
		indexlistener = listener;
	}

	public interface IndexChangerListener
	{
		public void onIndexChanger(int btnIndex);
	}

	/**
	 * 設置按鈕上的計數文字
	 * @param commandid
	 * @param text
	 */
	public void setCountText(int commandid, String text)
	{
		switch (commandid)
		{
		// Only command 4114 updates a count, and it writes to the first button; every other
		// command is ignored.
		case 4114:
						actionbar_btn[0].setCountText(text);
			break;

		default:
			break;
		}
	}

	@Override
	public void setEnabled(boolean enabled)
	{
		// super.setEnabled is not called, so the enabled state is unchanged and only the listeners
		// are attached or removed.
		for (int i = 0; i < btnCount; i++)
		{
			if (enabled)
			{
				actionbar_btn[i].setOnTouchListener(onTouchListener);
				actionbar_btn[i].setOnClickListener(onIndexClickListener);
			}
			else
			{
				// Disabling removes both the touch handling and the click listener.
				actionbar_btn[i].setOnTouchListener(null);
				actionbar_btn[i].setOnClickListener(null);
			}
		}
	}

}
