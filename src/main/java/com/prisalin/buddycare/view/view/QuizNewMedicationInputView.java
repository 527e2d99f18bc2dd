/*
 * Callbacks for one medication answer in the new-medication questionnaire: opening the name and
 * dosage pages, intake and regularity pickers, shown values and error states, other-intake and
 * additional-dosage fields, removal, and return to the previous page.
 */
package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.common.mvp.BasicContract;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.newmedication.Dosages;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.newmedication.NewMedicationAnswer;
import com.prisalin.buddycare.view.fragment.questionnaire.quiz.newmedication.QuizNewMedicationInputFragment;

import java.util.List;

public interface QuizNewMedicationInputView extends BasicContract {

    /**
     * The answer token travels with the name and position into the name page.
     */
    void openNamePage(String name, int position, String answerToken);

    void openDosagePage(int position, boolean isEditing, Dosages dosages, boolean isAdditional);

    void initIntakeDialog(String[] intakes, int position);

    void initRegularityDialog(String[] regularities, int position);

    void initRemoveDialog(String message);



    void showNameValue(String value);

    void showDosageValue(String value);

    void showIntakeValue(String value);

    void showRegularityValue(String value);

    void showElaborationValue(String value);

    void setNameErrorState();

    void setDosageErrorState();

    void setIntakeErrorState();

    void setRegularityErrorState();

    void showOtherIntakeField();

    void showOtherIntakeFieldValue(String textAfterText);

    void showAdditionalDosageField();

    void showAdditionalDosageValues(List<Dosages> dosages);

    /**
     * Handles one additional dosage at a given position, while the plural form above takes the
     * whole list.
     */
    void showAdditionalDosageValue(Dosages dosages, int position);

    void removeAdditionalDosageView(int position);

    /**
     * Returns the whole NewMedicationAnswer with its position and flow type to the previous page.
     */
    void openPreviousPage(NewMedicationAnswer newMedicationAnswer,
                          int position, QuizNewMedicationInputFragment.FlowType flowType);

    void showRemoveButton();

    void showRemoveDialog();

}
