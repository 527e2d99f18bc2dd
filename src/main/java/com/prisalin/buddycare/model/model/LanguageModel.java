/*
 * Sends the chosen language to the backend with the inherited mToken. Once the server answers, the
 * local store is cleared through SignOutHelper before the subscriber sees the response.
 */
package com.prisalin.buddycare.model.model;

import android.content.Context;

import com.prisalin.buddycare.common.mvp.BaseModel;
import com.prisalin.buddycare.common.retrofit.extension.MySubscriber;
import com.prisalin.buddycare.model.pojo.language.SetLangResponse;
import com.prisalin.buddycare.model.service.LanguageService;
import com.prisalin.buddycare.utils.undefined.SignOutHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LanguageModel extends BaseModel {
    public LanguageModel(Context context) {
        super("https://api.mobileapp.example", context);
    }

    public void setLanguage(MySubscriber<SetLangResponse> subscriber, String lang) {
        Context context = mContextRef.get();

        // This runs before the chain is built, because mToken is read when setLanguage is called
        // below.
        reFetchToken(context);

        mRetrofit.create(LanguageService.class)
                .setLanguage(lang, mToken)
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(disposable -> subscriber.onBegin())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(resp -> SignOutHelper.cleanStore(mContextRef.get(), true))
                .subscribeWith(subscriber);

        mCompositeDisposable.add(subscriber);
    }

}
