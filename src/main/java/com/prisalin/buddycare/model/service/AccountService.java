/*
 * Retrofit endpoints for account upkeep. Each method returns a cold Flowable that sends its
 * request only on subscription and emits the single decoded reply, or an error for a non-2xx
 * status. Paths start with a slash, so they resolve from the host of the base URL.
 */
package com.prisalin.buddycare.model.service;

import com.prisalin.buddycare.model.pojo.auth.LoginResponse;
import com.prisalin.buddycare.model.pojo.auth.ResetPasswordPayload;
import com.prisalin.buddycare.model.pojo.contact.ContactPayload;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;

import io.reactivex.Flowable;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Account: token refresh, password recovery and removal of account or patient data.
 */
public interface AccountService {

    /**
     * The map is sent as the request body and the token unchanged as the Authorization header. The
     * reply has the same LoginResponse type as the logins.
     */
    @POST("/api/v1/auth/token/refresh")
    Flowable<LoginResponse> refreshToken(@Header("Authorization") String token,
                                         @Body HashMap<String, String> body);

    /**
     * Posts a ContactPayload to the password recovery route. The raw ResponseBody bypasses body
     * conversion, so the caller reads the reply itself.
     */
    @POST("/api/v1/auth/password/recover")
    Flowable<ResponseBody> submitContact(@Body ContactPayload payload);

    @POST("/api/v1/auth/password/reset")
    Flowable<ResponseBody> resetPassword(@Body ResetPasswordPayload payload);

    /**
     * The user id is a path value, and Retrofit rejects a null path value before anything is sent.
     */
    @DELETE("/api/v1/users/{userID}")
    Flowable<BaseResponse> removeAccount(@Path("userID") String userID,
                                         @Header("Authorization") String token);

    /**
     * Removes the patient data of one carepath, not the account. The same non-null rule applies to
     * carepathID.
     */
    @DELETE("/api/v1/carepaths/{carepathID}/patient")
    Flowable<BaseResponse> removePatientData(@Path("carepathID") String carepathID,
                                             @Header("Authorization") String token);
}
