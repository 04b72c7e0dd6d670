/*
 * Builds coach rows for a ListView: photo, name, certification badge, car model, a five-image star
 * rating, distance and up to six tag labels. getView reuses rows through TeacherHandler, resizing
 * the photo only when a row is first inflated, then rebinds every field for the coach at that
 * position. Tags go into a nested RecyclerView driven by PJAdapter, and a row tap is forwarded to
 * the optional OnItemClickListener with the coach and its position.
 */
package com.fentetro.laio.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fentetro.laio.common.ImageLoaderUtil;
import com.fentetro.laio.student.R;
import com.fentetro.laio.utils.CommonUtil;
import com.fentetro.laio.views.HomeFragment;

import java.util.ArrayList;
import java.util.List;

public class StarTeacherAdapter extends BaseAdapter {
    private List<HomeFragment.TeacherBean.CoachListBean> list;//data

    /**
     * Optional; while it is unset, row taps do nothing.
     */
    private OnItemClickListener itemClickListener;//接口

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClicked(HomeFragment.TeacherBean.CoachListBean coachBean, int position);
    }

    private Activity act;

    public StarTeacherAdapter(Activity act, List<HomeFragment.TeacherBean.CoachListBean> list) {
        this.act = act;
        // The list is kept by reference, so changes made to it show after notifyDataSetChanged.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HomeFragment.TeacherBean.CoachListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Fetched before the recycle check so the click listener below can capture it as a final
        // value.
        final HomeFragment.TeacherBean.CoachListBean obj = getItem(position);
        TeacherHandler teacherHandler;
        if (convertView == null) {
            convertView = LayoutInflater.from(act).inflate(R.layout.home_listview_item, null);
            teacherHandler = new TeacherHandler();
            teacherHandler.headIv = (ImageView) convertView.findViewById(R.id.head_iv);
            teacherHandler.nameIv = (TextView) convertView.findViewById(R.id.name_tv);

            teacherHandler.teach_certification = (TextView) convertView.findViewById(R.id.teach_certification);
            teacherHandler.tv_car_model = (TextView) convertView.findViewById(R.id.tv_car_model);
            teacherHandler.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
            teacherHandler.rv_pinjia = (RecyclerView) convertView.findViewById(R.id.rv_pinjia);
            teacherHandler.rb_lv = (RatingBar) convertView.findViewById(R.id.rb_lv);
            teacherHandler.ll_distance = (LinearLayout) convertView.findViewById(R.id.ll_distance);
            teacherHandler.iv1 = convertView.findViewById(R.id.iv1);
            teacherHandler.iv2 = convertView.findViewById(R.id.iv2);
            teacherHandler.iv3 = convertView.findViewById(R.id.iv3);
            teacherHandler.iv4 = convertView.findViewById(R.id.iv4);
            teacherHandler.iv5 = convertView.findViewById(R.id.iv5);

            ViewGroup.LayoutParams layoutParams = teacherHandler.headIv.getLayoutParams();
            /*根据屏幕的百分比调整教练头像控件的尺寸*/
            try {
                // The photo side is three quarters of 40% of screen width, with integer division
                // first: width 1080 gives headTotal 432, then 432 / 4 * 3 = 324 for both sides.
                // Any exception leaves the layout's own size.
                int headTotal = (int) (CommonUtil.getScreenParams(act, CommonUtil.SCREEN_TYPE_WIDTH) * 0.4);
                layoutParams.width = headTotal / 4 * 3;
                layoutParams.height = headTotal / 4 * 3;
                teacherHandler.headIv.setLayoutParams(layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }


            convertView.setTag(teacherHandler);
        } else {
            teacherHandler = (TeacherHandler) convertView.getTag();
        }
        //加载教练图片
        ImageLoaderUtil.displayImage(obj.getCarPicUrl(), teacherHandler.headIv, R.drawable.icon_default_small);
        // The name gets the coach suffix; this and every field below is rebound on each call
        // because a recycled row still holds the last coach's values.
        teacherHandler.nameIv.setText(obj.getCoachName() + "教练");

        // AuthStatus 1 shows the certified text on an orange badge; any other value shows the
        // uncertified text on grey.
        if (obj.getAuthStatus() == 1) {
            teacherHandler.teach_certification.setText("已认证");
            teacherHandler.teach_certification.setBackgroundColor(0xFFE45B1F);
        } else {
            teacherHandler.teach_certification.setText("未认证");
            teacherHandler.teach_certification.setBackgroundColor(0xFFCCCCCC);
        }

        teacherHandler.tv_car_model.setText(obj.getCarType());
        // 根据评分计算整星数和是否显示半星
        float coachCredit = obj.getCoachCredit();
        int allStar = 0;
        boolean half = false;
        // Credit rounds up to the next half star: 3.2 gives 3 full stars and a half, 3.6 gives 4
        // full, a value of 0.5 or less other than exactly 0 gives a lone half star, and anything
        // above 4.5 gives 5 full. A half star occurs only when allStar is at most 4, so
        // ivs[allStar] stays in range.
        if (coachCredit == 0.0) {
            allStar = 0;
            half = false;
        } else if (coachCredit <= 0.5) {
            allStar = 0;
            half = true;
        } else if (coachCredit <= 1) {
            allStar = 1;
            half = false;
        } else if (coachCredit <= 1.5) {
            allStar = 1;
            half = true;
        } else if (coachCredit <= 2) {
            allStar = 2;
            half = false;
        } else if (coachCredit <= 2.5) {
            allStar = 2;
            half = true;
        } else if (coachCredit <= 3) {
            allStar = 3;
            half = false;
        } else if (coachCredit <= 3.5) {
            allStar = 3;
            half = true;
        } else if (coachCredit <= 4) {
            allStar = 4;
            half = false;
        } else if (coachCredit <= 4.5) {
            allStar = 4;
            half = true;
        } else {
            allStar = 5;
            half = false;
        }

        ImageView[] ivs = {teacherHandler.iv1, teacherHandler.iv2, teacherHandler.iv3, teacherHandler.iv4, teacherHandler.iv5};
        // All five are reset to grey first so a recycled row keeps no stars from its previous
        // coach.
        for (ImageView iv :
                ivs) {
            iv.setImageResource(R.drawable.grey_star);
        }

        for (int i = 0; i < allStar; i++) {
            ivs[i].setImageResource(R.drawable.star);
        }
        if (half) {
            ivs[allStar].setImageResource(R.drawable.half_star);
        }
        // INVISIBLE rather than GONE keeps the distance block's space, so rows line up with or
        // without a distance; a string that is blank after trimming counts as missing.
        if (TextUtils.isEmpty(obj.getDistance().trim())) {
            teacherHandler.ll_distance.setVisibility(View.INVISIBLE);
        } else {
            teacherHandler.ll_distance.setVisibility(View.VISIBLE);
            teacherHandler.tv_distance.setText(obj.getDistance());
        }
        teacherHandler.rv_pinjia.setHasFixedSize(true);
        // Three tag columns; a new layout manager and adapter are set on every bind so the nested
        // list shows only this coach's tags.
        teacherHandler.rv_pinjia.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        List<HomeFragment.TeacherBean.CoachListBean.MarkListBean> MarkNameList = new ArrayList<>();
        // Copies at most the first six marks, so the three-column grid gets no more than six tags.
        for (HomeFragment.TeacherBean.CoachListBean.MarkListBean b : obj.getMarkList()) {
            if (MarkNameList.size()<6){
                MarkNameList.add(b);
            }else{
                break;
            }

        }
        PJAdapter pjAdapter = new PJAdapter(MarkNameList);

        teacherHandler.rv_pinjia.setAdapter(pjAdapter);
        // Set on every bind so the listener captures this row's coach and position, not those from
        // the row's earlier use.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked(obj, position);
                }
            }
        });
        return convertView;
    }


    private class TeacherHandler {
        ImageView headIv;
        TextView nameIv;
        TextView teach_certification;
        TextView tv_car_model;
        TextView tv_distance;

        RatingBar rb_lv;
        LinearLayout ll_distance;
        ImageView iv1, iv2, iv3, iv4, iv5;
        RecyclerView rv_pinjia;

    }

    /**
     * Shows each mark name in an item_pinjia view, reading the list it was given without changing
     * it.
     */
    static class PJAdapter extends RecyclerView.Adapter<PJAdapter.PJViewHolder> {
        List<HomeFragment.TeacherBean.CoachListBean.MarkListBean> MarkNameList;

        PJAdapter(List<HomeFragment.TeacherBean.CoachListBean.MarkListBean> MarkNameList) {
            this.MarkNameList = MarkNameList;
        }

        @Override
        public PJViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but without attaching lets the RecyclerView apply the
            // row's layout params and attach the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pinjia, parent, false);
            PJViewHolder pjViewHolder = new PJViewHolder(view);
            return pjViewHolder;
        }

        @Override
        public void onBindViewHolder(PJViewHolder holder, int position) {
            holder.textView.setText(MarkNameList.get(position).getMarkName());
        }

        @Override
        public int getItemCount() {
            return MarkNameList.size();
        }


        public static class PJViewHolder extends RecyclerView.ViewHolder {
            TextView textView;

            public PJViewHolder(View itemView) {
                super(itemView);
                this.textView = (TextView) itemView.findViewById(R.id.pingjia);

            }
        }


    }

    /**
     * ListView adapter over the same marks, inflating a new item_pinjia row on every getView call
     * and filling it with the mark name.
     */
    static class MyPJAdapter extends BaseAdapter {
        private List<HomeFragment.TeacherBean.CoachListBean.MarkListBean> markList;
        private Context context;

        public MyPJAdapter(Context context, List<HomeFragment.TeacherBean.CoachListBean.MarkListBean> markList) {
            this.context = context;
            this.markList = markList;

        }

        @Override
        public int getCount() {
            return markList.size();
        }

        @Override
        public HomeFragment.TeacherBean.CoachListBean.MarkListBean getItem(int position) {
            return markList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View item_pinjia = LayoutInflater.from(context).inflate(R.layout.item_pinjia, null);
            TextView pinjia = (TextView) item_pinjia.findViewById(R.id.pingjia);
            HomeFragment.TeacherBean.CoachListBean.MarkListBean item = getItem(position);
            pinjia.setText(item.getMarkName());
            return item_pinjia;
        }
    }
}
