/*
 * Decides whether the app must show its lock screen. That happens only when the AccessSecured
 * feature is active and the time since the stored "TimeOfActive" moment exceeds 15 minutes.
 */
package com.prisalin.buddycare.utils.system;

import android.content.Context;

import com.prisalin.buddycare.utils.undefined.FeatureHelper;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TimeHelper;

public enum AccessSecuredHelper {
    ;

    public static boolean isLock(Context ctx) {
        SPHelper sp = SPHelper.getInstance(ctx);
        boolean isFeatureActive = FeatureHelper.getInstance(ctx).isFeatureActive("AccessSecured");
        if (!isFeatureActive) return false;

        // 15 * 60 * 1000L is 900,000 ms. AppLifecycleListener writes "TimeOfActive" when the app
        // goes to the background.
        return TimeHelper.today().calTimeDiff(TimeHelper.fromString(sp.getString("TimeOfActive"))) > 15 * 60 * 1000L;
    }
}
