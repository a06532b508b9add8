package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's client options (not served): the settings
 * AmapLocationUtil makes, read by the stand-in AMapLocationClient.
 */
public class AMapLocationClientOption {

    /**
     * How fixes are found; high accuracy uses both the GPS and the network provider.
     */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    /**
     * The stub client ignores mode, timeout and cache, which the AMap SDK applies.
     */
    public AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    public boolean needAddress = true;
    public boolean mockEnable;
    public long httpTimeOut = 30000;
    public long interval = 2000;
    public boolean locationCacheEnable = true;

    public void setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
    }

    public void setHttpTimeOut(long httpTimeOut) {
        this.httpTimeOut = httpTimeOut;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setLocationCacheEnable(boolean locationCacheEnable) {
        this.locationCacheEnable = locationCacheEnable;
    }
}
