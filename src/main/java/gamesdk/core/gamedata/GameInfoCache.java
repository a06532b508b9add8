/*
 * Keeps a process-wide map from game id to GameInfo and answers lookups for lists of ids, asking
 * the server only for ids the map lacks. fetchGameInfos gathers the missing ids, requests them
 * through CubeLayoutModel.requestGameInfo, then builds the answer in the caller's id order from
 * cached entries (cloned) and fetched ones. cache fills the map from wrapper lists, and nothing
 * here removes entries.
 */
package gamesdk.core.gamedata;

import android.text.TextUtils;

import com.cmcm.cmgame.gamedata.bean.GameInfo;
import com.cmcm.cmgame.gamedata.bean.GameInfoWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import k.g.a.cube.CubeLayoutModel;

/**
 * The games the SDK has loaded, by id.
 */
public class GameInfoCache {
    /**
     * Concurrent map because lookups and cache may run on different threads.
     */
    public static final Map<String, GameInfo> games = new ConcurrentHashMap<>();

    /**
     * Told the games found for a request, in the order of its ids.
     */
    public interface GameInfoCallback {
        void onResult(List<GameInfo> gameInfos);
    }

    public static GameInfo getGameInfo(String gameId) {
        // Null is checked first because ConcurrentHashMap.get throws on a null key.
        return gameId == null ? null : games.get(gameId);
    }

    public static void cache(List<GameInfoWrapper> wrappers) {
        if (wrappers == null) {
            return;
        }
        for (GameInfoWrapper wrapper : wrappers) {
            // Null wrappers, wrappers without info, and infos without an id are skipped.
            GameInfo info = wrapper == null ? null : wrapper.getInfo();
            if (info != null && info.getGameId() != null) {
                games.put(info.getGameId(), info);
            }
        }
    }

    /**
     * Answers copies of the games of those ids; the ids not cached are asked of the server first.
     * Ids the server does not know are left out.
     */
    public static void fetchGameInfos(final List<String> gameIds, final GameInfoCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String gameId : gameIds) {
            if (getGameInfo(gameId) == null) {
                missing.add(gameId);
            }
        }
        if (missing.isEmpty()) {
            // When every id is cached, the answer comes synchronously on the caller's thread and
            // no request is made.
            callback.onResult(collect(gameIds, new ArrayList<GameInfo>()));
            return;
        }
        CubeLayoutModel.requestGameInfo(missing, new CubeLayoutModel.GameInfoCallback() {
            @Override
            public void onError() {
                // An error still produces an answer, holding only the cached ids, e.g. ids [a, b]
                // with only a cached give [copy of a].
                callback.onResult(collect(gameIds, new ArrayList<GameInfo>()));
            }

            @Override
            public void onSuccess(List<GameInfo> list) {
                // The fetched games are passed into the answer but are not put into the map here.
                callback.onResult(collect(gameIds, list));
            }
        });
    }

    private static List<GameInfo> collect(List<String> gameIds, List<GameInfo> fetched) {
        List<GameInfo> result = new ArrayList<>();
        for (String gameId : gameIds) {
            GameInfo info = getGameInfo(gameId);
            if (info != null) {
                // Cached entries are cloned so a caller can change its result without changing the
                // shared map; fetched entries are passed as they are.
                result.add(info.clone());
                continue;
            }
            // Linear search for each id; the first match wins, and an id found in neither place is
            // left out.
            for (GameInfo other : fetched) {
                if (TextUtils.equals(other.getGameId(), gameId)) {
                    result.add(other);
                    break;
                }
            }
        }
        return result;
    }
}
