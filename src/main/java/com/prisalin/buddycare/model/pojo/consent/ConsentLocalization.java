package com.prisalin.buddycare.model.pojo.consent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One language version of a hospital consent, an element of "localizations" in ConsentResponse.
 */
public class ConsentLocalization {

    /**
     * Gson fills these from JSON. A field missing there stays null.
     */
    @Expose
    @SerializedName("language")
    private String language;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("body")
    private String body;

    public String getLanguage() {
        return language;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
