/*
 * Gson model wrapping the User from a response's "user" field; the protected no-argument
 * constructor hands null to BaseResponse.
 */
package com.prisalin.buddycare.model.pojo.auth;

import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.model.pojo.user.User;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserResponse extends BaseResponse
{
    @SerializedName("user")
    @Expose
    private User user;

    public User getUser() {
        return user;
    }

    protected UserResponse()
    {
        super(null);
    }
}
