/*
 * Lists the user's subscriptions, checks and redeems subscription codes, and patches fields of a
 * code. The code endpoints put the code in the path.
 */
package com.prisalin.buddycare.model.service;

import com.prisalin.buddycare.model.pojo.subscription.SubscriptionBody;
import com.prisalin.buddycare.model.pojo.subscription.SubscriptionResponse;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The user's subscriptions to carepaths, reached by id or by subscription code.
 */
public interface SubscriptionService {

    /**
     * Both list reads use this path. The filtered read adds only the id query, which Retrofit
     * omits when it is null.
     */
    @GET("/api/v1/subscriptions")
    Flowable<List<SubscriptionResponse>> fetchAllSubscriptions(@Header("Authorization") String token);

    /**
     * The same list filtered to one id: empty when the subscription is gone.
     */
    @GET("/api/v1/subscriptions")
    Flowable<List<SubscriptionResponse>> fetchCurrentSubscription(@Header("Authorization") String token,
                                                                  @Query("id") String subscriptionId);

    /**
     * Sends no Authorization header, only the code in the path.
     */
    @GET("/api/v1/subscription-codes/{code}")
    Flowable<SubscriptionResponse> checkSubscriptionCode(@Path("code") String code);

    /**
     * Posts a SubscriptionBody to the code's redeem route. The reply has the same
     * SubscriptionResponse type as the code check.
     */
    @POST("/api/v1/subscription-codes/{code}/redeem")
    Flowable<SubscriptionResponse> redeemCode(@Header("Authorization") String token,
                                              @Path("code") String subscriptionCode,
                                              @Body SubscriptionBody body);

    /**
     * fields: one of consent_viewed_at, consent_accepted_at, consent_rejected_at, and
     * patient_birth_year.
     */
    @PATCH("/api/v1/subscription-codes/{code}")
    Flowable<SubscriptionResponse> updateField(@Header("Authorization") String token,
                                               @Path("code") String subscriptionCode,
                                               @Body HashMap<String, String> fields);
}
