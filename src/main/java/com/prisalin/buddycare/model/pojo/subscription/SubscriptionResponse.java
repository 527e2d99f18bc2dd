/*
 * Gson-mapped subscription record extending BaseResponse with the carepath, consent timestamps,
 * permission and birth-year flags. Timestamps are kept as raw strings, and consent acceptance
 * comes from whether its timestamp is present rather than from a flag.
 */
package com.prisalin.buddycare.model.pojo.subscription;

import com.prisalin.buddycare.model.pojo.carepath.Carepath;
import com.prisalin.buddycare.model.pojo.consent.Consent;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscriptionResponse extends BaseResponse {

    @Expose @SerializedName("carepath")
    private Carepath carepath;

    @Expose @SerializedName("subscription_code")
    private String subscriptionCode;

    @Expose @SerializedName("consent_accepted_at")
    private String consentAcceptedAt;

    @Expose @SerializedName("subscription_role")
    private String subscriptionRole;

    @Expose @SerializedName("hospital_id")
    private String hospitalID;

    @Expose @SerializedName("consent_viewed_at")
    private String consentViewedAt;

    @Expose @SerializedName("consent_rejected_at")
    private String consentRejectedAt;

    @Expose @SerializedName("created_at")
    private String createdAt;

    /**
     * Primitive booleans, this one and the birth-year flag below, default to false when their keys
     * are absent from the JSON.
     */
    @Expose @SerializedName("permission_allowed")
    private boolean permissionAllowed;

    @Expose @SerializedName("consent")
    private Consent consent;

    @Expose @SerializedName("subscriber")
    private Object subscriber;

    @Expose @SerializedName("updated_at")
    private String updatedAt;

    @Expose @SerializedName("requires_patient_birth_year")
    private boolean requiresYearsOfBirth;

    @Expose @SerializedName("id")
    private String id;

    public Carepath getCarepath() {
        return carepath;
    }

    public String getCarePathLanguage() {
        // Falls back to "en" only when no carepath came back; otherwise it returns the carepath's
        // own value unchanged.
        return carepath != null ? carepath.getLanguage() : "en";
    }

    public String getSubscriptionCode() {
        return subscriptionCode;
    }

    /**
     * True whenever the timestamp field is non-null, whatever its content, so even an empty string
     * counts as accepted.
     */
    public boolean isConsentAccepted() {
        return consentAcceptedAt != null;
    }

    public String getID() {
        return id;
    }

    public Consent getConsent() {
        return consent;
    }

    public boolean isPermissionAllowed() {
        return permissionAllowed;
    }

    public String getHospitalID() {
        return hospitalID;
    }

    public boolean isRequiresYearsOfBirth() {
        return requiresYearsOfBirth;
    }

    /**
     * Protected and passes null to BaseResponse, so outside code has no public way to build one
     * directly.
     */
    protected SubscriptionResponse() {
        super(null);
    }
}
