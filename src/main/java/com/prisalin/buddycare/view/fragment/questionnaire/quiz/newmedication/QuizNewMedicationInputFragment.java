/*
 * Lets the user fill in or edit one medication of a questionnaire answer: name, regularity, a main
 * dosage plus extra dosages, intake with an optional free-text intake, and an optional
 * elaboration. The fragment is a passive view. Clicks, text edits and picker changes go to
 * QuizNewMedicationInputPresenter, which answers through the show*, set*State, init*Dialog and
 * open* methods. Name and dosage are edited on child fragments that target this one with request
 * codes 1004 and 1003, and their results return through onActivityResult. When the user finishes,
 * openPreviousPage hands the answer to this fragment's own target and pops the back stack.
 */
package com.prisalin.buddycare.view.fragment.questionnaire.quiz.newmedication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.buddycare.BuddyApplication;
import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.newmedication.Dosages;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.newmedication.MedicationName;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.newmedication.NewMedicationAnswer;
import com.prisalin.buddycare.presenter.QuizNewMedicationInputPresenter;
import com.prisalin.buddycare.utils.custom_view.IOnBackPressed;
import com.prisalin.buddycare.utils.undefined.FontHelper;
import com.prisalin.buddycare.utils.undefined.KeyboardHelper;
import com.prisalin.buddycare.view.adapter.DosageAdapter;
import com.prisalin.buddycare.view.dialog.NumberPickerDialog;
import com.prisalin.buddycare.view.dialog.RemoveDialog;
import com.prisalin.buddycare.view.view.QuizNewMedicationInputView;
import com.heraeus.heraeuscare.R;

import java.util.List;

/**
 * Also receives row callbacks from DosageAdapter, and takes back presses through IOnBackPressed.
 */
public class QuizNewMedicationInputFragment extends BasicView<QuizNewMedicationInputView, QuizNewMedicationInputPresenter>
        implements QuizNewMedicationInputView, DosageAdapter.DosageAdapterListener, IOnBackPressed {

    /**
     * QuizNewMedicationInputFragment_ViewBinding assigns these view fields and sets them back to
     * null in its unbind, so they are usable only while the binding is live.
     */
    TextView titleTV;
    EditText nameET;
    EditText regularityET;
    EditText dosageET;
    EditText intakeEt;
    EditText otherIntakeEt;
    EditText elaborationEt;
    RecyclerView dosageRecycler;

    TextView removeBtn;
    TextView doneBtn;

    /**
     * removeDialog is built once, when the presenter calls initRemoveDialog. removeDosageDialog is
     * rebuilt for every dosage removal because it captures that dosage and its id.
     */
    private RemoveDialog removeDialog;
    private RemoveDialog removeDosageDialog;

    /**
     * Both pickers are created only when the presenter calls initRegularityDialog and
     * initIntakeDialog. The field click handlers show them without a null check, so those calls
     * must come before the fields can be tapped.
     */
    private NumberPickerDialog regularityDialog;
    private NumberPickerDialog intakeDialog;

    private DosageAdapter dosageAdapter;

    /**
     * Packs the arguments under the keys that getDataFromBundle reads back, so the two must stay
     * in sync. isNewItem is stored under "ARG_ITEM_TYPE".
     */
    public static QuizNewMedicationInputFragment newInstance(NewMedicationAnswer answer, int medicationPosition, boolean isNewItem) {
        QuizNewMedicationInputFragment fragment = new QuizNewMedicationInputFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("ARG_MEDICATION_POSITION", medicationPosition);
        bundle.putParcelable("ARG_ANSWER", answer);
        bundle.putBoolean("ARG_ITEM_TYPE", isNewItem);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quiz_new_medication_input_fragment, container, false);

        // bindView has to run before initAdapter and setListeners, because both use bound fields
        // (dosageRecycler, elaborationEt).
        bindView(view);
        initAdapter();

        // The title is always the add-new text, whatever the isNewItem flag says.
        titleTV.setText(getString(R.string.quest_medication_add_new));
        setListeners();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // init runs before getDataFromBundle passes position, answer and new-item flag to the
        // presenter, so whatever init does cannot see those values yet.
        mPresenter.init();
        getDataFromBundle();
        customizeToolbar();
        customizeElaboration();
    }

    private void customizeToolbar() {
        BuddyApplication.overrideFonts(removeBtn, FontHelper.FontType.BOLD);
        BuddyApplication.overrideFonts(doneBtn, FontHelper.FontType.BOLD);
    }

    private void customizeElaboration() {
        // Builds the hint as the elaboration label, a space, then the optional label in
        // parentheses, e.g. "Label (Optional)".
        String hint = getString(R.string.quest_medication_elaboration)
                + " (" + getString(R.string.quest_optional) + ")";
        elaborationEt.setHint(hint);
        // The visible-password variation combined with NO_SUGGESTIONS asks the keyboard not to
        // offer suggestions or autocorrect.
        elaborationEt.setRawInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        elaborationEt.setImeActionLabel("DONE", EditorInfo.IME_ACTION_DONE);
        elaborationEt.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // A null event means the action came from the soft keyboard's action button rather than a
        // hardware key. That case is consumed by dropping focus and hiding the keyboard. Any other
        // action returns false, so default handling proceeds.
        elaborationEt.setOnEditorActionListener((view, actionId, event) -> {
            if (event == null && actionId == EditorInfo.IME_ACTION_DONE) {
                elaborationEt.clearFocus();
                KeyboardHelper.hideSoftKeyboard(getContext(), elaborationEt);
                return true;
            }
            return false;
        });
    }

    /**
     * With no arguments the presenter keeps its own defaults. If a key is missing, the presenter
     * receives 0, null or false.
     */
    private void getDataFromBundle() {
        if (getArguments() == null) return;
        mPresenter.setMedicationPosition(getArguments().getInt("ARG_MEDICATION_POSITION"));
        mPresenter.setAnswer((NewMedicationAnswer) getArguments().getParcelable("ARG_ANSWER"));
        mPresenter.setIsNewItem(getArguments().getBoolean("ARG_ITEM_TYPE"));
    }

    @NonNull
    @Override
    protected QuizNewMedicationInputPresenter createPresenter() {
        return new QuizNewMedicationInputPresenter();
    }

    @Override
    public void initRegularityDialog(String[] displayedValues, int selectedIndex) {
        regularityDialog = new NumberPickerDialog(displayedValues, selectedIndex);
        regularityDialog.setValueChangeListener(onRegularityValueChange);
    }

    @Override
    public void initIntakeDialog(String[] displayedValues, int selectedIndex) {
        intakeDialog = new NumberPickerDialog(displayedValues, selectedIndex);
        intakeDialog.setValueChangeListener(onIntakeValueChange);
    }

    @Override
    public void initRemoveDialog(String stringBuilder) {
        // The dialog message is the text the presenter supplies, a blank line, and then the
        // confirmation question.
        removeDialog = new RemoveDialog(
                getString(R.string.quest_medication_remove),
                stringBuilder + "\n\n" + getString(R.string.dialog_content_sure),
                onRemoveDialogPositiveBtnClick);
    }

    private void initRemoveDosageDialog(Dosages dosage, int fieldId) {
        // The message is built from dosage.toString(). Only the positive button acts, passing
        // fieldId to the presenter, and the dialog is not cancelable, so the user has to pick a
        // button.
        removeDosageDialog = new RemoveDialog(
                getString(R.string.quest_medication_remove_dosage),
                dosage.toString() + "\n\n"+ getString(R.string.dialog_content_sure),
                new RemoveDialog.RemoveDialogListener() {
                    @Override
                    public void onPositiveBtnClick() {
                        mPresenter.onRemoveDosageBtnClick(fieldId);
                    }

                    @Override
                    public void onCancelBtnClick() {
                    }
                });
        removeDosageDialog.setCancelable(false);
    }

    private void initAdapter() {
        dosageAdapter = new DosageAdapter(getContext(), this);
        dosageRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // With nested scrolling off, an enclosing scrolling container handles the list's scroll
        // gestures.
        dosageRecycler.setNestedScrollingEnabled(false);
        dosageRecycler.setAdapter(dosageAdapter);
    }

    private void setListeners() {
        // afterTextChanged also fires for programmatic setText, so showElaborationValue and
        // showOtherIntakeFieldValue feed their value straight back to the presenter.
        elaborationEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mPresenter.onElaborationValueChange(editable.toString());
            }
        });

        otherIntakeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mPresenter.onOtherIntakeTextChange(editable.toString());
            }
        });
    }

    void onMoreDosageClick() {
        mPresenter.onMoreDosageBtnClick();
    }

    /**
     * Clears any error background first. If the fragment is not attached to a manager, nothing
     * opens.
     */
    void onRegularityFieldClick() {
        if (getFragmentManager() == null) return;

        setRegularityNormalState();
        regularityDialog.show(getFragmentManager(), "Regularity dialog");
    }

    void onIntakeFieldClick() {
        if (getFragmentManager() == null) return;

        // The free-text intake field is hidden each time the picker opens. It comes back only if
        // the presenter calls showOtherIntakeField.
        hideOtherIntakeField();
        setIntakeNormalState();
        intakeDialog.show(getFragmentManager(), "Intake dialog");
    }

    void onInputDosageClick() {
        setDosageNormalState();
        mPresenter.onDosageFieldClick();
    }

    void onInputNameClick() {
        setNameNormalState();
        mPresenter.onNameFieldClick();
    }

    /**
     * Back is handled exactly like Done and always returns true.
     */
    @Override
    public boolean onBackPressed() {
        mPresenter.onDoneBtnClick();

        return true;
    }

    void onDoneBtnClick() {
        mPresenter.onDoneBtnClick();
    }

    void onRemoveBtnClick() {
        mPresenter.onRemoveBtnClick();
    }

    @Override
    public void onDosageClick(int dosageId) {
        mPresenter.onAdditionalDosageFieldClick(dosageId);
    }

    /**
     * Removing a dosage row first asks for confirmation; the presenter is called only from the
     * dialog's positive button.
     */
    @Override
    public void onRemoveDosageBtnClick(Dosages dosage, int dosageId) {
        showRemoveDosageDialog(dosage, dosageId);
    }

    @Override
    public void showIntakeValue(String value) {
        intakeEt.setText(value);
    }

    @Override
    public void showOtherIntakeFieldValue(String value) {
        otherIntakeEt.setText(value);
    }

    @Override
    public void showNameValue(String value) {
        nameET.setText(value);
    }

    @Override
    public void showDosageValue(String value) {
        dosageET.setText(value);
    }

    @Override
    public void showElaborationValue(String value) {
        elaborationEt.setText(value);
    }

    @Override
    public void showAdditionalDosageValue(Dosages dosage, int dosageId) {
        dosageAdapter.updateDosage(dosage, dosageId);
    }

    @Override
    public void showAdditionalDosageValues(List<Dosages> dosageList) {
        dosageAdapter.setDosages(dosageList);
    }

    @Override
    public void showRegularityValue(String value) {
        regularityET.setText(value);
    }

    @Override
    public void showAdditionalDosageField() {
        dosageAdapter.addDosage();
    }

    /**
     * id serves both as the RecyclerView child index and as the adapter's dosage position, so the
     * two must refer to the same row.
     */
    @Override
    public void removeAdditionalDosageView(int id) {
        dosageRecycler.removeViewAt(id);
        dosageAdapter.removeDosage(id);
    }

    @Override
    public void showOtherIntakeField() {
        otherIntakeEt.setVisibility(View.VISIBLE);
    }

    private void hideOtherIntakeField() {
        otherIntakeEt.setVisibility(View.GONE);
    }

    /**
     * Only relabels the button. It stays bound and clickable in every case.
     */
    @Override
    public void showRemoveButton() {
        removeBtn.setText(getString(R.string.convo_dialog_delete));
    }

    /**
     * The error states give a field the error background and focus. The matching normal state
     * restores the background when that field is tapped.
     */
    @Override
    public void setNameErrorState() {
        nameET.setBackgroundResource(R.drawable.medication_input_error);
        nameET.requestFocus();
    }

    public void setNameNormalState() {
        nameET.setBackgroundResource(R.drawable.medication_input_opacity);
    }

    @Override
    public void setRegularityErrorState() {
        regularityET.setBackgroundResource(R.drawable.medication_input_error);
        regularityET.requestFocus();
    }

    public void setRegularityNormalState() {
        regularityET.setBackgroundResource(R.drawable.medication_input_opacity);
    }

    @Override
    public void setDosageErrorState() {
        dosageET.setBackgroundResource(R.drawable.medication_input_error);
        dosageET.requestFocus();
    }

    public void setDosageNormalState() {
        dosageET.setBackgroundResource(R.drawable.medication_input_opacity);
    }

    @Override
    public void setIntakeErrorState() {
        intakeEt.setBackgroundResource(R.drawable.medication_input_error);
        intakeEt.requestFocus();
    }

    public void setIntakeNormalState() {
        intakeEt.setBackgroundResource(R.drawable.medication_input_opacity);
    }

    /**
     * A fresh dialog per tap keeps the captured dosage and id matched to the tapped row.
     */
    private void showRemoveDosageDialog(Dosages dosage, int dosageId) {
        if (getFragmentManager() == null) return;

        initRemoveDosageDialog(dosage, dosageId);
        removeDosageDialog.show(getFragmentManager(), "RemoveDosageDialog");
    }

    @Override
    public void showRemoveDialog() {
        if (getFragmentManager() == null) return;

        // removeDialog must already exist from initRemoveDialog.
        removeDialog.show(getFragmentManager(), "Tag");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Child pages report through this method, and any result other than RESULT_OK is ignored.
        if (resultCode != Activity.RESULT_OK) return;

        // 1003: result from the dosage page, 1004: result from the name page
        if (requestCode == 1003) {
            Dosages dosages = data.getParcelableExtra("ARG_DOSAGE");
            // If the extra is missing, the field id falls back to 0.
            int id = data.getIntExtra("ARG_FIELD_ID", 0);
            FlowType flowType = (FlowType) data.getSerializableExtra("ARG_FLOW_TYPE");
            mPresenter.onReceiveDataFromDosagePage(dosages, id, flowType);
        } else if (requestCode == 1004) {
            MedicationName medicationName = data.getParcelableExtra("ARG_NAME");
            FlowType flowType = (FlowType) data.getSerializableExtra("ARG_FLOW_TYPE");
            mPresenter.onReceiveDataFromNamePage(medicationName, flowType);
        }
    }

    @Override
    public void openDosagePage(int dosageId, boolean isNewItem, Dosages dosages, boolean showDelete) {
        // The child page is added rather than replaced, so this fragment and its state stay
        // underneath. The back stack entry is named after the child's class, and request code 1003
        // matches the branch in onActivityResult.
        if (getActivity() == null) return;

        Fragment inputDosageFragment = QuizNewMedicationDosageInputFragment.newInstance(dosageId, isNewItem, dosages, showDelete);
        inputDosageFragment.setTargetFragment(this, 1003);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(inputDosageFragment.getClass().getName());
        fragmentTransaction.add(R.id.lv2_container, inputDosageFragment, "DosageInputFragment");
        fragmentTransaction.commit();
    }

    @Override
    public void openNamePage(String medicationName, int medicationId, String tags) {
        // Same pattern as openDosagePage, using request code 1004 for the name page.
        if (getActivity() == null) return;

        Fragment inputNameFragment = QuizNewMedicationTitleInputFragment.newInstance(medicationName, medicationId, tags);
        inputNameFragment.setTargetFragment(this, 1004);
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.addToBackStack(inputNameFragment.getClass().getName());
        fragmentTransaction.add(R.id.lv2_container, inputNameFragment, "NameInputFragment");
        fragmentTransaction.commit();
    }

    @Override
    public void openPreviousPage(NewMedicationAnswer answer, int medicationId, FlowType flowType) {
        // The Intent only carries extras. The result goes directly to this fragment's target with
        // its original request code, and then this page is popped. Without a target or manager
        // nothing happens.
        if (getTargetFragment() == null || getFragmentManager() == null) return;

        Intent intent = new Intent(getContext(), QuizNewMedicationFragment.class);
        intent.putExtra("ARG_ANSWER", answer);
        intent.putExtra("ARG_MEDICATION_POSITION", medicationId);
        intent.putExtra("ARG_FLOW_TYPE", flowType);
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        getFragmentManager().popBackStack();
    }

    /**
     * Both picker listeners pass oldVal, not newVal, to the presenter.
     */
    private NumberPicker.OnValueChangeListener onIntakeValueChange = (picker, oldVal, newVal) -> mPresenter.onIntakeValueChange(oldVal);

    private NumberPicker.OnValueChangeListener onRegularityValueChange = (picker, oldVal, newVal) -> mPresenter.onRegularityItemChange(oldVal);

    /**
     * Only the positive button acts, confirming removal of the whole medication; cancel does
     * nothing.
     */
    private RemoveDialog.RemoveDialogListener onRemoveDialogPositiveBtnClick = new RemoveDialog.RemoveDialogListener() {
        @Override
        public void onPositiveBtnClick() {
            mPresenter.onConfirmRemoveBtnClick();
        }

        @Override
        public void onCancelBtnClick() {
        }
    };

    /**
     * Travels as the Serializable extra "ARG_FLOW_TYPE", both with child-page results and with
     * openPreviousPage, so the receiver can branch on DEFAULT, CANCEL or DELETE.
     */
    public enum FlowType {
        DEFAULT,
        CANCEL,
        DELETE
    }
}
