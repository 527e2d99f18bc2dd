package com.prisalin.buddycare.presenter;

import com.prisalin.buddycare.model.logic.quiz.QuizAction;
import com.prisalin.buddycare.model.pojo.questionnaire.LatestAnswer;
import com.prisalin.buddycare.model.pojo.questionnaire.QuestionAnswer;
import com.prisalin.buddycare.model.pojo.questionnaire.QuizItem;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.newmedication.Dosages;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.newmedication.NewMedicationAnswer;
import com.prisalin.buddycare.utils.reactive.RxHelper;
import com.prisalin.buddycare.view.fragment.questionnaire.quiz.newmedication.QuizNewMedicationInputFragment;
import com.prisalin.buddycare.view.view.QuizNewMedicationView;

import io.reactivex.disposables.Disposable;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the list of medication answers for the quiz item and saves it as a LatestAnswer.
 */
public class QuizNewMedicationPresenter extends QuizPresenter<QuizNewMedicationView> {

    private List<NewMedicationAnswer> mValues = new ArrayList<>(); // All data related with the medications input
    private boolean isNoMedicationChecked = false;
    /**
     * Set by onRemoveBtnClick and read by the confirm and cancel handlers. It is only valid while
     * the dialog is open.
     */
    private int tempRemoveItemPosition = 0;

    /**
     * Activate and deactivate the 'No Medication' state of the view.
     * @param isChecked - this value is checked or not
     */
    public void onNoMedicationSwitchValueChange(boolean isChecked) {
        isNoMedicationChecked = isChecked;
        if (isChecked) {
            mView.onNoMedicationSwitchOn();
        } else {
            mView.onNoMedicationSwitchOf();
        }
    }

    /**
     * Replace the local values with the stored answer and show them to the user.
     */
    public void onReceiveStoredAnswer(LatestAnswer lastAnswer) {
        List<QuestionAnswer> questionAnswers = lastAnswer.getContents();
        // Local values are replaced, never merged.
        mValues.clear();
        // No stored contents is taken to mean the user chose "No Medication".
        if (questionAnswers.isEmpty()) {
            // Activate the 'No Medication' curtain
            mView.setNoMedicationSwitchValue(true);
            isNoMedicationChecked = true;
            return;
        }

        // Generate medication input answer objects
        for (QuestionAnswer questionAnswer : questionAnswers) {
            NewMedicationAnswer newMedicationAnswer = new NewMedicationAnswer(questionAnswer.getName(), questionAnswer.getAmount(), questionAnswer.getUnit(), questionAnswer.getRegularity(), questionAnswer.getIntakeMethod(), questionAnswer.getDosages(), questionAnswer.getElaboration());
            mValues.add(newMedicationAnswer);
        }
        mView.showAnswers(mValues);
    }

    public void onAddMedicationBtnClick() {
        // The empty item is added before the page opens. If that page returns CANCEL,
        // cancelMedication removes it again.
        mValues.add(NewMedicationAnswer.emptyAnswer());

        // Open the input page for the new item, which is the last one in the list
        int position = mValues.size() - 1;
        mView.openMedicationInputScreen(position, mValues.get(position), true);
    }

    public void onReceivedData(QuizItem quizItem, NewMedicationAnswer answer, int position, QuizNewMedicationInputFragment.FlowType flowType) {
        switch (flowType) {
            case DEFAULT:
                // Save to the DB and then update the list with the latest value
                saveMedication(quizItem, answer, position);
                mView.showAnswerItem(answer, position);
                break;
            case DELETE:
                removeMedication(position);
                break;
            case CANCEL:
                cancelMedication(position);
                break;
        }
    }

    /**
     * 1. Replace an object in existing list
     * 2. Create an answer LatestAnswer type
     * 3. Save answers to the DB
     */
    private void saveMedication(QuizItem quizItem, NewMedicationAnswer answer, int position) {
        // Replace an object that is come from an input page
        mValues.set(position, answer);
        // 2
        LatestAnswer latestAnswer = createLatestAnswer(quizItem);
        // 3
        saveAnswers(quizItem.getQuestionID(), latestAnswer);
    }

    /**
     * Save answer to the DB and report the result to the view.
     */
    private void saveAnswers(String answerID, LatestAnswer answer) {
        mView.onFetchStart();
        Disposable disposableOperation = QuizAction.INSTANCE.store(realm, answer, answerID) //
                .compose(RxHelper.singleThreader(mView)) //
                .subscribe(it -> mView.onFetchComplete(), e -> mView.onFetchError(e));
        mCompositeDisposable.add(disposableOperation);
    }

    /**
     * If the switch isn't checked and the list of medications is empty then return null.
     * If the switch is checked then return an answer without medications.
     * Otherwise convert NewMedicationAnswer to the QuestionAnswer and return the answer.
     */
    public LatestAnswer createLatestAnswer(QuizItem quizItem) {
        // Returns null when there is nothing to save. Callers must handle null, and saveAnswers
        // passes it to store unchecked.
        if (isNoMedicationChecked == false && mValues.isEmpty()) { return null; }

        // When "No Medication" is checked, any listed medications are ignored.
        if (isNoMedicationChecked) { return new LatestAnswer(quizItem.getQuestionID()); }

        List<QuestionAnswer> answers = new ArrayList<>();
        // Convert each medication to a QuestionAnswer
        for (NewMedicationAnswer value : mValues) {
            // The dosages are copied into a new RealmList for each answer.
            RealmList<Dosages> dosages = new RealmList<>();
            dosages.addAll(value.getDosages());
            answers.add(new QuestionAnswer(value.getName(), value.getUnit(), value.getAmount(), value.getRegularity(), value.getIntakeMethod(), dosages, value.getElaboration()));
        }
        return new LatestAnswer(quizItem.getQuestionID(), answers);
    }

    /**
     * Get medication information and open new removing curtain.
     * @param position - position of the medication input in the list
     */
    public void onRemoveBtnClick(int position) {
        tempRemoveItemPosition = position;
        // Throws if the position is out of range.
        NewMedicationAnswer returnableAnswer = mValues.get(position);
        String removingInfoMessage = returnableAnswer.getName() + "\n" + returnableAnswer.toString();
        mView.initRemoveDialog(removingInfoMessage);
        mView.showRemoveDialog();
    }

    /**
     * Remove item from the list and update the list view.
     */
    public void onRemovingConfirmBtnClick() {
        removeMedication(tempRemoveItemPosition);
    }

    public void onRemovingCancelBtnClick() {
        // On cancel, the list row is only redrawn and the data is left unchanged.
        mView.refreshItem(tempRemoveItemPosition);
    }

    /**
     * Remove object from list by the position. Refresh list view
     * @param position - medication position on the list
     */
    private void removeMedication(int position) {
        // Positions past the end are ignored. A negative position would throw.
        if (position >= mValues.size()) { return; }
        mValues.remove(position);
        mView.removeMedication(position);
    }

    private void cancelMedication(int position) {
        // Unlike removeMedication, this does not notify the view. It relies on the cancelled item
        // never having been shown.
        if (position > mValues.size() - 1) { return; }
        mValues.remove(position);
    }
}
