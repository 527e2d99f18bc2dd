/*
 * Holds three fixed English result messages as public constants; the class has no other fields or
 * methods.
 */
package com.prisalin.buddycare.model.pojo.questionnaire;

public class QuestionnaireResponse {


    public static final String NO_SPECIFIC_NEED = "Currently you do not have any specific need to the DBC intervention." +
            "If your symptoms are getting prolonged or worse you are advised to have the DBC evaluation.";
    public static final String EVALUATION_ADVISED = "You are advised to have the DBC evaluation. Please contact the local DBC clinic.";
    public static final String INTERVENTION_INDICATED = "You are having indications to the DBC evaluation and intervention. Please contact the local DBC clinic.";

}
