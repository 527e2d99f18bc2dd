/*
 * Logout analytics event whose reason segment holds the name of a Reason constant, for example
 * "PASSWORD_RESET".
 */
package com.prisalin.buddycare.utils.countly.custom_event;

import com.prisalin.buddycare.utils.countly.CountlyCustomEventType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"UnusedDeclaration"})
public class UserAuthLogout extends _BaseCustomEvent {

    @Expose
    @SerializedName("reason")
    private String reason;

    // Stores reason.name(), so a null reason throws before any segment is built.
    public UserAuthLogout(Reason reason) {
        super(CountlyCustomEventType.USER_AUTH_LOGOUT);
        this.reason = reason.name();
    }

    // With no reason given, the logout counts as MANUAL.
    public UserAuthLogout() {
        super(CountlyCustomEventType.USER_AUTH_LOGOUT);
        this.reason = Reason.MANUAL.name();
    }

    public enum Reason {
        MANUAL,
        PASSWORD_RESET
    }

}
