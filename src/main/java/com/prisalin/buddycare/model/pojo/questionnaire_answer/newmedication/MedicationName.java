/*
 * Holds a medication's name, numeric strength and unit as a Realm object that can be passed as a
 * Parcelable. toString builds the display text from the three values, and both constructors leave
 * no field null.
 */
package com.prisalin.buddycare.model.pojo.questionnaire_answer.newmedication;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

/**
 * Class used for parsing the API's response about medications using GSON
 */
@RealmClass
public class MedicationName implements Parcelable, RealmModel {

    private String name;
    private int strength;
    private String unit;

    /**
     * Reads name, strength and unit in the same order that writeToParcel writes them.
     */
    protected MedicationName(Parcel in) {
        name = in.readString();
        strength = in.readInt();
        unit = in.readString();
    }

    public MedicationName() {
        name = "";
        strength = 0;
        unit = "";
    }

    /**
     * Same as the no-argument constructor: empty name and unit, strength 0.
     */
    public static MedicationName emptyName() {
        return new MedicationName();
    }

    public static final Creator<MedicationName> CREATOR = new Creator<MedicationName>() {
        @Override
        public MedicationName createFromParcel(Parcel in) {
            return new MedicationName(in);
        }

        @Override
        public MedicationName[] newArray(int size) {
            return new MedicationName[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStrength() {
        return strength;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }


    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(strength);
        dest.writeString(unit);
    }

    /**
     * Creates a {@link String} out of one {@link MedicationName} with the following format
     * [name] [strength] [unit]
     *
     * @return The {@link String} containing the information of the {@link MedicationName} to be displayed
     */
    @Override
    public String toString() {
        // An empty name yields an empty string regardless of strength and unit.
        if (name.isEmpty()) {
            return "";
        }

        // Strength 0 is left out, so name "A", strength 0 and unit "mg" give "A mg", while
        // strength 5 gives "A 5 mg".
        if (strength == 0) {
            return name + " " + unit;
        }
        return name + " " + strength + " " + unit;
    }

}
