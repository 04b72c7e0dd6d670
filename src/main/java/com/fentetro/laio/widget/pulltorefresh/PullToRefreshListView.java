/*
 * Supplies a ListView with one empty, non-selectable header row as the refreshable view.
 */
package com.fentetro.laio.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * 可下拉刷新的ListView。
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called from the base constructor before this subclass's own fields are set, so it must rely
     * only on its argument.
     */
    @Override
    protected ListView createRefreshableView(Context context) {
        ListView listView = new ListView(context);
        // 刷新头占列表第0行，点击位置因此从1开始（调用方按此减一）
        listView.addHeaderView(new FrameLayout(context), null, false);
        return listView;
    }
}
