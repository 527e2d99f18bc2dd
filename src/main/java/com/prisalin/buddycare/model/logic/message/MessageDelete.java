/*
 * Deletes conversation comments: one by id, first on the server and then in the Realm cache, or
 * all of them from the cache only.
 */
package com.prisalin.buddycare.model.logic.message;

import com.prisalin.buddycare.model.pojo.conversation.Comment;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.model.service.ConversationService;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;

import io.reactivex.Single;

import retrofit2.Retrofit;

public enum MessageDelete {
    INSTANCE;

    public Single<BaseResponse> delete(Retrofit retrofit, RealmAgent agent, SPHelper spHelper, String messageId, TokenHelper tokenHelper) {
        String userToken = tokenHelper.getToken();
        String operationId = spHelper.getString("OperationID");
        // The local copy is removed only after the server call emits, so a failed server delete
        // leaves the cached comment in place.
        return retrofit.create(ConversationService.class)
                .delete(userToken, operationId, messageId)
                .flatMap(baseResponse -> agent.deleteByPrimaryKey(Comment.class, messageId))
                .firstOrError();
    }

    public Single<BaseResponse> deleteAll(RealmAgent agent) {
        return agent.deleteAll(Comment.class)
                .firstOrError();
    }

}
