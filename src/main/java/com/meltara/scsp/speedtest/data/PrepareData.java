/*
 * Serializable holder for a download count and an upload count, exposed as public fields and
 * through getters and setters; toString prints both.
 */
package com.meltara.scsp.speedtest.data;

import java.io.Serializable;

public class PrepareData implements Serializable {
    /**
     * Plain ints with no checks, so an unset count reads as 0.
     */
    public int downloadNumbers;
    public int uploadNumbers;

    public int getDownloadNumbers() {
        return downloadNumbers;
    }

    public int getUploadNumbers() {
        return uploadNumbers;
    }

    public void setDownloadNumbers(int downloadNumbers) {
        this.downloadNumbers = downloadNumbers;
    }

    public void setUploadNumbers(int uploadNumbers) {
        this.uploadNumbers = uploadNumbers;
    }

    @Override
    public String toString() {
        return "PrepareData{" +
                "downloadNumbers=" + downloadNumbers +
                ", uploadNumbers=" + uploadNumbers +
                '}';
    }
}
