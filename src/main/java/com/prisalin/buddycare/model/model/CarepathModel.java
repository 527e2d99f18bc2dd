/*
 * Fetches the carepath named by the inherited mCarepathID, authenticated with the inherited
 * mToken. The request runs on a new thread and the result reaches the subscriber on the main
 * thread.
 */
package com.prisalin.buddycare.model.model;

import android.content.Context;

import com.prisalin.buddycare.common.mvp.BaseModel;
import com.prisalin.buddycare.common.retrofit.extension.MySubscriber;
import com.prisalin.buddycare.model.pojo.carepath.Carepath;
import com.prisalin.buddycare.model.service.CarepathService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CarepathModel extends BaseModel {
    public CarepathModel(Context context) {
        super("https://api.mobileapp.example", context);
    }

    public void fetchCarepath(MySubscriber<Carepath> subscriber) {
        mRetrofit.create(CarepathService.class)
                .fetchCarepath(mCarepathID, mToken)
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(disposable -> subscriber.onBegin())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber);

        mCompositeDisposable.add(subscriber);
    }

}
