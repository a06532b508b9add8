package gamesdk.core.gamedata;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import gamesdk.core.log.LogHolder;
import gamesdk.core.util.AppContextHolder;

/**
 * Reads the JSON bundled with the SDK, and holds the host's feed ad ids of the game list (empty
 * unless the host sets them).
 */
public class AssetJsonLoader {
    /**
     * Plain static fields the host sets directly; an empty string means no id was set.
     */
    public static String gameListFeedId = "";
    public static String gameListFeedIdSecond = "";

    public static String readAsset(String name) throws IOException {
        try (InputStream in = AppContextHolder.context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Stops at the end of the stream; the whole asset is held in memory.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Decoded only once all bytes are in, so no character is split across two buffers.
            return out.toString("UTF-8");
        }
    }

    /**
     * The asset parsed as the given type; null when it is missing or not of that form.
     */
    public static <T> T loadFromAsset(String name, Class<T> type) {
        try {
            String json = readAsset(name);
            // An empty asset gives null, and so does JSON that Gson maps to nothing.
            return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, type);
        } catch (Exception e) {
            LogHolder.SdkLogger.e("CubeModel", "load " + name + " failed", e);
            return null;
        }
    }

    public static String getGameListFeedId() {
        return gameListFeedId;
    }

    public static String getGameListFeedIdSecond() {
        return gameListFeedIdSecond;
    }
}
