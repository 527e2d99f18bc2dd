/*
 * Reports whether every listed runtime permission is granted to the app.
 */
package com.prisalin.buddycare.utils.undefined;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public enum PermissionHelper {
    ;

    /**
     * Returns false at the first permission that is not granted, and true otherwise. It also
     * returns true below API 23, where no runtime check runs, for a null context or array, and for
     * an empty list.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}
