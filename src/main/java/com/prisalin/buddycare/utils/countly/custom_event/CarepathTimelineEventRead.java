/*
 * Durative read event for a full timeline item. The item is converted with toLight() before the
 * base copies its ID, title, template and dates.
 */
package com.prisalin.buddycare.utils.countly.custom_event;

import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.utils.countly.CountlyCustomEventType;

public class CarepathTimelineEventRead extends _BaseCarepathTimelineEvent implements DurativeEvent {

    public CarepathTimelineEventRead(TimelineItem relatedTimelineEvent) {
        super(CountlyCustomEventType.CAREPATH_TIMELINE_EVENT_READ, relatedTimelineEvent.toLight());
    }

}
