/*
 * Registers this device for push messages: it asks Firebase for the instance ID, then posts that
 * token, the device model and the signed-in user's token to the server through FCMService, and
 * returns the server's reply as a Single.
 */
package com.prisalin.buddycare.model.logic.fcm;

import android.os.Build;

import com.prisalin.buddycare.fcm.FCMResponse;
import com.prisalin.buddycare.fcm.TokenPOJO;
import com.prisalin.buddycare.model.service.FCMService;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import io.reactivex.Single;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import retrofit2.Retrofit;

public enum FCMTokenAction {
    INSTANCE;

    public Single<FCMResponse> post(Retrofit retrofit, SPHelper spHelper, TokenHelper tokenHelper) {
        Task<InstanceIdResult> task = FirebaseInstanceId.getInstance().getInstanceId();
        Executor executor = Executors.newSingleThreadExecutor();
        // Bridges the Firebase Task into a Single; both listeners run on the new single-thread
        // executor, so success or failure is delivered on that thread rather than the main thread.
        return Single.<InstanceIdResult>create(emitter -> {
            task.addOnSuccessListener(executor, emitter::onSuccess);
            task.addOnFailureListener(executor, emitter::onError);
        }).flatMap(result -> {
            String deviceToken = result.getToken();
            TokenPOJO tokenPOJO = new TokenPOJO(deviceToken, Build.MODEL);
            String userToken = tokenHelper.getToken();
            return retrofit.create(FCMService.class).sendTokenToServer(tokenPOJO, userToken)
                    .singleOrError();
        });
    }
}
