/*
 * Sends a list of MedicationAnswer entries under the answer key for one question and event.
 */
package com.prisalin.buddycare.model.pojo.questionnaire_answer.medication;

import com.prisalin.buddycare.model.pojo.questionnaire_answer.AnswerItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class MedicationAnswerList extends AnswerItem {

    @SerializedName("answer")
    @Expose
    private List<MedicationAnswer> answers;

    public MedicationAnswerList(String questionId, String eventID, List<MedicationAnswer> answers) {
        super(questionId, eventID);
        // Copies the list, so later changes by the caller are not sent; a null list throws
        // NullPointerException.
        this.answers = new ArrayList<>(answers);
    }
}
