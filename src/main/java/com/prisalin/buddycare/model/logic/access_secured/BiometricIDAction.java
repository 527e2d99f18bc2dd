/*
 * Singleton that records biometric unlock as the chosen method and reads that flag back.
 */
package com.prisalin.buddycare.model.logic.access_secured;

import android.content.SharedPreferences;

import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;

import io.reactivex.Single;

public enum BiometricIDAction
{
    INSTANCE;

    public Single<BaseResponse> record(SharedPreferences preferences)
    {
        return Single.just(1).
                map(ignored ->
                {
                    // Removing PinCode leaves biometric as the only stored method; apply writes to
                    // disk asynchronously, so OK may be emitted before the write is persisted.
                    preferences.edit()
                            .remove("PinCode")
                            .putBoolean("BiometricIDSet", true)
                            .apply();

                    return BaseResponse.OK();
                });
    }

    public Single<Boolean> get(SharedPreferences preferences)
    {
        // Yields false when the flag was never stored.
        return Single.just(1)
                .map(ignored -> preferences.getBoolean("BiometricIDSet", false));
    }
}
