/*
 * Holds one contact string for JSON, labelled "email" when Validator accepts it as an email and
 * "phone_number" otherwise.
 */
package com.prisalin.buddycare.model.pojo.contact;

import com.prisalin.buddycare.utils.undefined.Validator;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactPayload {
    @SerializedName("email_or_phone_number")
    @Expose
    private String contact;
    @SerializedName("method")
    @Expose
    private String method;

    public ContactPayload(String contact) {
        this.contact = contact;
        this.method = Validator.isEmailValid(contact)?Method.email.name():Method.phone_number.name();
    }

    /**
     * Constant names are sent as the method value, so renaming one changes the wire string.
     */
    private enum Method {
        phone_number,email
    }
}
