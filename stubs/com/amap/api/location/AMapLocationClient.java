/*
 * Unlike the AMap SDK, which locates and looks up addresses through its own service, this stub
 * only reads Android's LocationManager and fills addresses from Android's Geocoder.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;

/**
 * Stand-in for the AMap location SDK's client (not served). It takes its fixes from Android's
 * LocationManager (GPS and network providers): first the newest last known location, then updates
 * at the option's interval on the main looper; with needAddress each fix gets its address from
 * Android's Geocoder (AOI = premises, POI = feature name). No fix gives an error code instead.
 */
public class AMapLocationClient {

    public Context context;
    public LocationManager locationManager;
    public Geocoder geocoder;
    public AMapLocationClientOption option = new AMapLocationClientOption();
    public AMapLocationListener listener;
    public boolean started;

    public LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        geocoder = new Geocoder(this.context);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        String[] providers = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        try {
            Location last = null;
            for (String provider : providers) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            if (last != null) {
                deliver(last);
            } else if (listener != null) {
                listener.onLocationChanged(new AMapLocation(providers[0], AMapLocation.ERROR_NO_FIX));
            }
            for (String provider : providers) {
                if (locationManager.getProvider(provider) != null) {
                    locationManager.requestLocationUpdates(provider, option.interval, 0, updates, Looper.getMainLooper());
                }
            }
            started = true;
        } catch (SecurityException e) {
            if (listener != null) {
                listener.onLocationChanged(new AMapLocation(providers[0], AMapLocation.ERROR_NO_PERMISSION));
            }
        }
    }

    public void deliver(Location fix) {
        if (listener == null || (!option.mockEnable && fix.isFromMockProvider())) {
            return;
        }
        AMapLocation location = new AMapLocation(fix);
        if (option.needAddress && Geocoder.isPresent()) {
            try {
                List<Address> found = geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address address = found.get(0);
                    location.address = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
                    location.province = address.getAdminArea();
                    location.city = address.getLocality();
                    location.district = address.getSubLocality();
                    location.aoiName = address.getPremises();
                    location.poiName = address.getFeatureName();
                }
            } catch (Exception e) {
                // no address service: the fix goes on without its address
            }
        }
        listener.onLocationChanged(location);
    }

    public void stopLocation() {
        if (started) {
            locationManager.removeUpdates(updates);
            started = false;
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
