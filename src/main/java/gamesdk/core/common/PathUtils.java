package gamesdk.core.common;

import java.io.File;

/**
 * Path helpers of the game SDK.
 */
public class PathUtils {

    /**
     * Adds the separator once: "a/b" gives "a/b/", and "a/b/" stays as it is.
     */
    public static String ensureSeparator(String path) {
        return path.endsWith(File.separator) ? path : path + File.separator;
    }
}
