/*
 * Shows a white ListView centered on an NsPopupwindow mask. show first closes this instance's
 * previous popup. It then builds rows through rows(), which defers each row view to the caller's
 * Adapter, and places the list with equal margins. A tapped row reports its position and the
 * matching element of data. The popup stays open until close is called or the mask is tapped.
 */
package com.fentetro.sdk.widget.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.fentetro.laio.adapter.ListBaseAdapter;

import java.util.List;

/**
 * 居中的列表弹出框：行 view 由 Adapter 提供，点中一行回调 onChangeItemListener。
 * 遮罩、点遮罩关闭等由 NsPopupwindow 负责。
 */
public class ListViewPopupwindow {

    public interface Adapter {
        View getView(View convertView, int position, Object data, ViewGroup parent);
    }

    public interface onChangeItemListener {
        void onClick(View v, int position, Object data);
    }

    private NsPopupwindow pw;

    public void show(Activity act, final List<?> data, final Adapter adapter, final onChangeItemListener listener) {
        // Each instance shows at most one popup at a time.
        close();
        ListView lv = new ListView(act);
        lv.setBackgroundColor(Color.WHITE);
        lv.setAdapter(rows(act, data, adapter));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header views, so the click position indexes data directly.
                listener.onClick(view, position, data.get(position));
            }
        });
        // The margin is one eighth of the screen width on every side. Example: 1080 px gives 135.
        int margin = act.getResources().getDisplayMetrics().widthPixels / 8;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        lp.setMargins(margin, margin, margin, margin);
        pw = NsPopupwindow.getInstence(act, lv, lp);
        pw.show();
    }

    /** 列表由 ListBaseAdapter 管，每行的 view 交给调用方的 Adapter */
    private static <T> ListBaseAdapter<T> rows(Activity act, List<T> data, final Adapter adapter) {
        return new ListBaseAdapter<T>(act, data) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return adapter.getView(convertView, position, getItem(position), parent);
            }
        };
    }

    public void close() {
        if (pw != null) {
            pw.close();
        }
        // Nulled so that a repeated close does nothing.
        pw = null;
    }
}
