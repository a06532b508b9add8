/*
 * Gson fills the server's fields by their JSON names; lastPlayTime has no JSON name, so it is only
 * ever set locally.
 */
package com.cmcm.cmgame.gamedata.bean;

import com.google.gson.annotations.SerializedName;

/**
 * A game as the game server describes it.
 */
public class GameInfo implements Cloneable {
    @SerializedName("game_id")
    public String gameId;
    @SerializedName("name")
    public String name;
    @SerializedName("slogan")
    public String slogan;
    @SerializedName("icon_url_square")
    public String iconUrlSquare;
    public long lastPlayTime;

    public String getGameId() {
        return gameId;
    }

    public String getName() {
        return name;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getIconUrlSquare() {
        return iconUrlSquare;
    }

    public long getLastPlayTime() {
        return lastPlayTime;
    }

    public void setLastPlayTime(long lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }

    /**
     * A shallow copy: its fields are strings and a long, so setting lastPlayTime on a clone leaves
     * the original unchanged.
     */
    @Override
    public GameInfo clone() {
        try {
            return (GameInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            // Not reachable, because the class implements Cloneable.
            throw new AssertionError(e);
        }
    }
}
