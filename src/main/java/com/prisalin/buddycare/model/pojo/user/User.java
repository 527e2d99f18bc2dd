/*
 * A Gson mapping of the server's user record, with login credentials, name parts, email, language
 * and two ids under ext_ keys. Once parsed it is read-only, because the getters have no matching
 * setters. Every string stays null when its JSON key is missing.
 */
package com.prisalin.buddycare.model.pojo.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This is mapped by Gson from the server user object. Fields without a getter, such as fullName
 * and preferredName, are only reachable through serialization.
 */
public class User {

    private static final String ANONYMOUS = "Anonymous";

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("phone_number")
    @Expose
    private String phoneNumber;
    /**
     * The password is kept and returned by getPassword exactly as it arrives in the JSON.
     */
    @SerializedName("password")
    @Expose
    private String password;
    /**
     * This is mapped from user_id, separately from id, so the two can hold different values.
     */
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("first_names")
    @Expose
    private String firstNames;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("preferred_name")
    @Expose
    private String preferredName;
    @SerializedName("preferred_communication_language")
    @Expose
    private String preferredCommunicationLanguage;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * These ids under the ext_ keys are returned as raw strings by their getters.
     */
    @SerializedName("ext_countly_id")
    @Expose
    private String extCountlyID;
    @SerializedName("ext_sentry_id")
    @Expose
    private String extSentryID;

    public String getLastName() {
        return lastName;
    }

    public String getFirstNames() {
        return firstNames;
    }

    public String getId() {
        return id;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getUserId() {
        return userId;
    }

    public String getExtCountlyID() {
        return extCountlyID;
    }

    public String getExtSentryID() {
        return extSentryID;
    }
}
