// Stand-in for the Baidu location SDK (the device's positioning, not rebuilt): how the client locates (the enum constant names are the
// values Dart sends).
package com.baidu.location;

public class LocationClientOption {
    String coorType = "gcj02";
    int scanSpan;
    boolean isNeedAddress;
    boolean onceLocation;
    public boolean isIgnoreCacheException = true;

    public enum LocationMode {
        Hight_Accuracy,
        Battery_Saving,
        Device_Sensors
    }

    public enum BDLocationPurpose {
        SignIn,
        Sport,
        Transport
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** A span under 1000 ms locates once. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    /** Settings of how the device finds a fix; the stand-in's fix is set by the run. */
    public void setLocationMode(LocationMode mode) {
    }

    public void setLocationNotify(boolean notify) {
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setIsNeedAltitude(boolean isNeedAltitude) {
    }

    public void setIsNeedLocationPoiList(boolean isNeedLocationPoiList) {
    }

    public void setNeedNewVersionRgc(boolean isNeedNewVersionRgc) {
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
    }

    public void setLocationPurpose(BDLocationPurpose purpose) {
    }

    public void setNeedDeviceDirect(boolean isNeedDeviceDirect) {
    }
}
