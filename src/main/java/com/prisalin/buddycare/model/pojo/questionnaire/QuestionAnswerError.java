/*
 * Holds a questionnaire answer error parsed by Gson, made of a question key and an answer or
 * explain string array.
 */
package com.prisalin.buddycare.model.pojo.questionnaire;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class QuestionAnswerError {

    @Expose
    @SerializedName("question")
    private String key;

    @Expose
    @SerializedName("answer")
    private String[] answer;

    @Expose
    @SerializedName("explain")
    private String[] explain;

    public QuestionAnswerError() {
    }

    /**
     * answer takes priority over explain; for example, answer ["a","b"] gives "[a, b]". With
     * neither array set, the result is an empty string.
     */
    public String getValue() {
        if (answer != null) {
            return Arrays.toString(answer);
        } else if (explain != null) {
            return Arrays.toString(explain);
        } else return "";
    }

    public String getKey() {
        return key;
    }
}
