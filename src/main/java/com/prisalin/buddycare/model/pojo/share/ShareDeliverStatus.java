/*
 * Gson-mapped delivery status whose list of methods ShareResult queries, either to match a target
 * or to read the first target.
 */
package com.prisalin.buddycare.model.pojo.share;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

class ShareDeliverStatus {

    @SerializedName("datetime_issued")
    @Expose
    private String datetimeIssued;
    @SerializedName("methods")
    @Expose
    private List<ShareMethod> methods = null;

    /**
     * Checks the methods in order and stops at the first whose whitespace-stripped target matches;
     * an empty list gives false.
     */
    boolean hasMethod(String method) {
        boolean result = false;
        for (ShareMethod m : methods) {
            result = m.hasTo(method);
            if (result) break;
        }
        return result;
    }

    /**
     * Returns the first method's target, or an empty string when the list is empty.
     */
    String getFirstMethod() {
        try {
            return methods.get(0).getTo();
        } catch (IndexOutOfBoundsException ioobe) {
            return "";
        }
    }

}
