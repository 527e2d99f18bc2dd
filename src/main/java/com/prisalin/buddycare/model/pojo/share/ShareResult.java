/*
 * Gson-mapped share result that answers two questions from its delivery statuses: whether any
 * status went to a given target, and which target the first one used.
 */
package com.prisalin.buddycare.model.pojo.share;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShareResult {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("activation_code")
    private String activationCode;

    @Expose
    @SerializedName("created_by")
    private String createdBy;

    @Expose
    @SerializedName("delivery_statuses")
    private List<ShareDeliverStatus> deliveryStatuses = null;

    /**
     * Checks each status in turn and returns true at the first one holding a matching method; an
     * empty list gives false.
     */
    public boolean isVia(String value) {
        boolean result = false;
        for (ShareDeliverStatus status : deliveryStatuses) {
            result = status.hasMethod(value);
            if (result) break;
        }
        return result;
    }

    /**
     * Returns the first method of the first status, or an empty string when there are no statuses
     * or the first has no methods.
     */
    public String getFirstDeiliverMethod() {
        try {
            return deliveryStatuses.get(0).getFirstMethod();
        } catch (IndexOutOfBoundsException ioobe) {
            return "";
        }
    }

}
