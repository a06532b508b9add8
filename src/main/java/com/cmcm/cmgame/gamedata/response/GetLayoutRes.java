package com.cmcm.cmgame.gamedata.response;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfoWrapper;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The answer to a layout request: the scene's cards and the games they show.
 */
public class GetLayoutRes extends BaseRes {
    /**
     * Either list may be null when absent from the JSON, success or not.
     */
    @SerializedName("layout")
    public List<CubeLayoutInfo> layout;
    @SerializedName("data")
    public List<GameInfoWrapper> data;

    public List<CubeLayoutInfo> getLayout() {
        return layout;
    }

    public List<GameInfoWrapper> getData() {
        return data;
    }
}
