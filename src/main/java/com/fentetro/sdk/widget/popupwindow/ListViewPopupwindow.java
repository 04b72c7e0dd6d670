package com.fentetro.sdk.widget.popupwindow;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import java.util.List;

/**
 * 居中的列表弹出框：行 view 由 Adapter 提供，点中一行回调 onChangeItemListener。
 */
public class ListViewPopupwindow {

    public interface Adapter {
        View getView(View convertView, int position, Object data, ViewGroup parent);
    }

    public interface onChangeItemListener {
        void onClick(View v, int position, Object data);
    }

    private PopupWindow pw;

    public void show(Activity act, final List<?> data, final Adapter adapter, final onChangeItemListener listener) {
        close();
        RelativeLayout root = new RelativeLayout(act);
        root.setBackgroundColor(0x80000000);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        ListView lv = new ListView(act);
        lv.setBackgroundColor(Color.WHITE);
        lv.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public Object getItem(int position) {
                return data.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return adapter.getView(convertView, position, data.get(position), parent);
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onClick(view, position, data.get(position));
            }
        });
        int margin = act.getResources().getDisplayMetrics().widthPixels / 8;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        lp.setMargins(margin, margin, margin, margin);
        root.addView(lv, lp);
        pw = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pw.showAtLocation(act.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void close() {
        if (pw != null && pw.isShowing()) {
            pw.dismiss();
        }
        pw = null;
    }
}
