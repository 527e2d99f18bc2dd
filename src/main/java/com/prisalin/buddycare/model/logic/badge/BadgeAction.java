/*
 * Builds the request for the unread-message count behind the bottom-bar badge. It reads the token
 * and the carepath id from the given helpers on each call.
 */
package com.prisalin.buddycare.model.logic.badge;

import com.prisalin.buddycare.model.pojo.conversation.ConversationCount;
import com.prisalin.buddycare.model.service.ConversationService;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;

import io.reactivex.Single;

import retrofit2.Retrofit;

/**
 * Stateless singleton for the bottom-bar badges.
 */
public enum BadgeAction {
    INSTANCE;

    /**
     * Unread conversation messages of the current carepath (SP "OperationID").
     */
    public Single<ConversationCount> getUnreadMessage(Retrofit retrofit,
                                                      SPHelper spHelper,
                                                      TokenHelper tokenHelper) {
        // Both values are read when the method is called, not at subscription, so a new token or
        // carepath needs a new call.
        String token = tokenHelper.getToken();
        String carepathID = spHelper.getString("OperationID");
        // firstOrError turns the service stream into a Single: it emits the first count, or
        // NoSuchElementException if the stream completes empty.
        return retrofit.create(ConversationService.class)
                .fetchUnread(token, carepathID, true, true)
                .firstOrError();
    }
}
