/*
 * Request body holding one address under the JSON key "email"; the setter returns the interface
 * type, so chained calls see only ContactRequestBody.
 */
package com.prisalin.buddycare.model.pojo.contact;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ContactRequestEmail implements ContactRequestBody{

    @SerializedName("email")
    @Expose
    private String email;

    public ContactRequestBody setEmail(String email) {
        this.email = email;
        return this;
    }
}
