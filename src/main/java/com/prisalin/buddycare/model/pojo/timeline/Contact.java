/*
 * Gson model of one contact entry of a transport; TimelineFactory uses the first contact's content
 * as a taxi's contact number.
 */
package com.prisalin.buddycare.model.pojo.timeline;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Contact {

    @SerializedName("contactType")
    @Expose
    private String contactType;
    @SerializedName("content")
    @Expose
    private String content;

    public String getContent() {
        return content;
    }
}
