/*
 * Fetches one carepath by id. The Flowable emits the decoded Carepath once, or an error on a
 * non-2xx reply.
 */
package com.prisalin.buddycare.model.service;

import com.prisalin.buddycare.model.pojo.carepath.Carepath;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;

public interface CarepathService {

    @GET("/api/v1/carepaths/{operationID}")
    Flowable<Carepath> fetchCarepath(@Path("operationID") String operationID,
                                     @Header("Authorization") String token);
}
