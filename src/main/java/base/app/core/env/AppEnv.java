/*
 * Reads the build's channel names once from the manifest meta-data, and offers two file helpers
 * that log problems instead of throwing. BuildInfo is filled when AppEnv is first touched, so
 * AppContext.context must already be set by then.
 */
package base.app.core.env;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import base.app.AppContext;
import lib.framework.base.tools.log.PushLog;

/**
 * The build's facts (its channels, from the manifest's meta-data CHANNEL, SUB_CHANNEL and
 * BUILD_CHANNEL) and small file helpers. The application object is base.app.AppContext.context.
 */
public class AppEnv {
    /**
     * Built during class initialisation; if AppContext.context is still null, the lookup throws an
     * exception that the catch below does not handle.
     */
    public static final BuildInfo buildInfo = new BuildInfo();

    /**
     * The channels this build was made for.
     */
    public static class BuildInfo {
        public String channel;
        public String subChannel;
        public String buildChannel;

        BuildInfo() {
            try {
                ApplicationInfo info = AppContext.context.getPackageManager().getApplicationInfo(
                        AppContext.context.getPackageName(), PackageManager.GET_META_DATA);
                // A manifest with no meta-data gives a null bundle; the empty one lets each
                // channel fall back to the empty string.
                Bundle meta = info.metaData == null ? new Bundle() : info.metaData;
                channel = meta.getString("CHANNEL", "");
                subChannel = meta.getString("SUB_CHANNEL", "");
                buildChannel = meta.getString("BUILD_CHANNEL", "");
            } catch (PackageManager.NameNotFoundException e) {
                // If the package lookup fails, all three channels stay null rather than empty.
                PushLog.error("app_env", e);
            }
        }
    }

    /**
     * The file's text (UTF-8), or null when it cannot be read.
     */
    public static String readFile(File file) {
        // Directories and missing paths give null without opening anything.
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Bytes are gathered first and decoded once, so a multi-byte character split across
            // two reads still decodes correctly.
            return out.toString("UTF-8");
        } catch (IOException e) {
            PushLog.error("app_env", e);
            return null;
        }
    }

    public static void deleteFile(File file) {
        // A missing file is a no-op; only a failed delete of an existing file is logged.
        if (file.exists() && !file.delete()) {
            PushLog.warn("app_env", "could not delete " + file);
        }
    }
}
