/*
 * Callbacks for the name step of a new medication: a unit picker, shown name, strength and unit
 * values, name error and normal states, an other-unit field, and return with the MedicationName.
 */
package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.common.mvp.BasicContract;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.newmedication.MedicationName;
import com.prisalin.buddycare.view.fragment.questionnaire.quiz.newmedication.QuizNewMedicationInputFragment;

public interface QuizNewMedicationTitleInputView extends BasicContract {

    void initUnitPickerDialog(String[] units, int position);

    void showNameValue(String nameValue);

    void showStrengthValue(String strengthValue);

    void showUnitValue(String textAfterText);

    void setNameErrorState();

    void setNameNormalState();

    /**
     * Passes back the MedicationName and flow type but, unlike the dosage step, no position.
     */
    void openPreviousFragment(MedicationName medicationName,
                              QuizNewMedicationInputFragment.FlowType flowType);

    void hideOtherUnitField();

    void showOtherUnitField();

    void showOtherUnitValue(String textAfterText);

}
