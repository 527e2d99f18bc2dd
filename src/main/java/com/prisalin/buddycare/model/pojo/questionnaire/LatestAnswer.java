/*
 * Answers given to one question: a question id and a RealmList of QuestionAnswer items, usable as
 * a Gson target, a Realm model and a Parcelable. The constructors that take an id always start
 * from a new list, while the no-argument constructor leaves contents null, a case that getContents
 * and isValid handle. isValid checks only that the record is well formed, while isAllAnswersValid
 * also requires at least one answer and each answer's own isValid, and it expects a non-null list.
 */
package com.prisalin.buddycare.model.pojo.questionnaire;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.LatestAnswerRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.internal.RealmObjectProxy;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class LatestAnswer implements Parcelable, RealmModel, LatestAnswerRealmProxyInterface {

    @Expose
    @SerializedName("question")
    private String questionID;

    @Expose
    @SerializedName("content")
    private RealmList<QuestionAnswer> contents;

    public LatestAnswer() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public LatestAnswer(String questionID, Collection<QuestionAnswer> answer) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // A new list is created before addAll, so later changes to the caller's collection do not
        // reach this record.
        realmSet$contents(new RealmList<>());
        realmGet$contents().addAll(answer);
        realmSet$questionID(questionID);
    }

    public LatestAnswer(String questionID) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$questionID(questionID);
        realmSet$contents(new RealmList<>());
    }

    /**
     * Returns a read-only view: an empty list when contents is null, otherwise an unmodifiable
     * wrapper over the live RealmList, so later changes through realmSet$ or the list itself still
     * show through.
     */
    public List<QuestionAnswer> getContents() {
        if (realmGet$contents() == null) {
            return Collections.emptyList();
        } else {
            return Collections.unmodifiableList(realmGet$contents());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(realmGet$questionID());
        // writeTypedList writes a null list as a null marker, which createTypedArrayList reads
        // back as null.
        dest.writeTypedList(realmGet$contents());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected LatestAnswer(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The id is read first to match writeToParcel, and the list is always created, so a parcel
        // written from null contents comes back with an empty list, not null.
        realmSet$questionID(in.readString());
        realmSet$contents(new RealmList<>());
        List<QuestionAnswer> parcelContents = in.createTypedArrayList(QuestionAnswer.CREATOR);
        if (parcelContents != null) {
            realmGet$contents().addAll(parcelContents);
        }
    }

    public static final Creator<LatestAnswer> CREATOR = new Creator<LatestAnswer>() {
        @Override
        public LatestAnswer createFromParcel(Parcel in) {
            return new LatestAnswer(in);
        }

        @Override
        public LatestAnswer[] newArray(int size) {
            return new LatestAnswer[size];
        }
    };

    public boolean isAllAnswersValid() {

        if(realmGet$contents().isEmpty())
            return false;

        // The cast is needed because realmGet$contents returns a raw RealmList.
        for (QuestionAnswer questionAnswer: (RealmList<QuestionAnswer>) realmGet$contents()) {
            if(!questionAnswer.isValid())
                return false;
        }

        return true;
    }

    /**
     * An empty answer list still passes here, unlike isAllAnswersValid; a null or empty question
     * id fails.
     */
    public boolean isValid() {
        return realmGet$contents() != null && realmGet$questionID() != null && !realmGet$questionID().isEmpty();
    }

    @Override
    public RealmList realmGet$contents() {
        return contents;
    }

    @Override
    public String realmGet$questionID() {
        return questionID;
    }

    @Override
    public void realmSet$contents(RealmList contents) {
        this.contents = contents;
    }

    @Override
    public void realmSet$questionID(String questionID) {
        this.questionID = questionID;
    }
}
