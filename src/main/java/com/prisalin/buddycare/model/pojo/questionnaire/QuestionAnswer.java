/*
 * Holds one questionnaire answer in one of two shapes: a plain answer made of val with an optional
 * explain text and selection id, or a medication answer made of a name plus a Dosage. A third set
 * of fields (amount, unit, regularity, intake method, notes and the dosages list) exists only to
 * be copied into a NewMedicationAnswer. The shape is not stored anywhere; isNormalType and
 * isMedicationType infer it from which fields are non-null, and isValid and equals branch on that
 * result. Gson maps the exposed fields to JSON keys, Realm can persist the object, and the Parcel
 * code writes and reads all eleven fields in one fixed order.
 */
package com.prisalin.buddycare.model.pojo.questionnaire;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.buddycare.model.pojo.questionnaire_answer.medication.Dosage;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.medication.MedicationAnswer;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.medication.Quantity;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.medication.Timing;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.newmedication.Dosages;
import com.prisalin.buddycare.model.pojo.questionnaire_answer.newmedication.NewMedicationAnswer;
import com.prisalin.buddycare.utils.undefined.Validator;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

import java.util.List;
import java.util.Objects;

@RealmClass
public class QuestionAnswer implements Parcelable, RealmModel {

    @Expose
    @SerializedName("explain")
    private String explain;

    @Expose
    @SerializedName("val")
    private String val;

    @Expose
    @SerializedName("selection_id")
    private String selectionID;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("amount")
    private Integer amount;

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
    @SerializedName("dosage")
    private Dosage dosage;

    /**
     * Serialized under the JSON key notes and carried by the seven-argument constructor and
     * getElaboration.
     */
    @Expose
    @SerializedName("notes")
    private String elaboration;

    @Expose
    @SerializedName("dosages")
    private RealmList<Dosages> dosages;

    /**
     * Fixed string values for yes, no and null answers; nothing in this class compares val against
     * them.
     */
    public static final String ANSWER_YES = "True";
    public static final String ANSWER_NO = "False";
    public static final String ANSWER_NULL = "Null";

    /**
     * The name is set to an empty string rather than left null because isMedicationType needs both
     * name and dosage to be non-null before the object counts as a medication answer.
     */
    public static QuestionAnswer emptyMedication(){
        QuestionAnswer result = new QuestionAnswer();
        result.setDosage(Dosage.empty());
        result.setName("");
        return result;
    }

    /**
     * explain is kept only when Validator.isStringsValid accepts it and is stored as null
     * otherwise, so equals treats a rejected explain the same as a missing one.
     */
    public QuestionAnswer(String explain, String val) {
        this.explain = ! Validator.isStringsValid(explain)?
                null: explain;
        this.val = val;
    }

    /**
     * Same explain rule as the two-argument constructor. name and dosage stay null, so the object
     * is plain-shaped whenever val is non-null.
     */
    public QuestionAnswer(String explain, String val, String selectionID) {
        this.explain = Validator.isStringsValid(explain)? explain : null;
        this.val = val;
        this.selectionID = selectionID;
    }

    /**
     * Sets only the new-medication fields. dosage and val stay null, so neither shape applies:
     * isValid returns false, and equals returns false for this object.
     */
    public QuestionAnswer(String name, String unit, Integer amount, String regularity, String intakeMethod, RealmList<Dosages> dosages, String elaboration) {
        this.name = name;
        this.unit = unit;
        this.amount = amount;
        this.regularity = regularity;
        this.intakeMethod = intakeMethod;
        this.elaboration = elaboration;
        this.dosages = dosages;

    }

    /**
     * Leaves every field null; emptyMedication starts from it.
     */
    public QuestionAnswer(){}

    public String getExplain() {
        return explain;
    }

    public String getVal() {
        return val;
    }

    /**
     * The plain shape is checked first, so a non-null val decides the result even when name and
     * dosage are also set. Otherwise a medication answer needs dosage.isValid() and a name that
     * Validator.isStringsValid accepts. An object with neither shape returns false.
     */
    public boolean isValid() {
        if (isNormalType()) {
            if (val.isEmpty())
                return false;
            else return true;

        } else if (isMedicationType()) {

            if (this.dosage.isValid() &&
                    Validator.isStringsValid(this.name)
            ) {
                return true;
            }
            else {
                return false;
            }
        }
        else return false;
    }

    private boolean isMedicationType() {
        return this.dosage != null &&
                this.name != null;
    }

    private boolean isNormalType() {
        return this.val != null;
    }

    public String getName() {
        return  name;
    }

    public Integer getAmount() {
        return amount;
    }

    public String getUnit() {
        return unit;
    }

    public String getRegularity() {
        return regularity;
    }

    public String getIntakeMethod() {
        return intakeMethod;
    }

    public String getElaboration() {
        return elaboration;
    }

    public RealmList<Dosages> getDosages() {
        return dosages;
    }

    public QuestionAnswer setName(String name) {
        this.name = name;
        return this;
    }

    public String getSelectionID() {
        return selectionID;
    }

    public Dosage getDosage() {
        return dosage;
    }

    public QuestionAnswer setDosage(Dosage dosage) {
        this.dosage = dosage;
        return this;
    }

    /**
     * Only the shape of this object decides the comparison. Two plain answers are equal if val and
     * explain match, where two null explain values count as matching.
     */
    @Override
    public boolean equals(Object obj) {
        
        if (obj instanceof QuestionAnswer ){
            QuestionAnswer temp = (QuestionAnswer) obj;
            
            // The shape of this object picks the branch. In the medication branch the other object
            // only needs a non-null name and dosage equal to ours, and its val is never looked at.
            if (this.isMedicationType()){

                if (temp.getName() == null)
                    return false;
                
                if (temp.getDosage() == null)
                    return false;
                
                if (
                        temp.getName().equals(this.name)
                                &&
                                temp.getDosage().equals(this.dosage)
                )
                    return true;
                
                else return false;
            }
            
            else if (isNormalType()){


                // A null explain on the other side fails straight away only when ours is set.
                // Objects.equals below settles the remaining cases; for example, ours null and
                // theirs "x" gives false.
                if (temp.getExplain() == null && this.explain != null)
                    return false;

                if (temp.getVal() == null)
                    return false;

                if (
                        temp.getVal().equals(this.val)
                                &&
                                Objects.equals(temp.getExplain(), this.explain)
                )
                    return true;
                else return false;
            }
            else return false;
        }
        else return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(explain, val, name, dosage, selectionID);
    }

    /**
     * Produces a line such as "- Aspirin | 2.0 <unit display> | <timing text>" for name Aspirin
     * and quantity value 2. dosage, its quantity and its timing must all be non-null.
     */
    public String toMedication(Context context) {
        Quantity quantity = this.dosage.getQuantity();
        Timing timing = this.dosage.getTiming();

        return "- " + this.name + " | " +
                quantity.getValue() + " " + quantity.getUnitDisplay(context) + " | " +
        timing.toAnswer(context);
    }

    /**
     * Passes name, amount, unit, regularity, intake method, dosages and notes in that order. val,
     * explain and dosage are not carried over.
     */
    public NewMedicationAnswer toNewMedication(){

        return new NewMedicationAnswer(
                this.name,
                this.amount,
                this.unit,
                this.regularity,
                this.intakeMethod,
                this.dosages,
                this.elaboration);
    }

    /**
     * Builds the same object as toNewMedication from the same arguments.
     */
    public NewMedicationAnswer toNewMedicationAnswer() {

        return new NewMedicationAnswer(
                this.name,
                this.amount,
                this.unit,
                this.regularity,
                this.intakeMethod,
                this.dosages,
                this.elaboration);
    }


    public MedicationAnswer toMedicationAnswer(){
        // prepareToSubmit runs on this answer's own Quantity before that same Dosage is handed to
        // the new MedicationAnswer, so its effect also applies to this answer. dosage and its
        // quantity must be non-null.
        dosage.getQuantity().prepareToSubmit();

        return new MedicationAnswer()
                .setName(name)
                .setDosage(this.dosage);
    }

    /**
     * Returns the value as text, for example 2.5 gives "2.5". A value of 0 gives null, and so does
     * a missing dosage or quantity, because the NullPointerException is caught and result is still
     * null.
     */
    public String getQuantityValueOrNull(){
        String result = null;
        try {
            double value = getDosage().getQuantity().getValue();
            if (value == 0) return null;
            result = value + "";
        }
        catch (NullPointerException e) {}
        return result;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any change must be made on both
     * sides.
     */
    protected QuestionAnswer(Parcel in) {
        explain = in.readString();
        val = in.readString();
        name = in.readString();
        // readValue pairs with writeValue so that a null amount survives the round trip.
        amount = (Integer) in.readValue(Integer.class.getClassLoader());
        unit = in.readString();
        regularity = in.readString();
        intakeMethod = in.readString();
        dosage = in.readParcelable(Dosage.class.getClassLoader());
        selectionID = in.readString();
        elaboration = in.readString();
        // dosages is always non-null after unparcelling. When a null list was written,
        // createTypedArrayList returns null and the list simply stays empty.
        dosages = new RealmList<>();
        List<Dosages> parcelDosages = in.createTypedArrayList(Dosages.CREATOR);
        if (parcelDosages != null) dosages.addAll(parcelDosages);
    }

    public static final Creator<QuestionAnswer> CREATOR = new Creator<QuestionAnswer>() {
        @Override
        public QuestionAnswer createFromParcel(Parcel in) {
            return new QuestionAnswer(in);
        }

        @Override
        public QuestionAnswer[] newArray(int size) {
            return new QuestionAnswer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        // The order must match the Parcel constructor. amount uses writeValue so that null can be
        // written.
        parcel.writeString(explain);
        parcel.writeString(val);
        parcel.writeString(name);
        parcel.writeValue(amount);
        parcel.writeString(unit);
        parcel.writeString(regularity);
        parcel.writeString(intakeMethod);
        parcel.writeParcelable(dosage, i);
        parcel.writeString(selectionID);
        parcel.writeString(elaboration);
        parcel.writeTypedList(dosages);
    }

}
