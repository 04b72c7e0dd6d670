package com.fentetro.laio.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/** Screen size and list-height helpers. */
public class CommonUtil {
    public static final int SCREEN_TYPE_WIDTH = 1;

    /** Screen width for SCREEN_TYPE_WIDTH, otherwise the height, in pixels. */
    public static int getScreenParams(Activity activity, int type) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return type == SCREEN_TYPE_WIDTH ? dm.widthPixels : dm.heightPixels;
    }

    /** Sets the height of a ListView to that of all its rows, so it can sit in a ScrollView. */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // 0,0 is UNSPECIFIED on both axes, so each row reports its natural height.
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows: 5 rows need 4, and an empty adapter needs none.
        params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }
}
