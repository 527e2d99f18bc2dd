/*
 * Renders one quiz question as a radio group of its choices, with an optional explanation field,
 * and turns the checked button into an answer. renderView rebuilds the buttons from the item's
 * choices. displayStoreAnswer checks the stored choice again by matching titles. recordAnswer maps
 * the checked button's text back to a choice's value and id. Choices tagged EXPLAIN show the
 * explanation field while they are checked, and onMainBtnClick will not advance while that field
 * is visible but blank.
 */
package com.prisalin.buddycare.view.fragment.questionnaire.quiz;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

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

import io.reactivex.Flowable;

import java.util.ArrayList;

public class QuizSingleChoiceFragment extends QuizBaseFragment<QuizView, QuizPresenter<QuizView>> {

    @BindView(R.id.quest_item_title) TextView questItemTitle;
    @BindView(R.id.quest_item_radio_group) RadioGroup questItemRadioGroup;
    @BindView(R.id.quest_item_editText) EditText questItemEditText;

    /**
     * Packs the three values into the argument bundle under the keys "QuizItemID", "ID" and
     * "IsReview"; nothing in this class reads them back, so these keys must match whatever reads
     * the arguments.
     */
    public static QuizSingleChoiceFragment newInstance(String quizItemID, String quizID, boolean isReview) {
        QuizSingleChoiceFragment fragment = new QuizSingleChoiceFragment();
        Bundle args = new Bundle();
        args.putString("QuizItemID", quizItemID);
        args.putString("ID", quizID);
        args.putBoolean("IsReview", isReview);
        fragment.setArguments(args);
        return fragment;
    }

    public QuizSingleChoiceFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quiz_item_one_choice, container, false);
        bindView(view);
        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    private RadioButton buildRadioButtonForChoice(QuestionChoice choice){
        // The theme wrapper applies the quiz_radio_btn style to a button built in code, and the
        // text appearance call depends on the API level because the single-argument form exists
        // only from Android M.
        ContextThemeWrapper wrapper =
                new ContextThemeWrapper(getContext(), R.style.quiz_radio_btn);
        RadioButton rdbtn = new RadioButton(wrapper);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            rdbtn.setTextAppearance(getContext(), R.style.quiz_choice_label);
        } else {
            rdbtn.setTextAppearance(R.style.quiz_choice_label);
        }
        rdbtn.setText(choice.getTitle());
        rdbtn.setOnTouchListener(radioButtonChangeListener);

        // Only choices tagged EXPLAIN get a checked listener. Checking the button shows the
        // explanation field and opens the keyboard 100 ms later. Unchecking it, also when another
        // button in the group is checked, hides both the field and the keyboard.
        if (choice.isTagged("EXPLAIN"))
            rdbtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) {
                    questItemEditText.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(() ->
                            KeyboardHelper.openSoftKeyboardForView(getContext(), questItemEditText), 100);
                } else {
                    questItemEditText.setVisibility(View.GONE);
                    KeyboardHelper.hideSoftKeyboard(getContext(), questItemEditText);
                }
            });
        BuddyApplication.overrideFonts(rdbtn, FontHelper.FontType.LIGHT);
        return rdbtn;
    }

    /**
     * For a button that is already checked, clearCheck empties the group and returning true
     * consumes the touch, so a second tap unchecks the button instead of keeping it checked. For
     * an unchecked button, returning false lets the normal click check it.
     */
    private View.OnTouchListener radioButtonChangeListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent motionEvent) {
            RadioButton radioButton = (RadioButton) v;
            if (radioButton.isChecked()) {
                questItemRadioGroup.clearCheck();
                return true;
            }
            return false;
        }
    };

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The keyboard's Next action in the explanation field submits through onMainBtnClick, so
        // the blank-explanation check applies there too; other editor actions are left unhandled.
        questItemEditText.setOnEditorActionListener((textView, i, keyEvent) -> {
            boolean handled = false;
            if (i == EditorInfo.IME_ACTION_NEXT) {
                onMainBtnClick();
                handled = true;
            }
            return handled;
        });
    }

    @Override
    protected QuizPresenter<QuizView> createPresenter() {
        return new QuizPresenter<>();
    }

    @Override
    public void onMainBtnClick() {
        // Because of trim, an explanation of only spaces counts as blank and shows the toast
        // instead of advancing.
        if (questItemEditText.getVisibility() == View.VISIBLE
                && questItemEditText.getText().toString().trim().isEmpty()) {
            Toast.makeText(getContext(), R.string.quest_explain, Toast.LENGTH_SHORT).show();
        } else {
            super.onMainBtnClick();
        }
    }

    @Override
    protected void renderView(QuizItem quizItem) {
        questItemTitle.setText(quizItem.getQuestion());
        // A resume renders again, so the buttons of the previous render are removed first.
        questItemRadioGroup.removeAllViews();
        for (QuestionChoice choice : quizItem.getChoices()) {
            RadioButton radioButton = buildRadioButtonForChoice(choice);
            questItemRadioGroup.addView(radioButton);
        }
    }

    @Override
    protected LatestAnswer recordAnswer(QuizItem quizItem) {
        try {
            // With nothing checked, the checked id is -1 and findViewById returns null. A
            // non-required quiz then uses an empty title, while a required one calls getText on
            // null, and the catch returns null instead of an answer.
            RadioButton selectedRadioButton = questItemRadioGroup.findViewById(questItemRadioGroup.getCheckedRadioButtonId());
            String selectedChoiceTitle = selectedRadioButton == null && !quiz.isRequired()
                    ? "" : selectedRadioButton.getText().toString();
            // The stream runs synchronously on subscribe, so the array is filled before it is
            // read. The first choice whose title equals the selected text supplies its value at
            // index 0 and its id at index 1; if no title matches, both entries stay null.
            String[] returnHelper = new String[2];
            Flowable.fromIterable(quizItem.getChoices())
                    .filter(choice -> choice.getTitle().equals(selectedChoiceTitle))
                    .take(1)
                    .doOnNext(choice -> {
                        returnHelper[0] = choice.getValue();
                        returnHelper[1] = choice.getId();
                    })
                    .subscribe();

            String explain = "";
            if (questItemEditText.getVisibility() == View.VISIBLE)
                explain = questItemEditText.getText().toString();

            QuestionAnswer answer = new QuestionAnswer(explain,
                    returnHelper[0],
                    returnHelper[1]);

            ArrayList<QuestionAnswer> answers = new ArrayList<>();
            answers.add(answer);
            return new LatestAnswer(quizItem.getQuestionID(), answers);
        } catch (NullPointerException e) {
            return null;
        }
    }

    @Override
    protected void displayStoreAnswer(QuizItem quizItem) {
        // Buttons hold no choice id, so the stored selection id is first mapped to its choice and
        // then to a button by title. Checking that button fires the EXPLAIN listener, which shows
        // the field that the stored explanation is written into.
        String explain = quizItem.getFirstAnswerExplain();
        String rf = quizItem.getFirstAnswerSelectionID();

        Flowable.fromIterable(quizItem.getChoices())
                .filter(choice -> choice.getId().equals(rf))
                .take(1)
                .doOnNext(this::checkRadioBtnForTitle)
                .subscribe();
        questItemEditText.setText(explain);
    }

    private void checkRadioBtnForTitle(QuestionChoice choice) {
        String title = choice.getTitle();
        // Every child button whose text equals the title is checked; if none matches, the group is
        // left as it is.
        for (int j = 0; j < questItemRadioGroup.getChildCount(); j++) {
            if (questItemRadioGroup.getChildAt(j) instanceof RadioButton) {
                boolean isMatched = false;
                RadioButton rdbtn = ((RadioButton) questItemRadioGroup.getChildAt(j));
                isMatched |= rdbtn.getText().toString().equals(title);
                if (isMatched)
                    rdbtn.setChecked(true);
            }
        }
    }
}
