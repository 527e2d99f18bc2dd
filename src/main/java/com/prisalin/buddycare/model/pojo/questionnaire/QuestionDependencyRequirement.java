/*
 * One condition of a QuestionDependency: a source question id and the value tied to it, read from
 * the JSON keys source and value. It can be stored by Realm and parcelled as two strings.
 */
package com.prisalin.buddycare.model.pojo.questionnaire;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

@RealmClass
public class QuestionDependencyRequirement implements RealmModel, Parcelable {

    @Expose
    @SerializedName("source")
    private String requirementQuizID;

    @Expose
    @SerializedName("value")
    private String requirementQuizResult;

    public QuestionDependencyRequirement() {
    }

    /**
     * Reads the id first and then the value, matching the order writeToParcel writes them.
     */
    private QuestionDependencyRequirement(Parcel in) {
        requirementQuizID = in.readString();
        requirementQuizResult = in.readString();
    }

    public String getQuizID() {
        return requirementQuizID;
    }

    public String getResult() {
        return requirementQuizResult;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(getQuizID());
        parcel.writeString(getResult());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QuestionDependencyRequirement> CREATOR = new Creator<QuestionDependencyRequirement>() {
        @Override
        public QuestionDependencyRequirement createFromParcel(Parcel parcel) {
            return new QuestionDependencyRequirement(parcel);
        }

        @Override
        public QuestionDependencyRequirement[] newArray(int i) {
            return new QuestionDependencyRequirement[i];
        }
    };
}
