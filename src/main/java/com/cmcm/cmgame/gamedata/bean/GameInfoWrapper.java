package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a response's game list.
 */
public class GameInfoWrapper {
    /**
     * Null when an entry has no "info".
     */
    @SerializedName("info")
    public GameInfo info;

    public GameInfo getInfo() {
        return info;
    }
}
