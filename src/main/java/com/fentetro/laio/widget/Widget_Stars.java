/*
 * Draws a star rating as two stacked rows: a background row of max empty stars, and then, once
 * that row has a measured size, a foreground row. In the foreground row the first stars are filled
 * and the last lit star is cut to the fractional part of count. setLayout builds both rows,
 * deferring the foreground to a pre-draw listener because star width is known only after layout.
 * When canClick is set, tapping a star fills it and all before it, makes count a whole number and
 * notifies the listener from setOnClickListener.
 */
package com.fentetro.laio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fentetro.laio.student.R;

public class Widget_Stars extends RelativeLayout
{
	double max; // 星星总数
	double count; // 显示值
	Drawable stars_bg;
	Drawable stars_img;
	double imgwidth = 0;
	boolean hasMeasured = false;
	Context context;
	boolean canClick;
	LinearLayout bgLayout; // 背景布局
	LinearLayout ftLayout; // 前景布局

	View.OnClickListener outOnClickListener; // 用户定义的Click事件

	public Drawable getStars_bg()
	{
		return stars_bg;
	}

	/**
	 * Drawable setters only store the value; the rows use it on the next setCount.
	 */
	public void setStars_bg(Drawable stars_bg)
	{
		this.stars_bg = stars_bg;
	}

	public Drawable getStars_img()
	{
		return stars_img;
	}

	public void setStars_img(Drawable stars_img)
	{
		this.stars_img = stars_img;
	}

	public double getMax()
	{
		return max;
	}

	public void setMax(double max)
	{
		this.max = max;
	}

	public double getCount()
	{
		return count;
	}

	/**
	 * Each call removes the drawn rows and rebuilds them via setLayout, measuring again.
	 */
	public void setCount(double count)
	{
		this.count = count;
		removeAllViews();
		hasMeasured = false;
		setLayout(context, canClick, stars_bg, stars_img);
	}

	@SuppressWarnings("deprecation")
	public Widget_Stars(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;

		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.Widget_Stars);
		// Both values default to 0; with max 0 no stars are added, the row never gets a width and
		// the foreground is never built.
		max = typedArray.getFloat(0, 0);
		count = typedArray.getFloat(1, 0);
		stars_bg = typedArray.getDrawable(2);
		stars_img = typedArray.getDrawable(3);
		canClick = typedArray.getBoolean(4, false);
		typedArray.recycle();

		setLayout(context, canClick, stars_bg, stars_img);
	}

	public Widget_Stars(Context context, double max, double count, boolean canClick)
	{
		super(context);
		this.context = context;

		this.max = max;
		this.count = count;
		this.canClick = canClick;

		setLayout(context, canClick, stars_bg, stars_img);
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();

		setLayout(context, false, stars_bg, stars_img);
	}

	@Override
	protected void onDetachedFromWindow()
	{
		this.destroyDrawingCache();
		super.onDetachedFromWindow();
	}

	public void setLayout(final Context context, final boolean canClick,
			final Drawable stars_bg, final Drawable stars_img)
	{
		// Rounding up makes a partly lit star use the filled drawable; count 3.5 gives countmax 4.
		final int countmax = (int) Math.ceil(count);
		// 背景布局
		bgLayout = new LinearLayout(context);
		for (int i = 0; i < max; i++)
		{
			ImageView img = new ImageView(context);
			img.setTag(i);
			img.setBackgroundDrawable(stars_bg);
			if (canClick)
				img.setOnClickListener(onClickListener);
			bgLayout.addView(img);
		}

		// 放入布局
		addView(bgLayout);

		// 获得图片宽度，准备前景用
		ViewTreeObserver vto = bgLayout.getViewTreeObserver();
		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
		{
			@Override
			public boolean onPreDraw()
			{
				// Runs once: imgwidth is taken from the first real measurement, then every
				// listener of this widget removes itself, so a later setCount builds afresh.
				if (!hasMeasured)
				{
					int wid = bgLayout.getWidth();
					int hei = bgLayout.getHeight();
					if (wid != 0 && hei != 0)
					{
						hasMeasured = true;
						// Each star's share of the row; a 200 px row with max 5 gives imgwidth 40.
						imgwidth = wid / max;
						// 前景布局
						ftLayout = new LinearLayout(context);
						int ftbtncount = (int) max;
						if (canClick)
							ftbtncount = (int) max;
						for (int i = 0; i < ftbtncount; i++)
						{
							ImageView img = new ImageView(context);
							img.setTag(i);
							if (i < countmax)
								img.setBackgroundDrawable(stars_img);
							else
								img.setBackgroundDrawable(stars_bg);
							img.setScaleType(ImageView.ScaleType.MATRIX);
							int width = LayoutParams.WRAP_CONTENT;
							// 部分点亮的星按比例截取宽度
							if (i < count)
							{
								// Only the star holding the fraction is narrowed: with count 3.5
								// and imgwidth 40, star 3 gets width (3.5 - 3) * 40 = 20, while
								// stars 0 to 2 keep their natural width.
								if (count < i + 1)
									width = (int) ((count - i) * imgwidth);
							}
							img.setLayoutParams(new RelativeLayout.LayoutParams(width,
									LayoutParams.WRAP_CONTENT));
							if (canClick)
								img.setOnClickListener(onClickListener);
							ftLayout.addView(img);
						}
						addView(ftLayout);
					}
				}
				if (hasMeasured)
					getViewTreeObserver().removeOnPreDrawListener(this);
				// Returning true lets the current frame draw.
				return true;
			}
		});
	}

	private OnClickListener onClickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			int j;
			// Fills every star from 0 to the tapped tag and sets count to tag + 1, so tapping the
			// third star (tag 2) gives count 3; it stops without notifying if a star is missing
			// from the foreground row.
			for (j = 0; j <= (Integer) v.getTag(); j++)
			{
				if (ftLayout.findViewWithTag(j) == null)
				{
					return;
				}
				ftLayout.findViewWithTag(j).setBackgroundDrawable(stars_img);
				count = j + 1;
			}
			// Clears the stars after the tapped one, if any, then notifies the listener when one is
			// set.
			if (ftLayout.findViewWithTag(j) != null)
			{
				for (j = (Integer) v.getTag() + 1; j < max; j++)
				{
					if (ftLayout.findViewWithTag(j) == null)
					{
						return;
					}
					ftLayout.findViewWithTag(j).setBackgroundDrawable(stars_bg);
				}
			}
			if (outOnClickListener != null)
				outOnClickListener.onClick(Widget_Stars.this);
		}
	};

	@Override
	public void setOnClickListener(OnClickListener call)
	{
		outOnClickListener = call;
	}
}
