/*
 * Binds each car annex entry's name into a TextView whose width is a third of the screen width
 * less 20 pixels.
 */
package com.fentetro.laio.adapter.zuche;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.WindowManager;
import android.widget.TextView;

import com.fentetro.laio.adapter.Adapter.BaseQuickAdapter;
import com.fentetro.laio.adapter.Adapter.BaseViewHolder;
import com.fentetro.laio.common.MyStudentApplication;
import com.fentetro.laio.data.zuche.CarConfigureBean;
import com.fentetro.laio.student.R;

import java.util.List;

public class CarConfigureAdapter extends BaseQuickAdapter<CarConfigureBean.AnnexListBean, BaseViewHolder> {

    public CarConfigureAdapter(@LayoutRes int layoutResId, @Nullable List<CarConfigureBean.AnnexListBean> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, CarConfigureBean.AnnexListBean item) {
        TextView txt_configure = (TextView) holder.getView(R.id.txt_configure);
        // The display is queried through the application's window service on every bind, not
        // cached.
        WindowManager wm = (WindowManager) MyStudentApplication.getInstance()
                .getSystemService(Context.WINDOW_SERVICE);
        // Example: a width of 1080 pixels gives (1080 - 20) / 3 = 353 with integer division,
        // dropping the remainder.
        int width = wm.getDefaultDisplay().getWidth();
        // three items per row
        txt_configure.setWidth((width - 20) / 3);
        txt_configure.setText(item.getName());
    }
}
