/*
 * Paged list adapter for coach reviews: each row shows the student name, time and comment of a
 * CoachEvaluateData. It fills the inflate, holder and bind hooks of AbsPullListViewAdapter, and
 * doReslut turns a JSON page response into list data.
 */
package com.fentetro.laio.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.fentetro.laio.data.BasePageResponseData;
import com.fentetro.laio.data.find.CoachEvaluateData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.widget.pulltorefresh.PullToRefreshListView;

public class CoachEvaluateAdapter extends AbsPullListViewAdapter<CoachEvaluateData, CoachEvaluateAdapter.ViewHolder> {

    public CoachEvaluateAdapter(Context context, PullToRefreshListView listview, int type) {
        super(context, listview);
        Type = type;
    }

    /**
     * Set from the constructor and public; not read in this class.
     */
    public int Type;

    @Override
    public void onPullItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public View createItemView() {
        View view = mInflater.inflate(R.layout.activity_coach_evaluate_item, null);
        return view;
    }

    @Override
    public ViewHolder setItemHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
        holder.txtTime = (TextView) convertView.findViewById(R.id.txtTime);
        holder.txtContent = (TextView) convertView.findViewById(R.id.txtContent);
        return holder;
    }

    @Override
    public void setItemViewContent(ViewHolder holder, CoachEvaluateData data, int position) {
        // A null item leaves the row's previous texts in place.
        if (data == null) {
            return;
        }
        holder.txtName.setText(data.StuName);
        holder.txtTime.setText(data.Time);
        holder.txtContent.setText(data.Comment);
    }

    @Override
    public void doReslut(int code, String result) {
        // The anonymous TypeReference keeps the generic element type, so fastjson builds
        // CoachEvaluateData items. The page's info and more fields are passed to addListData.
        BasePageResponseData<CoachEvaluateData> data = JSON.parseObject(result, new TypeReference<BasePageResponseData<CoachEvaluateData>>() {
        });
        addListData(data.info, data.more);
    }

    public class ViewHolder {
        TextView txtName, txtTime, txtContent;

    }
}
