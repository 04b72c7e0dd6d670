// Stand-in for the location SDK's client (a device that can't run here). A started client hands
// each listener one position taken from a setting: the static fields below, by default the app's
// own default position (the values of common.Configall's defaultLat/defaultLng, Chengdu).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    /** The position this "device" reports; a setting, changed only by tests or the start. */
    public static double latitude = 30.67;
    public static double longitude = 104.06;
    public static String city = "成都市";
    public static String district = "锦江区";
    public static String addrStr = "四川省成都市锦江区";

    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option;
    private boolean started;

    /**
     * The context is ignored in this stub, unlike the real client, which uses it to reach its
     * location service.
     */
    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                // Every fix reports the static position as a network fix with radius 50, and the
                // address is filled unless an option turns needAddress off. The real client
                // reports what the device finds.
                BDLocation location = new BDLocation();
                location.setLatitude(latitude);
                location.setLongitude(longitude);
                location.setLocType(BDLocation.TypeNetWorkLocation);
                location.setRadius(50);
                if (option == null || option.needAddress) {
                    location.setCity(city);
                    location.setDistrict(district);
                    location.setAddrStr(addrStr);
                }
                for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
                    l.onReceiveLocation(location);
                }
            }
        });
        return 0;
    }

    public void stop() {
        started = false;
    }
}
