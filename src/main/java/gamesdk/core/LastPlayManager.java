/*
 * Keeps a short history of recently played games as a Gson-serialized list in preferences under
 * LASTPLAY_GAMELIST, ordered oldest first. addLastPlayGame moves or appends a game to the end with
 * the current time, trims the list to six and saves it. It then sends a local broadcast so
 * listeners can refresh. getLastPlayGames reads the tail of that list. fetchLastPlayGames turns it
 * into newest-first game infos via GameInfoCache and copies each game's last play time onto its
 * info.
 */
package gamesdk.core;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cmcm.cmgame.bean.PlayGameBean;
import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import gamesdk.cloudconfig.PrefsUtils;
import gamesdk.core.gamedata.GameInfoCache;
import gamesdk.core.log.LogHolder;
import gamesdk.core.util.AppContextHolder;

public class LastPlayManager {

    /**
     * Most entries kept and shown; addLastPlayGame also reads with this limit, so any older extras
     * are dropped on the next save.
     */
    private static final int DEFAULT_SHOW_COUNT = 6;
    /**
     * addLastPlayGame ignores calls whose count is below this.
     */
    private static final int MIN_GAME_COUNT = 5;

    /**
     * Returns the last limit entries, e.g. 8 stored with limit 6 gives entries 2 through 7, as a
     * subList view backed by the parsed list. An empty preference or a parse error yields a new
     * empty list, and Gson returns null for a stored JSON null.
     */
    public static List<PlayGameBean> getLastPlayGames(int limit) {
        try {
            String data = PrefsUtils
                    .getString("LASTPLAY_GAMELIST", "");
            if (!TextUtils.isEmpty(data)) {
                Gson gson = new Gson();
                List<PlayGameBean> lastPlayGameBeans = gson
                        .fromJson(data, new TypeToken<List<PlayGameBean>>() {
                        }.getType());
                if (lastPlayGameBeans != null && lastPlayGameBeans.size() > limit) {
                    int size = lastPlayGameBeans.size();
                    lastPlayGameBeans = lastPlayGameBeans
                            .subList(size - limit, size);
                }
                return lastPlayGameBeans;
            }
        } catch (Exception e) {
            LogHolder.SdkLogger.e("gamesdk_GameData", "fetch last play games error", e);
        }
        return new ArrayList<>();
    }

    public static void addLastPlayGame(String gameId, int count) {
        if (gameId == null || count < MIN_GAME_COUNT) {
            return;
        }
        List<PlayGameBean> gameBeans = getLastPlayGames(DEFAULT_SHOW_COUNT);
        Context context;
        if (gameBeans == null) {
            return;
        }
        PlayGameBean playGameBean;
        // An existing entry for the same game is removed so the game moves to the end instead of
        // appearing twice.
        if (!gameBeans.isEmpty()) {
            int index = -1;
            for (int i = 0; i < gameBeans.size(); i++) {
                if (TextUtils.equals(gameBeans.get(i).getGameId(), gameId)) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                gameBeans.remove(index);
            }
            playGameBean = new PlayGameBean();
        } else {
            playGameBean = new PlayGameBean();
        }
        playGameBean.setGameId(gameId);
        playGameBean.setLastPlayTime(System.currentTimeMillis());
        // Example: six stored games plus a new id gives seven, so the oldest is dropped; replaying
        // a stored id removes it and re-adds it, so the list stays at six.
        gameBeans.add(playGameBean);
        // drop the oldest entry once the list grows past the limit
        if (gameBeans.size() > DEFAULT_SHOW_COUNT) {
            gameBeans.remove(0);
        }
        if (gameBeans.size() > 0) {
            PrefsUtils.putString("LASTPLAY_GAMELIST",
                    new Gson().toJson(gameBeans));
            context = AppContextHolder.context;
            if (context != null) {
                // Sent only when a context is set; the action string is the only payload.
                Intent intent = new Intent("cmgamesdk_notifychange");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
            for (PlayGameBean gameBean : gameBeans) {
                String message = "gameId: " + gameBean.getGameId();
                LogHolder.SdkLogger.d("gamesdk_GameData", message);
            }
        }
    }

    /**
     * Calls back with an empty list when there is no history, without asking GameInfoCache.
     */
    public static void fetchLastPlayGames(final GameInfoCache.GameInfoCallback callback) {
        final List<PlayGameBean> games = LastPlayManager.getLastPlayGames(DEFAULT_SHOW_COUNT);
        if (games == null || games.isEmpty()) {
            callback.onResult(new ArrayList<GameInfo>());
            return;
        }
        List<String> gameIds = new ArrayList<>(games.size());
        // Walks the stored list backwards so the ids go newest first, e.g. stored A, B, C asks for
        // C, B, A.
        int index = games.size();
        while (--index >= 0) {
            gameIds.add(games.get(index).getGameId());
        }
        GameInfoCache.fetchGameInfos(gameIds, new GameInfoCache.GameInfoCallback() {
            @Override
            public void onResult(List<GameInfo> gameInfos) {
                if (!PrefsUtils.isNullOrEmpty(gameInfos) && !PrefsUtils.isNullOrEmpty(games)) {
                    // Matches each returned info to its history entry by game id and copies that
                    // entry's last play time, so callers get when each game was last played.
                    for (GameInfo gameInfo : gameInfos) {
                        for (PlayGameBean gameBean : games) {
                            if (TextUtils.equals(gameBean.getGameId(), gameInfo.getGameId())) {
                                gameInfo.setLastPlayTime(gameBean.getLastPlayTime());
                                break;
                            }
                        }
                    }
                }
                if (callback != null) {
                    callback.onResult(gameInfos);
                }
            }
        });
    }
}
