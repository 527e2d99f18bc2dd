/*
 * Asks for a social security number for a named contact and hands the contact and the number to
 * the parent fragment. newInstance stores the contact name in the arguments, onCreate takes the
 * parent fragment as the listener, and onCreateDialog prefills the contact field and checks the
 * number with Validator before calling back.
 */
package com.prisalin.buddycare.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.prisalin.buddycare.databinding.SsnInputDialogBinding;
import com.prisalin.buddycare.utils.undefined.Validator;
import com.heraeus.heraeuscare.R;

/**
 *
 * Description: Collect SSN for a contact
 */
public class SsnInputDialog extends DialogFragment {
    private SSNInputDialogListener mListener;

    /**
     * Create instances through newInstance; the public constructor is for the fragment framework.
     */
    public SsnInputDialog() {}

    public static SsnInputDialog newInstance(String screenName) {
        SsnInputDialog fragment = new SsnInputDialog();

        Bundle args = new Bundle();
        args.putString("Contact", screenName);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The listener comes from onCreate, which runs first; without it or the arguments a bare
        // dialog is returned.
        if (getActivity() == null || mListener == null || getArguments() == null)
            return emptyDialog();

        String contact = getArguments().getString("Contact");
        FragmentActivity activity = getActivity();
        Dialog dialog = new Dialog(activity);
        if (dialog.getWindow() == null || mListener == null)
            return emptyDialog();

        LayoutInflater inflater = LayoutInflater.from(activity);
        SsnInputDialogBinding binding = DataBindingUtil.inflate(inflater, R.layout.ssn_input_dialog, null, false);
        // Must come before setContentView, since Android rejects window features requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());

        EditText et_screen_name = binding.ssnInputContact;
        EditText et_sso_id = binding.ssnInputSsn;
        Button btn_authorize = binding.ssnInputBtn;

        // The field only shows the name; the callback below sends the contact from the arguments,
        // so edits to this field are not passed on.
        et_screen_name.setText(contact);
        btn_authorize.setOnClickListener(v -> {
            // Check SSN against the Finnish format
            if (Validator.isFinnishSSNValid(et_sso_id.getText().toString())) {
                // This handler does not dismiss the dialog, so it stays open after a valid entry.
                mListener.onSSNInput(contact, et_sso_id.getText().toString());
            } else {
                // An invalid number keeps the dialog open and shows the expected-format hint.
                Toast.makeText(getContext(), R.string.share_dialog_sso_input_code_format, Toast.LENGTH_SHORT).show();
            }
        });

        return dialog;
    }

    private Dialog emptyDialog() {
        return new AlertDialog.Builder(getActivity()).create();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keep reference in parent fragment
        onAttachToParentFragment(getParentFragment());
    }

    private void onAttachToParentFragment(Fragment fragment) {
        try {
            // A null parent casts without error and leaves mListener null, which makes
            // onCreateDialog fall back to the empty dialog.
            mListener = (SSNInputDialogListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment + " must implement SSNInputDialogListener");
        }
    }

    @FunctionalInterface
    public interface SSNInputDialogListener {
        void onSSNInput(String docName, String ssn);
    }
}
