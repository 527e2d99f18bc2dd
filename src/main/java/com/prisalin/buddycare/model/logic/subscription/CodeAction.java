/*
 * Checks a subscription code and a hospital code against their remote services through Retrofit.
 * Each method returns the service's first emission as a Single, which fails if the service emits
 * nothing.
 */
package com.prisalin.buddycare.model.logic.subscription;

import com.prisalin.buddycare.model.pojo.subscription.SubscriptionResponse;
import com.prisalin.buddycare.model.pojo.user.Hospital;
import com.prisalin.buddycare.model.service.SoloService;
import com.prisalin.buddycare.model.service.SubscriptionService;

import io.reactivex.Single;

import retrofit2.Retrofit;

public enum CodeAction {
    INSTANCE;

    public Single<SubscriptionResponse> checkCode(Retrofit retrofit, String code) {
        return retrofit.create(SubscriptionService.class)
                .checkSubscriptionCode(code)
                .firstOrError();
    }

    public Single<Hospital> checkHospitalCode(Retrofit retrofit, String code) {
        return retrofit.create(SoloService.class)
                .checkHospitalCode(code)
                .firstOrError();
    }
}
