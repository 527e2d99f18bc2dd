/*
 * One medication entry with a name, empty by default, and its Dosage, sent by Gson as name and
 * dosage and built through chaining setters.
 */
package com.prisalin.buddycare.model.pojo.questionnaire_answer.medication;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MedicationAnswer {


    @SerializedName("name")
    @Expose
    private String name = "";

    @SerializedName("dosage")
    @Expose
    private Dosage dosage;

    public MedicationAnswer() {
    }

    public MedicationAnswer setName(String medicationName) {
        this.name = medicationName;
        return this;
    }

    public MedicationAnswer setDosage(Dosage dosage) {
        this.dosage = dosage;
        return this;
    }
}
