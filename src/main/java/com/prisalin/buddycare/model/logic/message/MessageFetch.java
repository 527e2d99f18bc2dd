/*
 * Pages, syncs and refreshes the conversation comments kept in Realm. fetch slices one page of 50
 * from the sorted cache and falls back to a caller-given Single when that slice is empty. The
 * server-backed methods fill each received comment's body from the cached TimelineItem with the
 * same event id, write it to Realm and return the results sorted. Every server call needs the
 * operation id stored under "OperationID".
 */
package com.prisalin.buddycare.model.logic.message;

import com.prisalin.buddycare.model.pojo.conversation.Comment;
import com.prisalin.buddycare.model.pojo.conversation.ConversationResponse;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.model.service.ConversationService;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import retrofit2.Retrofit;

public enum MessageFetch {
    INSTANCE;

    // Return one page of the messages cached in Realm. Access online if empty
    public Single<List<Comment>> fetch(RealmAgent agent, Single<List<Comment>> action, Single<Integer> getPage) {
        // A page below 1 is filtered out, so firstOrError fails with NoSuchElementException
        // instead of reading the cache.
        return getPage
                .toFlowable()
                .filter(page -> page > 0)
                .map(page -> Arrays.asList((page - 1) * 50, page * 50))
                .firstOrError()
                .zipWith(agent.read(Comment.class).toSortedList(), (pagination, inDB) -> {
                    // Slices are counted back from the end of the sorted list. Example with 120
                    // cached: page 2 gives bounds 50 and 100, so subList(20, 70); page 3 clamps
                    // 150 to 120, so subList(0, 20); page 4 has 120 below 150, so an empty list
                    // and the fallback.
                    int inDBLast = inDB.size();
                    int pageEnd = pagination.get(0);
                    int pageStart = pagination.get(1) > inDBLast ? inDB.size() : pagination.get(1);
                    if (pageStart < pageEnd) {
                        return new ArrayList<Comment>();
                    }
                    return inDB.subList(Math.abs(pageStart - inDBLast), Math.abs(pageEnd - inDBLast));
                }).flatMap(inLocal -> inLocal.isEmpty() ? action : Single.just(inLocal));
    }

    // Next page && sync all comments with device DB page by page, sort at last
    public Single<List<Comment>> sync(RealmAgent agent, Retrofit retrofit, SPHelper spHelper, Single<Integer> getPage, TokenHelper tokenHelper) {
        String userToken = tokenHelper.getToken();
        String operationId = spHelper.getString("OperationID");
        // Without an operation id nothing is requested and an empty list is returned; update does
        // the same.
        if (operationId.isEmpty()) {
            return Single.just(Collections.emptyList());
        } else {
            // Each received comment is matched to cached TimelineItems by event id; a match
            // replaces its body with the item's title, and defaultIfEmpty keeps the comment
            // unchanged when none matches, before it is written to Realm.
            return getPage.toFlowable()
                    .filter(page -> page > 0)
                    .flatMap(page -> retrofit.create(ConversationService.class).fetchPage(userToken, operationId, page))
                    .flatMapIterable(ConversationResponse::getContent)
                    .flatMap(received -> agent.read(TimelineItem.class)
                            .filter(item -> item.getID().equals(received.getEventID()))
                            .map(item -> received.setBody(item.getTitle()))
                            .defaultIfEmpty(received))
                    .flatMap(agent::write)
                    .toSortedList();
        }
    }

    // Next page = number of cached comments == page * 50
    public Single<Integer> nextPage(int cachedMessages) {
        // Example: 0 cached gives page 1; 120 cached gives ceil(2.4) = 3, plus 1, so page 4.
        return Single.just(0).map(page -> cachedMessages == 0 ? 0 : (int) Math.ceil(cachedMessages / 50.0)).map(page -> page + 1);
    }

    // Merge with device
    public Single<Comment> sync(RealmAgent agent, Retrofit retrofit, SPHelper spHelper, String id, TokenHelper tokenHelper) {
        String userToken = tokenHelper.getToken();
        String operationId = spHelper.getString("OperationID");

        // Fetches one comment by id, fills its body as in the paged sync and writes it;
        // firstOrError fails if the service emits nothing.
        return retrofit.create(ConversationService.class)
                .fetch(userToken, operationId, id)
                .flatMap(received -> agent.read(TimelineItem.class)
                        .filter(item -> item.getID().equals(received.getEventID()))
                        .map(item -> received.setBody(item.getTitle()))
                        .defaultIfEmpty(received))
                .flatMap(agent::write)
                .firstOrError();
    }

    // Fetch latest one and compare to the local latest one
    public Single<List<Comment>> latest(RealmAgent agent, Retrofit retrofit, SPHelper spHelper, TokenHelper tokenHelper) {
        String userToken = tokenHelper.getToken();
        String operationId = spHelper.getString("OperationID");
        // The newest cached comment by natural order is the reference; with an empty cache
        // takeLast emits nothing, no request is made and the result is an empty list. Every page-1
        // comment is written before the compareTo filter, so only those newer than the reference
        // are returned.
        return agent.read(Comment.class)
                .sorted()
                .takeLast(1)
                .flatMap(localLatest -> retrofit.create(ConversationService.class)
                        .fetchPage(userToken, operationId, 1)
                        .flatMapIterable(ConversationResponse::getContent)
                        .flatMap(received -> agent.read(TimelineItem.class)
                                .filter(item -> item.getID().equals(received.getEventID()))
                                .map(item -> received.setBody(item.getTitle()))
                                .defaultIfEmpty(received))
                        .flatMap(agent::write)
                        .filter(remoteMsg -> remoteMsg.compareTo(localLatest) > 0))
                .toSortedList();
    }

    // delete all, fetch back on line
    public Single<List<Comment>> update(RealmAgent agent, Retrofit retrofit, SPHelper spHelper, TokenHelper tokenHelper) {
        String userToken = tokenHelper.getToken();
        String operationId = spHelper.getString("OperationID");
        if (operationId.isEmpty()) {
            return Single.just(Collections.emptyList());
        } else {
            // The cache is cleared before page 1 is requested, so if the request fails the cached
            // comments stay deleted.
            return agent.deleteAll(Comment.class)
                    .flatMap(baseResponse -> retrofit.create(ConversationService.class)
                            .fetchPage(userToken, operationId, 1))
                    .flatMapIterable(ConversationResponse::getContent)
                    .flatMap(comment -> agent.read(TimelineItem.class)
                            .filter(item -> item.getID().equals(comment.getEventID()))
                            .map(item -> comment.setBody(item.getTitle()))
                            .defaultIfEmpty(comment))
                    .flatMap(agent::write)
                    .toSortedList();
        }
    }

}
