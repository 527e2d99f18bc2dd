/*
 * Marks comments as read: read posts the ids of the unread ones to the server and then flags the
 * matching cached comments in Realm, while get picks the unread comments from a sorted list
 * starting at an index.
 */
package com.prisalin.buddycare.model.logic.message;

import com.prisalin.buddycare.model.pojo.conversation.Comment;
import com.prisalin.buddycare.model.service.ConversationService;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Retrofit;

public enum MessageRead {
    INSTANCE;

    public Single<List<Comment>> read(RealmAgent agent, Retrofit retrofit, SPHelper spHelper, List<Comment> messages, TokenHelper tokenHelper) {
        String userToken = tokenHelper.getToken();
        String operationId = spHelper.getString("OperationID");
        List<String> unreadMsgIds = new ArrayList<>();
        // No scheduler is set, so this subscription runs synchronously and unreadMsgIds is filled
        // before the empty check below.
        Flowable.fromIterable(messages)
                .filter(comment -> !comment.isRead())
                .map(Comment::getId)
                .subscribe(unreadMsgIds::add);
        if (unreadMsgIds.isEmpty()) {
            return Single.just(Collections.emptyList());
        } else {
            Map<String, Object> body = new HashMap<>();
            body.put("message_ids", unreadMsgIds);
            // Cached comments are flagged only after the server answers; any failure in the chain
            // yields an empty list instead of an error.
            return retrofit.create(ConversationService.class)
                    .read(userToken, operationId, body)
                    .flatMap(data -> agent.read(Comment.class))
                    .filter(comment -> unreadMsgIds.contains(comment.getId()))
                    .map(comment -> comment.setRead(true))
                    .flatMap(agent::write)
                    .toList()
                    .onErrorReturnItem(Collections.emptyList());
        }
    }

    public Single<List<Comment>> get(int startIndex, List<Comment> sortedMsgs) {
        // Emits startIndex up to startIndex + size and drops indices past the end. Example:
        // startIndex 3 with 5 messages keeps indices 3 and 4; startIndex must not be negative.
        return Flowable.range(startIndex, sortedMsgs.size() + 1)
                .filter(index -> index < sortedMsgs.size())
                .map(sortedMsgs::get)
                .filter(comment -> !comment.isRead())
                .toList();
    }

}
