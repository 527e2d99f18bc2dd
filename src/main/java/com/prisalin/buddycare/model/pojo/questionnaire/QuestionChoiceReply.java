/*
 * Pairs an id with the list of choices for a question, read from the JSON keys id and choices. The
 * list is parcelled as a typed list and rebuilt into a RealmList by the private Parcel constructor
 * that CREATOR calls. getQuestionChoices is package-private and returns a read-only view.
 */
package com.prisalin.buddycare.model.pojo.questionnaire;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmModel;

import java.util.Collections;
import java.util.List;

/**
 * This class is for parsing response choices of a question.
 *
 * Choices can be accessed by {@code getQuestionChoices()}.
 */
public class QuestionChoiceReply implements RealmModel, Parcelable {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("choices")
    private RealmList<QuestionChoice> questionChoices;

    public QuestionChoiceReply() {
    }

    /**
     * If a null list was written, createTypedArrayList returns null, and questionChoices is then
     * left null rather than made empty.
     */
    private QuestionChoiceReply(Parcel in) {
        id = in.readString();

        List<QuestionChoice> choices = in.createTypedArrayList(QuestionChoice.CREATOR);
        if (choices != null) {
            questionChoices = new RealmList<>();
            questionChoices.addAll(choices);
        }
    }

    /**
     * The view follows later changes to the underlying RealmList. questionChoices must be
     * non-null, because Collections.unmodifiableList throws on null.
     */
    List<QuestionChoice> getQuestionChoices() {
        return Collections.unmodifiableList(questionChoices);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeTypedList(questionChoices);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QuestionChoiceReply> CREATOR = new Creator<QuestionChoiceReply>() {
        @Override
        public QuestionChoiceReply createFromParcel(Parcel parcel) {
            return new QuestionChoiceReply(parcel);
        }

        @Override
        public QuestionChoiceReply[] newArray(int i) {
            return new QuestionChoiceReply[i];
        }
    };
}
