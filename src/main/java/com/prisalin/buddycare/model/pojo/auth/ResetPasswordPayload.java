/*
 * Request body for setting a new password, carrying uidb64 and token together with the new
 * password as JSON fields of those names.
 */
package com.prisalin.buddycare.model.pojo.auth;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResetPasswordPayload
{
    @Expose
    @SerializedName("uidb64")
    private String uidb64;

    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("password")
    private String password;

    public ResetPasswordPayload(String uidb64, String token, String password) {
        this.uidb64 = uidb64;
        this.token = token;
        this.password = password;
    }
}
