/*
 * Lists the languages on offer for the user and stores the chosen one. Both calls identify the
 * user only through the Authorization header.
 */
package com.prisalin.buddycare.model.service;

import com.prisalin.buddycare.model.pojo.language.LanguageResponse;
import com.prisalin.buddycare.model.pojo.language.SetLangResponse;

import io.reactivex.Flowable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PUT;

/**
 * Languages the user's carepath is offered in, and the one chosen.
 */
public interface LanguageService {

    @GET("/api/v1/me/languages")
    Flowable<LanguageResponse> getLanguages(@Header("Authorization") String token);

    /**
     * A form-encoded PUT with the single field language. Retrofit drops null field values, so a
     * null lang leaves the form empty.
     */
    @FormUrlEncoded
    @PUT("/api/v1/me/language")
    Flowable<SetLangResponse> setLanguage(@Field("language") String lang,
                                          @Header("Authorization") String token);
}
