/*
 * Moves through a questionnaire as a branching sequence of QuizItems. nextQuiz picks the item
 * after a given one, from the question's dependencies or from its index, and returns
 * QuizItem.terminate(), which has a null question ID, when the sequence ends. next saves the
 * chosen item. answered and review walk the path from the first item. first finds where to resume.
 * Every step relies on each item's index matching its position in the list it is given.
 */
package com.prisalin.buddycare.model.logic.questionnaire;

import com.prisalin.buddycare.model.pojo.questionnaire.QuestionDependency;
import com.prisalin.buddycare.model.pojo.questionnaire.QuestionDependencyRequirement;
import com.prisalin.buddycare.model.pojo.questionnaire.QuizHolder;
import com.prisalin.buddycare.model.pojo.questionnaire.QuizItem;
import com.prisalin.buddycare.utils.language.Fallback;
import com.prisalin.buddycare.utils.realm.RealmAgent;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Predicate;

import java.util.List;

public enum QuestStore {
    INSTANCE;

    /**
     * The next question depends on the current question in questions.
     *
     * @param realmComponent realm
     * @param questions      all questions
     * @param currentQuizId  current question id
     * @return the Single next {@link QuizItem}. If the current question is the last,
     * the terminating {@link QuizItem}
     */
    public Single<QuizItem> next(RealmAgent realmComponent, List<QuizItem> questions, String currentQuizId) {
        final Flowable<QuizItem> flo = Flowable.fromIterable(questions).filter(quiz -> quiz.getQuestionID() != null);
        // singleOrError fails when no question has currentQuizId.
        final Single<QuizItem> one = flo.filter(q -> q.getQuestionID().equals(currentQuizId))
                .take(1).singleOrError();

        return flo.toList()
                .zipWith(one, this::nextQuiz)
                .map(q -> q.setPreviousQuizID(currentQuizId))
                .flatMap(q -> q.getQuestionID() == null ? Single.just(q) : realmComponent.write(q).firstOrError());
    }

    /**
     * @param realmComponent realm
     * @param eventId        current questionnaire id
     * @return the answered questions, following the question order
     */
    public Single<List<QuizItem>> answered(RealmAgent realmComponent, String eventId) {
        // Every holder for the event adds its IDs, and each ID is resolved to the first stored
        // item with that ID.
        return realmComponent.read(QuizHolder.class)
                .filter(holder -> holder.getEventID().equals(eventId))
                .map(QuizHolder::getQuizIDs)
                .flatMapIterable(ids -> ids)

                .flatMap(quizId -> realmComponent.read(QuizItem.class)
                        .filter(quiz -> quiz.getQuestionID() != null)
                        .filter(quiz -> quizId.equals(quiz.getQuestionID()))
                        .take(1))
                .toList()
                .flatMap(list -> Flowable.fromIterable(list)
                        .scan((pre, cur) -> nextQuiz(list, pre))
                        .takeWhile(item -> item.getQuestionID() != null)
                        .toList());
    }

    /**
     * Like answered, but it uses only the first holder found and falls back to currentAnswers when
     * the event has no holder.
     */
    public Single<List<QuizItem>> review(RealmAgent realmComponent, Single<List<QuizItem>> currentAnswers, String eventId) {
        return realmComponent.read(QuizHolder.class)
                .filter(holder -> holder.getEventID().equals(eventId))
                .toList()

                .flatMap(holderList -> {
                    if (!holderList.isEmpty()) {
                        return Flowable.just(holderList.get(0))
                                .map(QuizHolder::getQuizIDs)
                                .flatMapIterable(ids -> ids)

                                .flatMap(quizId -> realmComponent.read(QuizItem.class)
                                        .filter(quiz -> quiz.getQuestionID() != null)
                                        .filter(quiz -> quiz.getQuestionID().equals(quizId))
                                        .take(1))
                                .toList();
                    }
                    return currentAnswers;
                })

                .flatMap(list -> Flowable.fromIterable(list)
                        .scan((pre, cur) -> nextQuiz(list, pre))
                        .takeWhile(item -> item.getQuestionID() != null)
                        .toList());
    }

    public Single<QuizItem> first(List<QuizItem> list) {
        // reduce moves forward one step per element only while the current item has an answer, so
        // it stops at the first unanswered item on the path or after list.size() - 1 steps. An
        // empty list yields QuizItem.terminate() through last.
        return Flowable.fromIterable(list)
                .reduce((pre, cur) -> pre.hasAnswer() ? nextQuiz(list, pre) : pre)
                .toFlowable().takeUntil(QuizItem::hasAnswer).last(QuizItem.terminate());
    }

    private QuizItem nextQuiz(List<QuizItem> list, QuizItem pre) {
        final int preIndex = pre.getIndex();
        // Being at the last position ends the questionnaire.
        if (preIndex + 1 == list.size()) {
            return QuizItem.terminate();
        }

        if (pre.getQuestionDependencies().isEmpty()) {
            return list.get(preIndex + 1);
        }

        dependencies:
        for (QuestionDependency dependency : pre.getQuestionDependencies()) {
            // A dependency with no requirements always applies, so it ends the search and the
            // dependencies after it are never checked.
            if (dependency.getRequirements().isEmpty()) {
                return getQuizItemFromDependency(list, dependency);
            }
            // every requirement must be met by the answer of its question
            for (QuestionDependencyRequirement req : dependency.getRequirements()) {
                final QuizItem item = find(list, quiz -> quiz.getQuestionID() != null && quiz.getQuestionID().equals(req.getQuizID()));

                // A requirement fails when its question is missing or unanswered, or when the
                // question's first answer value differs from the required result (compared
                // ignoring case). The search then moves on to the next dependency.
                if (item == null || !item.hasAnswer() || !req.getResult().equalsIgnoreCase(item.getFirstAnswerVal())) {
                    continue dependencies;
                }
            }

            return getQuizItemFromDependency(list, dependency);
        }

        // When no dependency is met, the item at the next position follows.
        return list.get(preIndex + 1);
    }

    private QuizItem getQuizItemFromDependency(List<QuizItem> list, QuestionDependency dependency) {
        final Fallback<String> idFallback = new Fallback<>();
        idFallback.with(dependency.getTargetID());
        final String item = idFallback.orElse("");

        // Only an exact match between a non-null question ID and the target ID is found; otherwise
        // find returns null.
        final QuizItem target = find(list,
                quiz -> quiz.getQuestionID() != null && quiz.getQuestionID().equals(item));

        final Fallback<QuizItem> targetFallback = new Fallback<>();
        targetFallback.with(target);
        return targetFallback.orElse(QuizItem.terminate());
    }

    /**
     * Returns the first item that matches. An exception thrown by the predicate is treated the
     * same as finding no match.
     */
    private QuizItem find(List<QuizItem> quiz, Predicate<QuizItem> predicate) {
        for (QuizItem item : quiz) {
            try {
                if (predicate.test(item)) return item;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }
}
