/*
 * Shows a confirm-or-cancel dialog built from an inflated layout, with the title, message and
 * listener passed to the constructor. Cancel tells the listener before dismissing, while the
 * positive button dismisses first and then tells it. Both buttons still dismiss when no listener
 * is set.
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

public class RemoveDialog extends DialogFragment {
    /**
     * These are held only in fields, so the no-argument constructor used on recreation leaves
     * title, message and listener null, giving empty text and buttons that only dismiss.
     */
    private String title, msg;
    private RemoveDialogListener mListener;

    public RemoveDialog() {
    }

    public RemoveDialog(String title, String msg, RemoveDialogListener listener) {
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
        // The view is inflated without a parent; setView on the builder places it in the dialog.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.remove_dialog, null, false);

        TextView msgView = view.findViewById(R.id.remove_dialog_msg_tv);
        TextView titleView = view.findViewById(R.id.remove_dialog_title_tv);
        Button cancelButton = view.findViewById(R.id.remove_dialog_cancel_btn);
        Button positiveBtn = view.findViewById(R.id.remove_dialog_positive_btn);

        titleView.setText(title);
        msgView.setText(msg);

        cancelButton.setOnClickListener(v -> {
            if (mListener != null) mListener.onCancelBtnClick();
            dismiss();
        });

        positiveBtn.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) mListener.onPositiveBtnClick();
        });

        return view;
    }

    public interface RemoveDialogListener {
        void onCancelBtnClick();
        void onPositiveBtnClick();
    }
}
