/*
 * Gson-mapped delivery method with a destination, type and success flag, of which only the
 * destination is read.
 */
package com.prisalin.buddycare.model.pojo.share;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShareMethod {

    @SerializedName("to")
    @Expose
    private String to;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("success")
    @Expose
    private Boolean success;

    /**
     * Strips all whitespace from both strings before comparing, so "a b c" matches "abc".
     */
    boolean hasTo(String target) {
        return to.replaceAll("\\s+","").equals(target.replaceAll("\\s+",""));
    }

    public String getTo() {
        return to;
    }
}
