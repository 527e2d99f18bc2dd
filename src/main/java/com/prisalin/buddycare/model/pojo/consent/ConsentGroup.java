/*
 * A Gson data holder for a consent group's JSON, whose is_required flag sets Consent.required.
 */
package com.prisalin.buddycare.model.pojo.consent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConsentGroup {
    @Expose
    @SerializedName("internal_name")
    private String name;

    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("is_required")
    private boolean required;

    public boolean isRequired() {
        return required;
    }
}
