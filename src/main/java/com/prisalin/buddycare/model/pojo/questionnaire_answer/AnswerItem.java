/*
 * Base answer for one question of one event, which Gson serializes as question and event.
 * Subclasses add their own answer field and use the chaining setters to fill the ids after
 * construction.
 */
package com.prisalin.buddycare.model.pojo.questionnaire_answer;

import com.prisalin.buddycare.utils.undefined.Validator;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AnswerItem {

    @SerializedName("question")
    @Expose
    private String questionId;

    @SerializedName("event")
    @Expose
    protected String eventID;

    public AnswerItem(String questionId, String eventID) {
        this.questionId = questionId;
        this.eventID = eventID;
    }

    public static AnswerItem INVALID() {
        return new AnswerItem("", "");
    }

    /**
     * True only when both ids pass Validator.isStringValid, with the event id checked first.
     */
    public boolean isValid() {
        return Validator.isStringValid(eventID) && Validator.isStringValid(questionId);
    }

    public AnswerItem setQuestionId(String questionId) {
        this.questionId = questionId;
        return this;
    }

    public String getQuestionId() {
        return questionId;
    }

    public AnswerItem setEventID(String eventID) {
        this.eventID = eventID;
        return this;
    }
}
