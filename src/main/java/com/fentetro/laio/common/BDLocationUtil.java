package com.fentetro.laio.common;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fentetro.laio.config.Config;
import com.fentetro.laio.data.db.CityData;
import com.fentetro.laio.data.db.DistrictData;
import com.fentetro.laio.database.PublicDBManager;
import com.fentetro.laio.database.SqlUtils;

import java.util.List;

/**
 * Location through the location client, and the cities/districts of the reference database that
 * a fix or a district code stands for. One request is served at a time; StopLocation ends it.
 */
public class BDLocationUtil {
    /**
     * One client for the whole app, created on first request.
     */
    private static LocationClient client;
    private static CityCallBack cityCallBack;
    private static LocationCallBack locationCallBack;
    private static CityData locatedCity;// 最近一次定位得到的城市

    public interface CityCallBack {
        /** city is null when location failed or matched no city. */
        void onCityCallBack(CityData city);
    }

    public interface LocationCallBack {
        void onCallBack(BDLocation bdLocation);

        void onCallBackFailed();
    }

    /**
     * Only one callback is live: a new request of either kind replaces the earlier one.
     */
    public static void requestLocation(Context context, CityCallBack callBack) {
        locationCallBack = null;
        cityCallBack = callBack;
        start(context);
    }

    public static void requestLocation(Context context, LocationCallBack callBack) {
        cityCallBack = null;
        locationCallBack = callBack;
        start(context);
    }

    private static void start(Context context) {
        if (client == null) {
            // The application context, so the long-lived client holds no screen.
            client = new LocationClient(context.getApplicationContext());
            client.registerLocationListener(new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    deliver(location);
                }
            });
            LocationClientOption option = new LocationClientOption();
            // bd09ll is the location SDK's own lat/lng system; the nearest-city query receives
            // coordinates in it.
            option.setCoorType("bd09ll");
            // Needed so a fix carries the city name that getCity looks up first.
            option.setIsNeedAddress(true);
            client.setLocOption(option);
        }
        // A running client only needs a fresh request. A stopped one delivers its fix after start.
        if (client.isStarted()) {
            client.requestLocation();
        } else {
            client.start();
        }
    }

    private static void deliver(BDLocation location) {
        // A null fix maps to type 0, which is none of the success types, so it is reported as a
        // failure.
        int type = location == null ? 0 : location.getLocType();
        boolean ok = type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation
                || type == BDLocation.TypeOffLineLocation;
        // After StopLocation both callbacks are null, so a late fix is dropped.
        if (locationCallBack != null) {
            if (ok) {
                locationCallBack.onCallBack(location);
            } else {
                locationCallBack.onCallBackFailed();
            }
        } else if (cityCallBack != null) {
            cityCallBack.onCityCallBack(ok ? getCity(location) : null);
        }
    }

    public static void StopLocation() {
        cityCallBack = null;
        locationCallBack = null;
        if (client != null) {
            client.stop();
        }
    }

    /** The last located city, else the saved one, else null. */
    public static CityData getCity() {
        return locatedCity != null ? locatedCity : Config.readCityData();
    }

    /** The city of a fix: by the city name it carries, else the nearest city by position; null if none. */
    public static CityData getCity(BDLocation location) {
        List<CityData> list = null;
        // Looks up by name first, and by position only when the name matched nothing.
        if (location.getCity() != null) {
            list = db().query(CityData.class, SqlUtils.DistrictSql1, new String[]{location.getCity()});
        }
        if (list == null || list.isEmpty()) {
            String lat = String.valueOf(location.getLatitude()), lng = String.valueOf(location.getLongitude());
            list = db().query(CityData.class, SqlUtils.DistrictSql, new String[]{lat, lng, lat, lng});
        }
        // Only a match updates locatedCity; a failed lookup keeps the previous one.
        if (!list.isEmpty()) {
            locatedCity = list.get(0);
        }
        return list.isEmpty() ? null : list.get(0);
    }

    /** The row of Configall.DefaultCityDM, which the reference database always holds. */
    public static CityData getDefaultCity() {
        return cityByDM(Configall.DefaultCityDM);
    }

    /** The province (xx0000) or municipality row of a district code. */
    public static CityData getProvinceOrZXSByDistrictDM(String dm) {
        // dm needs at least 2 characters, e.g. 510104 gives 510000.
        return cityByDM(dm.substring(0, 2) + "0000");
    }

    /** The city (xxxx00) row of a district code. */
    public static CityData getCityByDistrictDM(String dm) {
        // dm needs at least 4 characters, e.g. 510104 gives 510100.
        return cityByDM(dm.substring(0, 4) + "00");
    }

    public static DistrictData getDistrictByDistrictDM(String dm) {
        List<DistrictData> list = db().query(DistrictData.class, "select * from laio_district where DM=?", new String[]{dm});
        return list.isEmpty() ? null : list.get(0);
    }

    private static CityData cityByDM(String dm) {
        List<CityData> list = db().query(CityData.class, "select * from laio_city where DM=?", new String[]{dm});
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Uses the application's stored context, so callers need not pass one.
     */
    private static PublicDBManager db() {
        return PublicDBManager.getInstance(MyStudentApplication.context);
    }
}
