/*
 * A ListView subclass with no added behavior. It declares HeaderAdapter, a contract for deciding
 * per row whether a group header shows and for filling in that header.
 */
package com.fentetro.laio.widget.city;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 按首字母分组的城市列表。
 */
public class LetterListView extends ListView {

    /** 分组头信息，由列表的适配器提供 */
    public interface HeaderAdapter {
        /** 0 不显示分组头, 1 显示, 2 本组最后一行（分组头被推出） */
        int getHeaderState(int position);

        void configureHeader(View header, int position, int alpha);
    }

    public LetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
