/*
 * Lists and creates shares of a carepath. Both methods use the same route, split by GET and POST.
 */
package com.prisalin.buddycare.model.service;

import com.prisalin.buddycare.model.pojo.contact.ContactRequestBody;
import com.prisalin.buddycare.model.pojo.share.ShareResult;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Sharing a carepath with relatives by email or phone.
 */
public interface ShareService {

    @GET("/api/v1/carepaths/{operationID}/shares")
    Flowable<List<ShareResult>> fetchShareResult(@Path("operationID") String operationID,
                                                 @Header("Authorization") String token);

    /**
     * Sends every target in one body and answers with a ShareResult list of the same type the
     * fetch returns.
     */
    @POST("/api/v1/carepaths/{operationID}/shares")
    Flowable<List<ShareResult>> shareCarepath(@Body List<ContactRequestBody> targets,
                                              @Path("operationID") String operationID,
                                              @Header("Authorization") String token);
}
