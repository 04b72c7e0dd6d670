// Stand-in for the location SDK's callback (a device service that can't run here).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
