/*
 * Reads and posts daily step values of a carepath. Reads are filtered by the submit_device query,
 * which both read methods fill from a parameter named patientId.
 */
package com.prisalin.buddycare.model.service;

import com.prisalin.buddycare.model.pojo.pedometer.StepDayValue;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Daily step counts of a carepath; reads are per submitting device.
 */
public interface PedometerService {

    /**
     * Returns the stored days for the device. Retrofit omits null query values, so a null
     * patientId drops submit_device from the URL.
     */
    @GET("/api/v1/carepaths/{operationId}/steps")
    Flowable<List<StepDayValue>> fetchPedometerValue(@Path("operationId") String operationId,
                                                     @Query("submit_device") String patientId,
                                                     @Header("Authorization") String token);

    /**
     * The last submitted value of the device: a list of zero or one.
     */
    @GET("/api/v1/carepaths/{operationId}/steps/latest")
    Flowable<List<StepDayValue>> fetchLatestSubmitPedometerValue(@Path("operationId") String operationId,
                                                                 @Query("submit_device") String patientId,
                                                                 @Header("Authorization") String token);

    /**
     * Sends the whole list as one body and answers with a StepDayValue list rather than a status.
     * Unlike the reads, it has no submit_device query.
     */
    @POST("/api/v1/carepaths/{operationId}/steps")
    Flowable<List<StepDayValue>> postPedometerValues(@Path("operationId") String operationId,
                                                     @Header("Authorization") String token,
                                                     @Body List<StepDayValue> values);
}
