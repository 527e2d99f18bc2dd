/*
 * Retrofit login endpoints, each answering with a LoginResponse. The email and phone logins send a
 * CryptoCredential, the id login sends a plain Credential, and the token login sends only the
 * Authorization header. Preferences are stored through a separate form-encoded PATCH.
 */
package com.prisalin.buddycare.model.service;

import com.prisalin.buddycare.model.pojo.auth.Credential;
import com.prisalin.buddycare.model.pojo.auth.CryptoCredential;
import com.prisalin.buddycare.model.pojo.auth.LoginResponse;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;

/**
 * Logins; the email and phone logins carry an RSA public key and get the token encrypted for it.
 */
public interface LoginService {

    @POST("/api/v1/auth/login/email")
    Flowable<LoginResponse> loginWithEmail(@Body CryptoCredential body);

    @POST("/api/v1/auth/login/phone")
    Flowable<LoginResponse> loginWithPhone(@Body CryptoCredential body);

    @POST("/api/v1/auth/login/id")
    Flowable<LoginResponse> loginWithID(@Body Credential body);

    /**
     * The user behind the token.
     */
    @POST("/api/v1/auth/login/token")
    Flowable<LoginResponse> loginWithToken(@Header("Authorization") String token);

    /**
     * Retrofit omits null form fields, so a null lang or timeZoneId is left out of the form. With
     * a null lang, only the time zone is sent.
     */
    @FormUrlEncoded
    @PATCH("/api/v1/me/preferences")
    Flowable<BaseResponse> setPreferences(@Field("preferred_communication_language") String lang,
                                          @Field("timezone") String timeZoneId,
                                          @Header("Authorization") String token);
}
