package com.prisalin.buddycare.model.logic.carepath;

import androidx.annotation.NonNull;

import com.prisalin.buddycare.model.pojo.carepath.CarepathDate;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.utils.realm.RealmAgent;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Predicate;

import java.util.List;

/**
 * Stateless singleton over the Realm copy of the carepath's important dates, which arrive with
 * the subscription (Carepath "important_datetimes").
 */
public enum CarepathDateAction {
    INSTANCE;

    /**
     * Replaces the stored dates with the given ones; null stores none.
     */
    public Flowable<CarepathDate> storeAll(@NonNull RealmAgent agent, List<CarepathDate> dates) {
        // toArray with a zero-length array returns a new array of the list's size.
        CarepathDate[] values = dates == null ? new CarepathDate[0] : dates.toArray(new CarepathDate[0]);
        return agent.restore(CarepathDate.class, values);
    }

    /**
     * Stored dates that pass the filter, in date order.
     */
    public Single<List<CarepathDate>> getAll(@NonNull RealmAgent agent,
                                             @NonNull Predicate<CarepathDate> filter) {
        // toSortedList uses CarepathDate's natural order. Without Comparable it fails with
        // ClassCastException.
        return agent.read(CarepathDate.class)
                .filter(filter)
                .toSortedList();
    }

    /**
     * The stored date with this id; NoSuchElementException when there is none.
     */
    public Single<CarepathDate> get(@NonNull RealmAgent agent, @NonNull String carepathDateID) {
        // If ids repeat, the first stored match is returned.
        return agent.read(CarepathDate.class)
                .filter(date -> carepathDateID.equals(date.getId()))
                .firstOrError();
    }

    /**
     * Video-consultation link of the date a timeline item belongs to (its "timeline" id). Only a
     * "near-real-chat" date has one; any other phase fails with IllegalStateException.
     */
    public Single<String> deepLink(@NonNull RealmAgent agent, @NonNull String timelineItemID) {
        // An unknown timeline item id, or a timeline id with no stored date, fails with
        // NoSuchElementException before the link is read.
        return agent.read(TimelineItem.class)
                .filter(item -> timelineItemID.equals(item.getID()))
                .firstOrError()
                .flatMap(item -> get(agent, item.getTimelineID()))
                .map(date -> date.getNearRealConfig().getDeepLink());
    }
}
