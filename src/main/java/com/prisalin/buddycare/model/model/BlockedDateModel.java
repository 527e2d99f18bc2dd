/*
 * Reads the stored BlockedCodeDate from the shared RealmAgent on a new thread and delivers it to
 * the caller's observer on the Android main thread. The observer is kept in the inherited
 * mCompositeDisposable.
 */
package com.prisalin.buddycare.model.model;

import android.content.Context;

import com.prisalin.buddycare.common.mvp.BaseModel;
import com.prisalin.buddycare.model.logic.activation_code.InvalidActivationCodeAction;
import com.prisalin.buddycare.model.pojo.activation_code.BlockedCodeDate;
import com.prisalin.buddycare.utils.realm.RealmAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

public class BlockedDateModel extends BaseModel {
    public BlockedDateModel(Context context) {
        super("https://api.mobileapp.example", context);
    }

    public void checkPageBlocking(DisposableSingleObserver<BlockedCodeDate> observer) {
        RealmAgent agent = RealmAgent.getInstance();

        InvalidActivationCodeAction.INSTANCE.readBlockedCodeDate(agent)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

        // The observer itself is the Disposable, so disposing the composite cancels a read still
        // in progress.
        mCompositeDisposable.add(observer);
    }
}
