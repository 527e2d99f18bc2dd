package com.prisalin.buddycare.model.service;

import com.prisalin.buddycare.model.pojo.consent.Consent;
import com.prisalin.buddycare.model.pojo.consent.ConsentRecord;
import com.prisalin.buddycare.model.pojo.consent.ConsentResponse;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Consents: the app's own documents (terms of use, privacy, marketing) and the hospital consents
 * of a carepath with the patient's answers.
 */
public interface ConsentService {

    /**
     * App consent document; type is "tos", "privacy" or "market", language the app's language
     * code. Needs no login.
     */
    @GET("/api/v1/consents/{type}")
    Flowable<Consent> fetchAppConsent(@Path("type") String type,
                                      @Query("language") String language);

    /**
     * Hospital consents of the carepath, each with all its localizations and whether it is
     * agreed.
     */
    @GET("/api/v1/carepaths/{carepathID}/consents")
    Flowable<List<ConsentResponse>> fetchHospitalConsents(@Header("Authorization") String token,
                                                         @Path("carepathID") String carepathID);

    /**
     * Records one agree or decline for the carepath: {consent, agreed, viewed_at}.
     */
    @POST("/api/v1/carepaths/{carepathID}/consents/records")
    Flowable<BaseResponse> postConsentRecord(@Header("Authorization") String token,
                                             @Path("carepathID") String carepathID,
                                             @Body ConsentRecord record);
}
