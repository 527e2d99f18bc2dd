/*
 * Lists a questionnaire's quiz items for one event ID in a RecyclerView, in one of three modes set
 * by two argument flags. On every resume it asks QuestionnairePresenter to load the items:
 * answered ones when modifiable, the questionnaire when in preview, otherwise a review. The
 * presenter then calls onFetchSuccess, which builds a new adapter. Sending is a chain: onSendClick
 * asks for a score, onCalculateSuccess may show a recommendation and then submits, and
 * onAnswerSuccess or onAnswerFail report the result. The host context must implement
 * OnListFragmentInteractionListener, which is handed to the adapter.
 */
package com.prisalin.buddycare.view.fragment.questionnaire;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.model.pojo.questionnaire.QuestionAnswerError;
import com.prisalin.buddycare.model.pojo.questionnaire.QuizItem;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.presenter.QuestionnairePresenter;
import com.prisalin.buddycare.utils.undefined.DialogHelper;
import com.prisalin.buddycare.view.activity.GeneralActivity;
import com.prisalin.buddycare.view.adapter.QuizAnswerAdapter;
import com.prisalin.buddycare.view.view.QuestionnaireView;
import com.heraeus.heraeuscare.R;

import java.util.List;

public class QuestListFragment extends BasicView<QuestionnaireView, QuestionnairePresenter> implements QuestionnaireView{

    /**
     * Set in onAttach and cleared in onDetach, so an adapter built after detach receives null.
     */
    private OnListFragmentInteractionListener mListener;    //listener for recyclerView

    /**
     * It is also sent to GeneralActivity as the "ActionID" extra when leaving.
     */
    private String eventID; //id to fetch answer
    @SuppressWarnings("FieldCanBeLocal")
    private boolean isModifiable;
    @SuppressWarnings("FieldCanBeLocal")
    private boolean isPreview;

    /**
     * These three views are package-private so QuestListFragment_ViewBinding can assign them
     * through bindView; they become null again on unbind.
     */
    RecyclerView recyclerView;

    TextView toolbarTitle;
    FrameLayout btnWrapper;

    private QuizAnswerAdapter adapter;

    /**
     * create new instance of questListFragment
     */
    public static QuestListFragment newInstance(@NonNull String questID, boolean isModifiable, boolean isPreview) {
        // The keys must match those read in onCreate.
        QuestListFragment fragment = new QuestListFragment();
        Bundle args = new Bundle();
        args.putBoolean("IsModifiable", isModifiable);
        args.putString("QuestionID", questID);
        args.putBoolean("IsPreview", isPreview);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * set isModifiable, questionID
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, both flags stay false and eventID stays null, so onResume takes the
        // review path with a null ID.
        if (getArguments() == null)
            return;

        isModifiable = getArguments().getBoolean("IsModifiable");
        eventID = getArguments().getString("QuestionID");
        isPreview = getArguments().getBoolean("IsPreview");
    }

    /**
     * start fetch questions from presenter
     */
    @Override
    public void onResume() {
        super.onResume();
        // When both flags are true, isModifiable wins. Because this runs on every resume, coming
        // back to the fragment reloads the list and replaces the adapter.
        if (isModifiable)   //fetch already answered items by event id
            mPresenter.fetchAnsweredQuizItem(eventID);
        else if (isPreview)
            mPresenter.subscribe(eventID);
        else
            mPresenter.review(eventID);

    }

    @Override
    protected QuestionnairePresenter createPresenter() {
        return new QuestionnairePresenter();
    }

    /**
     * The score result comes back asynchronously through onCalculateSuccess; nothing is sent here
     * directly.
     */
    void onSendClick() {
        mPresenter.calculateScore(eventID);
    }

    void onCancelBtnPress() {
        if (getContext() == null)
            return;
        // FLAG_ACTIVITY_CLEAR_TOP brings an existing GeneralActivity in the task forward and
        // clears the activities above it. The extras name the questionnaire action and this event.
        startActivity(new Intent()
                .setClass(getContext(), GeneralActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .putExtra("ActionType", "Questionnaire")
                .putExtra("ActionID", eventID));
    }

    public QuestListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.questionnaire_list_fragment, container, false);
        // bindView assigns toolbarTitle and recyclerView, so it must run before either is used
        // below.
        bindView(rootView);

        // The modifiable mode and the plain review mode both show the review title.
        if (isPreview)
            toolbarTitle.setText(getString(R.string.quest_preview));
        else
            toolbarTitle.setText(getString(R.string.quest_review));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            // Fails fast at attach time, rather than later when the adapter reports a click.
            throw new RuntimeException(context + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onFetchSuccess(List<QuizItem> quizItems) {
        // A new adapter is made on every fetch, taking the current flags and listener.
        adapter = new QuizAnswerAdapter(quizItems, mListener, getContext(), isModifiable, isPreview);
        recyclerView.setAdapter(adapter);
        updateList(quizItems);
    }

    /**
     *  update recycler view list (if solved or not)
     */
    private void updateList(@NonNull Iterable<QuizItem> quizItems){
        // Counts the items that are not yet ready to send.
        int count = 0;
        for (QuizItem item : quizItems) {
            if (!item.isQuizOkayToSend())
                count ++;
        }

        if (adapter != null && recyclerView != null) {
            adapter.notifyDataSetChanged();
            recyclerView.invalidate();
        }
        // The wrapper is only ever made visible here, never hidden. For example, three items with
        // one not ready give count 1, and the wrapper is left as it was.
        if (count == 0 && isModifiable)
            btnWrapper.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFirstFound(QuizItem firstQuiz) {
        //do nothing
    }

    @Override
    public void onNextQuizFetch(QuizItem nullQuiz) {
        //do nothing
    }

    @Override
    public void onAnswerSuccess(BaseResponse baseResponse) {
        if (getContext() == null)
            return;
        // On OK it shows a success toast and leaves through onCancelBtnPress. On any other status
        // it shows the failure toast and stays.
        if (baseResponse.getStatus() == BaseResponse.ResponseStatus.OK) {
            Toast.makeText(getContext(), getContext().getString(R.string.quest_toast_answer_success), Toast.LENGTH_SHORT).show(); //send successfully
            onCancelBtnPress(); //back to main view
        } else {
            Toast.makeText(getContext(), getContext().getString(R.string.quest_toast_answer_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAnswerFail(List<QuestionAnswerError> errors) {
        // Only the first error is used. Its value is shown in a dialog, and its key is looked up
        // as an item ID.
        if (!errors.isEmpty() && recyclerView.getLayoutManager() != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            DialogHelper.getInstance(getContext()).showBoringDialog(errors.get(0).getValue());

            String id = errors.get(0).getKey();
            int idx = adapter.getItemIdx(id);
            // An index of -1 means no list item matches, so the dialog is shown without scrolling
            // or highlighting.
            if (idx == -1)
                return;

            layoutManager.scrollToPosition(idx);
            adapter.highlight(idx);
        }
    }

    @Override
    public void onCalculateSuccess(String recommendFeedback) {
        // Empty feedback submits at once. Otherwise the submit runs only from the dialog's button.
        if (recommendFeedback.isEmpty()) {
            mPresenter.answer(eventID);
            return;
        }

        DialogHelper.getInstance(getContext()).showErrorDialogWithClickListener(recommendFeedback,
                R.string.dialog_title_recommendation,
                R.string.quest_btn_send,
                (dialogInterface, i) -> mPresenter.answer(eventID));
    }

    /**
     * Implemented by the host context and passed to QuizAnswerAdapter for item clicks.
     */
    @FunctionalInterface
    public interface OnListFragmentInteractionListener {
        void onListQuizItemClick(QuizItem item);
    }

}
