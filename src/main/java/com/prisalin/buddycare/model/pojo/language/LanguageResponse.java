/*
 * Wraps the carepath_languages JSON array. The list starts empty, so a response without that key
 * yields no languages rather than null.
 */
package com.prisalin.buddycare.model.pojo.language;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Project: BuddyCare
 * Package: com.prisalin.buddycare.model.pojo.language
 */

public class LanguageResponse
{
    @SerializedName("carepath_languages")
    @Expose
    public List<Language> carepathLang = new ArrayList<>();

    /**
     * Returns a read-only view; changes made through the public field still show through it.
     */
    public List<Language> getCarepathLang()
    {
        return Collections.unmodifiableList(carepathLang);
    }
}
