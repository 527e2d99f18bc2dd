/*
 * Gson model of a timeline response that holds two lists of Meta, read from the JSON fields
 * "scheduled" and "pending".
 */
package com.prisalin.buddycare.model.pojo.timeline;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TimelineResponse {

    @Expose
    @SerializedName("scheduled")
    private List<Meta> scheduledMeta;
    @Expose
    @SerializedName("pending")
    private List<Meta> pendingMeta;

    /**
     * Both lists start empty rather than null, whereas a parsed instance whose JSON lacks one of
     * these fields leaves that list null.
     */
    public static TimelineResponse empty() {
        TimelineResponse response = new TimelineResponse();
        response.scheduledMeta = new ArrayList<>();
        response.pendingMeta = new ArrayList<>();
        return response;
    }

    public List<Meta> getScheduledMeta() {
        return scheduledMeta;
    }

    public List<Meta> getPendingMeta() {
        return pendingMeta;
    }
}
