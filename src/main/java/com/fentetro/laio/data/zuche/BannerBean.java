/*
 * Adds the banner list to the Code and Content of CodeContentBean; each entry holds just a picture
 * URL.
 */
package com.fentetro.laio.data.zuche;

import java.util.List;

/**
 * Rental home banners (reply 5425).
 */
public class BannerBean extends CodeContentBean {
    private List<TopBannerListBean> TopBannerList;

    public List<TopBannerListBean> getTopBannerList() {
        return TopBannerList;
    }

    public void setTopBannerList(List<TopBannerListBean> topBannerList) {
        TopBannerList = topBannerList;
    }

    /**
     * TopBannerListBean has no base type, so its entries are neither Parcelable nor Serializable.
     */
    public static class TopBannerListBean {
        private String PicURL;

        public String getPicURL() {
            return PicURL;
        }

        public void setPicURL(String picURL) {
            PicURL = picURL;
        }
    }
}
