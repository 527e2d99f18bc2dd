/*
 * Reads and updates locally stored quiz items by question ID through the RealmAgent, returning
 * each result as an RxJava Single. Both methods scan every stored QuizItem and use the first one
 * whose question ID matches.
 */
package com.prisalin.buddycare.model.logic.quiz;

import com.prisalin.buddycare.model.pojo.questionnaire.LatestAnswer;
import com.prisalin.buddycare.model.pojo.questionnaire.QuizItem;
import com.prisalin.buddycare.utils.realm.RealmAgent;

import io.reactivex.Single;

public enum QuizAction {

    INSTANCE;

    /**
     * Emits the first stored item whose question ID equals id; if none matches, firstOrError makes
     * the Single fail with NoSuchElementException.
     */
    public Single<QuizItem> load(RealmAgent realmAgent, String id) {
        return realmAgent.read(QuizItem.class)
                .filter(quizItem -> id.equals(quizItem.getQuestionID()))
                .firstOrError();
    }

    /**
     * take(1) limits the update to the first match, so only one item gets the answer and is
     * written back; the Single emits whatever the write emits.
     */
    public Single<QuizItem> store(RealmAgent realmAgent, LatestAnswer answer, String id) {
        return realmAgent.read(QuizItem.class)
                .filter(quizItem -> quizItem.getQuestionID().equals(id))
                .take(1)
                .map(quizItem -> quizItem.setLatestAnswer(answer))
                .flatMap(quiz -> realmAgent.write(QuizItem.class, quiz))
                .firstOrError();
    }
}
