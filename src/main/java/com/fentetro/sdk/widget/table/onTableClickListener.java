package com.fentetro.sdk.widget.table;

import android.view.View;

/**
 * 课表格子的点击回调，row 和 col 含表头（第 0 行是日期，第 0 列是时段）。
 */
public interface onTableClickListener {
    /**
     * Data cells start at row 1 and column 1, so subtract 1 from each to index the date and
     * time-slot data.
     */
    void click(int row, int col, View v);
}
