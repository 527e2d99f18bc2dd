/*
 * Retrofit endpoints for the comment thread of one carepath: paged reads, fetching one comment,
 * posting text or an image, marking comments read, deleting and counting unread. Each method sends
 * the token unchanged as the Authorization header and needs a non-null carepath id, since Retrofit
 * rejects null path values. The two post overloads differ only by argument type. The map becomes
 * the request body, and the MultipartBody.Part makes a multipart request whose part name comes
 * from the part itself. Requests run only on subscription.
 */
package com.prisalin.buddycare.model.service;

import com.prisalin.buddycare.model.pojo.conversation.Comment;
import com.prisalin.buddycare.model.pojo.conversation.ConversationCount;
import com.prisalin.buddycare.model.pojo.conversation.ConversationResponse;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The conversation of a carepath with its care team.
 */
public interface ConversationService {

    /**
     * One page of 50 comments; page 1 holds the newest.
     */
    @GET("/api/v1/carepaths/{operationId}/comments")
    Flowable<ConversationResponse> fetchPage(@Header("Authorization") String token,
                                             @Path("operationId") String operationId,
                                             @Query("page") int page);

    /**
     * Returns one Comment directly rather than a page wrapper. The comment id goes into the path,
     * so it must not be null.
     */
    @GET("/api/v1/carepaths/{operationId}/comments/{commentId}")
    Flowable<Comment> fetch(@Header("Authorization") String token,
                            @Path("operationId") String operationId,
                            @Path("commentId") String commentId);

    /**
     * A text comment: {"body": text}.
     */
    @POST("/api/v1/carepaths/{operationId}/comments")
    Flowable<Comment> post(@Header("Authorization") String token,
                           @Path("operationId") String operationId,
                           @Body HashMap<String, Object> body);

    /**
     * An image comment: the multipart part "image".
     */
    @Multipart
    @POST("/api/v1/carepaths/{operationId}/comments/images")
    Flowable<Comment> post(@Header("Authorization") String token,
                           @Path("operationId") String operationId,
                           @Part MultipartBody.Part image);

    /**
     * Marks comments read: {"message_ids": [ids]}.
     */
    @POST("/api/v1/carepaths/{operationId}/comments/read")
    Flowable<BaseResponse> read(@Header("Authorization") String token,
                                @Path("operationId") String operationId,
                                @Body Map<String, Object> body);

    /**
     * Deletes one comment by the id in the path. A non-2xx status arrives as an HttpException
     * error, not as a BaseResponse item.
     */
    @DELETE("/api/v1/carepaths/{operationId}/comments/{messageId}")
    Flowable<BaseResponse> delete(@Header("Authorization") String token,
                                  @Path("operationId") String operationId,
                                  @Path("messageId") String messageId);

    /**
     * Number of comments the patient has not read; received counts only those from the care team.
     */
    @GET("/api/v1/carepaths/{carepathID}/comments/count")
    Flowable<ConversationCount> fetchUnread(@Header("Authorization") String token,
                                            @Path("carepathID") String carepathID,
                                            @Query("unread") boolean unread,
                                            @Query("received") boolean received);
}
