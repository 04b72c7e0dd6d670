/*
 * Top banner carousel for the rental home page; each banner's picture URL is shown.
 */
package com.fentetro.laio.adapter.zuche;

import android.app.Activity;

import com.fentetro.laio.data.zuche.BannerBean;

import java.util.List;

/**
 * 租车首页广告轮播。
 */
public class HomePagerAdapter extends ImagePagerAdapter<BannerBean.TopBannerListBean> {

    public HomePagerAdapter(List<BannerBean.TopBannerListBean> banners, Activity activity) {
        super(banners, activity);
    }

    @Override
    protected String url(BannerBean.TopBannerListBean item) {
        return item.getPicURL();
    }
}
