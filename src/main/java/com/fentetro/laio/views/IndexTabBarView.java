/*
 * Bottom tab of the home page, built from an inflated layout that holds an icon, a title and an
 * unread badge. setResource stores the normal and selected icon ids, sets the title and puts the
 * tab in its normal look. setSelected and setNormal then switch the icon, the title colour and the
 * view's selected state together.
 */
package com.fentetro.laio.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentetro.laio.student.R;

/**
 * 首页底部的页签：图标、标题和未读数角标。
 */
public class IndexTabBarView extends LinearLayout {
    private static final int COLOR_SELECTED = 0xFFFF6600;
    private static final int COLOR_NORMAL = 0xFF808080;
    private ImageView mIcon;
    private TextView mTitle;
    private TextView mCnt;
    private int mNormalIcon, mSelectedIcon;

    public IndexTabBarView(Context context, int layoutId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this, true);
        mIcon = (ImageView) findViewById(R.id.tab_icon);
        mTitle = (TextView) findViewById(R.id.tab_title);
        mCnt = (TextView) findViewById(R.id.tab_cnt);
        // The badge stays hidden until setCnt receives a positive count.
        mCnt.setVisibility(View.GONE);
    }

    public void setResource(int normalIcon, int selectedIcon, String title) {
        mNormalIcon = normalIcon;
        mSelectedIcon = selectedIcon;
        mTitle.setText(title);
        setNormal();
    }

    public void setSelected() {
        setSelected(true);
        mIcon.setImageResource(mSelectedIcon);
        mTitle.setTextColor(COLOR_SELECTED);
    }

    public void setNormal() {
        setSelected(false);
        mIcon.setImageResource(mNormalIcon);
        mTitle.setTextColor(COLOR_NORMAL);
    }

    /** 未读数，0时隐藏角标 */
    public void setCnt(int cnt) {
        // Counts above 99 are capped in the text: 150 shows "99+" and 7 shows "7". Zero or a
        // negative count hides the badge.
        mCnt.setText(cnt > 99 ? "99+" : String.valueOf(cnt));
        mCnt.setVisibility(cnt > 0 ? View.VISIBLE : View.GONE);
    }
}
