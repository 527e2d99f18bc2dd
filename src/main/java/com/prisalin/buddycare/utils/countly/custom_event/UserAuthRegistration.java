/*
 * Registration analytics event marked as a DurativeEvent, recording the credential method under
 * credential_method. It mirrors the login event.
 */
package com.prisalin.buddycare.utils.countly.custom_event;

import com.prisalin.buddycare.model.pojo.auth.Credential;
import com.prisalin.buddycare.utils.countly.CountlyCustomEventType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"UnusedDeclaration"})
public class UserAuthRegistration extends _BaseCustomEvent implements DurativeEvent {

    @Expose
    @SerializedName("credential_method")
    private Credential.Method method;

    // The method is stored as the enum itself, so its JSON form decides the segment value.
    public UserAuthRegistration(Credential.Method method) {
        super(CountlyCustomEventType.USER_AUTH_REGISTRATION);
        this.method = method;
    }

}
