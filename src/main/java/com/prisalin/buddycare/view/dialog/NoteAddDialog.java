package com.prisalin.buddycare.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.prisalin.buddycare.model.pojo.note.Note;
import com.prisalin.buddycare.utils.countly.CountlyHelper;
import com.prisalin.buddycare.utils.countly.custom_event.CarepathPatientAppNoteCreate;
import com.prisalin.buddycare.utils.custom_view.ViewHelper;
import com.prisalin.buddycare.utils.undefined.KeyboardHelper;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.heraeus.heraeuscare.R;

import ly.count.android.sdk.Countly;

/**
 * Dialog that asks for a note title and hands the new note to the hosting activity, which must
 * implement NoteDialogListener.
 */
public class NoteAddDialog extends DialogFragment {

    private NoteDialogListener mListener;

    /**
     * Public so the fragment manager can recreate the dialog; callers should use newInstance.
     */
    public NoteAddDialog() {
    }

    public static NoteAddDialog newInstance() {
        NoteAddDialog dialog = new NoteAddDialog();

        Bundle b = new Bundle();
        dialog.setArguments(b);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // onAttach sets mListener, so a null listener means the fragment is not attached to a
        // listener; an empty dialog is shown instead of building the input.
        if (getActivity() == null || mListener == null) {
            // Nothing we can do when there is no activity!
            return emptyDialog();
        }

        FragmentActivity ctx = getActivity();

        // Create the alert dialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);

        // Horizontal margin for the input, converted from 24 dp to pixels for the current screen
        // density.
        final int dp24 = ViewHelper.dp2px(24);

        // Setup title and message
        builder.setTitle(R.string.note_dialog_title);
        builder.setMessage(R.string.note_dialog_sub);

        // Create an edit text box inside a padded layout.
        LinearLayout layout = new LinearLayout(ctx);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params.setMargins(dp24, 0, dp24, 0);
        final EditText input = new EditText(ctx);
        input.setHint("Some text");
        input.setLayoutParams(params);
        layout.addView(input);

        builder.setView(layout);

        // Handle ok/cancel buttons
        builder.setPositiveButton(R.string.additional_btn_ok,
                (dialog, which) -> {
                    // The click can arrive after the fragment is detached; without a context the
                    // stored carepath ID cannot be read, so the click does nothing.
                    if (getContext() == null) {
                        return;
                    }
                    // Get the note title
                    String title = input.getText().toString();
                    // The note is tied to the carepath ID stored under "OperationID"; this may be
                    // null if nothing was stored.
                    String carepathID = SPHelper.getInstance(getContext()).getString("OperationID");

                    // Only create a note when the title is not empty
                    if (!title.isEmpty())
                    {
                        // Inform the listener about the new note
                        mListener.onNoteAdd(Note.withTitle(title).setCarepathID(carepathID));

                        // If countly is initialized, record a custom event: carepath patient app note create
                        if (Countly.sharedInstance().isInitialized()) {
                            // Recorded only after a note was actually passed to the listener, so
                            // empty submissions are never counted.
                            CarepathPatientAppNoteCreate event = new CarepathPatientAppNoteCreate(null);
                            CountlyHelper.INSTANCE.recordEvent(event);
                        }
                    }

                }
                );

        builder.setNegativeButton(R.string.settings_dialog_canceled,
                (dialog, which) -> dismiss()
                );

        // Force opening the keyboard for the input
        KeyboardHelper.openSoftKeyboardForView(ctx, input);

        return builder.create();
    }

    /**
     * Shown when the real dialog cannot be built, because onCreateDialog must still return a
     * Dialog.
     */
    private Dialog emptyDialog() {
        return new AlertDialog.Builder(getActivity()).create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails fast at attach time so every later use of mListener can assume the listener type.
        if (!(context instanceof NoteDialogListener)) {
            throw new RuntimeException(context + " must implement NoteDialogListener");
        }

        mListener = (NoteDialogListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so the dialog keeps no reference to a detached activity.
        mListener = null;
    }

    @FunctionalInterface
    public interface NoteDialogListener {
        void onNoteAdd(Note note);
    }
}
