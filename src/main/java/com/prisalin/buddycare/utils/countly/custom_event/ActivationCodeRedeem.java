/*
 * Analytics event class with a single user_type segment field; its protected constructor gives the
 * base no event type.
 */
package com.prisalin.buddycare.utils.countly.custom_event;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"UnusedDeclaration"})
public class ActivationCodeRedeem extends _BaseCustomEvent {

    @Expose
    @SerializedName("user_type")
    private String userType;

    protected ActivationCodeRedeem() {
        super(null);
    }

}
