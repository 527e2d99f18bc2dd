/*
 * Describes one selectable choice of a question: its id, stored value, display title and a single
 * tag string. Gson fills it from JSON, Realm can store it, and Parcel carries it as four strings
 * written and read in the same order.
 */
package com.prisalin.buddycare.model.pojo.questionnaire;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

/*
 * Class that wraps a question choice.
 */
@RealmClass
public class QuestionChoice implements Parcelable, RealmModel {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("value")
    private String value;

    @Expose
    @SerializedName("title")
    private String title;

    @Expose
    @SerializedName("tags")
    private String tag;

    /**
     * Tag name that callers can pass to isTagged.
     */
    public static final String TAG_EXPLAIN = "EXPLAIN";

    public QuestionChoice() {
    }

    /**
     * Reads the strings in writeToParcel's order: id, value, title, tag.
     */
    protected QuestionChoice(Parcel in) {
        id = in.readString();
        value = in.readString();
        title = in.readString();
        tag = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Exact, case-sensitive comparison with the one stored tag string. tag must be non-null, or
     * the call throws.
     */
    public boolean isTagged(String tagName) {
        return tag.equals(tagName);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(value);
        dest.writeString(title);
        dest.writeString(tag);
    }

    public static final Creator<QuestionChoice> CREATOR = new Creator<QuestionChoice>() {
        @Override
        public QuestionChoice createFromParcel(Parcel in) {
            return new QuestionChoice(in);
        }

        @Override
        public QuestionChoice[] newArray(int size) {
            return new QuestionChoice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
