// Stand-in for the location SDK's options (a device service that can't run here): keeps what it is given.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    String coorType;
    int scanSpan;
    boolean needAddress;
    boolean openGps;
    LocationMode mode;

    public void setCoorType(String coorType) { this.coorType = coorType; }
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    public void setIsNeedAddress(boolean needAddress) { this.needAddress = needAddress; }
    public void setOpenGps(boolean openGps) { this.openGps = openGps; }
    public void setLocationMode(LocationMode mode) { this.mode = mode; }
}
