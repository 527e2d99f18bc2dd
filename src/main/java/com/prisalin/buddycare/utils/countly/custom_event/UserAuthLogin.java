/*
 * Login analytics event that records the credential method used, under the key credential_method.
 * Unlike the registration event, it is not marked as a DurativeEvent.
 */
package com.prisalin.buddycare.utils.countly.custom_event;

import com.prisalin.buddycare.model.pojo.auth.Credential;
import com.prisalin.buddycare.utils.countly.CountlyCustomEventType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"UnusedDeclaration"})
public class UserAuthLogin extends _BaseCustomEvent {

    @Expose
    @SerializedName("credential_method")
    private Credential.Method method;

    public UserAuthLogin(Credential.Method method) {
        super(CountlyCustomEventType.USER_AUTH_LOGIN);
        this.method = method;
    }

}
