/*
 * Requests the unread conversation count used as a badge number, sending the inherited token and
 * carepath ID. The count reaches a MySubscriber on the main thread, and the subscriber is kept for
 * disposal by the base model.
 */
package com.prisalin.buddycare.model.model;

import android.content.Context;

import com.prisalin.buddycare.common.mvp.BaseModel;
import com.prisalin.buddycare.common.retrofit.extension.MySubscriber;
import com.prisalin.buddycare.model.pojo.conversation.ConversationCount;
import com.prisalin.buddycare.model.service.ConversationService;
import com.prisalin.buddycare.utils.network.NetworkHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ConversationModel extends BaseModel {
    public ConversationModel(Context context) {
        super("https://api.mobileapp.example", context);
    }

    public void getBadgeNumber(MySubscriber<ConversationCount> subscriber) {
        // With no connection the method returns at once. No request is made, and the subscriber is
        // never subscribed, so it gets neither onBegin nor any result or error.
        if (!NetworkHelper.isInternetOn(mContextRef.get())) return;

        mRetrofit.create(ConversationService.class)
                .fetchUnread(mToken, mCarepathID, true, true)
                .subscribeOn(Schedulers.newThread())
                .doOnSubscribe(subscription -> subscriber.onBegin())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(subscriber);

        // Added so the base model can cancel the subscriber later.
        mCompositeDisposable.add(subscriber);
    }
}
