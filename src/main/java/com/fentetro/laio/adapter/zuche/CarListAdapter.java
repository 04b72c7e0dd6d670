/*
 * Binds each rental car entry to a list row. The row shows a photo loaded with Glide, a name built
 * from brand and model, and structure, engine output and seat text. It also shows the distance, a
 * whole-number price and an optional tinted star rating. Clicks on the rent button are registered
 * through holder.addOnClickListener.
 */
package com.fentetro.laio.adapter.zuche;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fentetro.laio.adapter.Adapter.BaseQuickAdapter;
import com.fentetro.laio.adapter.Adapter.BaseViewHolder;
import com.fentetro.laio.common.MyStudentApplication;
import com.fentetro.laio.data.zuche.CarListTotalBean;
import com.fentetro.laio.student.R;
import com.bumptech.glide.Glide;

import java.util.List;

public class CarListAdapter extends BaseQuickAdapter<CarListTotalBean.CarListBean, BaseViewHolder> {


    public CarListAdapter(@LayoutRes int layoutResId, @Nullable List<CarListTotalBean.CarListBean> list) {

        super(layoutResId, list);

    }

    @Override
    protected void convert(BaseViewHolder holder, CarListTotalBean.CarListBean item) {

        RatingBar ratingBar = (RatingBar) holder.getView(R.id.ratingBar);
        ImageView img_carlist_photo = (ImageView) holder.getView(R.id.img_carlist_photo);
        TextView txt_carlist_car = (TextView) holder.getView(R.id.txt_carlist_car);
        TextView txt_carlist_car_configure1 = (TextView) holder.getView(R.id.txt_carlist_car_configure1);
        TextView txt_carlist_car_displacement = (TextView) holder.getView(R.id.txt_carlist_car_displacement);
        TextView txt_carlist_car_seat = (TextView) holder.getView(R.id.txt_carlist_car_seat);
        TextView txt_carlist_distance = (TextView) holder.getView(R.id.txt_carlist_distance);
        TextView txt_carlist_price = (TextView) holder.getView(R.id.txt_carlist_price);
        holder.addOnClickListener(R.id.btn_carlist_rent_car);

        Glide.with(MyStudentApplication.context).load(item.getCarImg())
                .crossFade()
                .into(img_carlist_photo);

        // The model loses a fixed escaped string, then every space, before being joined to the
        // brand with one space; brand A with model B C gives A BC.
        txt_carlist_car.setText(item.getBrand() + " " + item.getModel().replace("\uff08\u6700\u8fdc\uff09", "").replace(" ", ""));
        // The separator before engine output appears only when structure text precedes it; when
        // both are empty, both views are GONE.
        if (!TextUtils.isEmpty(item.getStructure())) {
            txt_carlist_car_configure1.setText(item.getStructure());
            txt_carlist_car_configure1.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getEngineOutput())) {
                txt_carlist_car_displacement.setText("|" + item.getEngineOutput());
                txt_carlist_car_displacement.setVisibility(View.VISIBLE);
            } else {
                txt_carlist_car_displacement.setVisibility(View.GONE);
            }
        } else {
            txt_carlist_car_configure1.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getEngineOutput())) {
                txt_carlist_car_displacement.setText(item.getEngineOutput());
                txt_carlist_car_displacement.setVisibility(View.VISIBLE);
            } else {
                txt_carlist_car_displacement.setVisibility(View.GONE);
            }
        }
        // Seat text always starts with the separator, even when both views before it are hidden.
        txt_carlist_car_seat.setText("|" + item.getSeatCount() + "\u5ea7");
        // getDistance must not return null; a blank value shows a fixed placeholder, otherwise the
        // untrimmed value gets a fixed suffix.
        if (TextUtils.isEmpty(item.getDistance().trim())) {
            txt_carlist_distance.setText("\u672a\u77e5");
        } else {
            txt_carlist_distance.setText(item.getDistance() + "\u516c\u91cc");
        }
        // The cast truncates toward zero, so a rent price of 199.9 shows as 199.
        txt_carlist_price.setText("" + (int) item.getRentPrice());//价格
        // A rank of zero or below hides the bar with INVISIBLE, keeping its space. Otherwise the
        // progress drawable's third layer is tinted with SRC_ATOP before the rank is set.
        if (item.getCreditRank() > 0) {
            LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
            Drawable drawable = stars.getDrawable(2);
            drawable.setColorFilter(Color.parseColor("#fe833d"), PorterDuff.Mode.SRC_ATOP);
            //设置星星得分
            ratingBar.setRating(item.getCreditRank());
            ratingBar.setVisibility(View.VISIBLE);
        } else {
            ratingBar.setVisibility(View.INVISIBLE);
        }
    }
}
