/*
 * Acknowledgement event for a full timeline item. The item is reduced with toLight() before the
 * base copies its fields, so it must be non-null.
 */
package com.prisalin.buddycare.utils.countly.custom_event;

import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.utils.countly.CountlyCustomEventType;

public class CarepathTimelineEventAck extends _BaseCarepathTimelineEvent {

    public CarepathTimelineEventAck(TimelineItem relatedTimelineEvent) {
        super(CountlyCustomEventType.CAREPATH_TIMELINE_EVENT_ACK, relatedTimelineEvent.toLight());
    }

}
