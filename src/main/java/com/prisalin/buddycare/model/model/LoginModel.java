/*
 * Checks a password by chaining two logins. The inherited mToken is used to log in and obtain the
 * current user's ID. That ID and the given password are then sent as a CryptoCredential, and the
 * second login's LoginResponse reaches the subscriber on the main thread.
 */
package com.prisalin.buddycare.model.model;

import android.content.Context;

import com.prisalin.buddycare.common.mvp.BaseModel;
import com.prisalin.buddycare.common.retrofit.extension.MySubscriber;
import com.prisalin.buddycare.model.pojo.auth.Credential;
import com.prisalin.buddycare.model.pojo.auth.CryptoCredential;
import com.prisalin.buddycare.model.pojo.auth.LoginResponse;
import com.prisalin.buddycare.model.service.LoginService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginModel extends BaseModel {
    public LoginModel(Context context) {
        super("https://api.mobileapp.example", context);
    }

    public void validatePassword(MySubscriber<LoginResponse> subscriber, String pwd) {
        mRetrofit.create(LoginService.class)
                .loginWithToken(mToken)
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(disposable -> subscriber.onBegin())
                .flatMap(resp -> {
                    String id = resp.getUser().getId();
                    CryptoCredential crypto = new CryptoCredential(id, pwd, Credential.Method.ID);
                    return mRetrofit.create(LoginService.class).loginWithID(crypto);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber);

        mCompositeDisposable.add(subscriber);

    }

}
