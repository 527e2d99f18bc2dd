package com.prisalin.buddycare.model.pojo.carepath;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A hospital's carepath template, offered when a solo carepath is created; its id is sent as the
 * "template" field.
 */
public class CarepathTemplate {

    /**
     * There are no setters; id and name come from the JSON.
     */
    @Expose
    @SerializedName("id")
    private String id;

    /**
     * May be null; such templates are left out of the picker.
     */
    @Expose
    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
