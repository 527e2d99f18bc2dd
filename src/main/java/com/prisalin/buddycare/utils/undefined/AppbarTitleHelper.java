/*
 * Builds the app bar title "<carepath name> - <patient name>" from stored values, using the
 * new_patient string through Fallback for the patient name. A null context gives an empty string.
 */
package com.prisalin.buddycare.utils.undefined;

import android.content.Context;

import com.prisalin.buddycare.utils.language.Fallback;
import com.heraeus.heraeuscare.R;

public enum AppbarTitleHelper {
    ;

    public static String CarepathAndPatient(Context context) {
        if (context == null) return "";

        SPHelper spHelper = SPHelper.getInstance(context);
        String name = spHelper.getString("CarepathName");
        Fallback<String> fallback = new Fallback<>();
        fallback.with(spHelper.getString("CurrentKidName"));
        String patientName = fallback.orElse(context.getString(R.string.new_patient));
        return name + " - " + patientName;
    }
}
