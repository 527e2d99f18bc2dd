/*
 * Loads the question items of a questionnaire event. sync downloads the questions, drops the
 * read-only ones, numbers the rest in arrival order and inserts each into storage, then saves a
 * QuizHolder that links the event to those question IDs. fetch rebuilds the list from that holder
 * when one exists and otherwise subscribes to the Single it is given. The holder's ID list is what
 * links the two methods.
 */
package com.prisalin.buddycare.model.logic.questionnaire;

import com.prisalin.buddycare.model.pojo.questionnaire.QuizHolder;
import com.prisalin.buddycare.model.pojo.questionnaire.QuizItem;
import com.prisalin.buddycare.model.service.QuestionnaireService;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.undefined.ErrorHandler;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TokenHelper;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import retrofit2.Retrofit;

public enum QuestFetch {
    INSTANCE;

    public Single<List<QuizItem>> sync(RealmAgent realmComponent, Retrofit remote, SPHelper spHelper,
                                       String eventId, TokenHelper tokenHelper) {
        final String token = tokenHelper.getToken();
        final String operationId = spHelper.getString("OperationID");
        final QuestionnaireService api = remote.create(QuestionnaireService.class);
        final List<String> questIds = new ArrayList<>();
        // The counter skips read-only items, so the kept items are numbered 0, 1, 2…; with A
        // read-only followed by B and C, B gets 0 and C gets 1. QuestStore.nextQuiz uses these
        // indexes as list positions.
        final AtomicInteger index = new AtomicInteger(0);

        return api.fetchQuestions(operationId, eventId, token)
                .flatMapIterable(list -> list)
                .filter(item -> !item.isReadOnly())
                .map(item -> item.setIndex(index.getAndIncrement()))
                .flatMap(item -> realmComponent.insert(QuizItem.class, item, item.getQuestionID()))
                .doOnNext(item -> questIds.add(item.getQuestionID()))
                .toList()
                .doOnSuccess(list -> {
                    final QuizHolder holder = new QuizHolder().setQuizIDs(questIds)
                            .setEventID(eventId);

                    // The holder write is started and its result discarded; the returned Single
                    // does not wait for it, and a failure is only logged.
                    realmComponent.write(holder)
                            .doOnError(error -> ErrorHandler.logError(error, "Create quiz holder after fetching quiz fails"))
                            .subscribe(written -> { }, error -> { });
                });
    }


    public Single<List<QuizItem>> fetch(RealmAgent realmComponent, Single<List<QuizItem>> questAPI, String eventId) {
        return realmComponent.read(QuizHolder.class)
                .filter(holder -> holder.getEventID().equals(eventId))
                .toList()
                .flatMap(holderList -> {
                    // Only the first holder found for the event is used. Each stored ID is
                    // resolved to the first stored QuizItem with that ID, and IDs with no stored
                    // item are dropped.
                    if (!holderList.isEmpty()) {
                        return Flowable.just(holderList.get(0)).map(QuizHolder::getQuizIDs)
                                .flatMapIterable(ids -> ids)

                                .flatMap(quizId -> realmComponent.read(QuizItem.class)
                                        .filter(quiz -> quiz.getQuestionID() != null)
                                        .filter(quiz -> quizId.equals(quiz.getQuestionID()))
                                        .take(1))
                                .toList();
                    }
                    // questAPI is subscribed only when the event has no holder.
                    return questAPI;
                });
    }
}
