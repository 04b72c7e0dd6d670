/*
 * Runs once per process, before any screen. It publishes itself and the application context as
 * statics, then installs the crash handler, loads Config and initialises the image loader.
 */
package com.fentetro.laio.common;

import android.app.Application;
import android.content.Context;

import com.baidu.location.LocationClient;
import com.fentetro.laio.config.Config;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** The application: sets up what the first screen needs. */
public class MyStudentApplication extends Application {
    public static Context context;
    private static MyStudentApplication instance;
    public LocationClient mLocationClient;// 全应用共用的定位客户端

    public static MyStudentApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // These are set before the calls below, so anything they reach that reads
        // MyStudentApplication.context finds it filled.
        context = getApplicationContext();
        // Installed before the remaining setup so that failures during it are recorded.
        CrashHandler.getInstance().init(this);
        Config.init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        mLocationClient = new LocationClient(this);
    }
}
