/*
 * Shows a questionnaire flow inside one container and acts as the listener for its fragments.
 * onCreate picks the first screen from the ActionType extra: a preview or review list, or the
 * question page. Fragment callbacks then swap screens with replace transactions that are pushed on
 * the back stack, so back returns to the earlier screen. Answers and skips are routed to the
 * fragment in the container according to its tag, and back presses are offered to that fragment
 * first.
 */
package com.prisalin.buddycare.view.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.prisalin.buddycare.model.pojo.questionnaire.QuizItem;
import com.prisalin.buddycare.utils.custom_view.IOnBackPressed;
import com.prisalin.buddycare.utils.language.Fallback;
import com.prisalin.buddycare.view.fragment.questionnaire.QuestListFragment;
import com.prisalin.buddycare.view.fragment.questionnaire.QuestPageFragment;
import com.prisalin.buddycare.view.fragment.questionnaire.QuestReviseFragment;
import com.prisalin.buddycare.view.fragment.questionnaire.quiz.QuizBaseFragment;
import com.heraeus.heraeuscare.R;

/**
 * An activity to display questionnaire
 */

public class QuestActivity extends BaseActivity implements
        QuestPageFragment.QuestionnairePageListener,
        QuizBaseFragment.QuizItemListener,
        QuestListFragment.OnListFragmentInteractionListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.general_activity_2);

        if (findViewById(R.id.lv2_container) == null) return;
        Fragment fragment;
        String tag = "";

        //based on purpose, set the proper fragment
        String itemID = getIntent().getStringExtra("ItemID");
        String actionType = getIntent().getStringExtra("ActionType");
        // StartOver and Continue open the same page fragment here; an unknown action type returns
        // before anything is added, leaving the container empty.
        switch (actionType) {
            default:
                return;
            case "Preview":
                fragment = QuestListFragment.newInstance(itemID, false, true);
                tag = "List";
                break;
            case "StartOver":
            case "Continue":
                fragment = QuestPageFragment.newInstance(itemID);
                tag = "Questionnaire";
                break;
            case "Review":
                fragment = QuestListFragment.newInstance(itemID, false, false);
                tag = "Review";
                break;
        }

        //add the fragment
        if (savedInstanceState != null) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.lv2_container, fragment, tag);
        transaction.commit();
    }

    @Override
    public void onPageNeedToBeChange(String surveyID) {
        // Swaps the question page for the list of the given survey; the back stack entry named
        // "List" lets back return to the page.
        QuestListFragment fragment = QuestListFragment.newInstance(surveyID, true, false);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.lv2_container, fragment, "List");
        transaction.addToBackStack("List");
        transaction.commit();
    }

    @Override
    public void onAnswer(QuizItem quizItem) {
        //handle according to where is it sent
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.lv2_container);
        if (current == null) return;

        Fallback<String> fallback = new Fallback<>();
        fallback.with(current.getTag());
        String purpose = fallback.orElse("");
        switch (purpose) {
            case "Questionnaire":
                QuestPageFragment page = ((QuestPageFragment) getSupportFragmentManager()
                        .findFragmentByTag("Questionnaire"));

                if (page != null) page.onAnswer(quizItem);
                break;

            case "Review":
                QuestReviseFragment review = ((QuestReviseFragment) getSupportFragmentManager()
                        .findFragmentByTag("Review"));

                if (review != null) review.onAnswer();
                break;
        }
    }

    @Override
    public void onListQuizItemClick(QuizItem quizItem) {
        //start the review fragment
        String questionnaireID = getIntent().getStringExtra("ItemID");
        QuestReviseFragment fragment = QuestReviseFragment.newInstance(
                quizItem.getQuestionID(), questionnaireID);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The revise fragment takes the "Review" tag, which is what onAnswer and skipQuiz look for
        // when routing.
        transaction.replace(R.id.lv2_container, fragment, "Review");
        transaction.addToBackStack("Review");
        transaction.commit();
    }

    @Override
    public void skipQuiz(QuizItem quizItem) {
        //handle according to where is it sent
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.lv2_container);
        if (current == null) return;

        Fallback<String> fallback = new Fallback<>();
        fallback.with(current.getTag());
        String purpose = fallback.orElse("");
        switch (purpose) {
            case "Questionnaire":
                QuestPageFragment page = ((QuestPageFragment) getSupportFragmentManager()
                        .findFragmentByTag("Questionnaire"));

                if (page != null) page.onAnswer(quizItem);
                break;

            case "Review":
                QuestReviseFragment review = ((QuestReviseFragment) getSupportFragmentManager()
                        .findFragmentByTag("Review"));

                if (review != null) review.onAnswer();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        //handle the back
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.lv2_container);

        // A fragment implementing IOnBackPressed may consume the press by returning true; when it
        // returns false, or the fragment does not implement it, the default back handling runs.
        if (current instanceof IOnBackPressed) {
            boolean onBackPressed = ((IOnBackPressed) current).onBackPressed();
            if (!onBackPressed) super.onBackPressed();
        } else super.onBackPressed();
    }
}
