package com.prisalin.buddycare;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.prisalin.buddycare.utils.undefined.SPHelper;

/**
 * Process lifecycle observer (ProcessLifecycleOwner) that records whether the app came back from
 * the background, which BaseActivity.onResume reads as "IsAppStartedFromBackground" to run the
 * version check. The lock on return is AppLifecycleListener's job.
 */
public class ArchLifecycleApp implements LifecycleObserver {

    private final Context mContext;

    /**
     * False until the first ON_STOP of this process, so a cold start does not count as a return
     * from the background.
     */
    private boolean wasBackgrounded = false;

    public ArchLifecycleApp(Context context) {
        // Uses the application context, so this process-wide observer keeps no activity alive.
        mContext = context.getApplicationContext();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onAppBackgrounded() {
        // Marks the return from the background for the next ON_START.
        wasBackgrounded = true;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onAppForegrounded() {
        // This runs on every start, cold ones included, so a cold start stores false.
        // wasBackgrounded is never reset, so every start after the first stop stores true.
        SPHelper.getInstance(mContext).storeBoolean("IsAppStartedFromBackground", wasBackgrounded);
    }
}
