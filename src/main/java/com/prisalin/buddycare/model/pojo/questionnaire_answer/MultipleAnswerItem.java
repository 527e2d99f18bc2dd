/*
 * Groups several nested AnswerItem entries under the answer key of one question and event. The
 * given list is kept by reference, so later changes to it show up when the item is serialized.
 */
package com.prisalin.buddycare.model.pojo.questionnaire_answer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MultipleAnswerItem extends AnswerItem {

    @SerializedName("answer")
    @Expose
    private List<AnswerItem> answerList;

    public MultipleAnswerItem(String questionId, String eventID, List<AnswerItem> answerList) {
        super(questionId, eventID);
        this.answerList = answerList;
    }
}
