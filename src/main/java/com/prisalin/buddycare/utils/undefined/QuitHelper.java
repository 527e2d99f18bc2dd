package com.prisalin.buddycare.utils.undefined;

import android.app.Activity;

/**
 * An enum without constants, used only as a holder for static methods.
 */
public enum QuitHelper {
    ;

    /**
     * Closes every activity of the app's task, so Back on a gate screen leaves the app instead of
     * revealing what lies behind it.
     */
    public static void quitApplication(Activity activity) {
        activity.finishAffinity();
    }
}
