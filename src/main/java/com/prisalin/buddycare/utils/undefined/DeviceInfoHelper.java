/*
 * Builds a user-agent string and a version name for the running app from the platform's package
 * information, and falls back to the text "UnFound" when the package cannot be looked up.
 * getUserAgent calls getVersionName for its version part, so both values come from the same
 * package entry.
 */
package com.prisalin.buddycare.utils.undefined;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.ref.WeakReference;

public enum DeviceInfoHelper {
    /**
     * With no constants the enum cannot be instantiated, so it only holds static methods.
     */
    ;

    /**
     * The result has the shape "<app id>/<versionName> (<app id>; build:<versionCode>; Android
     * <release>)", e.g. ".../2.3.1 (...; build:45; Android 11)" for a package whose versionName is
     * "v2.3.1" and versionCode is 45.
     */
    public static String getUserAgent(Context context) {
        WeakReference<Context> contextWeakReference = new WeakReference<>(context);
        String versionCode = "UnFound";
        Context unWrappedContext = contextWeakReference.get();

        try {
            PackageInfo packageInfo =
                    unWrappedContext.getPackageManager().getPackageInfo(unWrappedContext.getPackageName(), 0);

            versionCode = String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException ignored) {

        }

        return "com.heraeus.heraeuscare/" + getVersionName(context) + " (com.heraeus.heraeuscare; " +
                "build:" + versionCode + "; Android " + Build.VERSION.RELEASE + ")";
    }

    public static String getVersionName(Context context) {
        WeakReference<Context> contextWeakReference = new WeakReference<>(context);
        Context unwrapContext = contextWeakReference.get();
        String version = "UnFound";
        try {
            version = unwrapContext.getPackageManager().getPackageInfo(unwrapContext.getPackageName(), 0).versionName;

            // A leading "v" is removed, so "v2.3.1" becomes "2.3.1", while a name without it is
            // returned unchanged.
            if (version.startsWith("v")) {
                version = version.substring(1);
            }

        } catch (PackageManager.NameNotFoundException ignored) {

        }
        return version;
    }
}
