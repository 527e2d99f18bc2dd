/*
 * Root of every analytics event: it holds the event type and turns the serialized fields into a
 * flat string map for Countly segmentation.
 */
package com.prisalin.buddycare.utils.countly.custom_event;

import com.prisalin.buddycare.utils.countly.CountlyCustomEventType;
import com.prisalin.buddycare.utils.language.GsonHelper;
import com.prisalin.buddycare.utils.undefined.Validator;
import com.google.common.collect.Maps;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public abstract class _BaseCustomEvent {

    /**
     * Placeholder sent in place of any empty or null segment value.
     */
    protected static final String UNDEFINED = "Undefined";

    /**
     * Not annotated like the segment fields; callers read it through getType().
     */
    private CountlyCustomEventType type;

    /**
     * Fixed for every event, so each segment carries platform=Android.
     */
    @Expose
    @SerializedName("platform")
    private String platform = "Android";

    _BaseCustomEvent(CountlyCustomEventType type) {
        this.type = type;
    }

    /**
     * Serializes this object to JSON and parses it back into a map, so subclass fields appear
     * under their SerializedName keys. Maps.transformValues returns a live view that applies the
     * check on each read; for example {"event_title": ""} is read as event_title=Undefined.
     */
    public Map<String, String> toSegment() {
        Map<String, String> objectSegment = GsonHelper.INSTANCE.parse(GsonHelper.INSTANCE.toJson(this));

        // Replace empty and null values with UNDEFINED
        return Maps.transformValues(objectSegment, s -> Validator.isStringsValid(s) ? s : UNDEFINED);
    }

    public CountlyCustomEventType getType() {
        return this.type;
    }

}
