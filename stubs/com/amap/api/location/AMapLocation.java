package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the AMap location SDK's fix (not served): an Android Location with the address
 * fields the stand-in client fills from Android's Geocoder, or an error code when there is no fix.
 */
public class AMapLocation extends Location {

    public static final int ERROR_NONE = 0;
    public static final int ERROR_NO_FIX = 1;
    public static final int ERROR_NO_PERMISSION = 2;

    public int errorCode;
    public String address;
    public String province;
    public String city;
    public String district;
    public String aoiName;
    public String poiName;

    public AMapLocation(Location fix) {
        super(fix);
    }

    public AMapLocation(String provider, int errorCode) {
        super(provider);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getAoiName() {
        return aoiName;
    }

    public String getPoiName() {
        return poiName;
    }
}
