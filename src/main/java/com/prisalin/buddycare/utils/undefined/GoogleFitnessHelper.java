/*
 * Uses the Google Fit API for step data. It builds read-only step-count options, checks whether
 * the last signed-in Google account has granted them, and subscribes that account's recording
 * client to cumulative step counts. The permission check builds its options with the same method
 * used for the request, so the check and the request cover the same data types.
 */
package com.prisalin.buddycare.utils.undefined;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataType;

import timber.log.Timber;

/**
 * Util class for Google fitness helper method
 */
public enum GoogleFitnessHelper {
    /**
     * With no constants the enum cannot be instantiated and only holds static methods.
     */
    ;

    /**
     * Return Request access permission for Google Fitness step count only.
     *
     * @return {@link FitnessOptions}
     */
    public static FitnessOptions getGoogleFitnessStepRequestOption() {
        // Requests read access to step-count delta data and to its aggregate form, and no write
        // access.
        FitnessOptions.Builder builder = FitnessOptions.builder();
        builder.addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ);
        builder.addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ);
        builder.addDataType(DataType.AGGREGATE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ);
        return builder.build();
    }

    public static boolean hasGoogleFitnessPermission(Context context) {
        FitnessOptions fitnessOptions = getGoogleFitnessStepRequestOption();
        // True only if the last signed-in account has granted the data types in these options.
        return GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(context), fitnessOptions);
    }

    public static void startRecordStep(Context context) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        // Without a signed-in account there is no recording client to use, so the call returns
        // without subscribing or logging.
        if (account == null) {
            return;
        }

        // The subscription asks Google Fit to keep recording cumulative step counts for this
        // account. Its result arrives asynchronously in the listener, after this method has
        // returned.
        Fitness.getRecordingClient(context, account).subscribe(DataType.TYPE_STEP_COUNT_CUMULATIVE)
                .addOnCompleteListener(
                        task -> {
                            // Both outcomes are only logged, and nothing is reported back to the
                            // caller.
                            if (task.isSuccessful()) {
                                Timber.e("startRecordStep: getSubscription success");
                            } else {
                                Timber.e("startRecordStep: getSubscription fail " + task.getException());
                            }
                        });
    }
}
