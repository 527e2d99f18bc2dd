/*
 * Realm record, keyed by event ID, that links one event to the IDs of its quizzes. empty() builds
 * a placeholder with an empty event ID and no quiz IDs.
 */
package com.prisalin.buddycare.model.pojo.questionnaire;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;

import java.util.Collections;
import java.util.List;

public class QuizHolder implements RealmModel {

    @PrimaryKey
    private String eventID;
    private RealmList<String> quizIDs;


    public static QuizHolder empty() {
        return new QuizHolder().setEventID("").setQuizIDs(Collections.<String>emptyList());
    }

    public String getEventID() {
        return eventID;
    }

    public QuizHolder setEventID(String eventID) {
        this.eventID = eventID;
        return this;
    }

    public RealmList<String> getQuizIDs() {
        return quizIDs;
    }

    /**
     * Each call makes a new RealmList and copies the given IDs into it, so later changes to the
     * caller's list do not reach this object.
     */
    public QuizHolder setQuizIDs(List<String> quizIDs) {
        this.quizIDs = new RealmList<>();
        this.quizIDs.clear();
        this.quizIDs.addAll(quizIDs);
        return this;
    }
}
