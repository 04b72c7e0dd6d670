package com.fentetro.sdk.widget.listview.sortlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 按字母排序分组的列表，右侧是 A-Z 索引条，点按字母跳到该组。
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class SortListView extends FrameLayout {
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    public interface SortKeyCallback<T> {
        /** 排序用的拼音（首字母即索引字母） */
        String sortCNKey(T obj);

        /** 拼音相同时的次序 */
        String sortENKey(T obj);
    }

    private final ListView listView;
    private final List<SortModel> data = new ArrayList<SortModel>();
    private SortAdapter adapter;

    public SortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int w = (int) (24 * getResources().getDisplayMetrics().density);
        addView(new LetterBar(context), new LayoutParams(w, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
    }

    public <T> void setAdapter(SortAdapter.ISortAdapter<T> rowAdapter) {
        adapter = new SortAdapter(data, rowAdapter);
        listView.setAdapter(adapter);
    }

    public <T> void setData(List<T> list, SortKeyCallback<T> callback) {
        data.clear();
        for (T t : list) {
            String cn = callback.sortCNKey(t);
            cn = cn == null ? "" : cn.trim();
            String key = cn.length() > 0 ? cn.substring(0, 1).toUpperCase() : "#";
            if (key.charAt(0) < 'A' || key.charAt(0) > 'Z') {
                key = "#";
            }
            String en = callback.sortENKey(t);
            data.add(new SortModel<T>(t, key, cn.toLowerCase() + "\u0001" + (en == null ? "" : en)));
        }
        Collections.sort(data, new Comparator<SortModel>() {
            @Override
            public int compare(SortModel a, SortModel b) {
                int c = LETTERS.indexOf(a.getKey()) - LETTERS.indexOf(b.getKey());
                return c != 0 ? c : a.sortKey.compareTo(b.sortKey);
            }
        });
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** 排序后的数据，顺序与列表行一致 */
    public List<SortModel> getData() {
        return data;
    }

    /** 右侧字母索引条 */
    private class LetterBar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        LetterBar(Context context) {
            super(context);
            paint.setColor(Color.GRAY);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float h = getHeight() / (float) LETTERS.length();
            for (int i = 0; i < LETTERS.length(); i++) {
                canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, h * i + h / 2 + paint.getTextSize() / 3, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            int a = ev.getActionMasked();
            if (a == MotionEvent.ACTION_DOWN || a == MotionEvent.ACTION_MOVE) {
                int i = (int) (ev.getY() / getHeight() * LETTERS.length());
                if (i >= 0 && i < LETTERS.length() && adapter != null) {
                    int p = adapter.getPositionForKey(LETTERS.substring(i, i + 1));
                    if (p >= 0) {
                        listView.setSelection(p);
                    }
                }
                setBackgroundColor(0x22000000);
            } else {
                setBackgroundColor(Color.TRANSPARENT);
            }
            return true;
        }
    }
}
