/*
 * Turns a NewMedicationAnswer into one display line and translates the stored regularity and
 * intake-method codes into localized strings from the app resources. Codes without a translation
 * pass through unchanged.
 */
package com.prisalin.buddycare.utils.undefined;

import android.content.Context;

import com.prisalin.buddycare.model.pojo.questionnaire_answer.newmedication.NewMedicationAnswer;
import com.heraeus.heraeuscare.R;

public enum NewMedicationValueHelper {

    INSTANCE;

    /**
     * Starts with "- " and joins name, regularity, dosages, method and elaboration with " | ". The
     * separator before the elaboration is added only when the elaboration is non-empty. For name
     * N, regularity "regularly", dosages D, method "oral" and no elaboration, the result is "- N |
     * <regularly text> | D | <oral text>". getElaboration must not return null, or isEmpty throws.
     */
    public static String convertAnswerToString(NewMedicationAnswer answer, Context ctx) {
        String regularity = getRegularityValue(answer.getRegularity(), ctx);
        String method = getIntakeValue(answer.getIntakeMethod(), ctx);
        return "- " + answer.getNameString() + " | " + regularity + " | " + answer.getDosagesString()
                + " | " + method
                + (answer.getElaboration().isEmpty() ? "" : " | ")
                + answer.getElaboration();
    }

    /**
     * Maps "as_needed" and "regularly" to their resource strings and returns any other value as
     * given. A null value throws NullPointerException from the string switch.
     */
    public static String getRegularityValue(String value, Context ctx) {
        switch (value) {
            case "as_needed": {
                value = ctx.getString(R.string.quest_medication_when_needed);
                break;
            }
            case "regularly": {
                value = ctx.getString(R.string.quest_medication_regularly);
                break;
            }
        }
        return value;
    }

    /**
     * Follows the same pattern for the nine intake codes: unknown codes come back unchanged, and
     * null throws NullPointerException.
     */
    public static String getIntakeValue(String value, Context ctx) {
        switch (value) {
            case "inhalable": {
                value = ctx.getString(R.string.quest_medication_intake_inhalable);
                break;
            }
            case "nasal": {
                value = ctx.getString(R.string.quest_medication_intake_nasal);
                break;
            }
            case "in_ear": {
                value = ctx.getString(R.string.quest_medication_intake_ear);
                break;
            }
            case "in_eye": {
                value = ctx.getString(R.string.quest_medication_intake_eye);
                break;
            }
            case "oral": {
                value = ctx.getString(R.string.quest_medication_intake_oral);
                break;
            }
            case "rectal": {
                value = ctx.getString(R.string.quest_medication_intake_rectal);
                break;
            }
            case "subcutaneous": {
                value = ctx.getString(R.string.quest_medication_intake_subcutaneous);
                break;
            }
            case "sublingual": {
                value = ctx.getString(R.string.quest_medication_intake_sublingual);
                break;
            }
            case "topical_transdermal": {
                value = ctx.getString(R.string.quest_medication_intake_topical);
                break;
            }
        }
        return value;
    }
}
