/*
 * Reads, syncs and refreshes the timeline as reactive streams over a RealmAgent store. fetch
 * returns the stored TimelineItem records and uses a remote Single supplied by the caller only
 * when none are stored. sync gets the timeline for the stored "OperationID" and turns a 404 into
 * an empty timeline. It writes the result back through the agent and then clears the "UpdateItems"
 * string set.
 */
package com.prisalin.buddycare.model.logic.timeline;

import androidx.annotation.NonNull;

import com.prisalin.buddycare.model.pojo.timeline.Timeline;
import com.prisalin.buddycare.model.pojo.timeline.TimelineFactory;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.model.pojo.timeline.TimelineResponse;
import com.prisalin.buddycare.model.service.TimelineService;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.undefined.ErrorHandler;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

import retrofit2.Retrofit;

public enum TimelineAction {

    INSTANCE;

    @NonNull
    public Single<Timeline> fetch(@NonNull RealmAgent agent,
                                  @NonNull Single<Timeline> remoteLoader) {
        // Items are first gathered into a list so that emptiness can be checked. remoteLoader is
        // subscribed only when the list is empty, so a filled store never reaches the network.
        return agent.read(TimelineItem.class)
                .toList()
                .flatMap(items -> !items.isEmpty()
                        ? Single.just(Timeline.with(items))
                        : remoteLoader);
    }

    @NonNull
    public Single<Timeline> sync(@NonNull RealmAgent agent,
                                 @NonNull Retrofit remoteProvider,
                                 @NonNull SPHelper SPHelper,
                                 @NonNull TokenHelper tokenHelper) {
        String ID = SPHelper.getString("OperationID");
        String token = tokenHelper.getToken();
        return remoteProvider.create(TimelineService.class)
                .fetchTimeline(ID, token)
                .onErrorResumeNext(e -> ErrorHandler.isHTTP404(e)
                        ? Flowable.just(TimelineResponse.empty())
                        : Flowable.error(e))
                .map(response -> TimelineFactory.generateTimeline(response, agent))
                .flatMap(timeline -> agent.restore(Timeline.class, new Timeline[]{timeline}))
                .doOnNext(filledTimeline -> SPHelper.removeStringSet("UpdateItems"))
                .singleOrError();
    }

    @NonNull
    public Single<List<TimelineItem>> update(@NonNull RealmAgent agent) {
        // Applies TimelineItem.update to every stored item and writes each one back separately.
        // All the write results are collected into one list.
        return agent.read(TimelineItem.class)
                .map(TimelineItem::update)
                .flatMap(item -> agent.write(new TimelineItem[]{item}))
                .toList();
    }

}
