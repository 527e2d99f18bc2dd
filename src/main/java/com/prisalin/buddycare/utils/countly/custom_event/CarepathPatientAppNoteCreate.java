/*
 * Builds the event for creating a patient note, optionally tied to a timeline item whose ID, title
 * and template ID it records.
 */
package com.prisalin.buddycare.utils.countly.custom_event;

import com.prisalin.buddycare.model.pojo.timeline.TimelineItemLight;
import com.prisalin.buddycare.utils.countly.CountlyCustomEventType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CarepathPatientAppNoteCreate extends _BaseCustomEvent {

    @Expose
    @SerializedName("event_id")
    private String eventID;
    @Expose
    @SerializedName("event_title")
    private String eventTitle;
    @Expose
    @SerializedName("event_template_id")
    private String eventTemplateID;

    public CarepathPatientAppNoteCreate(TimelineItemLight relatedTimelineEvent) {
        super(CountlyCustomEventType.CAREPATH_PATIENT_APP_NOTE_CREATE);

        // Each field starts as an empty string so that a missing item still yields all three keys;
        // toSegment then reports them as Undefined.
        this.eventID = "";
        this.eventTitle = "";
        this.eventTemplateID = "";

        // Unlike the timeline base class, this constructor accepts a null item. In that case the
        // three fields keep their empty defaults.
        if (null == relatedTimelineEvent) {
            return;
        }

        this.eventID = relatedTimelineEvent.getItemID();
        this.eventTitle = relatedTimelineEvent.getTitle();
        this.eventTemplateID = relatedTimelineEvent.getItemTemplateID();
    }

}
