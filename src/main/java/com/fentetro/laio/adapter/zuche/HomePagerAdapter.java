package com.fentetro.laio.adapter.zuche;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fentetro.laio.data.zuche.BannerBean;

import java.util.List;

/**
 * 租车首页广告轮播；多于一张时页数无限，位置按图片数取余。
 */
public class HomePagerAdapter extends PagerAdapter {
    private List<BannerBean.TopBannerListBean> mBanners;
    private Activity mActivity;

    public HomePagerAdapter(List<BannerBean.TopBannerListBean> banners, Activity activity) {
        mBanners = banners;
        mActivity = activity;
    }

    @Override
    public int getCount() {
        return mBanners.size() > 1 ? Integer.MAX_VALUE : mBanners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mActivity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mActivity).load(mBanners.get(position % mBanners.size()).getPicURL()).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
