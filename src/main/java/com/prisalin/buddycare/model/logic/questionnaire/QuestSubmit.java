/*
 * Turns a questionnaire's quiz items into answer items and posts them in one
 * QuestionnaireService.answerQuestions call, then waits on the timeline Single, records a Countly
 * acknowledgement event and emits BaseResponse.OK. In submit's chain, saveExceptQuizzesId first
 * records the ids of quizzes with the three explaining answer types, getAnswerItem converts each
 * quiz, and two filters drop items that are invalid or lack a required answer. The exceptQuizzesId
 * list is the only state: it lives on the single enum constant, so every caller shares it, and
 * isValid relies on saveExceptQuizzesId having refilled it earlier in the same pipeline.
 */
package com.prisalin.buddycare.model.logic.questionnaire;

import android.annotation.SuppressLint;

import com.prisalin.buddycare.model.pojo.questionnaire.QuestionAnswer;
import com.prisalin.buddycare.model.pojo.questionnaire.QuizItem;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.AnswerItem;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.MultipleAnswerItem;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.NormalAnswerItem;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.medication.MedicationAnswer;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.medication.MedicationAnswerList;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.newmedication.NewMedicationAnswer;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.newmedication.NewMedicationAnswerList;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.model.service.QuestionnaireService;
import com.prisalin.buddycare.utils.countly.CountlyHelper;
import com.prisalin.buddycare.utils.countly.custom_event.CarepathTimelineEventAck;
import com.prisalin.buddycare.utils.undefined.DecimalHelper;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;
import com.prisalin.buddycare.utils.undefined.Validator;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Retrofit;

/**
 * Submit answers to API
 */

public enum QuestSubmit {
    INSTANCE;

    /**
     * Question ids whose answer items pass isValid even without an answer; rebuilt on every
     * submit.
     */
    private List<String> exceptQuizzesId = new ArrayList<>();

    /**
     * Submit answers to API server.
     *
     * @param quizzes quizzes to be submitted
     * @param eventId event id
     * @return Single<BaseResponse>
     */
    @SuppressLint("VisibleForTests")
    public Single<BaseResponse> submit(
            final Retrofit retrofit,
            final SPHelper spHelper,
            final Single<List<QuizItem>> quizzes,
            final Single<TimelineItem> timeline,
            final String eventId,
            final TokenHelper tokenHelper
    ) {
        // The token and operation id are read when submit is called, not when the returned Single
        // is subscribed.
        final String token = tokenHelper.getToken();
        final String operationId = spHelper.getString("OperationID");

        // step: to answer items
        return quizzes
                .toFlowable()
                .map(list -> QuestSubmit.this.saveExceptQuizzesId(list))
                // map<list<quizItem>> -> Flowable<quizItem>
                .flatMapIterable(list -> list)
                .map(quizItem -> QuestSubmit.this.getAnswerItem(eventId, quizItem))
                // filter non-answered question
                .filter(answerItem -> answerItem.isValid())
                // filter when there is empty/invalid answer item
                .filter(answerItem -> QuestSubmit.this.isValid(answerItem))
                // reduce Flowable<AnswerItem> -> Single<List<AnswerItem>>
                .toList()
                // step: answer questions
                .flatMap((List<AnswerItem> answerItems) ->
                        retrofit.create(QuestionnaireService.class)
                                .answerQuestions(
                                        answerItems, // a list of answer items
                                        operationId,
                                        eventId,
                                        token
                                )
                                .firstOrError()
                )
                // step: get care path
                .flatMap($ -> timeline)
                .doOnSuccess(resp -> {
                    // Reached only after answerQuestions emitted a first item; if it completes
                    // empty, firstOrError signals NoSuchElementException and no event is recorded.
                    CarepathTimelineEventAck ack = new CarepathTimelineEventAck(resp);
                    // record event
                    CountlyHelper.INSTANCE.recordEvent(ack);
                })
                // step: successful receive OK
                .map($ -> BaseResponse.OK());
    }

    /**
     * Returns its input unchanged so it can sit inside map purely for the side effect of refilling
     * exceptQuizzesId.
     */
    private List<QuizItem> saveExceptQuizzesId(List<QuizItem> quizzes) {
        // Clearing first stops ids from a previous submit leaking into this one.
        exceptQuizzesId.clear();
        for (QuizItem quiz : quizzes) {

            final QuizItem.AnswerType answerType = quiz.getAnswerType();

            if (answerType.equals(QuizItem.AnswerType.WITHOUT_DUNNO_EXPLAINING)
                    || answerType.equals(QuizItem.AnswerType.WITH_TRUE_DUNNO_EXPLAINING)
                    || answerType.equals(QuizItem.AnswerType.WITH_FALSE_DUNNO_EXPLAINING)) {
                exceptQuizzesId.add(quiz.getQuestionID());
            }
        }

        return quizzes;
    }

    /**
     * Net rule: an excepted question id always passes; otherwise a NormalAnswerItem needs a
     * non-null getAnswer(), and every other item type passes.
     */
    @SuppressLint("VisibleForTests")
    private boolean isValid(final AnswerItem answerItem) {
        // no excepted quizzes
        if (exceptQuizzesId.size() == 0) {
            if (answerItem instanceof NormalAnswerItem) {
                // With no excepted ids, a blank FLOAT answer nulled by getAnswerItem is dropped
                // here.
                return ((NormalAnswerItem) answerItem).getAnswer() != null;
            } else {
                return true;
            }
        } else {
            // if answer item is in exceptQuizzesId, it's valid
            // doesn't need to check if it contains an answer
            if (exceptQuizzesId.contains(answerItem.getQuestionId())) {
                return true;
            } else {
                if (answerItem instanceof NormalAnswerItem) {
                    return ((NormalAnswerItem) answerItem).getAnswer() != null;
                }

                return true;
            }
        }
    }

    /**
     * Dispatches on answer type; unanswered quizzes become AnswerItem.INVALID(), which submit's
     * first filter removes.
     */
    public AnswerItem getAnswerItem(final String eventId, final QuizItem quizItem) {
        // step: quiz item has no answer, nor explanation?
        if (quizItem.hasAnswer() == false) return AnswerItem.INVALID();

        AnswerItem answerItem;

        // step: multichoice?
        if (quizItem.getAnswerType() == QuizItem.AnswerType.MULTI_CHOICE) {
            // Stays null unless every option is valid, so a MultipleAnswerItem carries either all
            // options or none, never a partial list.
            List<AnswerItem> answers = null;

            // get all options result
            if (quizItem.getLatestAnswer().isAllAnswersValid()) {
                answers = new ArrayList<>();
                // Each option becomes a NormalAnswerItem holding its value, explanation and
                // selection id; these inner items get no question or event id.
                for (QuestionAnswer option : quizItem.getLatestAnswer().getContents()) {
                    final String val = option.getVal();
                    final String explanation = option.getExplain();
                    final String selectionId = option.getSelectionID();
                    answers.add(new NormalAnswerItem(val, explanation, selectionId));
                }
            }
            // add to answer list
            answerItem = new MultipleAnswerItem(quizItem.getQuestionID(),eventId, answers);
        } else if(quizItem.getAnswerType() == QuizItem.AnswerType.MEDICATION_STATEMENT) {
            final List<MedicationAnswer> medicationAnswerList = new ArrayList<>();
            // Every content entry is converted with no validity check, unlike the multi-choice
            // branch.
            for (QuestionAnswer ans: quizItem.getLatestAnswer().getContents()) {
                medicationAnswerList.add(ans.toMedicationAnswer());
            }

            // add to answer list
            answerItem = new MedicationAnswerList(quizItem.getQuestionID(), eventId, medicationAnswerList);
        } else if(quizItem.getAnswerType() == QuizItem.AnswerType.MEDICATION_STATEMENT_ADV) {
            final List<NewMedicationAnswer> newMedicationAnswerList = new ArrayList<>();
            // Same as the medication branch, but each entry goes through toNewMedicationAnswer.
            for (QuestionAnswer ans: quizItem.getLatestAnswer().getContents()) {
                newMedicationAnswerList.add(ans.toNewMedicationAnswer());
            }

            // add to answer list
            answerItem = new NewMedicationAnswerList(quizItem.getQuestionID(), eventId, newMedicationAnswerList);
        } else {
            // Single-answer types send only the first answer's value, explanation and selection
            // id.
            String val = quizItem.getFirstAnswerVal();
            final String explain = quizItem.getFirstAnswerExplain();
            final String selectionID = quizItem.getFirstAnswerSelectionID();

            /*
               single option
               get main answer vale
            */
            if (quizItem.getAnswerType() == QuizItem.AnswerType.FLOAT ||
                quizItem.getAnswerType() == QuizItem.AnswerType.POSITIVE_FLOAT_DUNNO) {
                // convert to string decimal type
                val = DecimalHelper.getDecimalStringAtLocale(Locale.US, val);
            }

            // For FLOAT and POSITIVE_FLOAT_DUNNO the value has already passed through
            // DecimalHelper with Locale.US; any value failing Validator.isStringValid becomes
            // null, so isValid later drops the item unless its question id is excepted.
            val = Validator.isStringValid(val) ? val : null;
            // add to answer list
            answerItem = new NormalAnswerItem(val, explain, selectionID);
            // NormalAnswerItem's constructor takes no question or event id, so they are set
            // through chained setters here, whereas the other branches pass them to their
            // constructors.
            answerItem.setQuestionId(quizItem.getQuestionID())
                    .setEventID(eventId);
        }

        return answerItem;
    }
}
