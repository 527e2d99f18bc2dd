/*
 * Single-method predicate that says whether a given TimelineItem should be filtered.
 */
package com.prisalin.buddycare.model.pojo.timeline;

@FunctionalInterface
public interface TimelineItemFilter {

    boolean shouldBeFiltered(TimelineItem item);
}
