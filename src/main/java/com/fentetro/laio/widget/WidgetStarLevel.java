/*
 * Shows a small, read-only five-star RatingBar filled in tenths of a star. Both setters write to
 * the same bar.
 */
package com.fentetro.laio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RatingBar;

/**
 * 星级显示（信誉等级 / 推荐指数），满分5星。
 */
public class WidgetStarLevel extends LinearLayout {
    private RatingBar mRatingBar;

    public WidgetStarLevel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRatingBar = new RatingBar(context, null, android.R.attr.ratingBarStyleSmall);
        mRatingBar.setNumStars(5);
        mRatingBar.setStepSize(0.1f);
        // Indicator mode ignores touches, so the value changes only through the setters.
        mRatingBar.setIsIndicator(true);
        addView(mRatingBar, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /** 信誉等级 */
    public void setCreditLevel(float level) {
        // The two setters are identical, and the last call wins.
        mRatingBar.setRating(level);
    }

    /** 推荐指数 */
    public void setRecommendLevel(float level) {
        mRatingBar.setRating(level);
    }
}
