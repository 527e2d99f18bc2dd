package com.prisalin.buddycare.utils.undefined;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.prisalin.buddycare.common.retrofit.extension.MySubscriber;
import com.prisalin.buddycare.model.model.FCMModel;
import com.prisalin.buddycare.model.model.NotificationModel;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.utils.countly.CountlyHelper;
import com.prisalin.buddycare.utils.countly.custom_event.UserAuthLogout;
import com.prisalin.buddycare.utils.system.ActivityAlias;
import com.prisalin.buddycare.utils.system.IntentHelper;
import com.prisalin.buddycare.utils.system.PackageManagerUtil;
import com.prisalin.buddycare.view.activity.AuthActivity;
import com.prisalin.buddycare.view.activity.LaunchActivity;
import com.prisalin.buddycare.widget.BuddyWidgetProvider;
import com.heraeus.heraeuscare.R;

import io.realm.Realm;
import io.realm.exceptions.RealmFileException;

import java.lang.ref.WeakReference;

/**
 * The enum SignOutHelper
 *
 * A class that handle signing out everywhere in this app
 *
 */
public enum SignOutHelper {
    /**
     * No constants, so this enum is only a holder for static sign-out helpers and can never be
     * instantiated.
     */
    ;

    /**
     * To perform sign out.
     * This method will send a request to unbind the FCM token before cleaning the storage
     *
     * @param context - Current Activity's context
     */
    public static void signOut(Context context) {
        // Create a weak reference here to prevent leaked view
        Context mContext = new WeakReference<>(context).get();
        // Try to unsubscribe before clean the storage
        FCMModel model = new FCMModel(mContext);
        // The unbind request is only started here; the cleanup below runs right away without
        // waiting for it to finish.
        model.unbindFCMToken(new MySubscriber<BaseResponse>() {

            @Override
            public void onBegin() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResponse baseResponse) {

            }

            @Override
            public void onComplete() {
                // Only onComplete releases the model's subscription and Realm, so a failed request
                // leaves both open.
                model.unSubscribe();
                model.closeRealm();
            }
        });

        // Continue to clean the storage
        cleanStore(context, true);
        // This runs while the unbind request may still be in flight, so that request cannot rely
        // on the stored token still being there.
        cleanSP(mContext);
        NotificationModel.cleanAllNotification(mContext);
        LocaleHelper.setToDefaultLocale(context);

        // Push log out event to Countly
        CountlyHelper.INSTANCE.recordEvent(new UserAuthLogout());

        // disable intent-filter
        PackageManagerUtil.disableIntentFilter(mContext, ActivityAlias.AccessSecured);
        // Make sure the AuthActivity is the only activity remaining
        IntentHelper.cleanAndStartActivity(mContext, AuthActivity.class);
    }

    /**
     * To perform sign out.
     * This method will send a request to unbind the FCM token before cleaning the storage
     *
     * @param context - Current Activity's context
     * @param reason  - Reason of Logging out
     */
    public static void signOut(Context context, UserAuthLogout.Reason reason) {
        // Create a weak reference here to prevent leaked view
        Context mContext = new WeakReference<>(context).get();
        // Try to unsubscribe before clean the storage
        FCMModel model = new FCMModel(mContext);
        // Same flow as the one-argument overload; only the logout event also carries the reason.
        model.unbindFCMToken(new MySubscriber<BaseResponse>() {

            @Override
            public void onBegin() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResponse baseResponse) {

            }

            @Override
            public void onComplete() {
                model.unSubscribe();
                model.closeRealm();
            }
        });

        // Continue to clean the storage
        cleanStore(context, true);
        cleanSP(mContext);
        NotificationModel.cleanAllNotification(mContext);
        LocaleHelper.setToDefaultLocale(context);

        // Push log out event to Countly
        CountlyHelper.INSTANCE.recordEvent(new UserAuthLogout(reason));

        // disable intent-filter
        PackageManagerUtil.disableIntentFilter(mContext, ActivityAlias.AccessSecured);
        // Make sure the AuthActivity is the only activity remaining
        IntentHelper.cleanAndStartActivity(mContext, AuthActivity.class);
    }

    /**
     * To perform sign out.
     * This method will send a request to unbind the FCM token before cleaning the storage
     *
     * @param context  - Current Activity's context
     * @param skipStat - Skip log out countly statistic
     * @param resetRealm - Reset app database
     */
    public static void signOut(Context context, boolean skipStat, boolean resetRealm) {
        // Create a weak reference here to prevent leaked view
        Context mContext = new WeakReference<>(context).get();
        // Try to unsubscribe before clean the storage
        FCMModel model = new FCMModel(mContext);
        // The Realm wipe depends on resetRealm and the logout event depends on skipStat; every
        // other step matches the other overloads.
        model.unbindFCMToken(new MySubscriber<BaseResponse>() {

            @Override
            public void onBegin() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResponse baseResponse) {

            }

            @Override
            public void onComplete() {
                model.unSubscribe();
                model.closeRealm();
            }
        });

        // Continue to clean the storage
        cleanStore(context, resetRealm);
        cleanSP(mContext);
        NotificationModel.cleanAllNotification(mContext);
        LocaleHelper.setToDefaultLocale(context);
        // disable intent-filter
        PackageManagerUtil.disableIntentFilter(mContext, ActivityAlias.AccessSecured);

        // Push log out event to Countly
        if (!skipStat)
            CountlyHelper.INSTANCE.recordEvent(new UserAuthLogout());

        // Make sure the AuthActivity is the only activity remaining
        IntentHelper.cleanAndStartActivity(mContext, AuthActivity.class);
    }

    /**
     * Clears the plain preferences, the token store and the "AccessSecured" file, in that order.
     */
    private static void cleanSP(Context context) {
        // To clear all un-encrypted preference
        SPHelper.getInstance(context).cleanSP();
        // To clear preference store token
        TokenHelper.getInstance(context).clearStorage();
        // To clear secured access value
        SharedPreferences access = context.getSharedPreferences("AccessSecured", Context.MODE_PRIVATE);
        // apply() writes in the background, so the file may still hold old values for a short time
        // after this returns.
        access.edit().clear().apply();
    }

    /**
     * To perform sign out without un-subscribe FCM token.
     *
     * @param context - Current Activity's context
     */
    public static void signOutWithoutFCM(Context context) {
        // Create a weak reference here to prevent leaked view
        // Continue to clean the storage
        Context mContext = new WeakReference<>(context).get();
        // The FCM token stays bound in this variant, and the auth screen starts before the Countly
        // event and the intent-filter change.
        cleanStore(context, true);
        cleanSP(mContext);
        NotificationModel.cleanAllNotification(mContext);
        LocaleHelper.setToDefaultLocale(context);
        // Make sure the AuthActivity is the only activity remaining
        IntentHelper.cleanAndStartActivity(mContext, AuthActivity.class);

        // Push log out event to Countly
        CountlyHelper.INSTANCE.recordEvent(new UserAuthLogout());

        // disable intent-filter
        PackageManagerUtil.disableIntentFilter(mContext, ActivityAlias.AccessSecured);
    }

    /**
     * Reset global variable for single mode
     *
     * @param context - Current Activity's context
     * @param resetRealm - Reset app database
     */
    public static void cleanStore(Context context, boolean resetRealm) {
        // Create a weak reference here to prevent leaked view
        Context mContext = new WeakReference<>(context).get();

        // reset global variable for single mode
        FeatureHelper.destroyInstance();
        // getInstance inside destroyInstance can create a fresh engine only to shut it down when
        // the context differs from the cached one.
        TTSHelper.destroyInstance(mContext);
        BuddyWidgetProvider.sendRefreshBroadcast(mContext);

        // Clear database file when user sign out
        try {
            // When resetRealm is false the database is kept and only the in-memory singletons are
            // reset.
            if (resetRealm){
                Realm realm = Realm.getDefaultInstance();
                // deleteAll empties every table but keeps the Realm file and its schema.
                realm.executeTransaction(realm1 -> realm1.deleteAll());
                realm.refresh();
                realm.close();
            }
        } catch (RealmFileException e) {
            // Only a RealmFileException is caught; the helpers above still run and the sign-out
            // goes on after the toast.
            Toast.makeText(mContext, R.string.general_error_title, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reset stored data while keeping the token, subscription id and real user status,
     * then restart the app
     *
     * @param context - Current Activity's context
     */
    public static void refreshApp(Context context) {
        // Create a weak reference here to prevent leaked view
        Context mContext = new WeakReference<>(context).get();

        // reset global variable for single mode
        FeatureHelper.destroyInstance();
        TTSHelper.destroyInstance(mContext);
        BuddyWidgetProvider.sendRefreshBroadcast(mContext);

        // Continue to clean the storage
        SPHelper sp = SPHelper.getInstance(mContext);

        // These three values are read before the wipe and written back after it, so a refresh
        // keeps the user signed in.
        String Token = TokenHelper.getInstance(mContext).getToken();
        String SubID = sp.getString("SubscriptionID");
        boolean realUser = sp.getBoolean("isRealUser");

        // The wipe must come after the reads above, or the token, SubscriptionID and isRealUser
        // would be lost.
        sp.cleanSP();
        TokenHelper.getInstance(mContext).clearStorage();

        // storeToken encrypts the token again on write, so the stored ciphertext changes even
        // though the token is the same.
        TokenHelper.getInstance(mContext).storeToken(Token);
        sp.storeString("SubscriptionID", SubID);
        sp.storeBoolean("isRealUser", realUser);

        // Clear database file
        try {
            Realm realm = Realm.getDefaultInstance();
            realm.executeTransaction(realm1 -> realm1.deleteAll());
            realm.refresh();
            realm.close();
        } catch (RealmFileException e) {
            Toast.makeText(mContext, R.string.general_error_title, Toast.LENGTH_SHORT).show();
        }
        Log.d("TAG", "refresh app");
        IntentHelper.cleanAndStartActivity(mContext, LaunchActivity.class);
    }
}
