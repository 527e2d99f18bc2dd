package com.prisalin.buddycare.model.pojo.auth;

import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.model.pojo.user.User;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Login and token refresh reply: the JWT and the user it belongs to. Gson creates it through the
 * protected no-arg constructor.
 */
public class LoginResponse extends BaseResponse
{
    @Expose
    @SerializedName("token")
    private String token;

    @Expose
    @SerializedName("user")
    private User user;

    protected LoginResponse()
    {
        super(null);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public User getUser() {
        return user;
    }

    /**
     * A plain JWT has three dot-separated parts; a token encrypted for the client's
     * rsa_public_key arrives as URL-safe Base64, which has no dot.
     */
    public boolean isEncrypted() {
        // "a.b.c" is not encrypted and "QUJD" is; a null token counts as not encrypted.
        return token != null && !token.contains(".");
    }
}
