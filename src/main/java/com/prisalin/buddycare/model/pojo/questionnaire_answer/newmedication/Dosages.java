/*
 * Describes one dosage of a medication: an amount with a unit, a repetition count per period, a
 * free-text frequency and a list of Timings entries. It is a Realm object filled by Gson and
 * passed as a Parcelable. toString renders it as one display line, which
 * NewMedicationAnswer.getDosagesString joins with the others. clearFrequencyValues resets the
 * schedule part while keeping amount and unit.
 */
package com.prisalin.buddycare.model.pojo.questionnaire_answer.newmedication;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.buddycare.utils.undefined.DecimalHelper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

import java.util.List;

/**
 * Class used for parsing the api's response about medications using GSON
 */
@RealmClass
public class Dosages implements Parcelable, RealmModel {

    @Expose
    @SerializedName("amount")
    private Double amount;

    @Expose
    @SerializedName("unit")
    private String unit;

    @Expose
    @SerializedName("repetitions")
    private Integer repetitions;

    @Expose
    @SerializedName("periodicity")
    private String periodicity;

    @Expose
    @SerializedName("timings")
    private RealmList<Timings> timings;

    /**
     * Carries no Gson annotations, unlike the fields above; it is set through setFrequency and
     * shown in toString between the unit and the timings.
     */
    private String frequency;

    /**
     * This {@link String Array} is used to save human unreadable repeat and periodicity values
     **/
    public static final String DAILY = "daily";
    public static final String WEEKLY = "weekly";
    public static final String MONTHLY = "monthly";
    public static final String YEARLY = "yearly";

    public static Dosages emptyDosage() {
        return new Dosages();
    }

    public static final String[] PERIODICITY_BACKEND_VALUES = {
            DAILY,
            WEEKLY,
            MONTHLY,
            YEARLY
    };

    /**
     * Every field gets a non-null default, and amount is 0, so toString on a fresh dosage returns
     * an empty string.
     */
    public Dosages() {
        this.amount = 0.0d;
        this.unit = "";
        this.repetitions = 0;
        this.periodicity = "";
        this.timings = new RealmList<>();
        this.frequency = "";
    }

    /**
     * Mirrors writeToParcel: a marker byte tells whether an int for repetitions follows, and the
     * timings are copied into a new RealmList.
     */
    protected Dosages(Parcel in) {
        amount = in.readDouble();
        unit = in.readString();
        if (in.readByte() == 0) {
            repetitions = null;
        } else {
            repetitions = in.readInt();
        }
        periodicity = in.readString();

        timings = new RealmList<>();
        timings.addAll(in.createTypedArrayList(Timings.CREATOR));

        frequency = in.readString();
    }

    public static final Creator<Dosages> CREATOR = new Creator<Dosages>() {
        @Override
        public Dosages createFromParcel(Parcel in) {
            return new Dosages(in);
        }

        @Override
        public Dosages[] newArray(int size) {
            return new Dosages[size];
        }
    };

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Integer getRepetitions() {
        return repetitions;
    }

    public void setRepetitions(Integer repetitions) {
        this.repetitions = repetitions;
    }

    public String getPeriodicity() {
        return periodicity;
    }

    public void setPeriodicity(String periodicity) {
        this.periodicity = periodicity;
    }

    public List<Timings> getTimings() {
        return timings;
    }

    /**
     * Replaces the contents of the existing RealmList instead of assigning the given list, so the
     * field stays a RealmList.
     */
    public void setTimings(List<Timings> timings) {
        this.timings.clear();
        this.timings.addAll(timings);
    }

    public void clearTimings(){
        this.timings.clear();
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    /**
     * Resets only the schedule fields and the timings; amount and unit are kept, so toString can
     * still show the amount.
     */
    public void clearFrequencyValues() {
        this.repetitions = 0;
        this.periodicity = "";
        this.frequency = "";
        clearTimings();
    }

    /**
     * With noComma true the first entry gets no leading separator; with false every entry is
     * preceded by ", ", which lets toString append the result straight after the frequency.
     * Example: timings A and B give "A, B" with true and ", A, B" with false.
     */
    public String getTimingString(boolean noComma){
        StringBuilder timingValues = new StringBuilder();
        for (Timings timing : timings) {
            if (noComma){
                timingValues.append(timing.getVisibleValue());
                noComma = false;
                continue;
            }

            timingValues.append(", ");
            timingValues.append(timing.getVisibleValue());
        }
        return timingValues.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(amount);
        dest.writeString(unit);
        // Repetitions may be null, so a 0 or 1 marker byte is written before the value.
        if (repetitions == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(repetitions);
        }
        dest.writeString(periodicity);
        dest.writeTypedList(timings);
        dest.writeString(frequency);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // An empty result for a missing amount or unit is what
        // NewMedicationAnswer.getDosagesString uses to skip this dosage.
        if (amount == 0 || unit.isEmpty()){
            return "";
        }
        // The separator after the unit is ", " only when a frequency is present; the timings
        // follow, each prefixed by ", ".
        return DecimalHelper.convertDoubleToString(amount) + " "
                + unit
                + (frequency.isEmpty() ? " " : ", ")
                + frequency
                + getTimingString(false);
    }

}
