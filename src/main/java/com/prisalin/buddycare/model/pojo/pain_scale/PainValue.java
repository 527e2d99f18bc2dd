/*
 * Gson target for one pain answer, holding the value and its "created_at" time as raw strings.
 */
package com.prisalin.buddycare.model.pojo.pain_scale;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PainValue {

    @SerializedName("painValue")
    @Expose
    private String painValue;

    @SerializedName("created_at")
    @Expose
    private String answerDate;

    /**
     * Parses the string as a float and truncates toward zero, so "7.9" gives 7; null or
     * non-numeric text throws.
     */
    public int getPainValue() {
        return ((int) Float.parseFloat(painValue));
    }
}
