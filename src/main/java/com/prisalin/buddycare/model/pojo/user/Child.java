/*
 * A plain Gson mapping of a child's profile. Every field is public and holds the raw JSON string,
 * so the date of birth and the registration time stay text and are never parsed into dates here.
 */
package com.prisalin.buddycare.model.pojo.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Child {

    @SerializedName("person_id")
    @Expose
    public String personId;
    @SerializedName("patient_id")
    @Expose
    public String patientId;
    @SerializedName("date_of_birth")
    @Expose
    public String dateOfBirth;
    @SerializedName("registered_at")
    @Expose
    public String registeredAt;
    @SerializedName("full_name")
    @Expose
    public String fullName;
    @SerializedName("sex")
    @Expose
    public String sex;
    @SerializedName("avatar")
    @Expose
    public String avatar;
    @SerializedName("preferred_communication_language")
    @Expose
    public String preferredCommunicationLanguage;

}
