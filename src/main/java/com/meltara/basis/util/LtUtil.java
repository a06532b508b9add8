/*
 * Shares one location fix between threads through two static fields. A producer calls setData and
 * then countDownLocation, and a consumer awaits latch before it reads data. The latch starts at
 * one and nothing shown here replaces it, so after the first countdown every await returns at
 * once.
 */
package com.meltara.basis.util;

import java.util.concurrent.CountDownLatch;

/**
 * Holds the last location fix; whoever waits for one awaits {@link #latch}.
 */
public class LtUtil {

    public static MapLocationData data;
    public static CountDownLatch latch = new CountDownLatch(1);

    /**
     * Call this before countDownLocation, so a waiter released by the latch finds the fix already
     * in place.
     */
    public static void setData(MapLocationData locationData) {
        data = locationData;
    }

    /**
     * Releases whoever waits on the latch: a fix has been set.
     */
    public static void countDownLocation() {
        latch.countDown();
    }

    /**
     * A location fix with its address fields.
     */
    public static class MapLocationData {
        /**
         * A plain holder: setters exist for every field, but region is the only field with a
         * getter, so the others are read directly.
         */
        public String formattedAddress;
        public double longitude;
        public double latitude;
        public String province;
        public String city;
        public String district;
        public String region;

        public void setFormattedAddress(String formattedAddress) {
            this.formattedAddress = formattedAddress;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }
    }
}
