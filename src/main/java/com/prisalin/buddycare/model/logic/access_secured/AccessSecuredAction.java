/*
 * Singleton of preference-backed lock operations. It picks the active unlock method, keeps a
 * failed-unlock counter checked against a limit of ten, and sets or clears an app lock flag. Every
 * method returns a Single. The counter and lock methods write through SPHelper at once when
 * called, not on subscription, while method reads preferences only when subscribed.
 */
package com.prisalin.buddycare.model.logic.access_secured;

import android.content.SharedPreferences;

import com.prisalin.buddycare.model.pojo.access_secured.AccessSecuredMethod;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.utils.undefined.SPHelper;

import io.reactivex.Single;

public enum AccessSecuredAction
{
    INSTANCE;

    public Single<AccessSecuredMethod> method(SharedPreferences preferences)
    {
        return Single.just(1).
                map(ignored ->
                {
                    String code = preferences.getString("PinCode", "");
                    boolean biometricIDSet = preferences.getBoolean("BiometricIDSet", false);

                    // Biometric wins: when BiometricIDSet is true, a stored PIN is ignored, and a
                    // PIN counts only when it is non-empty.
                    if (biometricIDSet)
                    {
                        return AccessSecuredMethod.BIOMETRIC_ID;
                    } else if (!code.isEmpty())
                    {
                        return AccessSecuredMethod.PIN_CODE;
                    } else
                    {
                        return AccessSecuredMethod.EMPTY;
                    }
                });
    }

    public Single<Integer> increaseAttempt(SPHelper sp)
    {
        sp.incrementInt("UnlockAttemptCount");

        // The count is read on subscription, after the increment above has run; for example, a
        // stored 2 becomes 3 and 3 is emitted.
        return Single.just(sp)
                .map(ignored -> sp.getInt("UnlockAttemptCount"));
    }

    /**
     * The count is read at call time, not on subscription; for example, 3 recorded attempts give
     * 7, and more than 10 give a negative value.
     */
    public Single<Integer> getAttemptRemaining(SPHelper sp)
    {
        // At most 10 unlock attempts are allowed
        return Single.just(sp.getInt("UnlockAttemptCount"))
                .map(total -> 10 - total);
    }

    public Single<Integer> resetAttempt(SPHelper sp)
    {
        sp.storeInt("UnlockAttemptCount", 0);

        return Single.just(sp)
                .map(ignored -> sp.getInt("UnlockAttemptCount"));
    }

    public Single<BaseResponse> lockApp(SPHelper sp)
    {
        // The flag is stored before the Single is returned, and the Single always emits OK.
        sp.storeBoolean("AppLock", true);

        return Single.just(sp)
                .map(ignored -> BaseResponse.OK());
    }

    public Single<BaseResponse> unlockApp(SPHelper sp)
    {
        sp.storeBoolean("AppLock", false);

        return Single.just(sp)
                .map(ignored -> BaseResponse.OK());
    }
}
