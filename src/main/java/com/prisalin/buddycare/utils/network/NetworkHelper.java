package com.prisalin.buddycare.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity checks.
 */
public enum NetworkHelper {
    ;

    /**
     * @return true when the device has an active network that is connected.
     */
    public static boolean isInternetOn(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        // There is no active network info when no network is up. Connected means a link is up, not
        // that any server is reachable.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
