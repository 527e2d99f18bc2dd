package com.prisalin.buddycare.presenter;

import com.prisalin.buddycare.common.mvp.BasicPresenter;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.newmedication.Dosages;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.newmedication.MedicationName;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.newmedication.NewMedicationAnswer;
import com.prisalin.buddycare.utils.undefined.StringHelper;
import com.prisalin.buddycare.view.fragment.questionnaire.quiz.newmedication.QuizNewMedicationInputFragment;
import com.prisalin.buddycare.view.view.QuizNewMedicationInputView;
import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;
import com.heraeus.heraeuscare.R;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Presenter for one medication's input page. It edits a single NewMedicationAnswer and hands it
 * back with its list position and a flow type (DEFAULT, CANCEL or DELETE).
 */
public class QuizNewMedicationInputPresenter extends BasicPresenter<QuizNewMedicationInputView> {

    /**
     * The order must match REGULARITY_BACKEND_VAlUES index by index, because init() pairs the two
     * arrays by position.
     */
    private static final int[] REGULARITY_VALUES = new int[] { R.string.quest_medication_regularly, R.string.quest_medication_when_needed };

    // These values are used only for saving to DB. They are not used to display regularity value in the app. So they are hardcoded.
    private static final String[] REGULARITY_BACKEND_VAlUES = new String[] { "regularly", "as_needed" };

    /**
     * The order must match RAW_INTAKE_VALUES for the first nine entries. The "other" entry has to
     * stay last, because several methods find it at length - 1.
     */
    private static final int[] INTAKE_VALUES = new int[] { //
            R.string.quest_medication_intake_oral, R.string.quest_medication_intake_nasal, //
            R.string.quest_medication_intake_ear, R.string.quest_medication_intake_eye, //
            R.string.quest_medication_intake_inhalable, R.string.quest_medication_intake_rectal, //
            R.string.quest_medication_intake_subcutaneous, R.string.quest_medication_intake_sublingual, //
            R.string.quest_medication_intake_topical, R.string.quest_medication_intake_other };

    // The last (other) value of the intake isn't mapped to the backend. So the RAW_INTAKE_VALUES's size is 9.
    private static final String[] RAW_INTAKE_VALUES = new String[] { //
            "oral", "nasal", "in_ear", "in_eye", "inhalable", "rectal", "subcutaneous", "sublingual", "topical_transdermal" };

    /**
     * Filled by init(), so init() must run before setAnswer() or any change handler. Until then
     * every entry is null.
     */
    private String[] intakeValues = new String[INTAKE_VALUES.length]; // These values shown to the user with view.
    private String[] regularityValues = new String[REGULARITY_VALUES.length]; // These values shown to the user with view.
    private NewMedicationAnswer answer = NewMedicationAnswer.emptyAnswer(); // All data related with the medication input
    private int medicationPosition = 0; // For returning the medication list after editing values
    private boolean isNewItem = true; // Whether the input page was opened for a new item

    /**
     * Maps a displayed (localized) string to its backend value. ImmutableBiMap.Builder throws if
     * two localized strings or two backend values are equal.
     */
    private BiMap<String, String> regularityMap;
    private BiMap<String, String> intakeMap;

    public void init() {
        createIntakeDialogValues();
        createRegularityDialogValues();
    }

    private void createIntakeDialogValues() {
        ImmutableBiMap.Builder<String, String> intakeBuilder = new ImmutableBiMap.Builder<>();
        for (int i = 0; i < INTAKE_VALUES.length; i++) {
            // Reads the strings through the view's context, so the view must be attached when
            // init() runs.
            String interval = mView.ensureContext().getString(INTAKE_VALUES[i]);
            intakeValues[i] = interval;

            // The last ("other") label gets no map entry, so intakeMap.get() returns null for it.
            if (i < INTAKE_VALUES.length - 1) { intakeBuilder.put(interval, RAW_INTAKE_VALUES[i]); }
        }
        intakeMap = intakeBuilder.build();
    }

    private void createRegularityDialogValues() {
        ImmutableBiMap.Builder<String, String> regularityBuilder = new ImmutableBiMap.Builder<>();
        for (int i = 0; i < REGULARITY_VALUES.length; i++) {
            String interval = mView.ensureContext().getString(REGULARITY_VALUES[i]);
            regularityValues[i] = interval;
            regularityBuilder.put(interval, REGULARITY_BACKEND_VAlUES[i]);
        }
        regularityMap = regularityBuilder.build();
    }

    public void setMedicationPosition(int medicationPosition) {
        this.medicationPosition = medicationPosition;
    }

    public void setIsNewItem(boolean isNewItem) {
        this.isNewItem = isNewItem;
        if (!isNewItem) {
            // An existing item can be removed, so prepare the removing dialog.
            mView.showRemoveButton();
            // Uses the answer as it is at this moment, so setAnswer() must be called before
            // setIsNewItem(false) or the dialog shows the empty answer.
            String removingInfoMessage = answer.getName() + "\n" + answer.toString();
            mView.initRemoveDialog(removingInfoMessage);
        }
    }

    public void setAnswer(NewMedicationAnswer answer) {
        this.answer = answer;
        showReceivedValues();
    }

    /**
     * Show the received answer's values in the view.
     */
    private void showReceivedValues() {
        showReceivedName();
        showReceivedRegularity();
        showReceivedDosages();
        saveReceivedIntake();
        saveReceivedElaboration();
    }

    private void showReceivedName() {
        mView.showNameValue(answer.getNameString());
    }

    /**
     * Set received value to the regularity view. Show related text to this value.
     * Show this value to the regularity dialog.
     */
    private void showReceivedRegularity() {
        String backendRegularity = answer.getRegularity();
        // With no stored value, the dialog preselects the first entry but no value is shown.
        if (backendRegularity.isEmpty()) {
            mView.initRegularityDialog(regularityValues, 0);
            return;
        }
        // Check if received value is in the app
        if (Arrays.asList(REGULARITY_BACKEND_VAlUES).contains(backendRegularity)) {
            String regularity = getKeyByValue(backendRegularity, regularityMap);

            // Falls back to 0 if the label is not found.
            int position = getUnitValuePosition(regularity);
            mView.initRegularityDialog(regularityValues, position);
            mView.showRegularityValue(regularity);
        }
    }

    /**
     * Get all received dosages. Show first dosage on the view and if the dosages contain more than one additional dosages then
     * show those ones also on the view.
     */
    private void showReceivedDosages() {
        List<Dosages> dosages = answer.getDosages();
        // An empty list shows nothing. Other methods still read get(0), so they expect at least
        // one dosage.
        if (dosages.isEmpty()) { return; }

        String firstDosage = dosages.get(0).toString();
        // The first dosage's text is cut by StringHelper.resizeString with a limit of 42 before it
        // is shown.
        String firstDosageValue = StringHelper.resizeString(firstDosage, 42);
        mView.showDosageValue(firstDosageValue);

        // Show additional dosages if these are received
        if (dosages.size() > 1) {
            // skip(1) passes only the additional dosages, so the view's additional list indexes
            // start at 0 for dosage 1.
            Disposable additionalDosages = Flowable.fromIterable(dosages).skip(1).toList() //
                    .subscribe(it -> mView.showAdditionalDosageValues(it));
            mCompositeDisposable.add(additionalDosages);
        }
    }

    private void saveReceivedIntake() {
        String backendIntake = answer.getIntakeMethod();
        if (backendIntake.isEmpty()) {
            mView.initIntakeDialog(intakeValues, 0);
            return;
        }
        // Returns null for an unmapped value, and null is never in intakeValues, so the code falls
        // through to the "other" branch.
        String temp = getKeyByValue(backendIntake, intakeMap);
        if (Arrays.asList(intakeValues).contains(temp)) {
            int position = getItemIndexFromArray(temp, intakeValues);
            mView.initIntakeDialog(intakeValues, position);
            mView.showIntakeValue(temp);
            return;
        }

        // Unknown intake method: show it in the "other" field
        mView.initIntakeDialog(intakeValues, intakeValues.length - 1);
        mView.showIntakeValue(intakeValues[intakeValues.length - 1]);
        mView.showOtherIntakeField();
        mView.showOtherIntakeFieldValue(backendIntake);
    }

    private void saveReceivedElaboration() {
        String elaboration = answer.getElaboration();
        if (elaboration.isEmpty()) { return; }
        mView.showElaborationValue(elaboration);
    }

    /**
     * Save a value to the answer from the selected item from the regularity dialog.
     * Show a value on the view as regularity
     * Clear all information related with intervals from the answer
     * Show first dosage on the view
     */
    public void onRegularityItemChange(int position) {
        String regularity = regularityValues[position];
        // Position must be a valid index into regularityValues, so the map lookup always finds a
        // value here.
        String backendRegularity = regularityMap.get(regularity);
        answer.setRegularity(backendRegularity);
        mView.showRegularityValue(regularity);
        // For "as_needed", the frequency is cleared and the dosages are shown again. Switching
        // back to "regularly" does not restore them.
        if (backendRegularity.equals("as_needed")) {
            answer.clearFrequency();
            showReceivedDosages();
        }
    }

    public void onIntakeValueChange(int position) {
        String intake = intakeValues[position];
        // This is null for the "other" entry, which is why the else branch is the only place it is
        // stored.
        String backendValue = intakeMap.get(intake);
        mView.showIntakeValue(intake);

        // Show the other field if it is needed
        if (intake.equals(intakeValues[intakeValues.length - 1])) {
            mView.showOtherIntakeField();
        } else {
            answer.setIntakeMethod(backendValue);
        }
    }

    public void onOtherIntakeTextChange(String intake) {
        answer.setIntakeMethod(intake);
    }

    public void onElaborationValueChange(String elaboration) {
        answer.setElaboration(elaboration);
    }

    public void onMoreDosageBtnClick() {
        // Save empty dosage to the list the dosage
        answer.getDosages().add(Dosages.emptyDosage());
        // Show additional layout
        mView.showAdditionalDosageField();
    }

    public void onRemoveDosageBtnClick(int position) {
        // Additional positions are offset by one because the first dosage isn't in the additional list.
        position++;
        // The removal is skipped when the position is past the list, but the view is still told to
        // remove its row.
        if(position < answer.getDosages().size())
            answer.getDosages().remove(position);
        mView.removeAdditionalDosageView(position - 1);
    }

    public void onDosageFieldClick() {
        boolean regular = !"as_needed".equals(answer.getRegularity());
        // Throws if the dosage list is empty. The boolean argument is always true for the first
        // dosage, unlike the additional ones, where it reflects whether the dosage is empty.
        mView.openDosagePage(0, regular, answer.getDosages().get(0), true);
    }

    public void onNameFieldClick() {
        mView.openNamePage(answer.getName(), answer.getAmount(), answer.getUnit());
    }

    public void onAdditionalDosageFieldClick(int position) {
        // Take a decision about showing interval field according to the regularity
        boolean regular = !"as_needed".equals(answer.getRegularity());

        List<Dosages> dosages = answer.getDosages();
        // Add 1 to the point because the first item isn't include in the list
        position++;
        // An additional dosage counts as empty when its text form is empty. For example, a row
        // just added by onMoreDosageBtnClick.
        boolean empty = dosages.get(position).toString().isEmpty();
        mView.openDosagePage(position, regular, answer.getDosages().get(position), empty);
    }

    public void onReceiveDataFromDosagePage(Dosages dosages, int position, QuizNewMedicationInputFragment.FlowType flowType) {
        // Here position is a full-list index, where 0 is the first dosage.
        if (position >= answer.getDosages().size()) { return; } // Ignore positions that are no longer in the list

        switch (flowType) {
            case DEFAULT:
                updateDosageItem(dosages, position);
                break;
            case DELETE:
                // onRemoveDosageBtnClick adds one, so position - 1 is passed. For example, full
                // index 2 becomes additional index 1, which removes dosages[2] and view row 1.
                onRemoveDosageBtnClick(position - 1);
                break;
            case CANCEL:
                cancelDosage(position);
                break;
        }
    }

    public void onReceiveDataFromNamePage(MedicationName medicationName, QuizNewMedicationInputFragment.FlowType flowType) {
        // CANCEL leaves the answer unchanged.
        if (flowType.equals(QuizNewMedicationInputFragment.FlowType.DEFAULT)) {
            answer.setName(medicationName.getName());
            answer.setUnit(medicationName.getUnit());
            answer.setAmount(medicationName.getStrength());
            mView.showNameValue(medicationName.toString());
        }
    }

    public void onRemoveBtnClick() {
        // For a new item, "remove" just discards the item through CANCEL without confirmation.
        if (isNewItem) { mView.openPreviousPage(answer, medicationPosition, QuizNewMedicationInputFragment.FlowType.CANCEL); }
        else { mView.showRemoveDialog(); }
    }

    public void onConfirmRemoveBtnClick() {
        if (isNewItem) { return; }
        mView.openPreviousPage(answer, medicationPosition, QuizNewMedicationInputFragment.FlowType.DELETE);
    }

    public void onDoneBtnClick() {
        boolean isValid = true;

        // Check if the name isn't empty
        if (answer.getName().isEmpty()) {
            mView.setNameErrorState();
            isValid = false;
        }

        // Check if the regularity isn't empty
        if (answer.getRegularity().isEmpty()) {
            mView.setRegularityErrorState();
            isValid = false;
        }

        // Check if the first dosage isn't empty
        if (answer.getDosages().get(0).toString().isEmpty()) {
            mView.setDosageErrorState();
            isValid = false;
        }

        // Check if intake isn't empty
        if (answer.getIntakeMethod().isEmpty()) {
            mView.setIntakeErrorState();
            isValid = false;
        }

        if (isValid) {
            // Send all data with the position to the previous page
            mView.openPreviousPage(answer, medicationPosition, QuizNewMedicationInputFragment.FlowType.DEFAULT);
        }
    }

    private int getItemIndexFromArray(String item, String[] list) {
        for (int i = 0; i < list.length; i++) {
            if (item.equals(list[i])) { return i; }
        }
        // Returns 0 when the item is not found, so the first entry is selected.
        return 0;
    }

    private void updateDosageItem(Dosages dosages, int position) {
        answer.getDosages().set(position, dosages);
        if (position == 0) {
            String dosageValue = StringHelper.resizeString(dosages.toString(), 42);
            mView.showDosageValue(dosageValue);
        } else {
            // Send this item to the additional layout. - 1 because the first item isn't included to the additional list.
            mView.showAdditionalDosageValue(dosages, --position);
        }
    }

    private int getUnitValuePosition(String regularity) {
        for (int i = 0; i < regularityValues.length; i++) {
            if (regularity.equals(regularityValues[i])) { return i; }
        }
        return 0;
    }

    /**
     * This is a linear scan over the values. It returns null when nothing matches.
     */
    private String getKeyByValue(String id, BiMap<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (Objects.equals(id, entry.getValue())) { return entry.getKey(); }
        }
        return null;
    }

    private void cancelDosage(int position) {
        // The first dosage is never reset on cancel. An additional one is replaced with an empty
        // dosage rather than removed.
        if (position > 0) { answer.getDosages().set(position, Dosages.emptyDosage()); }
    }
}
