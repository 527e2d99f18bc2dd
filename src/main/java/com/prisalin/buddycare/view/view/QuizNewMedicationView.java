/*
 * Extends QuizView for the new-medication list: showing and refreshing answers by index, opening
 * the input screen to add or edit, removal dialogs, and the no-medication switch state and its on
 * and off events.
 */
package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.model.pojo.questionnaire_answer.newmedication.NewMedicationAnswer;

import java.util.List;

public interface QuizNewMedicationView extends QuizView {

    void showAnswers(List<NewMedicationAnswer> answers);

    void setNoMedicationSwitchValue(boolean noMedicationAnswerCheck);

    void refreshItem(int index);

    void showAnswerItem(NewMedicationAnswer answer, int index);

    void openMedicationInputScreen(int index, NewMedicationAnswer answer, boolean isAdd);

    void showRemoveDialog();

    void initRemoveDialog(String listItemTitle);

    void removeMedication(int position);

    void onNoMedicationSwitchOf();

    void onNoMedicationSwitchOn();
}
