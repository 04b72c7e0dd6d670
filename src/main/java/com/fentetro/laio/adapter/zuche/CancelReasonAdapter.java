/*
 * Binds each cancel-reason entry in a BaseQuickAdapter list to a row with an icon and a text. The
 * icon shows the selected or unselected drawable, chosen from the entry's checked flag.
 */
package com.fentetro.laio.adapter.zuche;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentetro.laio.adapter.Adapter.BaseQuickAdapter;
import com.fentetro.laio.adapter.Adapter.BaseViewHolder;
import com.fentetro.laio.data.zuche.CancelReasonBean;
import com.fentetro.laio.student.R;

import java.util.List;

public class CancelReasonAdapter extends BaseQuickAdapter<CancelReasonBean.ReasonListBean, BaseViewHolder> {
    public CancelReasonAdapter(@LayoutRes int layoutResId, @Nullable List<CancelReasonBean.ReasonListBean> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, CancelReasonBean.ReasonListBean item) {
        ImageView img_cancel_reason = (ImageView) holder.getView(R.id.img_cancel_reason);
        TextView txt_cancel_reason = (TextView) holder.getView(R.id.txt_cancel_reason);
        // Both branches set the icon, so a recycled row shows only the current entry's checked
        // state.
        if (item.isChecked()) {
            img_cancel_reason.setImageResource(R.drawable.selected);
        } else {
            img_cancel_reason.setImageResource(R.drawable.noselected);
        }
        txt_cancel_reason.setText(item.getReason());
    }
}
