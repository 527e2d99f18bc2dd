package com.prisalin.buddycare.model.logic.consent;

import com.prisalin.buddycare.model.pojo.consent.Consent;
import com.prisalin.buddycare.model.service.ConsentService;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

/**
 * Stateless singleton for the app's own consent documents.
 */
public enum ConsentAction {
    INSTANCE;

    /**
     * Current text of an app consent ("tos", "privacy" or "market") in the given language. The
     * request runs on an IO thread and the result arrives on the main thread, since the caller
     * subscribes directly.
     */
    public Single<Consent> getPrivacy(Retrofit retrofit, String locale, String type) {
        // No token is sent for app consents. Only the first reply is used; an empty one fails with
        // NoSuchElementException.
        return retrofit.create(ConsentService.class)
                .fetchAppConsent(type, locale)
                .firstOrError()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
