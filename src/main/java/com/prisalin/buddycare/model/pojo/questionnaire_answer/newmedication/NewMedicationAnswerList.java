/*
 * Wraps the list of new-medication answers for one question as an AnswerItem, serialized under the
 * key answer. The constructor copies the given list, so later changes to the caller's list do not
 * reach it.
 */
package com.prisalin.buddycare.model.pojo.questionnaire_answer.newmedication;

import com.prisalin.buddycare.model.pojo.questionnaire_answer.AnswerItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewMedicationAnswerList extends AnswerItem{

    @Expose
    @SerializedName("answer")
    private List<NewMedicationAnswer> answers;

    public NewMedicationAnswerList(String questionId, String questionText, List<NewMedicationAnswer> answers) {
        super(questionId, questionText);
        this.answers = new ArrayList<>(answers);
    }

}
