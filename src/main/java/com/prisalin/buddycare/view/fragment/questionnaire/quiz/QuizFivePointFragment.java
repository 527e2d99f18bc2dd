/*
 * Shows a question over a radio group of options and stores the chosen option's 1-based position
 * as the answer value, with an empty explanation. It plugs into QuizBaseFragment through
 * renderView, recordAnswer and displayStoreAnswer. Restoring reverses the numbering used when
 * recording, so both must change together.
 */
package com.prisalin.buddycare.view.fragment.questionnaire.quiz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.prisalin.buddycare.model.pojo.questionnaire.LatestAnswer;
import com.prisalin.buddycare.model.pojo.questionnaire.QuestionAnswer;
import com.prisalin.buddycare.model.pojo.questionnaire.QuizItem;
import com.prisalin.buddycare.presenter.QuizPresenter;
import com.prisalin.buddycare.view.view.QuizView;
import com.heraeus.heraeuscare.R;

import java.util.ArrayList;

public class QuizFivePointFragment extends QuizBaseFragment<QuizView, QuizPresenter<QuizView>> {

    @BindView(R.id.quest_item_title)
    TextView questItemTitle;

    @BindView(R.id.quest_item_radio_group)
    RadioGroup questItemRadioGroup;

    /**
     * Same argument keys and factory pattern as the other quiz fragments, so the ids and review
     * flag survive recreation of the fragment.
     */
    public static QuizFivePointFragment newInstance(String questItemID, String quizID, boolean isReview) {
        QuizFivePointFragment f = new QuizFivePointFragment();

        Bundle args = new Bundle();
        args.putString("QuizItemID", questItemID);
        args.putString("ID", quizID);
        args.putBoolean("IsReview", isReview);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.quiz_item_five_point, container, false);
        bindView(view);
        return view;
    }

    @Override
    protected void renderView(QuizItem quizItem) {
        // Only the title depends on the item; the options are left as inflated.
        questItemTitle.setText(quizItem.getQuestion());

    }

    @Override
    protected LatestAnswer recordAnswer(QuizItem quizItem) {

        // With nothing checked the id is -1, which findViewById never matches, so rb is null and
        // no answer is recorded.
        RadioButton rb = questItemRadioGroup.findViewById(questItemRadioGroup.getCheckedRadioButtonId());

        if (rb == null)
            return null;

        // Stored score is 1-based position of the selected option
        int answer = questItemRadioGroup.indexOfChild(rb) + 1;
        String value = String.valueOf(answer);


        QuestionAnswer storeAnswer = new QuestionAnswer("", value);
        ArrayList<QuestionAnswer> answers = new ArrayList<>();
        answers.add(storeAnswer);
        // Each answer is a one-element list of QuestionAnswer tied to the item's question id.
        return new LatestAnswer(quizItem.getQuestionID(), answers);
    }

    @Override
    protected void displayStoreAnswer(QuizItem quizItem) {
        // This reverses recordAnswer. A stored "3" selects the child at index 2, and a stored "0"
        // gives -1, which means no selection. A null or non-numeric value selects nothing.
        int index;
        try {
            index = Integer.valueOf(quizItem.getFirstAnswerVal()) - 1;
        } catch (NumberFormatException e) {
            return;
        }

        if(index == -1)
            return;

        ((Checkable)questItemRadioGroup.getChildAt(index)).setChecked(true);

        // performClick repeats the user's tap, so any click handling on the option runs as well as
        // the check.
        questItemRadioGroup.getChildAt(index).performClick();
    }

    @Override
    protected QuizPresenter<QuizView> createPresenter() {
        return new QuizPresenter<>();
    }
}
