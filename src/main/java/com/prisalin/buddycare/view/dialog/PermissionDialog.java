/*
 * Shows an inflated two-button dialog whose title and message come from the constructor and whose
 * buttons report to the listener given there. onCreateDialog places the view built by renderView
 * into an AlertDialog. The cancel button informs the listener before dismissing, while the
 * settings button dismisses first and then informs it.
 */
package com.prisalin.buddycare.view.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.heraeus.heraeuscare.R;

/**
 * Two-button dialog with a settings action; the listener is absent after the system recreates it.
 */
public class PermissionDialog extends DialogFragment {
    /**
     * Title and message live only in fields, not in arguments, so a recreated dialog shows them
     * empty.
     */
    private String title, msg;
    private PermissionDialogListener mListener;

    public PermissionDialog() {
    }

    public PermissionDialog(String title, String msg, PermissionDialogListener listener) {
        this.title = title;
        this.msg = msg;
        this.mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setView(renderView());

        return builder.create();
    }

    private View renderView() {
        // The view is inflated with a null parent because the AlertDialog builder attaches it
        // itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.permission_dialog, null, false);

        TextView msgView = view.findViewById(R.id.permission_dialog_msg_tv);
        TextView titleView = view.findViewById(R.id.permission_dialog_title_tv);

        Button dismissBtn = view.findViewById(R.id.permission_dialog_cancel_btn);
        Button openBtn = view.findViewById(R.id.permission_dialog_positive_btn);

        titleView.setText(title);
        msgView.setText(msg);

        dismissBtn.setOnClickListener(v -> {
            // The listener is optional; both buttons still close the dialog when it is null.
            if (mListener != null) mListener.onDismissBtnClick();
            dismiss();
        });

        openBtn.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) mListener.onOpenSettingBtnClick();
        });

        return view;
    }

    public interface PermissionDialogListener {
        void onDismissBtnClick();
        void onOpenSettingBtnClick();
    }
}
