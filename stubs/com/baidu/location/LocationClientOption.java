// Stand-in for the Baidu location SDK's options: a plain holder; LocationClient reads the
// once-only flag and the scan span, the other settings change nothing here.
package com.baidu.location;

/** Settings of a {@link LocationClient}. */
public class LocationClientOption {
    /**
     * Only the high-accuracy mode exists here; the SDK also has Battery_Saving and Device_Sensors.
     */
    public enum LocationMode { Hight_Accuracy }

    public enum FirstLocType { ACCURACY_IN_FIRST_LOC }

    public boolean enableSimulateGps;
    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType = "gcj02";
    private int scanSpan;
    private boolean onceLocation;
    private boolean openGps;
    private boolean locationNotify;
    private boolean ignoreKillProcess = true;

    public LocationMode getLocationMode() { return locationMode; }
    public void setLocationMode(LocationMode mode) { locationMode = mode; }
    public String getCoorType() { return coorType; }
    public void setCoorType(String type) { coorType = type; }
    /** Interval of repeated fixes in ms; below 1000 means a single fix. */
    public int getScanSpan() { return scanSpan; }
    public void setScanSpan(int span) { scanSpan = span; }
    public boolean isOnceLocation() { return onceLocation; }
    public void setOnceLocation(boolean once) { onceLocation = once; }
    public boolean isOpenGps() { return openGps; }
    public void setOpenGps(boolean open) { openGps = open; }
    public boolean isLocationNotify() { return locationNotify; }
    public void setLocationNotify(boolean notify) { locationNotify = notify; }
    public boolean isIgnoreKillProcess() { return ignoreKillProcess; }
    public void setIgnoreKillProcess(boolean ignore) { ignoreKillProcess = ignore; }
    public boolean isEnableSimulateGps() { return enableSimulateGps; }
    public void setEnableSimulateGps(boolean enable) { enableSimulateGps = enable; }
    public void setFirstLocType(FirstLocType type) { }
    public void setWifiCacheTimeOut(int timeOut) { }
    public void setOpenGnss(boolean open) { }
    public void SetIgnoreCacheException(boolean ignore) { }
    /**
     * This is ignored, so fixes never carry an address, unlike the SDK, which then fills in the
     * address fields.
     */
    public void setIsNeedAddress(boolean need) { }
    public void setIsNeedAltitude(boolean need) { }
    public void setNeedNewVersionRgc(boolean need) { }
}
