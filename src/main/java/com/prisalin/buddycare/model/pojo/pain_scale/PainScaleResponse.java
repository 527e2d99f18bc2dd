/*
 * Gson target for a pain-scale reply: the "content" array becomes PainValue items and "status" a
 * plain string.
 */
package com.prisalin.buddycare.model.pojo.pain_scale;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PainScaleResponse {

    @Expose
    @SerializedName("content")
    private List<PainValue> contents;

    @Expose
    @SerializedName("status")
    private String status;
}
