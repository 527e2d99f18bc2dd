/*
 * Watches the app's foreground and background transitions to enforce the access lock. Going to the
 * background records the current UTC time under "TimeOfActive". Coming back asks
 * AccessSecuredHelper whether that time is too old and, if so, restarts the task on
 * AccessSecuredActivity. One shared instance holds a weak reference to the application context,
 * which must be the BuddyApplication so that the current activity can be read.
 */
package com.prisalin.buddycare.utils.system;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.prisalin.buddycare.BuddyApplication;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TimeHelper;
import com.prisalin.buddycare.view.activity.AccessSecuredActivity;
import com.prisalin.buddycare.view.activity.MessageActivity;

import java.lang.ref.WeakReference;

public class AppLifecycleListener implements LifecycleObserver {
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AppLifecycleListener mInstance;

    private WeakReference<Context> mCtxRef;

    private AppLifecycleListener(Context context) {
        mCtxRef = new WeakReference<>(context);
    }

    /**
     * Only the context from the first call is kept, and later arguments are ignored.
     */
    public static AppLifecycleListener getInstance(Context applicationContext) {
        if (mInstance == null) {
            synchronized (AppLifecycleListener.class) {
                if (mInstance == null) {
                    mInstance = new AppLifecycleListener(applicationContext);
                }
            }
        }

        return mInstance;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onMoveToForeground() {
        Context ctx = mCtxRef.get();
        if (ctx == null) return;

        boolean isLock = AccessSecuredHelper.isLock(ctx);
        // current activity when app exit
        Activity lastActivity = ((BuddyApplication) ctx).getCurrentActivity();
        // compared by class name
        boolean isAccessSecuredActivity = AccessSecuredActivity.class.getName().equals(lastActivity.getClass().getName());
        boolean isMessage = MessageActivity.class.getName().equals(lastActivity.getClass().getName());

        // Returning to the lock screen itself, or to MessageActivity, leaves the task alone.
        if (!isAccessSecuredActivity && !isMessage && isLock) {
            IntentHelper.cleanAndStartActivity(ctx, AccessSecuredActivity.class);
            // The helper finishes the task only when it is given a BaseActivity, and the context
            // here is the application, so the previous activity's task is finished here.
            lastActivity.finishAffinity();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    void onMoveToBackground() {
        Context ctx = mCtxRef.get();
        if (ctx == null) return;

        SPHelper sp = SPHelper.getInstance(ctx);
        // AccessSecuredHelper.isLock measures its 15-minute limit from this timestamp.
        sp.storeString("TimeOfActive", TimeHelper.utcNowStr());
    }
}
