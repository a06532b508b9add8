package gamesdk.provider.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

import gamesdk.core.util.AppContextHolder;

/**
 * Data the game SDK shares with the rest of the host, kept in its own preferences file.
 */
public class SharedDataStore {

    public static SharedPreferences file() {
        // The same private preferences file on every call.
        return AppContextHolder.context.getSharedPreferences("cmgamesdk_shared_data", Context.MODE_PRIVATE);
    }

    public static void save(ContentValues values) {
        SharedPreferences.Editor editor = file().edit();
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            // Every value is stored in its string form; a null value removes the key.
            editor.putString(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        // apply writes to disk in the background, but the change can be read at once.
        editor.apply();
    }
}
