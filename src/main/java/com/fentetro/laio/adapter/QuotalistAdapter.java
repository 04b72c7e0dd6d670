/*
 * Fills each quota row with the coach name followed by the car plate in parentheses.
 */
package com.fentetro.laio.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.fentetro.laio.adapter.Adapter.BaseQuickAdapter;
import com.fentetro.laio.adapter.Adapter.BaseViewHolder;
import com.fentetro.laio.data.index.ExaQuotalist;
import com.fentetro.laio.student.R;

import java.util.List;

public class QuotalistAdapter extends BaseQuickAdapter<ExaQuotalist.info, BaseViewHolder> {
    public QuotalistAdapter(@LayoutRes int layoutResId, @Nullable List<ExaQuotalist.info> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExaQuotalist.info item) {

        TextView tvitme_data=helper.getView(R.id.tvitme_data);
        tvitme_data.setText(item.CoachName+"("+item.CarLicense+")");
        // Registers tvitme_sub as a child click target, so the quick adapter's child-click
        // listener, not a row listener, receives taps on it.
        helper.addOnClickListener(R.id.tvitme_sub);

    }
}
