/*
 * Car photo carousel whose items are already image URLs, so url returns each item unchanged.
 */
package com.fentetro.laio.adapter.zuche;

import android.app.Activity;

import java.util.List;

/**
 * 车辆图片轮播，条目即图片地址。
 */
public class MyPagerAdapter extends ImagePagerAdapter<String> {

    public MyPagerAdapter(List<String> urls, Activity activity) {
        super(urls, activity);
    }

    @Override
    protected String url(String item) {
        return item;
    }
}
