/*
 * Sets up app-wide services when the process starts. It loads three typefaces into static fields,
 * configures the default Realm from a key supplied by RealmHelper, sets up locale and Joda time,
 * registers process lifecycle observers, and starts Countly and Sentry. Activity lifecycle
 * callbacks track the activity last brought forward, which getCurrentActivity returns. A static
 * helper applies one of the loaded typefaces to every TextView under a view.
 */
package com.prisalin.buddycare;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.prisalin.buddycare.utils.realm.RealmHelper;
import com.prisalin.buddycare.utils.system.AppLifecycleListener;
import com.prisalin.buddycare.utils.undefined.FontHelper;
import com.prisalin.buddycare.utils.undefined.LocaleHelper;
import com.heraeus.heraeuscare.R;

import io.realm.Realm;
import io.sentry.Sentry;
import io.sentry.android.AndroidSentryClientFactory;

import ly.count.android.sdk.Countly;

import net.danlew.android.joda.JodaTimeAndroid;

import timber.log.Timber;

/**
 * Singleton Service - Application level
 * Use: Save globe object
 * Don't: Call private object
 */
public class BuddyApplication extends Application {
    /**
     * These are filled in onCreate and stay null until then; only getStaticLightTypeFace
     * substitutes Typeface.DEFAULT for a null value.
     */
    private static Typeface lightTypeFace, regularTypeFace, boldTypeFace;
    /**
     * Holds the last activity that was created, started or resumed, and is reset to null on pause.
     */
    private Activity currentActivity;

    /**
     * Return current light typeface
     *
     * @return light typeface
     */
    public static Typeface getStaticLightTypeFace() {
        return (lightTypeFace != null) ? lightTypeFace : Typeface.DEFAULT;
    }

    /**
     * Override fonts for view
     *
     * @param v    root view
     * @param type font type
     */
    public static void overrideFonts(final View v, FontHelper.FontType type) {
        // The walk is depth-first: each ViewGroup hands every child back to this method, and only
        // TextViews, including subclasses such as Button, get the typeface.
        try {
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                final int childCount = vg.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    final View child = vg.getChildAt(i);
                    overrideFonts(child, type);
                }
            } else if (v instanceof TextView) {
                // A null type makes this switch throw NullPointerException, which the catch below
                // logs instead of propagating.
                switch (type) {
                    case LIGHT:
                        ((TextView) v).setTypeface(lightTypeFace);
                        break;
                    case REGULAR:
                        ((TextView) v).setTypeface(regularTypeFace);
                        break;
                    case BOLD:
                        ((TextView) v).setTypeface(boldTypeFace);
                        break;
                }
            }
        } catch (RuntimeException e) {
            // Each recursive call has its own catch, so a failure on one child is logged and the
            // parent loop goes on to the next sibling.
            Timber.e("overrideFonts: " + e.getMessage());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // overrideFonts and getStaticLightTypeFace read these statics once they are set.
        lightTypeFace = FontHelper.getFontFromAssets(this, FontHelper.FontType.LIGHT);
        regularTypeFace = FontHelper.getFontFromAssets(this, FontHelper.FontType.REGULAR);
        boldTypeFace = FontHelper.getFontFromAssets(this, FontHelper.FontType.BOLD);

        // Realm.init runs before the global configuration is built from the key.
        // BaseModel.openRealm repeats the same pair of calls after a RealmFileException.
        Realm.init(this);
        RealmHelper.setGlobalRealmConfig(RealmHelper.generateOrGetKey(this));
        LocaleHelper.onCreate(this);
        JodaTimeAndroid.init(this);

        registerAppLifecycleListener();

        enableCountly();
        enableSentry();
    }

    /**
     * React when app is visible state change
     */
    private void registerAppLifecycleListener() {
        // Two observers are added to the process lifecycle: the AppLifecycleListener singleton,
        // and an ArchLifecycleApp, whose start and stop events are dispatched by
        // ArchLifecycleApp_LifecycleAdapter.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(AppLifecycleListener.getInstance(this));
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ArchLifecycleApp(this));
        // Each callback overwrites currentActivity, so when several activities are in flight it
        // holds the one that most recently reached created, started or resumed.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Between one activity pausing and the next one being created, started or resumed,
                // getCurrentActivity returns null.
                currentActivity = null;
            }

            // Stop, save-state and destroy leave currentActivity unchanged.
            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    /**
     * Initiate Sentry
     */
    private void enableSentry() {
        Context context = getApplicationContext();
        // Sentry is initialized last in onCreate, with the Android client factory built on the
        // application context.
        Sentry.init("https://SENTRY_PUBLIC_KEY@error-tracking.example/5?environment=prod&tags=wlaName:ExampleApp",
                new AndroidSentryClientFactory(context));
    }

    /**
     * Initiate Countly service
     */
    private void enableCountly() {
        // On a Firebase Test Lab device this system setting reads "true", so analytics are
        // skipped. A missing setting gives null, which Boolean.valueOf turns into false.
        String testID = Settings.System.getString(getContentResolver(), "firebase.test.lab");
        Boolean isFirebaseRunningTest = Boolean.valueOf(testID);
        if (isFirebaseRunningTest)
            return;
        // The short-name option is set even when the check below skips init because the key or
        // server string is empty.
        Countly.sharedInstance().setAutoTrackingUseShortName(true);
        String appKey = getString(R.string.countly_patient_app);
        String countlyServer = getString(R.string.countly_api);
        if (appKey.isEmpty() || countlyServer.isEmpty())
            return;

        Countly.sharedInstance().init(this, "https://" + countlyServer, appKey);
        // Forces Countly to send its requests with HTTP POST.
        Countly.sharedInstance().setHttpPostForced(true);
    }

    /**
     * Return current activity
     * Warning: May result null
     *
     * @return current activity
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Running in attachBaseContext, before onCreate, makes classes in secondary dex files
        // loadable for the setup code above.
        MultiDex.install(this);
    }
}
