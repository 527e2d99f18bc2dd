/*
 * Builds the analytics event for reading an information package on a carepath timeline. It adds
 * the package's title, template ID and ID to the timeline item fields that the base class copies.
 * All of them reach the segment map through toSegment under their SerializedName keys. The class
 * is marked as a DurativeEvent.
 */
package com.prisalin.buddycare.utils.countly.custom_event;

import com.prisalin.buddycare.model.pojo.pack.Pack;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItemLight;
import com.prisalin.buddycare.utils.countly.CountlyCustomEventType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CarepathInfoPackageRead extends _BaseCarepathTimelineEvent implements DurativeEvent {

    @Expose
    @SerializedName("package_title")
    private String packageTitle;
    @Expose
    @SerializedName("package_template_id")
    private String packageTemplateID;
    @Expose
    @SerializedName("package_id")
    private String packageID;

    /**
     * Both arguments must be non-null: the base constructor calls getters on timelineEvent, and
     * this body calls getters on pack.
     */
    public CarepathInfoPackageRead(TimelineItemLight timelineEvent, Pack pack) {
        super(CountlyCustomEventType.CAREPATH_INFO_PACKAGE_READ, timelineEvent);
        this.packageTitle = pack.getTitle();
        this.packageTemplateID = pack.getTemplateID();
        this.packageID = pack.getId();
    }

}
