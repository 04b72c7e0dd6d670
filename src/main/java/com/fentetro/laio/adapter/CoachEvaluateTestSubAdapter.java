/*
 * Multi-select list of EvaluateInfoData names. Tapping a row toggles its item in checkList,
 * restyles the row and refreshes the list. Each inflated row gets its own OnClick listener, stored
 * in a keyed view tag beside the ViewHolder, and every bind points that listener at the current
 * position and views. checkList is kept sorted, so getCheckList returns picks in the items'
 * natural order, not in tap order.
 */
package com.fentetro.laio.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentetro.laio.data.db.EvaluateInfoData;
import com.fentetro.laio.student.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CoachEvaluateTestSubAdapter extends BaseAdapter {
    /**
     * Held by reference from setList, so clear() empties the caller's list as well.
     */
    private List<EvaluateInfoData> List;
    /**
     * contains and remove match items with equals. Collections.sort needs EvaluateInfoData to be
     * Comparable.
     */
    private List<EvaluateInfoData> checkList = new ArrayList<EvaluateInfoData>();
    private Context mContext;
    private LayoutInflater mInflater;

    /**
     * Scratch fields overwritten by every getView call. A click uses the listener stored on its
     * own row, not these fields.
     */
    ViewHolder holder = null;
    OnClick listener = null;

    public CoachEvaluateTestSubAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public List<EvaluateInfoData> getList() {
        return List;
    }

    public void setList(List<EvaluateInfoData> List) {
        this.List = List;
        notifyDataSetChanged();
    }

    public void clear() {
        List.clear();
        checkList.clear();
        notifyDataSetChanged();
    }

    public List<EvaluateInfoData> getCheckList() {
        return checkList;
    }

    @Override
    public int getCount() {
        return List == null ? 0 : List.size();
    }

    @Override
    public EvaluateInfoData getItem(int position) {
        return List == null ? null : List.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({"InflateParams", "ResourceAsColor"})
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.activity_coach_evaluate_testsub_item, null);
            holder.ll_main = (LinearLayout) convertView.findViewById(R.id.ll_main);
            holder.tvTestsub = (TextView) convertView.findViewById(R.id.tv_Testsub);
            holder.chBoxTestsub = (CheckBox) convertView.findViewById(R.id.checkBox_Testsub);
            listener = new OnClick();
            holder.ll_main.setOnClickListener(listener);
            convertView.setTag(holder);
            // A keyed tag needs a resource id as its key, here ll_main's id, so the listener can
            // be fetched back when the view is recycled.
            convertView.setTag(holder.ll_main.getId(), listener);
        } else {
            holder = (ViewHolder) convertView.getTag();
            listener = (OnClick) convertView.getTag(holder.ll_main.getId());
        }
        EvaluateInfoData data = List.get(position);
        holder.tvTestsub.setText(data.Name);
        // The checkbox only mirrors checkList. It is made unclickable and unfocusable so taps
        // reach ll_main instead.
        holder.chBoxTestsub.setChecked(checkList.contains(getItem(position)));
        holder.chBoxTestsub.setFocusable(false);
        holder.chBoxTestsub.setClickable(false);
        holder.ll_main.setTag(position);
        // Rebinding the recycled listener to this position stops a tap from toggling the item the
        // row showed before.
        listener.setPosition(position, holder.tvTestsub, holder.ll_main);
        return convertView;
    }

    class ViewHolder {
        TextView tvTestsub;
        CheckBox chBoxTestsub;
        LinearLayout ll_main;
    }

    class OnClick implements View.OnClickListener {
        int position;
        TextView textView;
        LinearLayout ll_main;

        public void setPosition(int position, TextView textView, LinearLayout ll_main) {
            this.position = position;
            this.textView = textView;
            this.ll_main = ll_main;
        }

        @Override
        public void onClick(View v) {
            // Tapping an unchecked row adds its item, sorts checkList, and paints white text on
            // orange. Tapping it again removes the item and restores the dark text and the
            // bordered background.
            if (checkList.contains(getItem(position))) {
                checkList.remove(getItem(position));
                textView.setTextColor(mContext.getResources().getColor(R.color.text_black_light));
                ll_main.setBackgroundResource(R.drawable.border_new);
            } else {
                checkList.add(getItem(position));
                Collections.sort(checkList);
                textView.setTextColor(mContext.getResources().getColor(R.color.bg_white));
                ll_main.setBackgroundResource(R.color.bg_orange);
            }
            notifyDataSetChanged();
        }
    }
}
