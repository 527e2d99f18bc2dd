/*
 * Backs the page where a medication's name, strength and unit are entered. It builds the unit
 * labels from string resources, pairs each one by index with a backend code, and copies a received
 * MedicationName into its own instance to show it. It then updates that instance as the user types
 * or picks, and hands it back to the previous fragment on save or returns an empty name on cancel.
 * initialization must run before setName, because showing the unit reads UNITS and UNIT_MAP.
 */
package com.prisalin.buddycare.presenter;

import com.prisalin.buddycare.common.mvp.BasicPresenter;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.newmedication.MedicationName;
import com.prisalin.buddycare.utils.undefined.DecimalHelper;
import com.prisalin.buddycare.view.fragment.questionnaire.quiz.newmedication.QuizNewMedicationInputFragment;
import com.prisalin.buddycare.view.view.QuizNewMedicationTitleInputView;
import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;
import com.heraeus.heraeuscare.R;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;

public class QuizNewMedicationTitleInputPresenter extends BasicPresenter<QuizNewMedicationTitleInputView> {

    /**
     * Paired by index with SIMPLE_UNITS, so both arrays must keep the same length and order; the
     * last entry of each is the "other" choice.
     */
    private static final int[] INT_UNITS = new int[] { //
            R.string.unit_microgram, R.string.unit_milligram, R.string.unit_gram, //
            R.string.unit_milliliter, R.string.unit_centiliter, R.string.unit_deciliter, //
            R.string.unit_liter, R.string.unit_drop, R.string.unit_unit, //
            R.string.unit_micromol, R.string.unit_millimole, R.string.unit_mole, //
            R.string.unit_mg_per_ml,
            R.string.general_other
    };

    private static final String[] SIMPLE_UNITS = new String[] { //
            "ug", "mg", "g", //
            "ml", "cl", "dl", //
            "l", "gtt", "iu", //
            "umol", "mmol", "mole", //
            "mg/ml",
            "other"
    };

    /**
     * Stays null until initialization runs; a position from the unit picker indexes straight into
     * it.
     */
    private String[] UNITS; // These values shown to the user with view
    /**
     * Guava's ImmutableBiMap builder throws on build if two resources resolve to the same label,
     * since keys and values must both be unique.
     */
    private BiMap<String, String> UNIT_MAP; // values from displayed units to backend units
    private String otherUnit;

    private MedicationName name = new MedicationName();

    public void initialization() {
        generateValuesForUnitPickers();
    }

    private void generateValuesForUnitPickers() {
        otherUnit = mView.ensureContext().getString(R.string.general_other);
        UNITS = new String[INT_UNITS.length];
        ImmutableBiMap.Builder<String, String> unitBuilder = new ImmutableBiMap.Builder<>();
        for (int i = 0; i < INT_UNITS.length; i++) {
            String unit = mView.ensureContext().getString(INT_UNITS[i]);
            UNITS[i] = unit;
            unitBuilder.put(unit, SIMPLE_UNITS[i]);
        }
        UNIT_MAP = unitBuilder.build();
    }

    /**
     * Copies the three fields into the presenter's own instance rather than keeping the passed
     * object, so later edits change only the local copy.
     */
    public void setName(MedicationName medicationName) {
        this.name.setName(medicationName.getName());
        this.name.setStrength(medicationName.getStrength());
        this.name.setUnit(medicationName.getUnit());
        checkReceivedValue();
    }

    /**
     * Show all saved values to the user in the view
     */
    private void checkReceivedValue() {
        checkReceivedName();
        checkReceivedUnitValue();
        checkReceivedStrength();
    }

    private void checkReceivedStrength() {
        // A strength of zero counts as not entered, so the strength field is left blank.
        if (name.getStrength() == 0) { return; }
        String strength = String.valueOf(name.getStrength());
        mView.showStrengthValue(strength);
    }

    private void checkReceivedName() {
        if (name.getName().isEmpty()) { return; }
        mView.showNameValue(name.getName());
    }

    /**
     * An empty unit preselects index 0 and shows no value. A known code such as "mg" resolves to
     * the unit_milligram label at position 1. Any other text selects the last index ("other") and
     * puts the raw text into the other-unit field.
     */
    private void checkReceivedUnitValue() {
        String receivedUnit = name.getUnit();
        if (receivedUnit.isEmpty()) {
            mView.initUnitPickerDialog(UNITS, 0);
            return;
        }

        // Check if received value is in the app
        if (Arrays.asList(SIMPLE_UNITS).contains(receivedUnit)) {
            // The SIMPLE_UNITS check above guarantees a match here, so this lookup does not return
            // null.
            String unit = getKeyByValueInMap(receivedUnit, UNIT_MAP);
            int position = getUnitValuePosition(unit);
            mView.initUnitPickerDialog(UNITS, position);
            mView.showUnitValue(receivedUnit);
        } else {
            mView.initUnitPickerDialog(UNITS, UNITS.length - 1);
            mView.showUnitValue(otherUnit);
            mView.showOtherUnitField();
            mView.showOtherUnitValue(receivedUnit);
        }
    }

    public void onNameTextChange(String newName) {
        name.setName(newName);
        mView.setNameNormalState();
    }

    public void onStrengthTextChange(String strength) {
        name.setStrength(DecimalHelper.getIntegerValue(strength));
    }

    public void onOtherUnitValueChange(String unit) {
        name.setUnit(unit);
    }

    public void onUnitValueChange(int position) {
        String unitText = UNITS[position];
        // Choosing "other" only opens the text field; the stored unit keeps its previous value
        // until onOtherUnitValueChange receives typed text.
        if (unitText.equals(otherUnit)) {
            mView.showUnitValue(otherUnit);
            mView.showOtherUnitField();
        } else {
            // Picking position 2, for example, stores and shows the backend code "g" rather than
            // the label.
            name.setUnit(UNIT_MAP.get(unitText));
            mView.hideOtherUnitField();
            mView.showUnitValue(UNIT_MAP.get(unitText));
        }
    }

    public void onSaveBtnClick() {
        // Only the name is required; an empty unit or a zero strength is still passed back.
        if (name.getName().isEmpty()) {
            mView.setNameErrorState();
            return;
        }
        mView.openPreviousFragment(name, QuizNewMedicationInputFragment.FlowType.DEFAULT);
    }

    public void onCancelButtonClick() {
        // Return empty Medication name object
        mView.openPreviousFragment(MedicationName.emptyName(), QuizNewMedicationInputFragment.FlowType.CANCEL);
    }

    /**
     * Returns 0 when the label is not found, so the picker then defaults to the first unit.
     */
    private int getUnitValuePosition(String unit) {
        for (int i = 0; i < UNITS.length; i++) {
            if (unit.equals(UNITS[i])) { return i; }
        }
        return 0;
    }

    /**
     * Scans the entries linearly and returns the displayed label for a backend code, or null when
     * no entry has that code.
     */
    private String getKeyByValueInMap(String id, BiMap<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (Objects.equals(id, entry.getValue())) { return entry.getKey(); }
        }
        return null;
    }

}
