package gamesdk.core.gamedata.cache;

import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the layout last shown for each scene.
 */
public class LayoutCacheWriter {
    public static final Map<String, List<CubeLayoutInfo>> layouts = new ConcurrentHashMap<>();

    /**
     * Keeps count cards from position from (count 0: all of them from there) for the scene, then
     * runs done when it is given.
     */
    public static void write(int from, int count, String sceneId, List<CubeLayoutInfo> layout, Runnable done) {
        // A count of 0 or less runs to the end. For example, size 10, from 8, count 5 gives end
        // 10, so two cards are kept.
        int end = count > 0 ? Math.min(layout.size(), from + count) : layout.size();
        // Copied into a new list, so later changes to the given list do not reach the kept one; a
        // from past the end keeps an empty list.
        layouts.put(sceneId, new ArrayList<>(layout.subList(Math.min(from, end), end)));
        if (done != null) {
            done.run();
        }
    }
}
