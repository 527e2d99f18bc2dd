/*
 * Adds the new_language string to the base response, which keeps the message passed to the
 * constructor.
 */
package com.prisalin.buddycare.model.pojo.language;

import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Project: BuddyCare
 * Package: com.prisalin.buddycare.model.pojo.language
 */

public class SetLangResponse extends BaseResponse
{
    @SerializedName("new_language")
    @Expose
    public String newLanguage;

    public SetLangResponse(String message)
    {
        super(message);
    }
}
