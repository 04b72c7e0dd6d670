/*
 * Plain list adapter that draws each coach in mList as a cell with a head image, name and
 * introduction. Each cell creates its view holder once and reuses it when the view is recycled.
 * Rows come only from the public mList, and an unset list shows as empty.
 */
package com.fentetro.laio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.ImageLoaderUtil;
import com.fentetro.laio.data.find.FindTeacherData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.widget.Widget_Button;

import java.util.List;

import org.json.JSONArray;

public class FindTeacherAdapterbak extends BaseAdapter {

    public List<FindTeacherData> mList;
    private JSONArray FindList;
    private Context context;
    public boolean More;
    private LayoutInflater mInflater;
    private String DistrictDM = "";
    private int ProType = 0;
    private int RankType = 0;
    private int RankValue = 0;
    /**
     * Location starts at the configured defaults from ConfigallStu.
     */
    double lng = ConfigallStu.defaultLng;
    double lat = ConfigallStu.defaultLat;

    private int Page = 0;
    private int PageNum = 10;

    public FindTeacherAdapterbak(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
    }

    public void addList() {

    }

    public class ViewHolder {
        ImageView imgCoachPic;// 头像
        ImageView imgRank1;// 1级
        ImageView imgRank2;// 2级
        ImageView imgRank3;// 3级
        ImageView imgRank4;// 4级
        TextView txtCoachName;// 姓名
        TextView txtCoachrInfo;// 简介
        RatingBar RatingBarLevel;// 教练等级
        Widget_Button btnSignup;// 我要报名
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is not asked for any cell until mList is set.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public FindTeacherData getItem(int position) {
        if (mList != null) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell inflates the layout once and stores its holder as the tag; a recycled cell
        // gets the holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.layout_findteacher_cell, null);
            // Only these four holder fields are looked up here; the rank images and RatingBarLevel
            // stay null.
            holder.imgCoachPic = (ImageView) convertView.findViewById(R.id.imgCoachPic);
            holder.txtCoachName = (TextView) convertView.findViewById(R.id.txtCoachName);
            holder.btnSignup = (Widget_Button) convertView.findViewById(R.id.btnSignup);
            holder.txtCoachrInfo = (TextView) convertView.findViewById(R.id.txtCoachInfo);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // getView only runs for positions below getCount, so mList is not null here.
        FindTeacherData listData = mList.get(position);
        ImageLoaderUtil.displayImage(listData.CoachHeadUrl, holder.imgCoachPic, R.drawable.icon_default_head);
        holder.txtCoachName.setText(listData.CoachName);
        holder.txtCoachrInfo.setText(listData.CoachInfo);
        return convertView;
    }
}
