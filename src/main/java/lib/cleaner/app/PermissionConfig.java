package lib.cleaner.app;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Arrays;

import base.app.AppContext;
import lib.framework.base.tools.log.PushLog;

/**
 * Which permissions the splash page asks for: the phone state only when the app's manifest
 * declares it.
 */
public class PermissionConfig {

    public boolean requestsPhoneState() {
        try {
            PackageInfo info = AppContext.context.getPackageManager().getPackageInfo(
                    AppContext.context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest requests none.
            return info.requestedPermissions != null
                    && Arrays.asList(info.requestedPermissions).contains(Manifest.permission.READ_PHONE_STATE);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is looked up, so this path only logs and answers false.
            PushLog.error("permission", e);
            return false;
        }
    }
}
