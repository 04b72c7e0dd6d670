/*
 * Binds exam booking records to rows, showing subject, car type, batch date and ground per item,
 * plus one school name shared by all rows and set through setSchName.
 */
package com.fentetro.laio.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.fentetro.laio.adapter.Adapter.BaseQuickAdapter;
import com.fentetro.laio.adapter.Adapter.BaseViewHolder;
import com.fentetro.laio.data.index.ExaRecord;
import com.fentetro.laio.student.R;

import java.util.List;

public class RecordAdapter extends BaseQuickAdapter<ExaRecord.info, BaseViewHolder> {
    private String SchName;

    public RecordAdapter(@LayoutRes int layoutResId, @Nullable List<ExaRecord.info> data) {
        super(layoutResId, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ExaRecord.info item) {
        TextView tv_quotaid = helper.getView(R.id.tv_quotaid);
        TextView tv_testsubname = helper.getView(R.id.tv_testsubname);
        TextView tv_cartype = helper.getView(R.id.tv_cartype);
        TextView tv_batchdate = helper.getView(R.id.tv_batchdate);
        TextView tv_ground = helper.getView(R.id.tv_ground);

        // Every row shows the same school name; when none is set or it is empty the view is
        // cleared rather than left with a recycled row's text.
        tv_quotaid.setText(TextUtils.isEmpty(SchName) ? "" : SchName);

        tv_testsubname.setText(item.TestSubName);
        // String.valueOf makes setText receive text; if CarType is an int, passing it directly
        // would pick the resource-id overload of setText.
        tv_cartype.setText(String.valueOf(item.CarType));
        tv_batchdate.setText(item.BatchDate);
        tv_ground.setText(item.Ground);
        helper.addOnClickListener(R.id.tv_cancel);
    }

    public void setSchName(String schName) {
        SchName = schName;
    }
}
