/*
 * A labelled numeric range whose start and end bound a value, with text to show for it. Gson fills
 * it from JSON, Realm stores it without a primary key, and it moves between Android components as
 * a Parcelable. The parcel constructor must read the fields in exactly the order writeToParcel
 * writes them.
 */
package com.prisalin.buddycare.model.pojo.questionnaire;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

@RealmClass
public class Range implements Parcelable, RealmModel {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Primitive doubles, so a JSON object without "start" or "end" leaves 0.0 rather than null.
     */
    @Expose
    @SerializedName("start")
    private double start;
    @Expose
    @SerializedName("end")
    private double end;
    @Expose
    @SerializedName("text")
    private String text;
    @Expose
    @SerializedName("language")
    private String language;
    @Expose
    @SerializedName("created_at")
    private String createdAt;
    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    public Range() {
    }

    public double getStart() {
        return start;
    }

    public double getEnd() {
        return end;
    }

    public String getText() {
        return text;
    }

    /**
     * Writes two doubles between strings; adding a field here means adding a read at the same
     * position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.id);
        parcel.writeString(this.name);
        parcel.writeDouble(this.start);
        parcel.writeDouble(this.end);
        parcel.writeString(this.text);
        parcel.writeString(this.language);
        parcel.writeString(this.createdAt);
        parcel.writeString(this.updatedAt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the fields in the same order as writeToParcel.
     */
    protected Range(Parcel parcel) {
        this.id = parcel.readString();
        this.name = parcel.readString();
        this.start = parcel.readDouble();
        this.end = parcel.readDouble();
        this.text = parcel.readString();
        this.language = parcel.readString();
        this.createdAt = parcel.readString();
        this.updatedAt = parcel.readString();
    }

    /**
     * Rebuilds ranges through the Parcel constructor.
     */
    public static final Parcelable.Creator<Range> CREATOR = new Parcelable.Creator<Range>() {
        @Override
        public Range createFromParcel(Parcel parcel) {
            return new Range(parcel);
        }

        @Override
        public Range[] newArray(int i) {
            return new Range[i];
        }
    };
}
