package com.fentetro.laio.adapter.zuche;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 车辆图片轮播；多于一张时页数无限，位置按图片数取余。
 */
public class MyPagerAdapter extends PagerAdapter {
    private List<String> mUrls;
    private Activity mActivity;

    public MyPagerAdapter(List<String> urls, Activity activity) {
        mUrls = urls;
        mActivity = activity;
    }

    @Override
    public int getCount() {
        return mUrls.size() > 1 ? Integer.MAX_VALUE : mUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mActivity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mActivity).load(mUrls.get(position % mUrls.size())).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
