/*
 * Request body pairing an email with an SSO identification value as JSON; each setter returns this
 * concrete object, so both can be set in one chain.
 */
package com.prisalin.buddycare.model.pojo.contact;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactRequestEmailSSO implements ContactRequestBody{

    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("sso_identification_value")
    @Expose
    private String ssoValue;

    public ContactRequestEmailSSO setEmail(String email) {
        this.email = email;
        return this;
    }

    public ContactRequestEmailSSO setSsoValue(String ssoValue) {
        this.ssoValue = ssoValue;
        return this;
    }
}
