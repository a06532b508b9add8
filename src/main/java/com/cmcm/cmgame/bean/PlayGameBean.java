package com.cmcm.cmgame.bean;

/**
 * A recently played game: its id and when it was last played (ms).
 */
public class PlayGameBean {
    public String gameId;
    /**
     * 0 until set.
     */
    public long lastPlayTime;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public long getLastPlayTime() {
        return lastPlayTime;
    }

    public void setLastPlayTime(long lastPlayTime) {
        this.lastPlayTime = lastPlayTime;
    }
}
