package com.prisalin.buddycare.utils.undefined;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public enum UpgradeHelper {
    ;

    /**
     * Opens the app's page in the store, where an obsolete version can be updated.
     */
    public static void showPlayStorePage(Context context) {
        // Without an app that handles market: links, startActivity throws
        // ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        context.startActivity(intent);
    }
}
