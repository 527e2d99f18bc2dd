/*
 * Collects a medication's name, optional strength and optional unit in a small form and hands each
 * edit to QuizNewMedicationTitleInputPresenter. The presenter answers through the show, hide and
 * error-state methods of QuizNewMedicationTitleInputView. Starting values travel in the argument
 * Bundle built by newInstance and are wrapped into a MedicationName for the presenter once the
 * view exists. The unit is picked from a NumberPickerDialog that the presenter asks this fragment
 * to build. openPreviousFragment hands a MedicationName back to the target fragment and pops this
 * one off the back stack.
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

import com.prisalin.buddycare.BuddyApplication;
import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.newmedication.MedicationName;
import com.prisalin.buddycare.presenter.QuizNewMedicationTitleInputPresenter;
import com.prisalin.buddycare.utils.undefined.FontHelper;
import com.prisalin.buddycare.view.dialog.NumberPickerDialog;
import com.prisalin.buddycare.view.view.QuizNewMedicationTitleInputView;
import com.heraeus.heraeuscare.R;

public class QuizNewMedicationTitleInputFragment extends
        BasicView<QuizNewMedicationTitleInputView, QuizNewMedicationTitleInputPresenter>
        implements QuizNewMedicationTitleInputView, NumberPicker.OnValueChangeListener {

    /**
     * The view fields are package-private so QuizNewMedicationTitleInputFragment_ViewBinding can
     * assign them; they are null before binding and again after its unbind.
     */
    TextView cancelBtn;

    TextView saveBtn;

    TextView titleTv;
    EditText nameEt;

    EditText strengthEt;

    EditText unitEt;

    EditText otherUnitEt;

    /**
     * Stays null until the presenter calls initUnitPickerDialog; onUnitFieldClick uses it without
     * a check, so that call must come before the unit field can be tapped.
     */
    private NumberPickerDialog unitDialog;

    /**
     * The strength is stored under "ARG_AMOUNT"; getDataFromBundle reads the same three keys back,
     * so renaming a key here means renaming it there too.
     */
    public static QuizNewMedicationTitleInputFragment newInstance(String name, int strength, String unit) {
        QuizNewMedicationTitleInputFragment fragment = new QuizNewMedicationTitleInputFragment();

        Bundle args = new Bundle();
        args.putString("ARG_NAME", name);
        args.putInt("ARG_AMOUNT", strength);
        args.putString("ARG_UNIT", unit);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quiz_new_medication_title_input_fragment, container, false);
        // Binding must happen here, because setListeners and changeTextOfUI in onViewCreated use
        // the bound fields.
        bindView(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Watchers are attached before the presenter is initialised and given the bundle data, so
        // any text the presenter writes through the show methods is also reported back through the
        // watchers.
        setListeners();

        changeTextOfUI();

        // Initialisation runs before getDataFromBundle, so the presenter is set up before it
        // receives the starting MedicationName.
        mPresenter.initialization();

        getDataFromBundle();

        BuddyApplication.overrideFonts(cancelBtn, FontHelper.FontType.BOLD);
        BuddyApplication.overrideFonts(saveBtn, FontHelper.FontType.BOLD);
    }

    private void changeTextOfUI() {
        titleTv.setText(R.string.quest_medication_title);

        saveBtn.setText(getString(R.string.save));

        // For hint text H and optional marker O the hint becomes "H (O)".
        strengthEt.setHint(getString(R.string.quest_medication_strength_hint) + " ("
                + getString(R.string.quest_optional) + ")");

        unitEt.setHint(getString(R.string.quest_medication_unit_hint) + " (" +
                getString(R.string.quest_optional) + ")");
    }

    private void getDataFromBundle() {
        // Without arguments no MedicationName is passed to the presenter.
        if (getArguments() == null) {
            return;
        }

        MedicationName medicationName = new MedicationName();

        medicationName.setName(getArguments().getString("ARG_NAME"));
        medicationName.setUnit(getArguments().getString("ARG_UNIT"));
        // getInt returns 0 when the key is absent and getString returns null, so missing values
        // reach the presenter as 0 and null.
        medicationName.setStrength(getArguments().getInt("ARG_AMOUNT"));

        mPresenter.setName(medicationName);
    }

    @Override
    protected QuizNewMedicationTitleInputPresenter createPresenter() {
        return new QuizNewMedicationTitleInputPresenter();
    }

    @Override
    public void initUnitPickerDialog(String[] units, int value) {
        // Rebuilding replaces any earlier dialog; the fragment registers itself so picker changes
        // reach onValueChange.
        unitDialog = new NumberPickerDialog(units, value);
        unitDialog.setValueChangeListener(this);
    }

    private void setListeners() {
        nameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including programmatic setText calls such as the one in
                // showNameValue, so the presenter sees the field's current text.
                mPresenter.onNameTextChange(s.toString());

            }
        });

        strengthEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mPresenter.onStrengthTextChange(s.toString());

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
     * The unit EditText acts as a button whose clicks the binding class routes here; the dialog is
     * shown only while a FragmentManager is available.
     */
    void onUnitFieldClick() {
        if (getFragmentManager() != null) {
            unitDialog.show(getFragmentManager(), "Title unit tag");
        }
    }

    void onCancelBtnClick() {
        mPresenter.onCancelButtonClick();
    }

    void onSaveBtnClick() {
        mPresenter.onSaveBtnClick();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        mPresenter.onUnitValueChange(oldVal);
    }

    @Override
    public void showUnitValue(String unit) {
        unitEt.setText(unit);
    }

    @Override
    public void showNameValue(String name) {
        nameEt.setText(name);
    }

    @Override
    public void showStrengthValue(String strength) {
        strengthEt.setText(strength);
    }

    @Override
    public void showOtherUnitValue(String otherUnit) {
        otherUnitEt.setText(otherUnit);
    }

    @Override
    public void showOtherUnitField() {
        // clear any previous value
        otherUnitEt.setText("");
        // Clearing the text fires the other-unit watcher, so the presenter receives an empty
        // string before the field becomes visible.
        otherUnitEt.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideOtherUnitField() {
        // GONE removes the field from the layout without clearing it; the old text is only wiped
        // when showOtherUnitField runs again.
        otherUnitEt.setVisibility(View.GONE);
    }

    @Override
    public void setNameErrorState() {
        nameEt.setBackgroundResource(R.drawable.medication_input_error);
        // Focus moves to the name field so the user can correct it straight away.
        nameEt.requestFocus();
    }

    @Override
    public void setNameNormalState() {
        nameEt.setBackgroundResource(R.drawable.medication_input_opacity);
    }

    @Override
    public void openPreviousFragment(MedicationName medicationName, QuizNewMedicationInputFragment.FlowType flowType) {
        // Without a target fragment or a fragment manager the method returns silently and this
        // fragment stays on screen.
        if (getTargetFragment() == null || getFragmentManager() == null) {
            return;
        }

        // The Intent is never started; it only carries extras, so MedicationName must be
        // Parcelable or Serializable for putExtra to accept it.
        Intent intent = new Intent(getContext(), QuizNewMedicationInputFragment.class);

        intent.putExtra("ARG_NAME", medicationName);
        intent.putExtra("ARG_FLOW_TYPE", flowType);

        // The result is delivered by calling the target's onActivityResult directly with the
        // request code set alongside the target, before this fragment is popped.
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);

        getFragmentManager().popBackStack();
    }
}
