/*
 * Registers and unregisters this device's Firebase Cloud Messaging token with the backend. Both
 * calls run the request on a new thread and deliver to the given MySubscriber on the main thread.
 * Registration sends the token with Build.DEVICE and authenticates with a token from a
 * TokenHelper. Unbinding uses the inherited mToken.
 */
package com.prisalin.buddycare.model.model;

import android.content.Context;
import android.os.Build;

import com.prisalin.buddycare.common.mvp.BaseModel;
import com.prisalin.buddycare.common.retrofit.extension.MySubscriber;
import com.prisalin.buddycare.fcm.FCMResponse;
import com.prisalin.buddycare.fcm.TokenPOJO;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.model.service.FCMService;
import com.prisalin.buddycare.utils.undefined.TokenHelper;
import com.google.firebase.iid.FirebaseInstanceId;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FCMModel extends BaseModel {
    public FCMModel(Context context) {
        super("https://api.mobileapp.example", context);
    }

    public void unbindFCMToken(MySubscriber<BaseResponse> subscriber) {
        // The token to delete is read from FirebaseInstanceId at call time rather than passed in.
        String currentToken = FirebaseInstanceId.getInstance().getToken();

        mRetrofit.create(FCMService.class)
                .deleteTokenFromServer(currentToken, mToken)
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(disposable -> subscriber.onBegin())
                .map(response -> {
                    if (response.isSuccessful()) return BaseResponse.OK();
                    return BaseResponse.ERROR();
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber);

        mCompositeDisposable.add(subscriber);
    }

    public void sendRegistrationToServer(MySubscriber<FCMResponse> subscriber, String FCMToken, TokenHelper helper) {
        Context context = mContextRef.get();

        FCMService service = mRetrofit.create(FCMService.class);
        String buddycareJWT = helper.getToken();

        service.sendTokenToServer(new TokenPOJO(FCMToken, Build.DEVICE), buddycareJWT)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber);

        mCompositeDisposable.add(subscriber);
    }
}
