/*
 * Serializable record of one speed-test outcome: server and test type, ping time, download and
 * upload time, size and speed, and bandwidth. Values are stored exactly as set; nothing here
 * derives a speed from size and time or checks ranges. Every field is public, so callers may
 * bypass the getters and setters.
 */
package com.meltara.scsp.speedtest.data;

import java.io.Serializable;

public class SpeedData implements Serializable {
    public String testServer;
    public String testType;
    /**
     * The only floating-point field; the other times and bandwidth are ints, while sizes and
     * speeds are longs.
     */
    public double pingTime;
    /**
     * Unset numeric fields stay 0, which cannot be told apart from a measured 0.
     */
    public int downloadTime;
    public long downloadSize;
    public long downloadSpeed;
    public int uploadTime;
    public long uploadSize;
    public long uploadSpeed;
    public int bandwidth;

    public int getBandwidth() {
        return bandwidth;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public long getDownloadSpeed() {
        return downloadSpeed;
    }

    public int getDownloadTime() {
        return downloadTime;
    }

    public double getPingTime() {
        return pingTime;
    }

    public String getTestServer() {
        return testServer;
    }

    public String getTestType() {
        return testType;
    }

    public long getUploadSize() {
        return uploadSize;
    }

    public long getUploadSpeed() {
        return uploadSpeed;
    }

    public int getUploadTime() {
        return uploadTime;
    }

    public void setBandwidth(int bandwidth) {
        this.bandwidth = bandwidth;
    }

    public void setDownloadSize(long downloadSize) {
        this.downloadSize = downloadSize;
    }

    public void setDownloadSpeed(long downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public void setDownloadTime(int downloadTime) {
        this.downloadTime = downloadTime;
    }

    public void setPingTime(double pingTime) {
        this.pingTime = pingTime;
    }

    public void setTestServer(String testServer) {
        this.testServer = testServer;
    }

    public void setTestType(String testType) {
        this.testType = testType;
    }

    public void setUploadSize(long uploadSize) {
        this.uploadSize = uploadSize;
    }

    public void setUploadSpeed(long uploadSpeed) {
        this.uploadSpeed = uploadSpeed;
    }

    public void setUploadTime(int uploadTime) {
        this.uploadTime = uploadTime;
    }

    @Override
    public String toString() {
        // pingTime, downloadSpeed and uploadSpeed are not part of this string, so they never
        // appear when the object is logged.
        return "SpeedData{" +
                "testServer='" + testServer + '\'' +
                ", testType='" + testType + '\'' +
                ", downloadTime=" + downloadTime +
                ", downloadSize=" + downloadSize +
                ", uploadTime=" + uploadTime +
                ", uploadSize=" + uploadSize +
                ", bandwidth=" + bandwidth +
                '}';
    }
}
