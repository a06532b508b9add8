/*
 * Checks whether the storage and phone-state permissions are granted, counting only those the
 * app's own manifest requests. It reads the requested list from the package manager, then tests
 * each entry of PERMISSIONS against that list and the current grant state.
 */
package lib.framework.function.permission.check;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.List;

import base.app.AppContext;
import lib.framework.base.tools.log.PushLog;

/**
 * Whether the runtime permissions the app works with (storage, and the phone state when the
 * manifest declares it) are all granted.
 */
public class PermissionChecker {
    static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    public static boolean allGranted() {
        List<String> declared;
        try {
            PackageInfo info = AppContext.context.getPackageManager().getPackageInfo(
                    AppContext.context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // A package that requests no permissions yields a null array; the empty list then lets
            // every check below pass.
            declared = info.requestedPermissions == null ? Arrays.<String>asList() : Arrays.asList(info.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            PushLog.error("permission", e);
            // If the app's own package can't be looked up, the check reports granted rather than
            // blocking the caller.
            return true;
        }
        for (String permission : PERMISSIONS) {
            // A permission absent from the manifest is skipped, so a manifest declaring only
            // storage makes the phone state irrelevant.
            if (declared.contains(permission) && ContextCompat.checkSelfPermission(AppContext.context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
