/*
 * Callbacks for the dosage step of the new-medication questionnaire: picker and removal dialogs,
 * normal and error states per field, displayed values, timing fields by period, an other-unit
 * field, and return to the previous fragment with the edited Dosages.
 */
package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.common.mvp.BasicContract;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.newmedication.Dosages;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.newmedication.Timings;
import com.prisalin.buddycare.view.fragment.questionnaire.quiz.newmedication.QuizNewMedicationInputFragment;

import java.util.List;

public interface QuizNewMedicationDosageInputView extends BasicContract {



    void initUnitPickerDialog(String[] units, int position);

    /**
     * Two arrays are passed, frequencies and repetitions, each with its own starting position in
     * the picker.
     */
    void initFrequencyPickerDialog(String[] frequencies, String[] repetitions,
                                   int frequencyCurrentPosition, int repetitionCurrentPosition);

    void initTimingDialog(List<Timings> response, int position);

    void initRemoveDialog(String message);

    void setAmountNormalState();

    void setAmountErrorState();

    void setFrequencyErrorState();

    void setUnitNormalState();

    void setUnitErrorState();

    void showAmountValue(String amount);

    void showUnitValue(String unit);

    void showFrequencyValue(String timesValue);

    void showTimingValue(String timingValue);

    /**
     * Moves the repetitions picker to a new position after the frequency dialog has been set up.
     */
    void updateRepetitionsPickerCurrentPosition(int position);

    void showRemoveDialog();

    void showTimingHourlyField();

    void showTimingWeeklyField();

    void showTimingMonthlyField();

    void showTimingYearlyField();

    void hideFrequencyField();

    void clearTimingValue();

    /**
     * Hands the Dosages back together with its position and the flow type of
     * QuizNewMedicationInputFragment.
     */
    void openPreviousFragment(Dosages dosages, int position, QuizNewMedicationInputFragment.FlowType flowType);

    void showRemoveBtn();

    void showOtherUnitField();

    void hideOtherUnitField();

    void showOtherUnitValue(String textAfterText);


}
