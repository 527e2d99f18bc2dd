/*
 * On each connectivity broadcast, stores whether a connected network exists and calls
 * networkAvailable or networkUnavailable on every listener in the order they were added. The
 * stored state stays null until the first broadcast, so no listener hears anything before then.
 */
package com.prisalin.buddycare.utils.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Registered for ConnectivityManager.CONNECTIVITY_ACTION; tells its listeners when the network
 * comes and goes. A listener added after the first broadcast hears the last known state at once.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * LinkedHashSet keeps the adding order and holds a listener only once, however often it is
     * added.
     */
    private final Set<NetworkStateReceiverListener> listeners = new LinkedHashSet<>();
    /**
     * Boolean rather than boolean, so null can mean that no broadcast has arrived yet.
     */
    private Boolean connected;

    @Override
    public void onReceive(Context context, Intent intent) {
        connected = NetworkHelper.isInternetOn(context);
        for (NetworkStateReceiverListener listener : listeners) {
            notifyState(listener);
        }
    }

    public void addListener(NetworkStateReceiverListener listener) {
        listeners.add(listener);
        // The new listener hears the stored state at once, and hears it again if it is added a
        // second time.
        notifyState(listener);
    }

    public void removeListener(NetworkStateReceiverListener listener) {
        listeners.remove(listener);
    }

    private void notifyState(NetworkStateReceiverListener listener) {
        // Also skips a null listener, which the set can hold.
        if (connected == null || listener == null) return;
        if (connected) listener.networkAvailable();
        else listener.networkUnavailable();
    }

    public interface NetworkStateReceiverListener {
        void networkAvailable();

        void networkUnavailable();
    }
}
