/*
 * Turns activity aliases on or off through the package manager, and checks whether another app is
 * installed and enabled. Alias components are addressed by the running package name, with a class
 * name made of the fixed prefix plus the alias suffix.
 */
package com.prisalin.buddycare.utils.system;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public enum  PackageManagerUtil {
    ;

    public static void disableIntentFilter(Context context, ActivityAlias alias) {
        PackageManager pm = context.getApplicationContext().getPackageManager();
        // For ActivityAlias.AccessSecured the class name is
        // "com.prisalin.buddycare.AliasAccessSecuredActivity".
        ComponentName cN = new ComponentName(context.getPackageName(),
                "com.prisalin.buddycare" + alias.getName());
        // DONT_KILL_APP keeps the running process alive while the component state changes.
        pm.setComponentEnabledSetting(cN, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    public static void enableIntentFilter(Context context, ActivityAlias alias) {
        PackageManager pm = context.getApplicationContext().getPackageManager();
        ComponentName cN = new ComponentName(context.getPackageName(),
                "com.prisalin.buddycare" + alias.getName());
        pm.setComponentEnabledSetting(cN, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    public static boolean ifAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getApplicationContext().getPackageManager();
        try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
            // A package that is installed but disabled also yields false, and a missing one yields
            // false through the catch.
            return applicationInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
