/*
 * Backs a dosage entry screen of a medication questionnaire: it turns the user's picker and text
 * input into one Dosages object and mirrors that object back into the view. initialization builds
 * localized picker labels, and bidirectional maps between those labels and short stored codes,
 * from the view's context. setDosage then copies a received dosage and drives each field's
 * display. The on* callbacks update the dosage and keep repetitions, periodicity, frequency text
 * and timings consistent. onSaveBtnClick validates the dosage, and it and the remove callbacks
 * hand the dosage back through openPreviousFragment with a flow type.
 */
package com.prisalin.buddycare.presenter;

import com.prisalin.buddycare.common.mvp.BasicPresenter;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.newmedication.Dosages;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.newmedication.Timings;
import com.prisalin.buddycare.utils.undefined.DecimalHelper;
import com.prisalin.buddycare.utils.undefined.LocaleHelper;
import com.prisalin.buddycare.utils.undefined.StringHelper;
import com.prisalin.buddycare.view.fragment.questionnaire.quiz.newmedication.QuizNewMedicationInputFragment;
import com.prisalin.buddycare.view.view.QuizNewMedicationDosageInputView;
import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;
import com.heraeus.heraeuscare.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class QuizNewMedicationDosageInputPresenter extends BasicPresenter<QuizNewMedicationDosageInputView> {

    /**
     * Parallel to SIMPLE_UNITS by index, so the label at position i maps to the stored code at
     * position i; the last entry is the "other" choice.
     */
    private final static int[] INT_UNITS = {
            R.string.unit_tablet, R.string.unit_microgram, R.string.unit_milligram, R.string.unit_gram, R.string.unit_milliliter,
            R.string.unit_centiliter, R.string.unit_deciliter, R.string.unit_liter, R.string.unit_drop, R.string.unit_unit,
            R.string.unit_micromol, R.string.unit_millimole, R.string.unit_mole, R.string.unit_mg_per_ml, R.string.general_other
    };
    private final static String[] SIMPLE_UNITS = {
            "tab", "ug", "mg", "g", "ml",
            "cl", "dl", "l", "gtt", "iu",
            "umol", "mmol", "mole", "mg/ml", "other"
    };
    private final static int[] PERIODICITY_VALUES = {
            R.string.standalone_day, R.string.standalone_week, R.string.standalone_month, R.string.standalone_year
    };

    private Dosages dosage = new Dosages();
    private List<Timings> dailyValues = new ArrayList<>();
    private List<Timings> weeklyValues = new ArrayList<>();
    private List<Timings> monthValues = new ArrayList<>();
    private List<Timings> yearlyValues = new ArrayList<>();
    private String otherUnit;
    private String[] UNITS;
    /**
     * Filled with "1" to "100" so that repetitions value n sits at index n - 1.
     */
    private String[] repetitionsValues = new String[100];
    private String[] periodicityValues = new String[PERIODICITY_VALUES.length];

    /**
     * Keys are localized labels and values are stored codes; ImmutableBiMap.Builder.build throws
     * if two labels or two codes repeat.
     */
    private BiMap<String, String> periodicityMap, UNIT_MAP;

    /**
     * Position of this dosage in the caller's list; 0 disables the remove button for existing
     * entries in checkItemType.
     */
    private int fieldPosition = 0;

    private boolean isNeedRegularity = true, isNewType = true;

    /**
     * Must run before setDosage, because every check it triggers reads the arrays, maps and timing
     * lists built here.
     */
    public void initialization() {
        generateValuesForUnitPickers();
        generateRepetitionsValuesForFrequencyPicker();
        generatePeriodicityValuesForFrequencyPicker();
        createValuesForTimingDialogs();
    }

    /**
     * Resolves each unit resource in the current context, fills UNITS in the same order and maps
     * it to its short code, e.g. the milligram label to "mg".
     */
    private void generateValuesForUnitPickers() {
        otherUnit = mView.ensureContext().getString(R.string.general_other);
        UNITS = new String[INT_UNITS.length];
        ImmutableBiMap.Builder<String, String> builder = new ImmutableBiMap.Builder<>();
        for (int i = 0; i < INT_UNITS.length; i++) {
            String item = mView.ensureContext().getString(INT_UNITS[i]);
            UNITS[i] = item;
            builder.put(item, SIMPLE_UNITS[i]);
        }
        UNIT_MAP = builder.build();
    }

    private void generateRepetitionsValuesForFrequencyPicker() {
        for (int i = 0; i < repetitionsValues.length; i++) {
            repetitionsValues[i] = String.valueOf(i + 1);
        }
    }

    private void generatePeriodicityValuesForFrequencyPicker() {
        ImmutableBiMap.Builder<String, String> builder = new ImmutableBiMap.Builder<>();
        for (int i = 0; i < PERIODICITY_VALUES.length; i++) {
            String item = mView.ensureContext().getString(PERIODICITY_VALUES[i]);
            periodicityValues[i] = item;
            // Pairs label i with Dosages.PERIODICITY_BACKEND_VALUES[i], so that array must line up
            // with day, week, month, year.
            builder.put(item, Dosages.PERIODICITY_BACKEND_VALUES[i]);
        }
        periodicityMap = builder.build();
    }

    private void createValuesForTimingDialogs() {
        createDailyValues();
        createWeeklyValues();
        createMonthlyValues();
        createYearlyValues();
    }

    private void createDailyValues(){
        for(int i = 0; i< Timings.DAILY_VALUES.length; i++) {
            // Each daily timing keeps its short key from SIMPLE_DAILY_VALUES and its shown text
            // from DAILY_VALUES at the same index.
            Timings item = new Timings(Timings.SIMPLE_DAILY_VALUES[i], Timings.DAILY_VALUES[i], false);
            dailyValues.add(item);
        }
    }

    private void createWeeklyValues() {
        String language = LocaleHelper.getLanguage(mView.ensureContext());
        Calendar calendar = Calendar.getInstance();
        // Day names come from the calendar in the app's language, paired by index with
        // SIMPLE_WEEKLY_VALUES.
        for (int i = 0; i < 7; i++) {
            calendar.set(Calendar.DAY_OF_WEEK, i);
            String visibleName = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.forLanguageTag(language));
            weeklyValues.add(new Timings(Timings.SIMPLE_WEEKLY_VALUES[i], visibleName, false));
        }
    }

    private void createMonthlyValues(){
        for(int i = 0; i< Timings.MONTHLY_VALUES.length; i++){
            // The key of a monthly timing is its 1-based position, e.g. index 0 becomes "1".
            monthValues.add(new Timings(String.valueOf(i +1), Timings.MONTHLY_VALUES[i], false));
        }
    }

    private void createYearlyValues() {
        String language = LocaleHelper.getLanguage(mView.ensureContext());
        Calendar calendar = Calendar.getInstance();
        // Setting the day to 1 first keeps each month from rolling over: with today on the 31st,
        // setting February would otherwise normalize to March and repeat a name.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 12; i++) {
            calendar.set(Calendar.MONTH, i);
            String visibleName = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.forLanguageTag(language));
            yearlyValues.add(new Timings(Timings.SIMPLE_YEARLY_VALUES[i], visibleName, false));
        }
    }

    public void setFieldPosition(int position) {
        this.fieldPosition = position;
    }

    public void setNeedRegularity(boolean need) {
        this.isNeedRegularity = need;
        checkFrequencyState();
    }

    /**
     * Copies field by field into the presenter's own Dosages instead of adopting the argument,
     * then refreshes the view from it.
     */
    public void setDosage(Dosages dosage) {
        this.dosage.setAmount(dosage.getAmount());
        this.dosage.setUnit(dosage.getUnit());
        this.dosage.setRepetitions(dosage.getRepetitions());
        this.dosage.setPeriodicity(dosage.getPeriodicity());
        this.dosage.setFrequency(dosage.getFrequency());
        this.dosage.setTimings(dosage.getTimings());
        checkReceivedValue();
    }

    public void setItemType(boolean isNew) {
        this.isNewType = isNew;
        checkItemType();
    }

    private void checkItemType() {
        // Only an existing entry after the first position can be removed, and its dialog text
        // comes from the dosage's toString.
        if (fieldPosition > 0 && !isNewType) {
            mView.showRemoveBtn();
            mView.initRemoveDialog(dosage.toString());
        }
    }

    private void checkReceivedValue() {
        checkReceivedAmount();
        checkUnitValue();
        checkReceivedTimings();
        checkReceivedFrequency();
    }

    private void checkReceivedAmount() {
        double amount = dosage.getAmount();
        // An amount of 0 counts as unset, so the field is left empty.
        if (amount != 0) {
            mView.showAmountValue(DecimalHelper.convertDoubleToString(amount));
        }
    }

    private void checkUnitValue() {
        String unit = dosage.getUnit();
        // Three cases: no unit selects the first picker entry; a known code such as "mg" resolves
        // to its label and that label's index (2); any other text selects "other" and shows it in
        // the free text field.
        if (unit.isEmpty()) {
            mView.initUnitPickerDialog(UNITS, 0);
        } else if (Arrays.asList(SIMPLE_UNITS).contains(unit)) {
            String fullUnit = getKeyByValueInMap(unit, UNIT_MAP);
            int position = getUnitValuePosition(fullUnit);
            mView.initUnitPickerDialog(UNITS, position);
            mView.showUnitValue(unit);
        } else {
            mView.initUnitPickerDialog(UNITS, UNITS.length-1);
            mView.showUnitValue(otherUnit);
            mView.showOtherUnitField();
            mView.showOtherUnitValue(unit);
        }
    }

    private void checkReceivedTimings() {
        String periodicity = dosage.getPeriodicity();
        // The timing dialog can only be built once a periodicity is known, and the text is shown
        // only if timings exist, shortened through StringHelper.resizeString with 42.
        if (periodicity.isEmpty()) return;
        checkPeriodicity(periodicity);

        List<Timings> timingsList = dosage.getTimings();
        if (timingsList.isEmpty()) return;
        String value = StringHelper.resizeString(dosage.getTimingString(true), 42);
        mView.showTimingValue(value);
    }

    private void checkReceivedFrequency() {
        int repetitions = dosage.getRepetitions();
        String periodicity = getKeyByValueInMap(dosage.getPeriodicity(), periodicityMap);
        // Repetitions 0 means no frequency yet, so both pickers start at index 0; otherwise, e.g.
        // 3 per week, positions are 2 and the week label's index.
        if (repetitions == 0) {
            mView.initFrequencyPickerDialog(repetitionsValues, periodicityValues, 0, 0);
        } else {
            int repetitionsPosition = getArrayItemPosition(String.valueOf(repetitions), repetitionsValues);
            int periodicityPosition = getArrayItemPosition(periodicity, periodicityValues);
            mView.initFrequencyPickerDialog(repetitionsValues, periodicityValues, repetitionsPosition, periodicityPosition);
            mView.showFrequencyValue(dosage.getFrequency());
        }
    }

    private void checkFrequencyState(){
        if(!isNeedRegularity) mView.hideFrequencyField();
    }

    private void checkPeriodicity(String periodicity) {
        int columnCount;
        List<Timings> values;
        // Daily timings use 12 columns and weekly ones 4; any value other than daily, weekly or
        // monthly falls to the yearly list.
        switch (periodicity) {
            case "daily":
                columnCount = 12;
                values = dailyValues;
                mView.showTimingHourlyField();
                break;
            case "weekly":
                columnCount = 4;
                values = weeklyValues;
                mView.showTimingWeeklyField();
                break;
            case "monthly":
                columnCount = 0;
                values = monthValues;
                mView.showTimingMonthlyField();
                break;
            default:
                columnCount = 0;
                values = yearlyValues;
                mView.showTimingYearlyField();
                break;
        }
        // Marks the stored timings as checked in the chosen list before the dialog is built.
        List<Timings> items = updateValues(values);
        mView.initTimingDialog(items, columnCount);
    }

    public void onAmountTextChange(String amount) {
        mView.setAmountNormalState();
        // The text is normalized to US decimal form before parsing, so a comma decimal separator
        // still yields the same double.
        amount = DecimalHelper.getDecimalStringAtLocale(Locale.US, amount);
        dosage.setAmount(DecimalHelper.getDoubleValue(amount));
    }

    public void onUnitValueChange(int index) {
        String unit = UNITS[index];
        mView.setUnitNormalState();
        // Choosing "other" leaves the stored unit unchanged; it is set only when
        // onOtherUnitValueChange receives the typed text.
        if (unit.equals(otherUnit)) {
            mView.showUnitValue(otherUnit);
            mView.showOtherUnitField();
        } else {
            dosage.setUnit(UNIT_MAP.get(unit));
            mView.hideOtherUnitField();
            mView.showUnitValue(UNIT_MAP.get(unit));
        }
    }

    public void onFrequencyValueChange(int repetitionsPosition, int periodicityPosition) {
        int repetitions = DecimalHelper.getIntegerValue(repetitionsValues[repetitionsPosition]);
        String periodicity = periodicityValues[periodicityPosition];
        String periodicityValue = periodicityMap.get(periodicity);
        // The frequency text uses the localized periodicity label, while the dosage stores the
        // mapped code.
        String frequency = getFrequency(repetitions, periodicity);

        // Both comparisons run against the old dosage values, so they must come before the setters
        // below; any change drops the chosen timings.
        if (repetitions != dosage.getRepetitions()) {
            clearTimingsValues();
        }

        if (!periodicityValue.equals(dosage.getPeriodicity())) {
            clearTimingsValues();
            // A new periodicity needs a different timing list, so the dialog is rebuilt for it.
            checkPeriodicity(periodicityValue);
        }

        dosage.setRepetitions(repetitions);
        dosage.setPeriodicity(periodicityValue);
        dosage.setFrequency(frequency);

        mView.showFrequencyValue(frequency);
    }

    public void onTimingItemsSelect(List<Timings> values) {
        dosage.setTimings(values);
        String value = StringHelper.resizeString(dosage.getTimingString(true), 42);
        mView.showTimingValue(value);
        // After a selection, the repetitions follow the number of chosen timings.
        checkRepetitionsCount();
    }

    public void onOtherUnitValueChange(String unit) {
        dosage.setUnit(unit);
    }

    public void onSaveBtnClick() {
        // Every check runs, without stopping at the first failure, so all invalid fields get their
        // error state at once.
        boolean isValid = true;
        if (dosage.getAmount() == 0) {
            mView.setAmountErrorState();
            isValid = false;
        }
        if (dosage.getUnit().isEmpty()) {
            mView.setUnitErrorState();
            isValid = false;
        }
        // Frequency is required only while the regularity field is in use.
        if (isNeedRegularity && (dosage.getRepetitions() == 0 || dosage.getPeriodicity().isEmpty())) {
            mView.setFrequencyErrorState();
            isValid = false;
        }
        if (isValid) {
            mView.openPreviousFragment(dosage, fieldPosition, QuizNewMedicationInputFragment.FlowType.DEFAULT);
        }
    }

    public void onRemoveBtnClick() {
        // A new entry is simply dropped with CANCEL; an existing one needs the confirmation
        // dialog, whose confirm leads to DELETE.
        if (isNewType) {
            mView.openPreviousFragment(dosage, fieldPosition, QuizNewMedicationInputFragment.FlowType.CANCEL);
        } else {
            mView.showRemoveDialog();
        }
    }

    public void onConfirmationRemoveBtnClick() {
        mView.openPreviousFragment(dosage, fieldPosition, QuizNewMedicationInputFragment.FlowType.DELETE);
    }

    private List<Timings> updateValues(List<Timings> values) {
        // Items of the passed list are changed in place, by matching visible text, and the same
        // list is returned.
        List<Timings> timingList = dosage.getTimings();
        if (timingList.isEmpty()) {
            return values;
        }
        for(Timings value : values) {
            for(Timings timing: timingList) {
                if(value.getVisibleValue().equals(timing.getVisibleValue())){
                    value.setChecked(timing.isChecked());
                    break;
                }
            }
        }
        return values;
    }

    private int getArrayItemPosition(String item, String[] array) {
        for (int i = 0; i < array.length; i++) {
            if (array[i].equals(item)) {
                return i;
            }
        }
        // An item that is not found falls back to index 0, the first picker entry.
        return 0;
    }

    private void checkRepetitionsCount() {
        // No selection resets repetitions to 1 but leaves the frequency text as it was.
        if (dosage.getTimings().isEmpty()) {
            dosage.setRepetitions(1);
        } else {
            // E.g. three weekdays selected: repetitions become 3, the text becomes "3", the plural
            // phrase and the week label, and the picker moves to index 2.
            dosage.setRepetitions(dosage.getTimings().size());
            String periodicity = getKeyByValueInMap(dosage.getPeriodicity(), periodicityMap);
            String frequency = getFrequency(dosage.getRepetitions(), periodicity);
            dosage.setFrequency(frequency);
            mView.showFrequencyValue(frequency);
            mView.updateRepetitionsPickerCurrentPosition(dosage.getRepetitions() - 1);
        }
    }

    private int getUnitValuePosition(String value) {
        for (int i = 0; i < UNITS.length; i++) {
            if (value.equals(UNITS[i])) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Reverse lookup by linear scan over the entries; returns null when no key holds the value.
     */
    private String getKeyByValueInMap(String value, BiMap<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (Objects.equals(value, entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }

    private String getFrequency(int repetitions, String periodicity) {
        // Picks the singular phrase only for 1 or less, e.g. 1 gives "1", the singular phrase and
        // the day label, and 2 gives the plural phrase.
        String timeText = repetitions > 1 ?
                mView.ensureContext().getString(R.string.quest_medication_times_per) :
                mView.ensureContext().getString(R.string.quest_medication_time_per);
        return repetitions + " " + timeText + " " + periodicity;
    }

    /**
     * Clears both the stored timings and the shown timing text, so model and view stay in step.
     */
    private void clearTimingsValues(){
        dosage.clearTimings();
        mView.clearTimingValue();
    }
}
