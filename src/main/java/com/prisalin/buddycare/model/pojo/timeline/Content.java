/*
 * Gson model that pairs an Action with its Meta under the JSON keys action and meta, with no
 * accessors.
 */
package com.prisalin.buddycare.model.pojo.timeline;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Content {

    @SerializedName("action")
    @Expose
    private Action action;
    @SerializedName("meta")
    @Expose
    private Meta meta;
}
