/*
 * Fetches and holds the top banner ads. get sends the request. praseList turns the reply text into
 * Ads through MidBannerList, and setList stores the result in a static list that getList reads
 * from anywhere.
 */
package com.fentetro.laio.model.sys;

import com.fentetro.laio.config.Config;
import com.fentetro.laio.config.ExceptionType;
import com.fentetro.laio.tcp.DataLoadTask;
import com.fentetro.laio.tcp.IResponseListener;
import com.fentetro.sdk.utils.Utils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Top banner ad. The items have the same shape as MidBannerList (ID, Title, Description, PicURL,
 * TargetURL), so each Ad wraps one.
 */
public class Ad {
    /**
     * Shared across screens; it starts empty and never becomes null, because setList ignores null.
     */
    public static List<Ad> list = new ArrayList<Ad>();

    private final MidBannerList banner;

    private Ad(MidBannerList banner) {
        this.banner = banner;
    }

    /**
     * 获取焦点图广告; the reply arrives as 5425.
     */
    public static void get(IResponseListener act) {
        try {
            JSONObject jo = new JSONObject();
            // Sent with the fixed ObjectType 2 and the current city code.
            jo.put("ObjectType", 2);
            jo.put("CityDM", Config.cityDM());
            DataLoadTask.getInstance().loadData((short) 5425, jo.toString(), act);
        } catch (Exception e) {
            // Building the body failed, so the listener gets a failure for 5425 through
            // Utils.rFailed instead of a reply.
            Utils.rFailed(act, 5425, ExceptionType.getName(10001));
        }
    }

    /**
     * Returns null only for null input, like MidBannerList.praseList.
     */
    public static List<Ad> praseList(String json, String array) {
        List<MidBannerList> banners = MidBannerList.praseList(json, array);
        // The null is passed straight on so callers can tell missing input from an empty list.
        if (banners == null) {
            return null;
        }
        List<Ad> ads = new ArrayList<Ad>();
        for (MidBannerList b : banners) {
            ads.add(new Ad(b));
        }
        return ads;
    }

    public static List<Ad> getList() {
        return list;
    }

    public static void setList(List<Ad> list) {
        // A null list leaves the previous ads in place.
        if (list != null) {
            Ad.list = list;
        }
    }

    public int getId() {
        return banner.getId();
    }

    public String getTitle() {
        return banner.getTitle();
    }

    public String getDesc() {
        return banner.getDesc();
    }

    public String getUrl() {
        return banner.getUrl();
    }

    public String getLink() {
        return banner.getLink();
    }
}
