package gamesdk.core.common;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import gamesdk.core.log.LogHolder;

/**
 * File helpers of the game SDK.
 */
public class FileUtils {

    /**
     * A null context gives null rather than throwing, so callers must check the result.
     */
    public static File getCacheDir(Context context) {
        return context == null ? null : context.getCacheDir();
    }

    /**
     * Writes the text to the file of that path, replacing it; false when it could not.
     */
    public static boolean write(String path, String text) {
        // A null or empty path writes nothing.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        file.getParentFile().mkdirs();
        // FileOutputStream truncates first, so a write that fails midway can leave the file empty
        // or partial.
        try (OutputStream out = new FileOutputStream(file)) {
            // Always UTF-8, whatever the platform default is.
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            LogHolder.SdkLogger.e("FileUtils", "write " + path + " failed", e);
            return false;
        }
    }
}
