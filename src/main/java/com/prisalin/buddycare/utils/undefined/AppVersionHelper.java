/*
 * Compares two version strings by their numeric major, minor and patch parts. The private
 * constructor parses each string, and isVersionSmaller then compares the parts in that order.
 */
package com.prisalin.buddycare.utils.undefined;

import java.util.regex.Pattern;

public class AppVersionHelper {
    private int major = 1;
    private int minor = 0;
    private int patch = 0;

    private AppVersionHelper(String version) {
        // Everything from the first "-" is dropped and any "v" is removed, so "v1.2.3-beta" gives
        // "1.2.3".
        String mainVersionStr = version.contains("-") ? version.substring(0, version.indexOf("-")) : version;
        String versionStr = version.contains("v") ? mainVersionStr.replace("v", "") : mainVersionStr;

        // Missing minor or patch parts keep their default of 0, so "2" reads as 2.0.0.
        String[] versionInfosArr = versionStr.split(Pattern.quote("."));

        major = DecimalHelper.getIntegerValue(versionInfosArr[0]);

        if (versionInfosArr.length > 1) {
            minor = DecimalHelper.getIntegerValue(versionInfosArr[1]);
        }

        if (versionInfosArr.length > 2) {
            patch = DecimalHelper.getIntegerValue(versionInfosArr[2]);
        }
    }

    /**
     * Returns false for null or empty input and for equal versions. Parts compare as numbers, so
     * "1.2.9" is smaller than "1.10.0" because 2 < 10.
     */
    public static boolean isVersionSmaller(String oldVersion, String currentVersion) {
        if (oldVersion == null || oldVersion.isEmpty() || currentVersion == null || currentVersion.isEmpty()) return false;

        AppVersionHelper oldAppVersionHelper = new AppVersionHelper(oldVersion);
        AppVersionHelper currentAppVersionHelper = new AppVersionHelper(currentVersion);

        if (oldAppVersionHelper.major == currentAppVersionHelper.major) {
            if (oldAppVersionHelper.minor == currentAppVersionHelper.minor) {
                return oldAppVersionHelper.patch < currentAppVersionHelper.patch;
            }

            return oldAppVersionHelper.minor < currentAppVersionHelper.minor;
        }

        return oldAppVersionHelper.major < currentAppVersionHelper.major;
    }
}
