/*
 * Realm-storable, Parcelable copy of a Choice's id and description, which TimelineFactory builds
 * for each date choice of a hospital-tour action.
 */
package com.prisalin.buddycare.model.pojo.timeline;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

@RealmClass
public class DateChoice  implements Parcelable, RealmModel{

    private String id;
    private String description;

    /**
     * Takes both values from a Choice, which must be non-null.
     */
    public DateChoice(Choice choice) {
        this.id = choice.getId();
        this.description = choice.getDescription();
    }

    /**
     * Realm needs a public no-argument constructor.
     */
    public DateChoice(){}

    /**
     * Reads id and then description, the same order writeToParcel writes them; changing one order
     * without the other swaps the two fields.
     */
    protected DateChoice(Parcel in) {
        id = in.readString();
        description = in.readString();
    }

    public static final Creator<DateChoice> CREATOR = new Creator<DateChoice>() {
        @Override
        public DateChoice createFromParcel(Parcel in) {
            return new DateChoice(in);
        }

        @Override
        public DateChoice[] newArray(int size) {
            return new DateChoice[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(description);
    }
}
