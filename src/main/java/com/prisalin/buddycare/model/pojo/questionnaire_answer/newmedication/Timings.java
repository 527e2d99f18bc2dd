package com.prisalin.buddycare.model.pojo.questionnaire_answer.newmedication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

/**
 * One intake timing of a dosage: an hour of the day, a weekday, a day of the month or a month,
 * depending on the dosage's periodicity. Only the backend value is sent in the answer JSON.
 */
@RealmClass
public class Timings implements Parcelable, RealmModel {

    /**
     * Hours of the day as shown in the daily picker; SIMPLE_DAILY_VALUES holds the backend value
     * at the same index.
     */
    public static final String[] DAILY_VALUES = {
            "00:00", "01:00", "02:00", "03:00", "04:00", "05:00",
            "06:00", "07:00", "08:00", "09:00", "10:00", "11:00",
            "12:00", "13:00", "14:00", "15:00", "16:00", "17:00",
            "18:00", "19:00", "20:00", "21:00", "22:00", "23:00"
    };

    /**
     * Must stay the same length and order as DAILY_VALUES (24 entries), since index i in one is
     * index i in the other.
     */
    public static final String[] SIMPLE_DAILY_VALUES = {
            "00:00:00", "01:00:00", "02:00:00", "03:00:00", "04:00:00", "05:00:00",
            "06:00:00", "07:00:00", "08:00:00", "09:00:00", "10:00:00", "11:00:00",
            "12:00:00", "13:00:00", "14:00:00", "15:00:00", "16:00:00", "17:00:00",
            "18:00:00", "19:00:00", "20:00:00", "21:00:00", "22:00:00", "23:00:00"
    };

    /**
     * Indexed like the presenter's loop, which sets Calendar.DAY_OF_WEEK to 0..6; the lenient
     * calendar turns 0 into the Saturday before Sunday (1).
     */
    public static final String[] SIMPLE_WEEKLY_VALUES = {
            "saturday", "sunday", "monday", "tuesday", "wednesday", "thursday", "friday"
    };

    /**
     * Calendar.MONTH order, January first.
     */
    public static final String[] SIMPLE_YEARLY_VALUES = {
            "january", "february", "march", "april", "may", "june",
            "july", "august", "september", "october", "november", "december"
    };

    /**
     * Days of the month as shown; the backend value is the day number, i + 1.
     */
    public static final String[] MONTHLY_VALUES = {
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
            "11", "12", "13", "14", "15", "16", "17", "18", "19", "20",
            "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31"
    };

    @Expose
    @SerializedName("value")
    private String value;

    /**
     * Not part of the JSON but stored by Realm. It holds the picker's label, e.g. "08:00" for
     * "08:00:00".
     */
    private String visibleName;

    /**
     * Picker selection state. Stored by Realm, not sent.
     */
    private boolean checked;

    /**
     * Used by Gson and Realm. A timing read from an answer belongs to the dosage's selection, so
     * it starts checked.
     */
    public Timings() {
        // Fields start non-null, so a timing whose JSON lacks "value" keeps "".
        this.value = "";
        this.visibleName = "";
        this.checked = true;
    }

    public Timings(String value, String visibleName, boolean checked) {
        this.value = value;
        this.visibleName = visibleName;
        this.checked = checked;
    }

    /**
     * Same order as writeToParcel: value, visible name, checked flag.
     */
    protected Timings(Parcel in) {
        // Reads must follow writeToParcel's order exactly, or the fields swap.
        value = in.readString();
        visibleName = in.readString();
        checked = in.readByte() != 0;
    }

    public static final Creator<Timings> CREATOR = new Creator<Timings>() {
        @Override
        public Timings createFromParcel(Parcel in) {
            return new Timings(in);
        }

        @Override
        public Timings[] newArray(int size) {
            return new Timings[size];
        }
    };

    /**
     * The visible name is not part of the answer JSON, so a timing parsed from the server shows
     * its backend value instead.
     */
    public String getVisibleValue() {
        // With visibleName "" and value "08:00:00" this returns "08:00:00"; with visibleName
        // "08:00" it returns "08:00".
        return (visibleName == null || visibleName.isEmpty()) ? value : visibleName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeString(visibleName);
        // Written as a byte. Any nonzero byte reads back as true.
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
