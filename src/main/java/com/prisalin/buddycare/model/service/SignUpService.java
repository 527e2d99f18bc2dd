/*
 * Creates an anonymous user, then attaches contact data through form-encoded posts. The /me routes
 * take the contact plus first_names, last_name and password for the user behind the token. The
 * /users/{userId} routes take only the contact for the given id. The overloads share names and
 * differ by arity: the five-argument forms post to /me and the three-argument forms to /users.
 */
package com.prisalin.buddycare.model.service;

import com.prisalin.buddycare.model.pojo.auth.SignUpResponse;
import com.prisalin.buddycare.model.pojo.auth.UserResponse;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Anonymous sign-up, then binding a contact (and name and password) to that user.
 */
public interface SignUpService {

    /**
     * Creates an anonymous user; the answer carries its user_id and generated password.
     */
    @POST("/api/v1/auth/signup")
    Flowable<UserResponse> signUp();

    /**
     * Retrofit omits null form fields, so a null name or password is simply not sent.
     */
    @FormUrlEncoded
    @POST("/api/v1/me/contact/phone")
    Flowable<SignUpResponse> bindPhoneData(@Header("Authorization") String token,
                                           @Field("first_names") String firstName,
                                           @Field("last_name") String lastName,
                                           @Field("phone_number") String phone,
                                           @Field("password") String password);

    @FormUrlEncoded
    @POST("/api/v1/me/contact/email")
    Flowable<SignUpResponse> bindEmailData(@Header("Authorization") String token,
                                           @Field("first_names") String firstName,
                                           @Field("last_name") String lastName,
                                           @Field("email") String email,
                                           @Field("password") String password);

    /**
     * The userId must be non-null, as Retrofit rejects null path values.
     */
    @FormUrlEncoded
    @POST("/api/v1/users/{userId}/contact/phone")
    Flowable<SignUpResponse> bindPhoneData(@Header("Authorization") String token,
                                           @Path("userId") String userId,
                                           @Field("phone_number") String phone);

    /**
     * Sends only the email field for the user in the path, with no name or password.
     */
    @FormUrlEncoded
    @POST("/api/v1/users/{userId}/contact/email")
    Flowable<SignUpResponse> bindEmailData(@Header("Authorization") String token,
                                           @Path("userId") String userId,
                                           @Field("email") String email);
}
