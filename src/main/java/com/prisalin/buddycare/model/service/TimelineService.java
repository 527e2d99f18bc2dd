/*
 * Reads a carepath's timeline and acts on its events: uploading an image for an event, accepting a
 * date proposal, and acknowledging events singly or in a batch. The acknowledgement routes sit
 * under /events, not under the carepath, so they need only event ids and the token.
 */
package com.prisalin.buddycare.model.service;

import com.prisalin.buddycare.model.pojo.conversation.Comment;
import com.prisalin.buddycare.model.pojo.timeline.PendingBody;
import com.prisalin.buddycare.model.pojo.timeline.TimelineResponse;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

/**
 * The carepath's timeline and its events.
 */
public interface TimelineService {

    /**
     * Each subscription issues a new request and emits one TimelineResponse, or an error for a
     * non-2xx status.
     */
    @GET("/api/v1/carepaths/{operationID}/timeline")
    Flowable<TimelineResponse> fetchTimeline(@Path("operationID") String operationID,
                                             @Header("Authorization") String token);

    /**
     * An image sent for a timeline event: part "image" plus the part "event" with its id.
     */
    @Multipart
    @POST("/api/v1/carepaths/{operationID}/timeline/images")
    Flowable<Comment> postTimelineItemImage(@Header("Authorization") String token,
                                            @Path("operationID") String operationID,
                                            @Part MultipartBody.Part image,
                                            @PartMap Map<String, RequestBody> parts);

    /**
     * A POST without a body. The carepath and date ids in the path select the proposal to accept.
     */
    @POST("/api/v1/carepaths/{carepathID}/date-proposals/{dateID}/accept")
    Flowable<BaseResponse> accepteDateProposal(@Header("Authorization") String token,
                                               @Path("carepathID") String carepathID,
                                               @Path("dateID") String dateID);

    /**
     * Acknowledges an event; 409 when it was acknowledged before.
     */
    @POST("/api/v1/events/{eventID}/acknowledge")
    Flowable<BaseResponse> answerReminder(@Path("eventID") String eventID,
                                          @Header("Authorization") String token);

    /**
     * The batch form of the acknowledge route: one POST carrying a PendingBody instead of one call
     * per event.
     */
    @POST("/api/v1/events/acknowledge")
    Flowable<BaseResponse> answerReminderMany(@Body PendingBody body,
                                              @Header("Authorization") String token);
}
