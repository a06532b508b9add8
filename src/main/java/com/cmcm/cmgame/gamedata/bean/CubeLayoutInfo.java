package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One card of a scene's layout: its view type, id and description.
 */
public class CubeLayoutInfo {
    @SerializedName("view")
    public String view;
    @SerializedName("id")
    public String id;
    /**
     * Any field the JSON lacks stays null.
     */
    @SerializedName("desc")
    public GameCardDescInfo desc;

    public String getView() {
        return view;
    }
}
