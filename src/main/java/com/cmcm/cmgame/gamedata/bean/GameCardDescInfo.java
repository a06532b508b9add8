package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;

/**
 * What a card of a layout shows: its title, the cursor of its next page and the rule of its games.
 */
public class GameCardDescInfo {
    @SerializedName("title")
    public String title;
    @SerializedName("cursor")
    public String cursor;
    /**
     * Null when the JSON has no action, so check it before getRule().
     */
    @SerializedName("action")
    public ActionInfo action;

    public String getCursor() {
        return cursor;
    }

    public ActionInfo getAction() {
        return action;
    }

    /**
     * The rule that picks a card's games.
     */
    public static class ActionInfo {
        @SerializedName("rule")
        public String rule;

        public String getRule() {
            return rule;
        }
    }
}
