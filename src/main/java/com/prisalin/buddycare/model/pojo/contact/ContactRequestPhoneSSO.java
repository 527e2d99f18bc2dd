/*
 * Request body pairing a phone number with an SSO identification value as JSON; each setter
 * returns this concrete object, so both can be set in one chain.
 */
package com.prisalin.buddycare.model.pojo.contact;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactRequestPhoneSSO implements ContactRequestBody {

    @SerializedName("phone_number")
    @Expose
    private String phone;
    @SerializedName("sso_identification_value")
    @Expose
    private String ssoValue;

    public ContactRequestPhoneSSO setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public ContactRequestPhoneSSO setSsoValue(String ssoValue) {
        this.ssoValue = ssoValue;
        return this;
    }
}
