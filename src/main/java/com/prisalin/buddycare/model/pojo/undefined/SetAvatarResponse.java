/*
 * A Gson-parsed response that adds an avatar URL to the inherited fields.
 */
package com.prisalin.buddycare.model.pojo.undefined;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SetAvatarResponse extends BaseResponse {
    @SerializedName("avatar")
    @Expose
    private String avatarUrl;

    /**
     * A null status is read as ok by getStatus unless success is set.
     */
    protected SetAvatarResponse() {
        super(null);
    }
}
