/*
 * Fills a pull-to-refresh grid with one of two kinds of rows, chosen by the ListType that each
 * server response carries: coach cards in two columns, or one-column rows giving a day and its
 * bookable lesson hours. doReslut stores ListType and sets the column count before handing the
 * page to the base class. createItemView, setItemHolder, getItemViewType and setItemViewContent
 * all branch on that same field, so every row in the grid uses one layout at a time. Item clicks
 * are passed on to an ItemClickListener, which must be set first.
 */
package com.fentetro.laio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.common.ImageLoaderUtil;
import com.fentetro.laio.data.BaseData;
import com.fentetro.laio.data.find.FindTeacherData;
import com.fentetro.laio.data.find.FindTeacherListData;
import com.fentetro.laio.data.find.TrainDayData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.views.order.OrderListFragment;
import com.fentetro.laio.widget.pulltorefresh.PullToRefreshGridView;
import com.fentetro.sdk.LvView;

import java.math.BigDecimal;

/**<p>    找教练列表适配器 </p>
 */

public class FindTeacherAdapter extends AbsPullGridViewAdapter<BaseData, FindTeacherAdapter.ViewHolder> {
    /**
     * Values of ListType. They also serve as the view type ids returned by getItemViewType.
     */
    public static final int TYPE_TEACHER_DATA = 0;
    public static final int TYPE_DATE_DATA = 1;
    /**
     * 数据类型 0 教练列表 1 教练日期课程列表
     */
    public int ListType;

    /**
     * Matches the two layouts, so the grid keeps recycled views of one layout away from the other.
     */
    public final int ViewTypeCount = 2;

    public int mHeight = 0;
    public ItemClickListener itemClickListener;

    public interface ItemClickListener{
        void OnItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    public FindTeacherAdapter(Context context, PullToRefreshGridView pullRefreshView) {
        super(context, pullRefreshView);
        ListType = 0;
        mContext = context;
    }

    @Override
    public void onPullItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks need a listener: if setItemClickListener was not called, the first click throws
        // NullPointerException.
        if (itemClickListener == null)
            throw new NullPointerException("You must implement the ItemClickListener in the activity!");
        else
            itemClickListener.OnItemClick(parent, view, position, id);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    protected void setEmptyView(String message) {
        super.setEmptyView(message);

    }

    @Override
    public View createItemView() {
        View convertView = null;
        // For a ListType other than 0 or 1, nothing is inflated and null is returned.
        switch (ListType) {
            case TYPE_TEACHER_DATA:
                convertView = mInflater.inflate(R.layout.layout_findteacher_item, null);
                break;
            case TYPE_DATE_DATA:
                convertView = mInflater.inflate(R.layout.activity_findteacher_by_day_cell, null);
                break;
        }
        return convertView;
    }

    public class ViewHolder {
        ImageView imgCoachPic;// 车子图片
        TextView txtCoachName;
        TextView txtBuyCount;
        TextView txtPrice;// 价格
        TextView txtDistance;// 距离
        TextView txtCount;
        TextView cntTv;
        RatingBar rb_lv;
        LvView lv;
        TextView moneyTv;
    }

    @Override
    public ViewHolder setItemHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        // Only the views of the current layout are looked up and the rest of the holder stays
        // null, so the holder must be bound under the same ListType.
        switch (ListType) {
            case TYPE_TEACHER_DATA:
                holder.imgCoachPic = (ImageView) convertView.findViewById(R.id.imgCoachPic);
                holder.txtCoachName = (TextView) convertView.findViewById(R.id.txt_coach_name);
                holder.txtBuyCount = (TextView) convertView.findViewById(R.id.txt_buy_count);
                holder.txtPrice = (TextView) convertView.findViewById(R.id.txt_price);
                holder.txtDistance = (TextView) convertView.findViewById(R.id.txt_distance);
                holder.cntTv = (TextView) convertView.findViewById(R.id.cnt_tv);
                holder.lv = (LvView) convertView.findViewById(R.id.lv);
                holder.rb_lv = (RatingBar) convertView.findViewById(R.id.rb_lv);
                holder.moneyTv = (TextView) convertView.findViewById(R.id.money_tv);
                break;
            case TYPE_DATE_DATA:
                holder.txtCount = (TextView) convertView.findViewById(R.id.txtCount_FindTeacher);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // The type depends only on ListType, not on the position; any other value falls back to
        // the base class.
        switch (ListType) {
            case TYPE_TEACHER_DATA:
                type = 0;
                break;
            case TYPE_DATE_DATA:
                type = 1;
                break;
            default:
                type = super.getItemViewType(position);
                break;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return ViewTypeCount;
    }

    @Override
    public void setItemViewContent(ViewHolder holder, BaseData item, int position) {
        if (ListType == TYPE_TEACHER_DATA) {
            // The cast assumes the list holds FindTeacherData while ListType is 0, which is what
            // doReslut arranges by adding CoachList.
            FindTeacherData listData = (FindTeacherData) item;
            ImageLoaderUtil.displaySmallSizeImage(listData.CarPicUrl, holder.imgCoachPic);
            holder.txtCoachName.setText(listData.CoachName+"  "+listData.CarType);
            // Only ProType 0 shows the registration type text derived from ClassType; every other
            // ProType, 3 included, shows CarModel.
            if(listData.ProType==0){
                holder.txtBuyCount.setText(OrderListFragment.getRegTypeStr(listData.ClassType));
            }else if(listData.ProType==3){
                holder.txtBuyCount.setText(listData.CarModel);
            }else{
                holder.txtBuyCount.setText(listData.CarModel);
            }
            if(listData.ProType==0){
                // A price range is shown when the lowest and highest prices differ, so ProPrice
                // 3000 and ProPriceMax 3500 give ￥3000--3500. Equal prices give a single value.
                if (listData.ProPrice!=listData.ProPriceMax){
                    String price="￥"+listData.ProPrice+"--"+listData.ProPriceMax;
                    holder.moneyTv.setText(price);
                }else {
                    holder.moneyTv.setText("￥" + listData.ProPrice);
                }
            }else {
                // Other product types hide this total price line and show their price in txtPrice
                // instead.
                holder.moneyTv.setVisibility(View.GONE);
            }
            //价格
            if(listData.ProType==0){
                // For ProType 0 this line shows the deposit FirstPayAmount. Other types show the
                // range, or the single price through the account string resource.
                holder.txtPrice.setText("￥"+listData.FirstPayAmount+"订金");
            }else if(listData.ProPrice!=listData.ProPriceMax){
                String price="￥"+listData.ProPrice+"--"+listData.ProPriceMax;
                holder.txtPrice.setText(price);
            }else {
                holder.txtPrice.setText(mContext.getString(R.string.account, listData.ProPrice));
            }
            //已教授人数
            if(listData.ProType==0){
                holder.cntTv.setText("已教学" + String.valueOf(listData.DealNo) + "人");
            }else {
                holder.cntTv.setText("已教学" + String.valueOf(listData.DealNo) + "人");
            }
            //星

            BigDecimal b = new BigDecimal(String.valueOf(listData.CoachCredit));
            // CoachCredit goes through its decimal string form into BigDecimal and then to float
            // for the rating bar, so 4.5 becomes 4.5f stars.
            float floatValue = b.floatValue();
            holder.rb_lv.setRating(floatValue);

            holder.txtDistance.setText(listData.Distance);
        } else if (ListType == TYPE_DATE_DATA) {
            TrainDayData trainDayData = (TrainDayData) item;
            // ProTimes must be an integer for %2$d. With ProTimes 4, the text after ProDate reads
            // 可约4学时.
            String countString = String.format("%1$s 可约%2$d学时", trainDayData.ProDate, trainDayData.ProTimes);
            holder.txtCount.setText(countString);
        }
    }

    // 控制图片大小和个数
    private void setRatingHeight(RatingBar aRatingBar) {

        // Measures the star drawable and makes the bar that tall plus 5 pixels, with wrap-content
        // width. The bar's layout params must be LinearLayout params or the cast fails.
        Bitmap starsImg = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.star);
        int starsImgHeight = starsImg.getHeight();

        LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) aRatingBar.getLayoutParams();
        ll.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        ll.height = starsImgHeight + 5;
        aRatingBar.setLayoutParams(ll);
    }

    @Override
    public void doReslut(int status, String msg) {
        FindTeacherListData newsData = JSON.parseObject(msg, FindTeacherListData.class);
        // ListType is replaced before the rows are added, so the new page is drawn with the layout
        // that matches its own list.
        ListType = newsData.ListType;
        if (ListType == TYPE_TEACHER_DATA) {
            // Coach cards sit two per row and day rows one per row. A ListType other than 0 or 1
            // adds nothing.
            mGridView.setNumColumns(2);
            addListData(newsData.CoachList, newsData.More);
        } else if (ListType == TYPE_DATE_DATA) {
            mGridView.setNumColumns(1);
            addListData(newsData.GroupList, newsData.More);
        }
    }

}
