/*
 * Gson model of one selectable choice, an id and a description, taken from an action's choices
 * array; TimelineFactory turns each one into a DateChoice.
 */
package com.prisalin.buddycare.model.pojo.timeline;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Choice {

    @SerializedName("id")
    @Expose

    private String id;

    @SerializedName("description")
    @Expose
    private String description;

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }
}
