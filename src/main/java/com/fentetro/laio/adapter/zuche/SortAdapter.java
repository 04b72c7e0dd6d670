/*
 * Binds each sort option to a row showing its name and the selected or unselected drawable, chosen
 * from its checked flag.
 */
package com.fentetro.laio.adapter.zuche;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentetro.laio.adapter.Adapter.BaseQuickAdapter;
import com.fentetro.laio.adapter.Adapter.BaseViewHolder;
import com.fentetro.laio.data.zuche.MySortBean;
import com.fentetro.laio.student.R;

import java.util.List;

public class SortAdapter extends BaseQuickAdapter<MySortBean, BaseViewHolder> {

    public SortAdapter(@LayoutRes int layoutResId, @Nullable List<MySortBean> list) {

        super(layoutResId, list);

    }

    @Override
    protected void convert(BaseViewHolder holder, MySortBean item) {
        TextView txt_sort = (TextView) holder.getView(R.id.txt_sort);
        ImageView img_sort = (ImageView) holder.getView(R.id.img_sort);
        txt_sort.setText(item.getName());
        // Setting the icon in both branches keeps a recycled row from showing another option's
        // selection.
        if (item.ischecked()){
            img_sort.setImageResource(R.drawable.selected);
        }else {
            img_sort.setImageResource(R.drawable.noselected);
        }
    }

}
