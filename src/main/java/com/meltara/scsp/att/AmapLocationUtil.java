/*
 * Starts AMap location updates once fine or coarse location permission is held, and turns each
 * successful fix into a LtUtil.MapLocationData. That data is stored with LtUtil.setData before
 * LtUtil.countDownLocation is called. The client and the main-thread handler live in static fields
 * shared by getLocation, stop, release and start, so only the latest client is tracked. The client
 * is built inside a runnable posted to the main looper, not on the caller's thread. start calls
 * stop first, which stops and destroys any earlier client and clears the handler before a new one
 * is made.
 */
package com.meltara.scsp.att;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.meltara.basis.util.LtUtil;

public class AmapLocationUtil {

    /**
     * Assigned inside the posted runnable and set back to null by release, so it stays null until
     * the main looper has run that runnable.
     */
    public static AMapLocationClient mLocationClient;
    public static Handler mainHandler;

    public static void getLocation(Context context) {
        // Returns without starting when neither fine nor coarse location is granted, so holding
        // either permission is enough.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                mLocationClient = new AMapLocationClient(context);
                AMapLocationClientOption option = new AMapLocationClientOption();
                // High accuracy with address lookup, mock locations accepted, a 30000 ms network
                // timeout, a new fix every 5000 ms, and no cached fixes.
                option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                option.setNeedAddress(true);
                option.setMockEnable(true);
                option.setHttpTimeOut(30000);
                option.setInterval(5000);
                option.setLocationCacheEnable(false);
                mLocationClient.setLocationOption(option);
                // 设置定位监听
                mLocationClient.setLocationListener(new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation location) {
                        // Error code 0 is the success case; null or failed callbacks are dropped,
                        // and nothing is counted down for them.
                        if (location != null && location.getErrorCode() == 0) {
                            LtUtil.MapLocationData data = new LtUtil.MapLocationData();
                            data.setFormattedAddress(location.getAddress());
                            data.setLongitude(location.getLongitude());
                            data.setLatitude(location.getLatitude());
                            data.setProvince(location.getProvince());
                            data.setCity(location.getCity());
                            data.setDistrict(location.getDistrict());
                            data.setRegion(location.getAoiName());
                            // The region is the AOI name, or the POI name when the AOI name is
                            // empty.
                            if (TextUtils.isEmpty(data.getRegion())) {
                                data.setRegion(location.getPoiName());
                            }
                            LtUtil.setData(data);
                            LtUtil.countDownLocation();
                        }
                    }
                });
                mLocationClient.startLocation();
            }
        });

    }

    public static void stop() {
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
        release();
    }

    public static void release() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        if (mainHandler != null) {
            // A null token removes every pending callback, including a client-creation runnable
            // that has not run yet.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }

    public static void start(Context context) {
        stop();
        getLocation(context);
    }

}
