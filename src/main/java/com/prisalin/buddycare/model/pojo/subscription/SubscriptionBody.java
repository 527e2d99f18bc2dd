/*
 * Request body carrying only the patient's birth year, serialized under its JSON key.
 */
package com.prisalin.buddycare.model.pojo.subscription;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscriptionBody {

    @Expose @SerializedName("patient_birth_year")
    private Integer yearOfBirth;

    public void setYearOfBirth(Integer birthYear) {
        this.yearOfBirth = birthYear;
    }
}
