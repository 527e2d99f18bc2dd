/*
 * Carries one answer text, an optional explanation and the chosen selection id, which Gson
 * serializes as answer, explain and selection_id.
 */
package com.prisalin.buddycare.model.pojo.questionnaire_answer;

import com.prisalin.buddycare.utils.undefined.Validator;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NormalAnswerItem extends AnswerItem {

    @SerializedName("selection_id")
    @Expose
    private String selectionID;

    @SerializedName("answer")
    @Expose
    private String answer;

    @SerializedName("explain")
    @Expose
    private String explain;

    public NormalAnswerItem(String answer, String explain, String questionSelectionId) {
        // Both ids start null, so callers must set them afterwards with setQuestionId and
        // setEventID.
        super(null, null);
        this.answer = answer;
        // An explanation that fails Validator.isStringValid is stored as null.
        this.explain = Validator.isStringValid(explain) ? explain : null;
        selectionID = questionSelectionId;
    }

    public String getAnswer() {
        return answer;
    }
}
