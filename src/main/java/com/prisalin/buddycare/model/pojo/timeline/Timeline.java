/*
 * Realm-stored, ordered list of TimelineItems that TimelineFactory builds; setItems replaces the
 * whole list and getItems exposes it read-only.
 */
package com.prisalin.buddycare.model.pojo.timeline;

import io.realm.RealmList;
import io.realm.RealmModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class Timeline implements RealmModel {

    private RealmList<TimelineItem> items;

    public Timeline() {
        items = new RealmList<>();
    }

    public static Timeline with(Collection<TimelineItem> items) {
        Timeline timeline = new Timeline();
        timeline.setItems(items);

        return timeline;
    }

    /**
     * Clears first, so repeated calls replace the contents instead of appending; returns this so
     * calls can be chained.
     */
    public Timeline setItems(Collection<TimelineItem> timelineItems) {
        items.clear();
        items.addAll(timelineItems);
        return this;
    }

    /**
     * A read-only view over the live list, so later setItems calls show through it.
     */
    public List<TimelineItem> getItems() {
        return Collections.unmodifiableList(items);
    }

    /**
     * Returns a new list of the items for which shouldBeFiltered is true, in list order, and
     * leaves the stored items unchanged.
     */
    public List<TimelineItem> getItemsWithFilter(TimelineItemFilter timelineFilter) {
        List<TimelineItem> itemsToRemove = new ArrayList<>();
        for (TimelineItem item : items) {
            if(timelineFilter.shouldBeFiltered(item))
            {
                itemsToRemove.add(item);
            }
        }

        return itemsToRemove;
    }

}
