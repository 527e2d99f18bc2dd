/*
 * Shared base for carepath timeline events. It copies a light timeline item's identity and its
 * three datetime strings into serialized fields. Subclasses add their own fields on top, and the
 * base class flattens everything with toSegment.
 */
package com.prisalin.buddycare.utils.countly.custom_event;

import com.prisalin.buddycare.model.pojo.timeline.TimelineItemLight;
import com.prisalin.buddycare.utils.countly.CountlyCustomEventType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

class _BaseCarepathTimelineEvent extends _BaseCustomEvent {

    @Expose
    @SerializedName("event_id")
    private String eventID;
    @Expose
    @SerializedName("event_template_id")
    private String eventTemplateID;
    @Expose
    @SerializedName("event_title")
    private String eventTitle;
    /**
     * The datetime fields keep the item's strings as they are, with no parsing or reformatting.
     */
    @Expose
    @SerializedName("active_datetime")
    private String activeDatetime;
    @Expose
    @SerializedName("deadline_datetime")
    private String deadlineDatetime;
    @Expose
    @SerializedName("expire_datetime")
    private String expireDatetime;

    /**
     * relatedTimelineEvent must be non-null because each getter is called on it directly. Empty or
     * null values copied from it become Undefined once toSegment runs.
     */
    _BaseCarepathTimelineEvent(CountlyCustomEventType type, TimelineItemLight relatedTimelineEvent) {
        super(type);
        this.eventID = relatedTimelineEvent.getItemID();
        this.eventTemplateID = relatedTimelineEvent.getItemTemplateID();
        this.eventTitle = relatedTimelineEvent.getTitle();
        this.activeDatetime = relatedTimelineEvent.getActiveDateTime();
        this.deadlineDatetime = relatedTimelineEvent.getDeadlineDateTime();
        this.expireDatetime = relatedTimelineEvent.getExpiredDateTime();
    }

}
