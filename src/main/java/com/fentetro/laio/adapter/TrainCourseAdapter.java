/*
 * Fills a ListView with a vertical course timeline, where each row has a course name, a circle and
 * three connector views. Rows whose course ID is at or below the StatusID given to the constructor
 * get the big circle and one colour. The other rows get the small circle and a second colour. Rows
 * are recycled through a ViewHolder kept in the view's tag. Every bind resets visibility and
 * colours, so a reused row carries nothing over.
 */
package com.fentetro.laio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentetro.laio.data.TrainCourseData;
import com.fentetro.laio.student.R;

import java.util.List;

public class TrainCourseAdapter extends BaseAdapter {
    private List<TrainCourseData> data;
    private Context context;
    private LayoutInflater inflater;
    private int StatusID;

    /**
     * The list is kept by reference and must be non-null, because getCount reads its size.
     */
    public TrainCourseAdapter(Context context, List<TrainCourseData> data, int StatusID) {
        super();
        this.context = context;
        this.data = data;
        this.StatusID = StatusID;
    }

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
        // The row position doubles as the item ID, so an item's ID changes when the list shifts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and its children looked up once; the holder stored as the tag lets
        // recycled rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(
                    R.layout.listview_traincourse, null);
            viewHolder.rl_enroll = (RelativeLayout) convertView
                    .findViewById(R.id.rl_enroll);
            viewHolder.iv_circle = (ImageView) convertView
                    .findViewById(R.id.iv_circle);
            viewHolder.tv_course = (TextView) convertView
                    .findViewById(R.id.tv_course);
            viewHolder.view_top = convertView.findViewById(R.id.view_top);
            viewHolder.view_uppart = convertView.findViewById(R.id.view_uppart);
            viewHolder.view_lowpart = convertView.findViewById(R.id.view_lowpart);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each branch sets all three connectors, so no state leaks between positions; a one-item
        // list takes this first branch, keeping its lower connector visible.
        if (position == 0) {
            viewHolder.view_top.setVisibility(View.GONE);
            viewHolder.view_uppart.setVisibility(View.INVISIBLE);
            viewHolder.view_lowpart.setVisibility(View.VISIBLE);
        } else if (position == data.size() - 1) {
            viewHolder.view_uppart.setVisibility(View.VISIBLE);
            viewHolder.view_lowpart.setVisibility(View.INVISIBLE);
            viewHolder.view_top.setVisibility(View.VISIBLE);
        } else {
            viewHolder.view_uppart.setVisibility(View.VISIBLE);
            viewHolder.view_lowpart.setVisibility(View.VISIBLE);
            viewHolder.view_top.setVisibility(View.VISIBLE);
        }

        // Example: with StatusID 3, an item with ID 3 gets the big circle and first colour, while
        // one with ID 4 gets the small circle.
        if (StatusID >= data.get(position).ID) {
            viewHolder.iv_circle.setImageResource(R.drawable.circle_big);
            viewHolder.view_uppart.setBackgroundColor(Color.argb(0xff, 0x0f, 0xa7, 0xdc));
            viewHolder.view_lowpart.setBackgroundColor(Color.argb(0xff, 0x0f, 0xa7, 0xdc));
            viewHolder.view_top.setBackgroundColor(Color.argb(0xff, 0x0f, 0xa7, 0xdc));
        } else {
            viewHolder.iv_circle.setImageResource(R.drawable.circle_small);
            viewHolder.view_uppart.setBackgroundColor(Color.argb(0xff, 0xa6, 0xa6, 0xa6));
            viewHolder.view_lowpart.setBackgroundColor(Color.argb(0xff, 0xa6, 0xa6, 0xa6));
            viewHolder.view_top.setBackgroundColor(Color.argb(0xff, 0xa6, 0xa6, 0xa6));

        }
        viewHolder.tv_course.setText(data.get(position).Name);
        return convertView;
    }

    class ViewHolder {
        public TextView tv_course;
        public ImageView iv_circle;
        public View view_uppart,view_lowpart;
        public View view_top;
        RelativeLayout rl_enroll;
    }

}
