/*
 * Registers this device's push token with the backend and removes it again. Both calls take the
 * token as the Authorization header.
 */
package com.prisalin.buddycare.model.service;

import com.prisalin.buddycare.fcm.FCMResponse;
import com.prisalin.buddycare.fcm.TokenPOJO;

import io.reactivex.Flowable;

import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Push registration of this device.
 */
public interface FCMService {

    @POST("/api/v1/devices")
    Flowable<FCMResponse> sendTokenToServer(@Body TokenPOJO body,
                                            @Header("Authorization") String token);

    /**
     * The push token itself is the path segment. The body is wrapped in Response, so a non-2xx
     * status arrives as an item whose code the caller checks, not as an error.
     */
    @DELETE("/api/v1/devices/{registrationID}")
    Flowable<Response<ResponseBody>> deleteTokenFromServer(@Path("registrationID") String fcmToken,
                                                           @Header("Authorization") String token);
}
