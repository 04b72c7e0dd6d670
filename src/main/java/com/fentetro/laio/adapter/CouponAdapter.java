/*
 * Shows a pull-to-refresh list of coupons and lets the user pick at most one. Server pages arrive
 * in doReslut and are appended through the base class. setItemViewContent draws each row and its
 * check box from checkPosition, or from a preset coupon given by setCheckData. Clicking a row
 * toggles checkPosition and drops the preset. Rows that carry a TicketTypeKey can't be picked by a
 * click and may instead open their target through SkipTools when canSkip is on. Callers read the
 * choice back with getCheckData.
 */
package com.fentetro.laio.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fentetro.laio.data.CouponData;
import com.fentetro.laio.data.find.CouponListData;
import com.fentetro.laio.student.R;
import com.fentetro.laio.views.SkipTools;
import com.fentetro.laio.widget.pulltorefresh.PullToRefreshListView;

public class CouponAdapter extends AbsPullListViewAdapter<CouponData, CouponAdapter.ViewHolder> {
    /**
     * Set by IsCouponEnable. Together with isCanUse it must be true for check boxes to show and
     * for clicks to select.
     */
    private boolean isAvailable = true;
    public boolean isCanUse =true;
    /**
     * Coupon to show as checked before any click. It is matched by TicketId while rows are drawn
     * and is cleared by the first selecting click.
     */
    private CouponData checkCouponData = null;
    /**
     * Index of the chosen row in mList, or -1 for none.
     */
    private int checkPosition = -1;
    public boolean canSkip = false;

    public Context context;


    public CouponAdapter(Context context, PullToRefreshListView pullRefreshView) {
        super(context, pullRefreshView);
        this.context = context;


    }

    /**
     * 设置选中条目是否可以跳转默认false不能跳转
     *
     * @param canSkip
     */
    public void CanSkipEnable(boolean canSkip){
        this.canSkip = canSkip;
    }

    public void IsCouponEnable(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    public void setCheckData(CouponData data) {
        this.checkCouponData = data;
    }

    public CouponData getCheckData() {
        // Reads the row at checkPosition, so a preset from setCheckData is only returned after its
        // row has been drawn, since that is when setItemViewContent copies its position here. A
        // value of -1 or one out of range gives null.
        if (mList != null && checkPosition >= 0 && checkPosition < mList.size()) {
            return mList.get(checkPosition);
        }
        return null;
    }

    @Override
    public void onPullItemClick(AdapterView<?> parent, View view, int position, long id) {
        final CouponData cData = getItem(position);
        // A click toggles selection only when selection is on and the coupon has no TicketTypeKey.
        if (isAvailable&&isCanUse&&(cData.TicketTypeKey==null||cData.TicketTypeKey.equals(""))) {          // 是否为可用
            // Clicking the selected row again clears it. With row 2 chosen, a click on 2 sets -1,
            // and a click on 4 moves the choice to 4.
            if (checkPosition != position) {
                checkPosition = position;
            } else {
                checkPosition = -1;
            }
            // The preset must go here, otherwise setItemViewContent would keep checking the preset
            // row and overwrite checkPosition on the next draw.
            if (checkCouponData != null) {
                checkCouponData = null;
            }
            notifyDataSetChanged();
        }else {
            String key = cData.TicketTypeKey;
            // A keyed coupon opens its target only when canSkip was enabled and the key contains
            // the marker text; otherwise the click does nothing.
            if(key != null&&key.contains("m=0x")&&canSkip){
                SkipTools.parseUrlorKey(key,context);
            }
        }
    }

    @Override
    public View createItemView() {
        View view = mInflater.inflate(R.layout.layout_coupon_item, null);
        return view;
    }

    public class ViewHolder {
        CheckBox mCheckBox;
        TextView tv_TicketName;
        TextView tv_TicketPrice;
        TextView tv_TicketScope;
        TextView tv_TicketPro;
        TextView tv_TicketMinSale;
        TextView tv_BEDate;
        RelativeLayout rLayCouponItem;
        ImageView iv_keyarrow;

    }

    @Override
    public ViewHolder setItemHolder(View convertView) {
        ViewHolder holder = new ViewHolder();
        holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.ckBox);
        holder.tv_TicketName = (TextView) convertView.findViewById(R.id.tv_TicketName);
        holder.tv_TicketPrice = (TextView) convertView.findViewById(R.id.tv_TicketPrice);
        holder.tv_TicketScope = (TextView) convertView.findViewById(R.id.tv_TicketScope);
        holder.tv_TicketPro = (TextView) convertView.findViewById(R.id.tv_TicketPro);
        holder.tv_TicketMinSale = (TextView) convertView.findViewById(R.id.tv_TicketMinSale);
        holder.tv_BEDate = (TextView) convertView.findViewById(R.id.tv_BEDate);
        holder.rLayCouponItem = (RelativeLayout) convertView.findViewById(R.id.rlay_coupon_item);
        holder.iv_keyarrow = (ImageView) convertView.findViewById(R.id.iv_keyarrow);
        return holder;
    }

    @Override
    public void doReslut(int status, String msg) {
        // The response body is parsed as CouponListData, and its TicketList and More flag go to
        // the base class, which appends the page.
        CouponListData mCouponListData = JSON.parseObject(msg, CouponListData.class);
        addListData(mCouponListData.TicketList, mCouponListData.More);

    }

    @Override
    public void setItemViewContent(ViewHolder holder, final CouponData data, final int position) {
        if (data != null) {
            holder.tv_TicketName.setText(data.TicketName);
            holder.tv_TicketPrice.setText("￥" + data.TicketPrice);
            holder.tv_TicketScope.setText("适用范围：" + data.TicketScope);
            holder.tv_TicketPro.setText("适用产品：" + data.TicketPro);
            if (data.TicketMinSale != null && !data.TicketMinSale.equals("")) {
                holder.tv_TicketMinSale.setVisibility(View.VISIBLE);
                holder.tv_TicketMinSale.setText("(" + data.TicketMinSale + ")");
            } else {
                holder.tv_TicketMinSale.setVisibility(View.GONE);
            }
            holder.tv_BEDate.setText("有效期：" + data.BeginDate + "~" + data.EndDate);
            // The box is not clickable, so taps reach the row and onPullItemClick stays the one
            // place that changes the choice.
            holder.mCheckBox.setClickable(false);
            if (isAvailable&&isCanUse) {
                holder.mCheckBox.setVisibility(View.VISIBLE);
                // A preset wins over checkPosition. The row with the same TicketId is checked and
                // its position stored, and every other row is unchecked.
                if (checkCouponData != null) {
                    if (checkCouponData.TicketId == data.TicketId) {
                        checkPosition = position;
                        holder.mCheckBox.setChecked(true);
                    } else {
                        holder.mCheckBox.setChecked(false);
                    }
                } else {
                    if (checkPosition == position) {
                        holder.mCheckBox.setChecked(true);

                    } else {
                        holder.mCheckBox.setChecked(false);
                    }
                }
            } else {
                holder.mCheckBox.setVisibility(View.GONE);
            }

            // The arrow marks rows with a TicketTypeKey, which are the same rows a click can't
            // select.
            if (data.TicketTypeKey!=null&&!data.TicketTypeKey.equals("")){
                holder.iv_keyarrow.setVisibility(View.VISIBLE);
            }else {
                holder.iv_keyarrow.setVisibility(View.GONE);
            }

        }
    }
}
