/*
 * ViewPager adapter that shows one cropped ImageView per page and loads each image with Glide from
 * the URL the subclass gives. With two or more items the page count is effectively endless and
 * positions wrap around by taking the remainder; with one or none the count is the real size.
 */
package com.fentetro.laio.adapter.zuche;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 图片轮播；多于一张时页数无限，位置按图片数取余。子类给出条目的图片地址。
 */
public abstract class ImagePagerAdapter<T> extends PagerAdapter {
    private List<T> mItems;
    private Activity mActivity;

    public ImagePagerAdapter(List<T> items, Activity activity) {
        mItems = items;
        mActivity = activity;
    }

    /** 条目的图片地址 */
    protected abstract String url(T item);

    @Override
    public int getCount() {
        // A large count lets the pager keep scrolling; with one image there is only one page and
        // it does not scroll.
        return mItems.size() > 1 ? Integer.MAX_VALUE : mItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mActivity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // For example, with 3 images position 7 shows 7 % 3 = 1, the second image.
        Glide.with(mActivity).load(url(mItems.get(position % mItems.size()))).into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the ImageView created for that page, because isViewFromObject expects the
        // view itself.
        container.removeView((View) object);
    }
}
