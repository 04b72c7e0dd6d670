/*
 * Asks for the device location on the service's worker thread and, on a usable fix, stores the
 * coordinates and fix in shared static fields of ConfigallStu and resolves the fix's district to a
 * district code. A failed request broadcasts a failure action, and a matched district sets
 * ConfigallStu.CurentDM and broadcasts the district and city data. In both cases the optional
 * listener is told once through complete() and then cleared, so it cannot tell success from
 * failure; only the broadcasts do.
 */
package com.fentetro.laio.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.baidu.location.BDLocation;
import com.fentetro.laio.common.BDLocationUtil;
import com.fentetro.laio.common.BroadCastNameManager;
import com.fentetro.laio.common.ConfigallStu;
import com.fentetro.laio.common.MyLog;
import com.fentetro.laio.data.db.CityData;
import com.fentetro.laio.data.db.DistrictData;
import com.fentetro.laio.database.DBCallBack;
import com.fentetro.laio.database.PublicDBManager;

import java.util.List;

public class BDLocationService extends IntentService {

    public BDLocationService() {
        super("BDLocationService");
    }

    /**
     * Starts the lookup without a listener, leaving any listener stored by an earlier call in
     * place.
     */
    public static void startBDLocationService(Context context){
        Intent mIntent = new Intent(context,BDLocationService.class);
        context.startService(mIntent);
    }

    /**
     * Static and shared by every start, so a newer two-argument call replaces a listener that has
     * not fired yet.
     */
    private static CurrentDmListener listener;
    public static void startBDLocationService(Context context,CurrentDmListener dml){
        listener = dml;
        Intent mIntent = new Intent(context,BDLocationService.class);
        context.startService(mIntent);
    }

    MyLog mylog = new MyLog(BDLocationService.class);

    @Override
    public void onCreate() {
        super.onCreate();
        mylog.i("onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mylog.i("onDestroy");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        BDLocationUtil.requestLocation(this, new BDLocationUtil.LocationCallBack() {
            @Override
            public void onCallBack(BDLocation bdLocation) {
                // 4.9E-324 (Double.MIN_VALUE) marks an invalid location fix
                if (bdLocation != null && !"4.9E-324".equals(String.valueOf(bdLocation.getLongitude())) && !"4.9E-324".equals(String.valueOf(bdLocation.getLatitude()))){
                    // Stops further location updates once the first valid fix has been taken.
                    BDLocationUtil.StopLocation();
                    ConfigallStu.LocationStatus = 1;
                    ConfigallStu.Lng = bdLocation.getLongitude();
                    ConfigallStu.Lat = bdLocation.getLatitude();
                    ConfigallStu.bdLocation = bdLocation;
                    CityData city = BDLocationUtil.getCity(bdLocation);
                    GetDistrictData(city, bdLocation.getDistrict());
                }
            }

            @Override
            public void onCallBackFailed() {
                Intent intent = new Intent();
                intent.setAction("com.fentetro.laio.dm_failed");
                sendBroadcast(intent);
                if(listener != null){
                    listener.complete();
                    listener = null;
                }
            }
        });
    }

    /**
     * Builds a code prefix from the city code: the first four characters when the province id is
     * non-zero, else the first two, e.g. "123456" gives "1234" or "12".
     */
    private void GetDistrictData(final CityData city, final String Currentdistrict) {
        String from_0_4_dm;
        if (city.getProid() != 0)
            from_0_4_dm = city.getDM().substring(0, 4);
        else
            from_0_4_dm = city.getDM().substring(0, 2);

        // The LIKE pattern prefix + "%" matches district codes starting with the prefix, and the
        // second condition requires the district name to equal the fix's district.
        PublicDBManager.getInstance(this).queryList(DistrictData.class, 10,
                "DM like ? and MC == ?", new String[]{from_0_4_dm + "%", Currentdistrict},
                new DBCallBack<DistrictData>() {
                    @Override
                    public void onCallBackList(List<DistrictData> list) {
                        for (DistrictData data : list) {
                            // Re-checks the name in Java, and a null district skips every row;
                            // each matching row sends its own broadcast, while the listener fires
                            // only for the first.
                            if (Currentdistrict != null && data.getMC().equals(Currentdistrict)) {
                                // The district code is stored as an int, so it must be all digits.
                                ConfigallStu.CurentDM = Integer.parseInt(data.getDM());
                                if(listener != null){
                                    listener.complete();
                                    listener = null;
                                }
                                Intent intent = new Intent();
                                intent.putExtra("dis_data", data);
                                intent.putExtra("city_data", city);
                                intent.setAction(BroadCastNameManager.CURRENT_DM_COMPLETE);
                                sendBroadcast(intent);
                            }
                        }
                    }
                });

    }

    public interface CurrentDmListener{
        void complete();
    }

}
