/*
 * Collects one answer about a new medication: name, amount and unit, regularity, intake method, a
 * list of Dosages and notes. It is read from and written to JSON through Gson and passed as a
 * Parcelable. getNameString and toString build the display text; toString relies on
 * getDosagesString, which uses each Dosages.toString. clearFrequency walks all dosages to wipe
 * their schedule data.
 */
package com.prisalin.buddycare.model.pojo.questionnaire_answer.newmedication;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewMedicationAnswer implements Parcelable {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("amount")
    private int amount;

    @Expose
    @SerializedName("unit")
    private String unit;

    @Expose
    @SerializedName("regularity")
    private String regularity;

    @Expose
    @SerializedName("intake_method")
    private String intakeMethod;

    @Expose
    @SerializedName("dosages")
    private List<Dosages> dosages;

    /**
     * Serialized under the key notes, although the field is named elaboration.
     */
    @Expose
    @SerializedName("notes")
    private String elaboration;

    /**
     * Class used for parsing the API's response about medications using GSON
     */

    public NewMedicationAnswer() {
        this.name = "";
        this.amount = 0;
        this.unit = "";
        this.regularity = "";
        this.intakeMethod = "";
        // Starts with one empty Dosages, so a fresh answer already has a dosage entry; its
        // toString is empty, so getDosagesString skips it.
        this.dosages = new ArrayList<>();
        this.dosages.add(Dosages.emptyDosage());
        this.elaboration = "";
    }

    /**
     * Keeps the given dosages list itself, not a copy, so later changes to that list show up here.
     */
    public NewMedicationAnswer(String name, int amount, String unit, String regularity, String intakeMethod, List<Dosages> dosages, String elaboration) {
        this.name = name;
        this.amount = amount;
        this.unit = unit;
        this.regularity = regularity;
        this.intakeMethod = intakeMethod;
        this.dosages = dosages;
        this.elaboration = elaboration;
    }

    /**
     * Reads fields in the order writeToParcel writes them; dosages are rebuilt through
     * Dosages.CREATOR.
     */
    protected NewMedicationAnswer(Parcel in) {
        name = in.readString();
        amount = in.readInt();
        unit = in.readString();
        regularity = in.readString();
        intakeMethod = in.readString();
        dosages = in.createTypedArrayList(Dosages.CREATOR);
        elaboration = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(amount);
        dest.writeString(unit);
        dest.writeString(regularity);
        dest.writeString(intakeMethod);
        dest.writeTypedList(dosages);
        dest.writeString(elaboration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<NewMedicationAnswer> CREATOR = new Parcelable.Creator<NewMedicationAnswer>() {
        @Override
        public NewMedicationAnswer createFromParcel(Parcel source) {
            return new NewMedicationAnswer(source);
        }

        @Override
        public NewMedicationAnswer[] newArray(int size) {
            return new NewMedicationAnswer[size];
        }
    };

    public static NewMedicationAnswer emptyAnswer() {
        return new NewMedicationAnswer();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getRegularity() {
        return regularity;
    }

    public void setRegularity(String regularity) {
        this.regularity = regularity;
    }

    public String getIntakeMethod() {
        return intakeMethod;
    }

    public void setIntakeMethod(String intakeMethod) {
        this.intakeMethod = intakeMethod;
    }

    /**
     * Returns the live list; with no setter, callers change the dosages through this reference.
     */
    public List<Dosages> getDosages() {
        return dosages;
    }

    public String getElaboration() {
        return elaboration;
    }

    public void setElaboration(String elaboration) {
        this.elaboration = elaboration;
    }

    /**
     * Uses the same format as MedicationName.toString: an empty name gives an empty string, and
     * amount 0 is left out, so name "A" with unit "mg" gives "A mg".
     */
    public String getNameString(){
        if (name.isEmpty()) {
            return "";
        }

        if (amount == 0) {
            return name + " " + unit;
        }
        return name + " " + amount + " " + unit;
    }

    /**
     * Joins the non-empty dosage strings with ", ". A dosage with a zero amount or an empty unit
     * renders empty and is skipped, and the first flag keeps a separator from leading. Example:
     * dosages rendering "X", "" and "Y" give "X, Y".
     */
    public String getDosagesString(){
        if (dosages.isEmpty()){
            return "";
        }

        boolean first = true;
        StringBuilder stringBuilder = new StringBuilder();
        for (Dosages dosage : dosages) {
            if (dosage.toString().isEmpty()){
                continue;
            }
            if (first){
                stringBuilder.append(dosage.toString());
                first = false;
                continue;
            }
            stringBuilder.append(", ");
            stringBuilder.append(dosage.toString());
        }

        return stringBuilder.toString();
    }

    /**
     * Resets repetitions, periodicity, frequency and timings in every dosage, leaving amounts and
     * units as they are.
     */
    public void clearFrequency(){
        if (dosages.size() == 0){
            return;
        }

        for (Dosages dosages : dosages) {
            dosages.clearFrequencyValues();
        }
    }

    @Override
    public String toString(){
        // Each part after regularity is added only when non-empty and is prefixed by ", ".
        return (regularity.isEmpty() ? "" : regularity)
                + (getDosagesString().isEmpty() ? "" : ", " + getDosagesString())
                + (intakeMethod.isEmpty() ? "" : ", " + intakeMethod)
                + (elaboration.isEmpty() ? "" : ", " + elaboration);
    }
}
