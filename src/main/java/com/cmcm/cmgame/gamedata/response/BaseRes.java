package com.cmcm.cmgame.gamedata.response;

import com.google.gson.annotations.SerializedName;

/**
 * What every game server answer carries: its status (ret 0 is success) and the order version.
 */
public class BaseRes {
    @SerializedName("resp_common")
    public RespCommon respCommon;
    /**
     * 0 when absent from the answer.
     */
    @SerializedName("order_version")
    public int orderVersion;

    public boolean isNotSuccessful() {
        // A missing resp_common counts as failure, not as ret 0.
        return respCommon == null || respCommon.ret != 0;
    }

    public RespCommon getRespCommon() {
        return respCommon;
    }

    public int getOrderVersion() {
        return orderVersion;
    }

    /**
     * The status part of an answer.
     */
    public static class RespCommon {
        @SerializedName("ret")
        public int ret;
        @SerializedName("msg")
        public String msg;
        @SerializedName("payload")
        public String payload;

        public String getPayload() {
            return payload;
        }
    }
}
