package com.prisalin.buddycare.fcm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * <p>
 * Pojo for gson converter for building firebase cloud messaging data type
 */
public class TokenPOJO {

    /**
     * Gson writes this as the JSON key "registration_id"; the server request depends on that exact
     * name, not the field name.
     */
    @SerializedName("registration_id")
    @Expose
    private String regID;
    @SerializedName("name")
    @Expose
    private String name;

    public TokenPOJO(String regID, String name) {
        this.regID = regID;
        this.name = name;
    }
}
