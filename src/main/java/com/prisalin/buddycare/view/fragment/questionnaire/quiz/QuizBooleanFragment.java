/*
 * Shows a yes/no question with one of three layouts: two options, an optional third "don't know"
 * option, or a CONFIRM variant with two relabelled options. An explanation field opens when a
 * chosen answer needs one. It fills QuizBaseFragment's hooks: renderView sets up the buttons,
 * recordAnswer turns the checked button's label into "true", "false" or "", and displayStoreAnswer
 * checks the matching button again. The explanation field's visibility is shared state that
 * decides whether typed text counts as part of the answer.
 */
package com.prisalin.buddycare.view.fragment.questionnaire.quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.prisalin.buddycare.model.pojo.questionnaire.LatestAnswer;
import com.prisalin.buddycare.model.pojo.questionnaire.QuestionAnswer;
import com.prisalin.buddycare.model.pojo.questionnaire.QuizItem;
import com.prisalin.buddycare.presenter.QuizPresenter;
import com.prisalin.buddycare.utils.undefined.KeyboardHelper;
import com.prisalin.buddycare.view.view.QuizView;
import com.heraeus.heraeuscare.R;

import java.util.ArrayList;

public class QuizBooleanFragment extends QuizBaseFragment<QuizView, QuizPresenter<QuizView>> {

    @BindView(R.id.quest_item_title)
    TextView questItemTitle;
    @BindView(R.id.quest_item_rb_0)
    RadioButton questItemRb0;
    @BindView(R.id.quest_item_rb_1)
    RadioButton questItemRb1;
    @BindView(R.id.quest_item_rb_2)
    RadioButton questItemRb2;
    @BindView(R.id.quest_item_radio_group)
    RadioGroup questItemRadioGroup;
    @BindView(R.id.quest_item_editText)
    EditText questItemEditText;

    /**
     * Keeping the ids and the review flag in the arguments Bundle lets Android restore them when
     * it recreates the fragment.
     */
    public static QuizBooleanFragment newInstance(String questItemID, String quizID, boolean isReview) {
        QuizBooleanFragment f = new QuizBooleanFragment();

        Bundle args = new Bundle();
        args.putString("QuizItemID", questItemID);
        args.putString("ID", quizID);
        args.putBoolean("IsReview", isReview);
        f.setArguments(args);

        return f;
    }

    @Override
    protected QuizPresenter<QuizView> createPresenter() {
        return new QuizPresenter<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.quiz_item_boolean, container, false);
        bindView(view);
        return view;
    }

    /**
     * Hiding also makes the field INVISIBLE, which onMainBtnClick and recordAnswer read as "no
     * explanation needed". Nothing happens once the fragment is detached from its context.
     */
    private void showHideKeyboard(boolean show) {
        if(getContext() == null)
            return;
        if (show) {
            KeyboardHelper.openSoftKeyboardForView(getContext(), questItemEditText);
        } else {
            questItemEditText.setVisibility(View.INVISIBLE);
            KeyboardHelper.hideSoftKeyboard(getContext(), questItemEditText);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The keyboard's Next action submits like the main button, and returning true consumes the
        // action.
        questItemEditText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                onMainBtnClick();
                return true;
            }
            return false;
        });
    }

    @Override
    public void onMainBtnClick() {
        // A visible explanation field that is blank or holds only spaces blocks moving on and
        // shows a hint instead.
        if (questItemEditText.getVisibility() == View.VISIBLE && questItemEditText.getText().toString().trim().isEmpty()) {
            Toast.makeText(getContext(), R.string.quest_explain, Toast.LENGTH_SHORT).show();
            return;
        }
        super.onMainBtnClick();
    }

    @Override
    protected void renderView(QuizItem quizItem) {
        questItemTitle.setText(quizItem.getQuestion());

        // CONFIRM items show two options relabelled with the understood and contact strings, and
        // recordAnswer later matches these by text. Otherwise the third option stays only for
        // trilean items. Checking an option that needs an explanation raises the keyboard, and
        // unchecking it hides the field.
        if(quizItem.getAnswerType() == QuizItem.AnswerType.CONFIRM){
            questItemRb2.setVisibility(View.GONE);

            questItemRb0.setText(getString(R.string.quest_understood));
            questItemRb1.setText(getString(R.string.quest_contact));

        }else{
            if(!quizItem.isTrilean())
                questItemRb2.setVisibility(View.GONE);

            if(quizItem.isTrueExplain())
                questItemRb0.setOnCheckedChangeListener((buttonView, isChecked) -> showHideKeyboard(isChecked));
            if(quizItem.isFalseExplain())
                questItemRb1.setOnCheckedChangeListener((buttonView, isChecked) -> showHideKeyboard(isChecked));
        }
    }

    @Override
    protected LatestAnswer recordAnswer(QuizItem quizItem) {
        int selectedId = questItemRadioGroup.getCheckedRadioButtonId();
        // RadioGroup reports -1 when nothing is checked, so there is no answer to record.
        if(selectedId == -1)
            return null;

        String explanation = (questItemEditText.getVisibility() == View.VISIBLE) ? questItemEditText.getText().toString().trim() : "";
        String answer = ((RadioButton) questItemRadioGroup.findViewById(selectedId)).getText().toString();


        // The answer is read back from the button label. Yes or understood give "true", the dunno
        // label gives "", and any other label gives "false". For example, picking contact on a
        // CONFIRM item stores "false", with an empty explanation unless the field is visible.
        boolean aBoolean  = (answer.equalsIgnoreCase(getString(R.string.quest_yes)) || answer.equalsIgnoreCase(getString(R.string.quest_understood)));
        boolean dunno = answer.equalsIgnoreCase(getString(R.string.quest_dunno));

        String value = (dunno) ? "" : String.valueOf(aBoolean);

        QuestionAnswer storeAnswer = new QuestionAnswer(explanation, value);
        ArrayList<QuestionAnswer> answers = new ArrayList<>();
        answers.add(storeAnswer);
        return new LatestAnswer(quizItem.getQuestionID(), answers);
    }

    @Override
    protected void displayStoreAnswer(QuizItem quizItem) {

        int checkIndex;
        String value = quizItem.getFirstAnswerVal();
        // No stored value checks the third option at index 2. "true" checks index 0, "false"
        // checks index 1, and any other text also checks index 0.
        if(value == null || value.isEmpty())
            checkIndex = 2;
        else{
            boolean isTrueOrFalse = value.equalsIgnoreCase(Boolean.TRUE.toString())
                    || value.equalsIgnoreCase(Boolean.FALSE.toString());
            checkIndex = (isTrueOrFalse)? !value.equalsIgnoreCase(Boolean.TRUE.toString())? 1:0 : 0;
        }

        ((Checkable)questItemRadioGroup.getChildAt(checkIndex)).setChecked(true);
        // performClick also runs the option's click handling, as a tap would.
        questItemRadioGroup.getChildAt(checkIndex).performClick();

        String explanation = quizItem.getFirstAnswerExplain();
        questItemEditText.setText(explanation);
    }
}
