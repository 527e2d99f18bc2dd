/*
 * Gson model of a sign-up reply whose "user" JSON field becomes the User; the protected
 * constructor passes null to BaseResponse.
 */
package com.prisalin.buddycare.model.pojo.auth;

import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.model.pojo.user.User;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignUpResponse extends BaseResponse
{

    @Expose
    @SerializedName("user")
    public User user;

    public User getUser() {
        return user;
    }

    protected SignUpResponse()
    {
        super(null);
    }
}
