/*
 * Gson-mapped subscription error adding a birth year and remaining attempts to BaseResponse; only
 * the attempts count has a getter.
 */
package com.prisalin.buddycare.model.pojo.subscription;

import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscriptionErrorResponse extends BaseResponse {

    @Expose @SerializedName("patient_birth_year")
    private int birthYear;

    /**
     * A primitive int, so it stays 0 when the key is absent from the JSON.
     */
    @Expose @SerializedName("attempts_remaining")
    private int remainingAttemps;

    public int getRemainingAttemps() {
        return remainingAttemps;
    }

    /**
     * Protected and passes null to BaseResponse, so outside code has no public way to create one
     * directly.
     */
    protected SubscriptionErrorResponse() {
        super(null);
    }

}
