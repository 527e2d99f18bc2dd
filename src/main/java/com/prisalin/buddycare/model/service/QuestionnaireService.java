/*
 * Fetches the questions of one event on a carepath and posts the answers back. Both routes are
 * built from the same operation and event ids, which must be non-null path values.
 */
package com.prisalin.buddycare.model.service;

import com.prisalin.buddycare.model.pojo.questionnaire.QuizItem;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.AnswerItem;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Questionnaire of a timeline event.
 */
public interface QuestionnaireService {

    /**
     * Emits the whole question list once, or an error for a non-2xx status.
     */
    @GET("/api/v1/carepaths/{operationId}/events/{eventId}/questions")
    Flowable<List<QuizItem>> fetchQuestions(@Path("operationId") String operationId,
                                            @Path("eventId") String eventId,
                                            @Header("Authorization") String token);

    /**
     * All answers for the event go out as one body in a single request. The reply is only a
     * BaseResponse.
     */
    @POST("/api/v1/carepaths/{operationId}/events/{eventId}/answers")
    Flowable<BaseResponse> answerQuestions(@Body List<AnswerItem> answers,
                                           @Path("operationId") String operationId,
                                           @Path("eventId") String eventId,
                                           @Header("Authorization") String token);
}
