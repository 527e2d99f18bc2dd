/*
 * Asks for step-count fitness access. If GoogleFitnessHelper reports the permission is already
 * held, the attached listener is told at once and a blank dialog that is already dismissed is
 * returned. Otherwise a titled prompt is shown, and its positive button starts the Google sign-in
 * permission request. The listener comes from the host context in onAttach, so the host must
 * implement FitnessPermissionListener or attaching throws; onDetach clears it. The outcome of the
 * request goes to the activity, not to this fragment.
 */
package com.prisalin.buddycare.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.prisalin.buddycare.utils.undefined.GoogleFitnessHelper;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.fitness.FitnessOptions;
import com.heraeus.heraeuscare.R;

public class GoogleFitnessPermissionDialog extends DialogFragment {
    private FitnessPermissionListener mListener;

    public static GoogleFitnessPermissionDialog newInstance() {
        GoogleFitnessPermissionDialog fragment = new GoogleFitnessPermissionDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (getArguments() == null || getActivity() == null) {
            return emptyDialog();
        }

        boolean hasPermission = GoogleFitnessHelper.hasGoogleFitnessPermission(getActivity());
        if (hasPermission) {
            // onAttach runs before onCreateDialog, so the listener is already set here.
            mListener.onGoogleFitnessPermissionGrant();
            Dialog dialog = emptyDialog();
            // Dismissing during creation removes the fragment, so the blank dialog is not left on
            // screen.
            dismiss();
            return dialog;
        }

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.menu_pedometer)
                .setMessage(R.string.pedometer_permission)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> requestPermission()).create();
    }

    private Dialog emptyDialog() {
        return new AlertDialog.Builder(getActivity()).create();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof FitnessPermissionListener) {
            mListener = (FitnessPermissionListener) context;
        } else {
            // Failing at attach time exposes a host without the callback before any grant can be
            // reported.
            throw new RuntimeException(context + " must implement " + FitnessPermissionListener.class.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    private void requestPermission() {
        // The click may arrive after detachment; without both references no request is made.
        if (getContext() == null || getActivity() == null) {
            return;
        }
        FitnessOptions fitnessOptions = GoogleFitnessHelper.getGoogleFitnessStepRequestOption();
        // The activity is passed with request code 100, so the result arrives in the activity's
        // onActivityResult. The last signed-in account is null if nobody has signed in.
        GoogleSignIn.requestPermissions(
                getActivity(),
                100,
                GoogleSignIn.getLastSignedInAccount(getContext()),
                fitnessOptions);
    }

    /**
     * The host implements this to learn that access is already granted.
     */
    public interface FitnessPermissionListener {
        void onGoogleFitnessPermissionGrant();
    }
}
