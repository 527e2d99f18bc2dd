/*
 * Edits one medication dosage (amount, unit, optional other unit, frequency and timing) as a
 * passive view over its presenter. The public view methods are for the presenter to call: the init
 * methods build the unit, frequency, timing and remove dialogs, and the others set values, hints,
 * visibility and error backgrounds. The fragment forwards text edits, dialog selections and button
 * clicks back to the presenter. Once the presenter calls openPreviousFragment, the edited dosage
 * is handed to the target fragment and this fragment is popped off the back stack.
 */
package com.prisalin.buddycare.view.fragment.questionnaire.quiz.newmedication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;

import com.prisalin.buddycare.BuddyApplication;
import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.newmedication.Dosages;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.newmedication.Timings;
import com.prisalin.buddycare.presenter.QuizNewMedicationDosageInputPresenter;
import com.prisalin.buddycare.utils.custom_view.IOnBackPressed;
import com.prisalin.buddycare.utils.undefined.FontHelper;
import com.prisalin.buddycare.view.dialog.CustomNumberPickerDialog;
import com.prisalin.buddycare.view.dialog.MultiSelectPickerDialog;
import com.prisalin.buddycare.view.dialog.NumberPickerDialog;
import com.prisalin.buddycare.view.dialog.RemoveDialog;
import com.prisalin.buddycare.view.view.QuizNewMedicationDosageInputView;
import com.heraeus.heraeuscare.R;

import java.util.List;

public class QuizNewMedicationDosageInputFragment
        extends BasicView<QuizNewMedicationDosageInputView, QuizNewMedicationDosageInputPresenter>
        implements QuizNewMedicationDosageInputView, IOnBackPressed {

    @BindView(R.id.quest_medication_title_tv) TextView titleTv;
    @BindView(R.id.quest_medication_amount_et) EditText amountEt;
    @BindView(R.id.quest_medication_unit_et) EditText unitEt;
    @BindView(R.id.quest_medication_other_unit_et) EditText otherUnitEt;
    @BindView(R.id.quest_medication_frequency_et) EditText frequencyEt;
    @BindView(R.id.quest_medication_timing_et) EditText timingEt;
    @BindView(R.id.quest_medication_dosage_add_btn) TextView saveBtn;
    @BindView(R.id.quest_medication_remove_dosage_btn) TextView removeBtn;

    /**
     * Each of these dialogs exists only after the presenter has called the matching init method,
     * so the click handlers that show them depend on those calls having happened first.
     */
    private NumberPickerDialog unitDialog;
    private CustomNumberPickerDialog frequencyDialog;
    private MultiSelectPickerDialog timingDialog;
    private RemoveDialog removeDialog;

    /**
     * NumberPicker item selector listeners
     */
    private NumberPicker.OnValueChangeListener onUnitValueChange = (picker, oldVal, newVal) -> mPresenter.onUnitValueChange(oldVal);
    private CustomNumberPickerDialog.CustomNumberPickerListener onFrequencyValueChange =
            (firstNumberPicker, secondNumberPicker) -> mPresenter.onFrequencyValueChange(firstNumberPicker, secondNumberPicker);
    /**
     * The timing dialog reports the whole selection in one call, not item by item.
     */
    private MultiSelectPickerDialog.MultiSelectDialogListener onTimingItemsSelect = selectedItems -> mPresenter.onTimingItemsSelect(selectedItems);

    /**
     * The dosage travels as a Parcelable, and getDataFromBundle reads all four values back under
     * these same keys; the meaning of itemType is left to the presenter.
     */
    public static QuizNewMedicationDosageInputFragment newInstance(int fieldPosition, boolean isNeedRegularity, Dosages dosages, boolean itemType) {
        QuizNewMedicationDosageInputFragment fragment = new QuizNewMedicationDosageInputFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ARG_FIELD_ID", fieldPosition);
        bundle.putBoolean("ARG_IS_NEED_REGULARITY", isNeedRegularity);
        bundle.putParcelable("ARG_DOSAGE", dosages);
        bundle.putBoolean("ARG_ITEM_TYPE", itemType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public QuizNewMedicationDosageInputFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quiz_new_medication_dosage_input_fragment, container, false);
        bindView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here: the text watchers are attached before the presenter is initialized
        // and before it receives the bundle values. Any text the presenter later writes into the
        // amount or other-unit field therefore comes back through the watchers, just like user
        // input.
        showTitle(getString(R.string.quest_medication_dosage));
        saveBtn.setText(getString(R.string.save));

        setListeners();
        mPresenter.initialization();
        getDataFromBundle();

        BuddyApplication.overrideFonts(removeBtn, FontHelper.FontType.BOLD);
        BuddyApplication.overrideFonts(saveBtn, FontHelper.FontType.BOLD);
    }

    @Override
    public boolean onBackPressed() {
        // Back always runs the same save path as the save button and returns true; leaving the
        // screen then depends on the presenter calling openPreviousFragment.
        mPresenter.onSaveBtnClick();
        return true;
    }

    /**
     * Get important data from bundle
     *
     */
    private void getDataFromBundle() {
        if (getArguments() != null) {
            // Missing keys fall back to 0 for the field position, false for both booleans and null
            // for the dosage; with no arguments at all, none of the four setters is called.
            mPresenter.setFieldPosition(getArguments().getInt("ARG_FIELD_ID", 0));
            mPresenter.setNeedRegularity(getArguments().getBoolean("ARG_IS_NEED_REGULARITY"));
            mPresenter.setDosage((Dosages) getArguments().getParcelable("ARG_DOSAGE"));
            mPresenter.setItemType(getArguments().getBoolean("ARG_ITEM_TYPE"));
        }
    }

    @Override
    public void initUnitPickerDialog(String[] units, int position) {
        // position preselects the unit picker, and each value change is passed on through
        // onUnitValueChange.
        unitDialog = new NumberPickerDialog(units, position);
        unitDialog.setValueChangeListener(onUnitValueChange);
    }

    @Override
    public void initFrequencyPickerDialog(String[] values, String[] previousFrequencyValues,
                                          int firstCurrentPickerPos, int secondCurrentPickerPos) {
        // The frequency dialog gets both label strings, the previous values and the starting
        // positions of its two pickers; its combined result goes to onFrequencyValueChange.
        frequencyDialog = new CustomNumberPickerDialog(getContext(), values, previousFrequencyValues,
                getString(R.string.quest_medication_time_per), getString(R.string.quest_medication_times_per),
                firstCurrentPickerPos, secondCurrentPickerPos);
        frequencyDialog.setCustomNumberPickerListener(onFrequencyValueChange);
    }

    @Override
    public void initTimingDialog(List<Timings> timings, int currentTimingPickerPosition) {
        timingDialog = new MultiSelectPickerDialog(timings, getContext(),
                currentTimingPickerPosition, onTimingItemsSelect);
    }

    @Override
    public void initRemoveDialog(String dosageValue) {
        // The message is the dosage text, a blank line, then the confirmation question. Since the
        // dialog is not cancelable, it closes only through its buttons, and only the positive
        // button reaches the presenter.
        removeDialog = new RemoveDialog(getString(R.string.quest_medication_remove_dosage),
                dosageValue + "\n\n" + getString(R.string.dialog_content_sure),
                removeDialogListener);
        removeDialog.setCancelable(false);
    }

    @Override
    public void showAmountValue(String value) {
        amountEt.setText(value);
    }

    @Override
    protected QuizNewMedicationDosageInputPresenter createPresenter() {
        return new QuizNewMedicationDosageInputPresenter();
    }

    void onSaveBtnClick(){
        mPresenter.onSaveBtnClick();
    }

    void onRemoveBtnClick() {
        mPresenter.onRemoveBtnClick();
    }

    /**
     * The null check skips showing the dialog while the fragment has no fragment manager.
     */
    void onUnitFieldClick() {
        if (getFragmentManager() != null)
            unitDialog.show(getFragmentManager(), "Title unit tag");
    }

    void onFrequencyFieldClick() {
        if (getFragmentManager() != null) {
            // Opening the frequency dialog also clears any error background that
            // setFrequencyErrorState left on the field.
            frequencyDialog.show(getFragmentManager(), "Frequency tag");
            setFrequencyNormalState();
        }
    }

    void onTimingFieldClick() {
        if (getFragmentManager() != null)
            timingDialog.show(getFragmentManager(), "MultiSelect dialog");
    }

    private void showTitle(String title) {
        titleTv.setText(title);
    }

    @Override
    public void showUnitValue(String value) {
        unitEt.setText(value);
    }

    @Override
    public void showOtherUnitValue(String value) {
        otherUnitEt.setText(value);
    }

    @Override
    public void showFrequencyValue(String value) {
        frequencyEt.setText(value);
    }

    @Override
    public void showTimingValue(String value) {
        timingEt.setText(value);
    }

    /**
     * The four timing variants differ only in their hint string, and each one also makes the
     * timing field visible.
     */
    @Override
    public void showTimingHourlyField() {
        timingEt.setHint(getString(R.string.quest_medication_times));
        timingEt.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTimingWeeklyField() {
        timingEt.setHint(getString(R.string.quest_medication_days));
        timingEt.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTimingMonthlyField() {
        timingEt.setHint(getString(R.string.quest_medication_weeks));
        timingEt.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTimingYearlyField() {
        timingEt.setHint(getString(R.string.quest_medication_months));
        timingEt.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRemoveDialog() {
        if (getFragmentManager() != null)
            removeDialog.show(getFragmentManager(), "RemoveDialogFragment");
    }

    @Override
    public void clearTimingValue() {
        // Before the timing dialog exists, neither the field text nor any checked values are
        // cleared.
        if (timingDialog != null) {
            timingEt.getText().clear();
            timingDialog.clearCheckedValues();
        }
    }

    /**
     * Hide frequency field
     *
     */
    @Override
    public void hideFrequencyField() {
        frequencyEt.setVisibility(View.GONE);
    }

    @Override
    public void showOtherUnitField() {
        otherUnitEt.setVisibility(View.VISIBLE);
        // Focus moves to the other-unit field once it appears, so the custom unit can be typed
        // straight away.
        otherUnitEt.requestFocus();
    }

    @Override
    public void hideOtherUnitField() {
        otherUnitEt.setVisibility(View.GONE);
    }

    @Override
    public void setAmountErrorState() {
        // Error states swap the background and take focus, while normal states only restore the
        // background and leave focus where it is.
        amountEt.setBackgroundResource(R.drawable.medication_input_error);
        amountEt.requestFocus();
    }

    @Override
    public void setAmountNormalState() {
        amountEt.setBackgroundResource(R.drawable.medication_input_opacity);
    }

    @Override
    public void setUnitErrorState() {
        unitEt.setBackgroundResource(R.drawable.medication_input_error);
        unitEt.requestFocus();
    }

    @Override
    public void setUnitNormalState() {
        unitEt.setBackgroundResource(R.drawable.medication_input_opacity);

    }

    @Override
    public void setFrequencyErrorState() {
        frequencyEt.setBackgroundResource(R.drawable.medication_input_error);
        frequencyEt.requestFocus();
    }

    /**
     * Also called from onFrequencyFieldClick to reset the field when the dialog opens.
     */
    public void setFrequencyNormalState() {
        frequencyEt.setBackgroundResource(R.drawable.medication_input_opacity);
    }


    @Override
    public void showRemoveBtn() {
        removeBtn.setText(getString(R.string.convo_dialog_delete));
    }

    @Override
    public void updateRepetitionsPickerCurrentPosition(int pos) {
        // Requires the frequency dialog to have been built by initFrequencyPickerDialog.
        frequencyDialog.setFirstCurrentPosition(pos);
    }

    /**
     * Callback value changes for amount and other unit inputs
     *
     */
    private void setListeners() {
        // afterTextChanged fires on every change, including setText from showAmountValue or
        // showOtherUnitValue, and passes the presenter the whole current text each time.
        amountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.onAmountTextChange(s.toString());
            }
        });
        otherUnitEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.onOtherUnitValueChange(s.toString());
            }
        });
    }

    /**
     * Callback from remove Dialog
     *
     */
    private RemoveDialog.RemoveDialogListener removeDialogListener = new RemoveDialog.RemoveDialogListener() {
        @Override
        public void onPositiveBtnClick() {
            // Only the confirm button reaches the presenter; the cancel callback does nothing
            // here.
            mPresenter.onConfirmationRemoveBtnClick();
        }

        @Override
        public void onCancelBtnClick() {
        }
    };

    @Override
    public void openPreviousFragment(Dosages observableDosages, int fieldPosition, QuizNewMedicationInputFragment.FlowType flowType) {
        // The Intent only carries the extras. It goes straight to the target fragment's
        // onActivityResult with RESULT_OK and the target request code, and then this fragment is
        // popped. Without a target fragment or a fragment manager, nothing happens and the screen
        // stays open.
        if (getTargetFragment() != null && getFragmentManager() != null) {
            Intent intent = new Intent(getContext(), QuizNewMedicationInputFragment.class);
            intent.putExtra("ARG_DOSAGE", observableDosages);
            intent.putExtra("ARG_FIELD_ID", fieldPosition);
            intent.putExtra("ARG_FLOW_TYPE", flowType);
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
            getFragmentManager().popBackStack();
        }
    }
}
