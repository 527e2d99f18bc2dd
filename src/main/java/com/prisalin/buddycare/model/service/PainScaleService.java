/*
 * Records pain levels for a carepath and reads them back as a list.
 */
package com.prisalin.buddycare.model.service;

import com.prisalin.buddycare.model.pojo.pain_scale.PainValue;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Both calls take the carepath id in the path and the token as the Authorization header. The
 * record call sends its values as query parameters, not as a body, and Retrofit rejects a null key
 * or value in that map before sending.
 */
public interface PainScaleService {

    /**
     * Records one pain level; values are the queries pain_level and read_out_at.
     */
    @POST("/api/v1/carepaths/{carepathID}/pain-values")
    Flowable<BaseResponse> record(@Path("carepathID") String carepathID,
                                  @Header("Authorization") String token,
                                  @QueryMap Map<String, String> values);

    /**
     * Emits all returned values as one list.
     */
    @GET("/api/v1/carepaths/{carepathID}/pain-values")
    Flowable<List<PainValue>> getPainScaleList(@Path("carepathID") String carepathID,
                                               @Header("Authorization") String token);
}
