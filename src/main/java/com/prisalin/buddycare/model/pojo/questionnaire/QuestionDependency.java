/*
 * Records that the question named by targetID depends on a list of requirements, each holding a
 * source question id and a value. Gson fills both from target_item and requirements, and Realm can
 * store the object. The Parcel form is the id string followed by the typed requirement list, read
 * back in that order by the private constructor that CREATOR calls.
 */
package com.prisalin.buddycare.model.pojo.questionnaire;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

import java.util.Collections;
import java.util.List;

@RealmClass
public class QuestionDependency implements RealmModel, Parcelable {

    @Expose
    @SerializedName("target_item")
    private String targetID;

    @Expose
    @SerializedName("requirements")
    private RealmList<QuestionDependencyRequirement> requirements;

    public QuestionDependency() {
    }

    private QuestionDependency(Parcel in) {
        targetID = in.readString();

        // A null list written by writeTypedList comes back as null, and requirements then stays
        // null instead of becoming empty.
        List<QuestionDependencyRequirement> written = in.createTypedArrayList(QuestionDependencyRequirement.CREATOR);
        if (written != null) {
            requirements = new RealmList<>();
            requirements.addAll(written);
        }
    }

    public String getTargetID() {
        return targetID;
    }

    /**
     * Callers cannot add or remove requirements through this view. requirements must be non-null,
     * or the call throws.
     */
    public List<QuestionDependencyRequirement> getRequirements() {
        return Collections.unmodifiableList(requirements);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(getTargetID());
        parcel.writeTypedList(requirements);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<QuestionDependency> CREATOR = new Creator<QuestionDependency>() {
        @Override
        public QuestionDependency createFromParcel(Parcel parcel) {
            return new QuestionDependency(parcel);
        }

        @Override
        public QuestionDependency[] newArray(int i) {
            return new QuestionDependency[i];
        }
    };
}
