/*
 * Steps through a questionnaire one question at a time, hosting a child fragment chosen by answer
 * type in qpf_frame_quest. onCreate asks the presenter for the event's items. onFetchSuccess
 * stores them and asks for the first to answer; onFirstFound either shows it or, when none remain,
 * asks the host through QuestionnairePageListener to change page. The public onAnswer stores an
 * answered item at the current index and requests the next one, and onNextQuizFetch shows that
 * item or changes page when its index is -1. Back navigation follows each item's previous-quiz ID,
 * and canChangeQuizItem makes and commits every child fragment.
 */
package com.prisalin.buddycare.view.fragment.questionnaire;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.model.event.BaseEvent;
import com.prisalin.buddycare.model.pojo.questionnaire.QuestionAnswerError;
import com.prisalin.buddycare.model.pojo.questionnaire.QuizItem;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.newmedication.NewMedicationAnswer;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.presenter.QuestionnairePresenter;
import com.prisalin.buddycare.view.fragment.questionnaire.quiz.QuizBooleanFragment;
import com.prisalin.buddycare.view.fragment.questionnaire.quiz.QuizFivePointFragment;
import com.prisalin.buddycare.view.fragment.questionnaire.quiz.QuizInputFragment;
import com.prisalin.buddycare.view.fragment.questionnaire.quiz.QuizMedicationFragment;
import com.prisalin.buddycare.view.fragment.questionnaire.quiz.QuizMultiChoiceFragment;
import com.prisalin.buddycare.view.fragment.questionnaire.quiz.QuizPainFragment;
import com.prisalin.buddycare.view.fragment.questionnaire.quiz.QuizRatingFragment;
import com.prisalin.buddycare.view.fragment.questionnaire.quiz.QuizScalableMeterFragment;
import com.prisalin.buddycare.view.fragment.questionnaire.quiz.QuizSingleChoiceFragment;
import com.prisalin.buddycare.view.fragment.questionnaire.quiz.newmedication.QuizNewMedicationFragment;
import com.prisalin.buddycare.view.fragment.questionnaire.quiz.newmedication.QuizNewMedicationInputFragment;
import com.prisalin.buddycare.view.view.QuestionnaireView;
import com.heraeus.heraeuscare.R;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * use for display questions step by step
 */
public class QuestPageFragment extends BasicView<QuestionnaireView, QuestionnairePresenter> implements QuestionnaireView {

    /**
     * Set in onAttach and cleared in onDetach; the page-change callbacks check it before use.
     */
    private QuestionnairePageListener mListener;

    /**
     * Position in quizItems. It is taken from QuizItem.getIndex(), so the code treats each item's
     * index as its list position.
     */
    private int currentQuizItemIdx;

    private String eventID; //id to fetch answer
    private List<QuizItem> quizItems;
    /**
     * The last child fragment chosen by canChangeQuizItem; onActivityResult forwards medication
     * results to it.
     */
    Fragment targetFragment = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            eventID = getArguments().getString("EventID");
        }
        // The list exists before subscribe so onFetchSuccess can append to it. The fetch starts
        // once per instance, here and not on resume.
        quizItems = new ArrayList<>();

        mPresenter.subscribe(eventID);  //fetch events
    }


    public QuestPageFragment(){}

    /**
     * toolbarTitle and the buttons and frame below are assigned through bindView in onCreateView.
     */
    TextView toolbarTitle;

    ImageButton imgBtnBack;

    ImageButton imgBtnCancel;

    FrameLayout questParent;

    void onCancelClick() {
        if (getActivity() == null)
            return;
        getActivity().onBackPressed();
    }

    void onPrevClick() {
        // Posts a NORMAL BaseEvent on the default EventBus first, even when the step leaves the
        // questionnaire.
        EventBus.getDefault().post(new BaseEvent(BaseEvent.Status.NORMAL));

        // use previous ID or use BACK
        if (currentQuizItemIdx == 0 && getActivity() != null) {
            //to view event list
            getActivity().onBackPressed();
            return;
        }

        QuizItem currentQuizItem = quizItems.get(currentQuizItemIdx);
        // Picks the item whose question ID equals the current item's previous-quiz ID, or the item
        // just before if none matches. For example, at index 4 with a previous ID matching item 1
        // it goes to 1; with no match it goes to 3.
        QuizItem previousQuizItem = Flowable.fromIterable(quizItems)
                .filter(quizItem -> quizItem.getQuestionID().equals(currentQuizItem.getPreviousQuizID()))
                .first(quizItems.get(currentQuizItemIdx - 1))
                .blockingGet();

        // The index moves only if a child fragment was actually committed.
        if (canChangeQuizItem(previousQuizItem)) {
            currentQuizItemIdx = previousQuizItem.getIndex();

            updateToolbarTitle();
        }
    }

    @SuppressLint("StringFormatInvalid")
    private void updateToolbarTitle() {
        if (getContext() == null)
            return;
        // The shown step is 1-based. For example, index 0 of 5 items fills the format with 1 and
        // 5.
        String title = String.format(getContext().getString(R.string.quest_step_count), currentQuizItemIdx + 1, quizItems.size());
        toolbarTitle.setText(title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // The view is not attached to container here; the fragment manager does that.
        View rootView = inflater.inflate(R.layout.questionnaire_page_fragment, container, false);
        bindView(rootView);
        return rootView;
    }

    public static QuestPageFragment newInstance(String eventID){
        QuestPageFragment fragment = new QuestPageFragment();
        Bundle args = new Bundle();
        args.putString("EventID", eventID);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof QuestionnairePageListener){
            mListener = (QuestionnairePageListener) context;
        }
        else {
            // Fails fast at attach time if the host cannot receive page changes.
            throw new RuntimeException(context + " must implement QuestionnairePageListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onFetchSuccess(List<QuizItem> quizItems) {
        // Appends to the stored list without clearing it. The presenter is given the list just
        // received, which shadows the field.
        this.quizItems.addAll(quizItems);
        mPresenter.firstToAnswer(quizItems);
    }

    @Override
    public void onFirstFound(QuizItem firstQuiz) {
            boolean isAfterLast = false;
            // The questionnaire counts as finished when the presenter returns index -1, or when
            // the found item is the last one and already answered. For example, with 5 items,
            // index 4 with an answer means finished.
            if ((firstQuiz.getIndex() == -1) || (firstQuiz.getIndex() == quizItems.size() - 1 && firstQuiz.hasAnswer()))
                isAfterLast = true;

            if ((isAfterLast) && (mListener != null)) {
                mListener.onPageNeedToBeChange(eventID);
            } else {
                // The result is ignored here, so the index and title update even when no child was
                // committed.
                canChangeQuizItem(firstQuiz);
                currentQuizItemIdx = firstQuiz.getIndex();
                updateToolbarTitle();
            }
    }

    @Override
    public void onNextQuizFetch(QuizItem nextQuiz) {
        // Without a host listener the fetched item is dropped and the current question stays.
        if (mListener == null)
            return;

        if (nextQuiz.getIndex() == -1) {
            mListener.onPageNeedToBeChange(eventID);
        } else {
            if (canChangeQuizItem(nextQuiz)) {
                currentQuizItemIdx = nextQuiz.getIndex();
                // The stored item at that position is replaced by the fetched copy.
                quizItems.set(currentQuizItemIdx, nextQuiz);
                updateToolbarTitle();
            }
        }
    }

    @Override
    public void onAnswerSuccess(BaseResponse baseResponse) { /* do nothing */ }

    @Override
    public void onAnswerFail(List<QuestionAnswerError> errors) { /* do nothing */ }

    @Override
    public void onCalculateSuccess(String recommendFeedback) { /* do nothing */ }

    private boolean canChangeQuizItem(QuizItem item) {
        targetFragment = null;
        // Each answer type maps to one quiz fragment, built with the question ID, the event ID and
        // false. Any type not listed leaves targetFragment null.
        switch (item.getAnswerType()) {
            case TEXT:
            case FLOAT:
            case INTEGER:
            case POSITIVE_FLOAT_DUNNO:
                targetFragment = QuizInputFragment.newInstance(item.getQuestionID(), eventID, false);
                break;
            case FIVE_POINT_CHOICE:
                targetFragment = QuizFivePointFragment.newInstance(item.getQuestionID(), eventID, false);
                break;
            case ONE_CHOICE:
                targetFragment = QuizSingleChoiceFragment.newInstance(item.getQuestionID(), eventID, false);
                break;
            case MULTI_CHOICE:
                targetFragment = QuizMultiChoiceFragment.newInstance(item.getQuestionID(), eventID, false);
                break;
            case WITH_FALSE_EXPLAINING:
            case WITH_FALSE_DUNNO_EXPLAINING:
            case WITH_TRUE_EXPLAINING:
            case WITH_TRUE_DUNNO_EXPLAINING:
            case WITHOUT_EXPLAINING:
            case WITHOUT_DUNNO_EXPLAINING:
            case CONFIRM:
                targetFragment = QuizBooleanFragment.newInstance(item.getQuestionID(), eventID, false);
                break;
            case RATING:
                targetFragment = QuizRatingFragment.newInstance(item.getQuestionID(), eventID, false);
                break;
            case PAIN:
            case TROUBLE:
                targetFragment = QuizPainFragment.newInstance(item.getQuestionID(), eventID, false);
                break;
            case MEDICATION_STATEMENT:
                targetFragment = QuizMedicationFragment.newInstance(item.getQuestionID(), eventID, false);
                break;
            case MEDICATION_STATEMENT_ADV:
                targetFragment = QuizNewMedicationFragment.newInstance(item.getQuestionID(), eventID, false);
                break;
        }

        // A non-null presentation type overrides the answer-type choice with the scalable-meter
        // fragment.
        if (item.getPresentationType() != null)
            targetFragment = QuizScalableMeterFragment.newInstance(item.getQuestionID(), eventID, false);

        if (targetFragment == null) {
            // For an unsupported type, the current child stays in place and the caller keeps its
            // index.
            Toast.makeText(getContext(), "Not support yet", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (getActivity() == null || !this.isAdded())
            return false;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // replace removes whatever child was in the frame. commit runs the transaction
        // asynchronously, not before this method returns.
        transaction.replace(R.id.qpf_frame_quest, targetFragment);
        transaction.commit();

        return true;
    }

    @Override
    public void onResume(){
        super.onResume();
        if (getContext() == null)
            return;
        // This repeats updateToolbarTitle's formatting. Before any items arrive, index 0 of an
        // empty list shows 1 and 0.
        String title = String.format(getContext().getString(R.string.quest_step_count), currentQuizItemIdx + 1, quizItems.size());
        toolbarTitle.setText(title);
    }

    @Override
    protected QuestionnairePresenter createPresenter() {
        return new QuestionnairePresenter();
    }

    /**
     * Items with no question ID are ignored. Otherwise the presenter looks for the next question
     * after this ID and answers through onNextQuizFetch.
     */
    public void onAnswer(QuizItem quizItem) {
        if (quizItem.getQuestionID() == null)
            return;

        // replace with the new quiz item
        quizItems.set(currentQuizItemIdx, quizItem);

        // fetch for next quiz item
        mPresenter.fetchNextQuiz(quizItems, quizItem.getQuestionID());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 1001) {
            // For request code 1001, the answer, the medication position (0 if absent) and the
            // flow type are read from the result intent.
            NewMedicationAnswer answer = data.getParcelableExtra("ARG_ANSWER");
            int position = data.getIntExtra("ARG_MEDICATION_POSITION", 0);
            QuizNewMedicationInputFragment.FlowType flowType = (QuizNewMedicationInputFragment.FlowType) data.getSerializableExtra("ARG_FLOW_TYPE");

            // The data is forwarded only if the current child is a QuizNewMedicationFragment;
            // otherwise it is dropped.
            if (targetFragment instanceof QuizNewMedicationFragment)
                ((QuizNewMedicationFragment) targetFragment).onReceiveData(answer, position, flowType);
        }
    }

    /**
     * Implemented by the host context, and called with the event ID when no further question is to
     * be shown.
     */
    @FunctionalInterface
    public interface QuestionnairePageListener {
        void onPageNeedToBeChange(String eventID);
    }
}
