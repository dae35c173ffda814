package com.torrifen.app;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionsHelper {

    /**
     * These codes come back in onRequestPermissionsResult. They must not clash with other request
     * codes the activity handles.
     */
    public static final int PERMISSION_REQUEST_GET_ACCOUNTS = 10001;
    public static final int PERMISSION_REQUEST_ACCESS_FINE_LOCATION = 10002;

    /**
     * <p>Tries to get permission, requests it if permission is not granted.
     * Use onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
     * @NonNull int[] grantResults) in your fragment or activity to catch permission grant result.</p>
     * @param activity The activity requesting the permission.
     * @param permission The requested permission.
     *
     * @return true if permission granted, otherwise false is returned.
     */
    public static boolean checkAndAskForPermission(Activity activity, String permission) {
        int status = ContextCompat.checkSelfPermission(activity, permission);
        // Only PERMISSION_DENIED triggers a request; any other status is treated as granted.
        if (status == PackageManager.PERMISSION_DENIED) {
            // Permissions other than the two handled below are still requested, using request code
            // 0.
            int requestCode = 0;
            switch (permission) {
                case android.Manifest.permission.GET_ACCOUNTS:
                    requestCode = PERMISSION_REQUEST_GET_ACCOUNTS;
                    break;
                case android.Manifest.permission.ACCESS_FINE_LOCATION:
                    requestCode = PERMISSION_REQUEST_ACCESS_FINE_LOCATION;
                    break;
            }
            // The method returns false right after asking. The user's answer arrives later through
            // the activity's result callback.
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        } else {
            return true;
        }
        return false;
    }
}
