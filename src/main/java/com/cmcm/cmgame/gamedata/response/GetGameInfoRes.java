/*
 * Adds the answer's game list under data to the shared status and order version; an absent list
 * stays null.
 */
package com.cmcm.cmgame.gamedata.response;

import com.cmcm.cmgame.gamedata.bean.GameInfoWrapper;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer to a game info request.
 */
public class GetGameInfoRes extends BaseRes {
    @SerializedName("data")
    public List<GameInfoWrapper> data;

    public List<GameInfoWrapper> getData() {
        return data;
    }
}
