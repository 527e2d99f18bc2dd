/*
 * Gson target for the server's reply to a device registration: each field is bound to its
 * snake_case JSON key by @SerializedName and marked @Expose for Gson's expose-only mode.
 */
package com.prisalin.buddycare.fcm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * Response wrapper class for FCM request
 */
public class FCMResponse {

    @SerializedName("active")
    @Expose
    private Boolean active;

    @SerializedName("date_created")
    @Expose
    private String dateCreated;

    @SerializedName("device_id")
    @Expose
    private String deviceId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("registration_id")
    @Expose
    private String registrationId;
}
