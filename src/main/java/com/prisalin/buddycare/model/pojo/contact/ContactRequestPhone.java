/*
 * Request body holding one number under the JSON key "phone_number"; the setter returns the
 * interface type, so chained calls see only ContactRequestBody.
 */
package com.prisalin.buddycare.model.pojo.contact;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactRequestPhone implements ContactRequestBody{

    @SerializedName("phone_number")
    @Expose
    private String phone;

    public ContactRequestBody setPhone(String phone) {
        this.phone = phone;
        return this;
    }
}
