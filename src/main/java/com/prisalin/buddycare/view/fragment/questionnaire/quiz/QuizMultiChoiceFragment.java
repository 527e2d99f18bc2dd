/*
 * Shows a multiple-choice question as checkboxes built at runtime, one per choice, with a hidden
 * explanation field under each choice tagged EXPLAIN. Three collections hold the shared state:
 * choice to checkbox, checkbox to explanation field, and hasChecked, the choices currently ticked
 * in the order they were ticked. renderView builds the views and resets that state,
 * displayStoreAnswer ticks the stored choices by simulating clicks, and the checkbox listeners
 * keep hasChecked up to date. onMainBtnClick and recordAnswer both read hasChecked and reject a
 * ticked EXPLAIN choice whose field is hidden or blank.
 */
package com.prisalin.buddycare.view.fragment.questionnaire.quiz;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.prisalin.buddycare.BuddyApplication;
import com.prisalin.buddycare.model.pojo.questionnaire.LatestAnswer;
import com.prisalin.buddycare.model.pojo.questionnaire.QuestionAnswer;
import com.prisalin.buddycare.model.pojo.questionnaire.QuestionChoice;
import com.prisalin.buddycare.model.pojo.questionnaire.QuizItem;
import com.prisalin.buddycare.presenter.QuizPresenter;
import com.prisalin.buddycare.utils.undefined.FontHelper;
import com.prisalin.buddycare.utils.undefined.KeyboardHelper;
import com.prisalin.buddycare.view.view.QuizView;
import com.heraeus.heraeuscare.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuizMultiChoiceFragment extends QuizBaseFragment<QuizView, QuizPresenter<QuizView>> {
    TextView questItemTitle;
    LinearLayout questItemCheckboxGroup;

    private Map<QuestionChoice, AppCompatCheckBox> choiceCheckBoxMap = new HashMap<>();
    private Map<AppCompatCheckBox, EditText> checkBoxEditTextMap = new HashMap<>();
    /**
     * Kept as an ArrayList, so recorded answers follow tick order: ticking C and then A yields the
     * answers C, A.
     */
    private Collection<QuestionChoice> hasChecked = new ArrayList<>();
    /**
     * One density-independent pixel converted to physical pixels and rounded; set in onCreateView
     * and used for padding.
     */
    private int dp1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.quiz_item_multi_choice, container, false);
        bindView(root);
        // Adding 0.5 before truncating rounds the value: at density 2.625 this gives 3.125, so 3
        // pixels.
        dp1 = (int) (getResources().getDisplayMetrics().density * 1 + 0.5f);

        return root;
    }

    @Nullable
    private EditText buildEditText() {
        if (getContext() == null) return null;
        EditText etExplain = new EditText(getContext());
        etExplain.setPadding(16 * dp1, 16 * dp1, 16 * dp1, 16 * dp1);
        etExplain.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        etExplain.setTextColor(ContextCompat.getColor(getContext(), R.color.textfield_input));
        etExplain.setHint(getString(R.string.quest_explain));
        etExplain.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.input_opacity));
        etExplain.setRawInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES | InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE);
        etExplain.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        etExplain.setOnEditorActionListener(((textView, actionId, keyEvent) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                onMainBtnClick();
                return true;
            }
            return false;
        }));
        etExplain.setVisibility(View.GONE);

        BuddyApplication.overrideFonts(etExplain, FontHelper.FontType.LIGHT);
        return etExplain;
    }

    @Nullable
    private AppCompatCheckBox buildCheckBox(ColorStateList colorStateList, CharSequence choice) {
        if (getContext() == null) return null;
        AppCompatCheckBox checkBox = new AppCompatCheckBox(getContext());
        checkBox.setTextColor(ContextCompat.getColor(getContext(), R.color.text_primary));
        CompoundButtonCompat.setButtonTintList(checkBox, colorStateList);
        checkBox.invalidate();
        checkBox.setPadding(0, 16 * dp1, 0, 16 * dp1);
        checkBox.setText(choice);
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        BuddyApplication.overrideFonts(checkBox, FontHelper.FontType.LIGHT);
        return checkBox;
    }

    @Override
    protected QuizPresenter<QuizView> createPresenter() {
        return new QuizPresenter<>();
    }

    @Override
    protected void renderView(QuizItem quiz) {
        questItemTitle.setText(quiz.getQuestion());
        // The title is set before this check, so it shows even when the choices cannot be built.
        if (getContext() == null || mListener == null) return;

        // States are matched in order, so the first entry, not checked, gives the unchecked tint
        // and the second gives the checked tint.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                },
                new int[]{
                        ContextCompat.getColor(getContext(), R.color.divider_semisolid),
                        ContextCompat.getColor(getContext(), R.color.status_done_remember)
                }
        );

        // A resume renders again, so the choices of the previous render are removed first.
        questItemCheckboxGroup.removeAllViews();
        choiceCheckBoxMap.clear();
        checkBoxEditTextMap.clear();
        hasChecked.clear();

        // With no choices the group stays empty, and recordAnswer returns null because nothing can
        // be ticked.
        if (quiz.getChoices() == null) return;
        for (QuestionChoice choice :
                quiz.getChoices()) {

            AppCompatCheckBox checkBox = buildCheckBox(colorStateList, choice.getTitle());
            if (checkBox == null) continue;
            choiceCheckBoxMap.put(choice, checkBox);
            EditText editText = null;

            if (choice.isTagged("EXPLAIN")) {
                editText = buildEditText();
                if (editText == null) continue;
                checkBoxEditTextMap.put(checkBox, editText);
            }

            EditText finalEditText = editText;
            // This listener is the only place hasChecked changes, so ticks made by performClick in
            // displayStoreAnswer are recorded too.
            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    hasChecked.add(choice);
                } else {
                    hasChecked.remove(choice);
                }

                if (choice.isTagged("EXPLAIN") && finalEditText != null) {
                    if (isChecked) {
                        KeyboardHelper.openSoftKeyboardForView(getContext(), finalEditText);
                    } else {
                        finalEditText.setVisibility(View.GONE);
                        KeyboardHelper.hideSoftKeyboard(getContext(), finalEditText);
                    }
                }
            });

            questItemCheckboxGroup.addView(checkBox);
            if (editText != null) {
                // The explanation field is added directly after its checkbox so it appears beneath
                // it.
                questItemCheckboxGroup.addView(editText);
            }
        }
    }

    @Override
    protected void displayStoreAnswer(QuizItem quiz) {
        // For each built checkbox, the first stored answer whose selection ID equals the choice ID
        // ticks the box and restores any explanation text.
        List<QuestionAnswer> answers = quiz.getLatestAnswer().getContents();

        for (Map.Entry<QuestionChoice, AppCompatCheckBox> entry :
                choiceCheckBoxMap.entrySet()) {
            QuestionChoice choice = entry.getKey();
            AppCompatCheckBox checkBox = entry.getValue();

            for (QuestionAnswer answer :
                    answers) {
                if (answer.getSelectionID().equals(choice.getId())) {
                    // performClick toggles the box and fires its listener, which adds the choice
                    // to hasChecked and, for EXPLAIN choices, opens the keyboard for the field.
                    checkBox.performClick();

                    if (choice.isTagged("EXPLAIN") && checkBoxEditTextMap.containsKey(checkBox)
                            && answer.getExplain() != null) {
                        EditText editText = checkBoxEditTextMap.get(checkBox);
                        if (editText == null) continue;
                        editText.setText(answer.getExplain());
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onMainBtnClick() {
        // Any ticked choice whose explanation field is hidden or blank stops navigation and shows
        // the explain hint as a toast.
        for (QuestionChoice choice :
                hasChecked) {
            if (!choiceCheckBoxMap.containsKey(choice)) continue;
            AppCompatCheckBox checkBox = choiceCheckBoxMap.get(choice);
            if (checkBoxEditTextMap.containsKey(checkBox)) {
                EditText editText = checkBoxEditTextMap.get(checkBox);
                if (isExplainNotValid(choice, editText)) {
                    Toast.makeText(getContext(), R.string.quest_explain, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        super.onMainBtnClick();
    }

    /**
     * True when the field is missing, not visible, empty after trimming, or the choice is not
     * tagged EXPLAIN; a field holding only spaces counts as empty.
     */
    private static boolean isExplainNotValid(QuestionChoice choice, EditText editText) {
        return editText == null || editText.getVisibility() != View.VISIBLE
                || editText.getText().toString().trim().isEmpty()
                || !choice.isTagged("EXPLAIN");
    }

    @Override
    protected LatestAnswer recordAnswer(QuizItem quiz) {
        // Nothing ticked means there is no answer.
        if (hasChecked.isEmpty()) {
            return null;
        }

        List<QuestionAnswer> answers = new ArrayList<>();
        for (QuestionChoice choice :
                hasChecked) {
            if (!choiceCheckBoxMap.containsKey(choice)) continue;
            AppCompatCheckBox checkBox = choiceCheckBoxMap.get(choice);
            QuestionAnswer answer;
            // Choices without an explanation field record only their value and ID, with a null
            // explanation.
            if (!choice.isTagged("EXPLAIN")
                    || !checkBoxEditTextMap.containsKey(checkBox)) {
                answer = new QuestionAnswer(null, choice.getValue(), choice.getId());
            } else {
                EditText editText = checkBoxEditTextMap.get(checkBox);
                if (editText == null) return null;

                // One ticked EXPLAIN choice with no usable text discards the whole answer;
                // otherwise the text is saved as typed, without trimming.
                if (isExplainNotValid(choice, editText)) {
                    return null;
                }
                answer = new QuestionAnswer(editText.getText().toString(), choice.getValue(), choice.getId());
            }

            answers.add(answer);
        }

        return new LatestAnswer(quiz.getQuestionID(), answers);
    }

    /**
     * Stores the same three argument keys as the medication fragment's factory.
     */
    public static QuizMultiChoiceFragment newInstance(String quizItemID, String questionnaireID, boolean isReview) {
        QuizMultiChoiceFragment fragment = new QuizMultiChoiceFragment();
        Bundle args = new Bundle();
        args.putString("QuizItemID", quizItemID);
        args.putString("ID", questionnaireID);
        args.putBoolean("IsReview", isReview);
        fragment.setArguments(args);
        return fragment;
    }
}
