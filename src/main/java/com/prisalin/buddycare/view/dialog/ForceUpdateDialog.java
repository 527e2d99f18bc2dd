/*
 * Shows a full-screen dialog that the back key cannot close. Its single button calls
 * UpgradeHelper.showPlayStorePage, then SignOutHelper.cleanStore with true, then finishes the host
 * activity. newInstance attaches an empty argument Bundle, and onCreateDialog needs that Bundle.
 * If the arguments, the activity or the window are missing, onCreateDialog returns a blank
 * AlertDialog instead.
 */
package com.prisalin.buddycare.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.prisalin.buddycare.databinding.ForceUpdateDialogBinding;
import com.prisalin.buddycare.utils.undefined.SignOutHelper;
import com.prisalin.buddycare.utils.undefined.UpgradeHelper;
import com.heraeus.heraeuscare.R;

public class ForceUpdateDialog extends DialogFragment {
    private ForceUpdateDialogBinding mBinding;

    public static ForceUpdateDialog newInstance() {
        ForceUpdateDialog fragment = new ForceUpdateDialog();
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
        FragmentActivity activity = getActivity();
        // Back press is ignored so the update cannot be skipped
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen) {
            @Override
            public void onBackPressed() {

            }
        };
        if (dialog.getWindow() == null) {
            return emptyDialog();
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout is inflated with no parent because the dialog becomes its host through
        // setContentView below.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.force_update_dialog, null, false);
        mBinding.button.setOnClickListener(v -> {
            UpgradeHelper.showPlayStorePage(getContext());
            SignOutHelper.cleanStore(getContext(), true);
            // The activity is read again at click time, since the fragment may have detached after
            // the dialog was built.
            if (getActivity() == null) {
                return;
            }
            getActivity().finish();
        });
        dialog.setContentView(mBinding.getRoot());
        return dialog;
    }

    /**
     * This only forwards to the base class and adds no cleanup of its own.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * This fallback has no title, message or buttons, so nothing usable is shown when setup cannot
     * go on.
     */
    private Dialog emptyDialog() {
        return new AlertDialog.Builder(getActivity()).create();
    }
}
