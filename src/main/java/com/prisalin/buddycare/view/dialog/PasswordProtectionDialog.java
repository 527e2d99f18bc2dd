/*
 * Shows a full-screen password prompt and hands the typed password, together with the purpose the
 * prompt was opened for, to the host activity. newInstance stores the PasswordPurpose in the
 * arguments, and onCreateDialog reads it back. onCreateDialog then wires up the keyboard listener,
 * the text watcher that enables the confirm button only for a valid password, and the confirm,
 * back and forgot-password clicks. The host activity is bound as listener in onAttach and cleared
 * in onDetach, and each click that calls it first checks that it is still set.
 */
package com.prisalin.buddycare.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.prisalin.buddycare.BuddyApplication;
import com.prisalin.buddycare.utils.undefined.ButtonHelper;
import com.prisalin.buddycare.utils.undefined.FontHelper;
import com.prisalin.buddycare.utils.undefined.Validator;
import com.heraeus.heraeuscare.R;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;

public class PasswordProtectionDialog extends DialogFragment {

    public static PasswordProtectionDialog newInstance(PasswordPurpose purpose) {
        PasswordProtectionDialog dialog = new PasswordProtectionDialog();

        Bundle b = new Bundle();
        // The purpose is kept in the arguments so it is still there when the fragment is recreated
        // from them; it is returned unchanged along with the password.
        b.putSerializable("Purpose", purpose);
        dialog.setArguments(b);

        return dialog;
    }

    private PasswordProtectDialogListener mListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments there is no purpose to report, so a bare dialog is returned.
        if (getArguments() == null || getActivity() == null) {
            return emptyDialog();
        }

        final PasswordPurpose purpose = (PasswordPurpose) getArguments().getSerializable("Purpose");
        FragmentActivity ctx = getActivity();

        // The full-screen light theme has no title bar, so the inflated layout covers the whole
        // screen.
        Dialog dialog = new Dialog(ctx, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        // Assertion for avoiding null pointer exception.

        if (dialog.getWindow() == null) {
            return emptyDialog();
        }

        dialog.setContentView(R.layout.login_password_protect_fragment);

        // Try to get the intro container
        final LinearLayout layout = dialog.findViewById(R.id.password_protect_intro_container);

        // Keyboard reactor. Hide the intro container when keyboard is open.
        boolean isContentExist = ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0) != null;

        // The keyboard listener is registered on the activity only when its content view already
        // has a child; otherwise the intro container stays visible whatever the keyboard does.
        if (isContentExist) {
            KeyboardVisibilityEvent.setEventListener(getActivity(), isOpen -> {
                // findViewById returns null when the layout lacks the intro container, and
                // keyboard changes are then ignored.
                if (layout == null) {
                    // Shortcut
                    return;
                }

                if (isOpen) {
                    layout.setVisibility(View.GONE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                }
            });
        }



        // Interactive views
        final Button cta = dialog.findViewById(R.id.login_password_protect_btn);
        final Button back = dialog.findViewById(R.id.password_protect_btn_back);

        final EditText passwordInput = dialog.findViewById(R.id.login_password_protect_et);
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Not using
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Not using
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enable the cta when the password is valid, otherwise disable it.
                String password = s.toString();
                // This check runs after every edit, so the button state follows the current text;
                // for example, deleting a character that makes the password invalid disables the
                // button again.
                if (Validator.isPasswordValid(password)) {
                    ButtonHelper.enableAuthBtn(cta, getContext());
                } else {
                    ButtonHelper.disableAuthBtn(cta, getContext());
                }
            }
        });

        // Pass the entered password to the listener on cta click.
        cta.setOnClickListener(v -> {
            if (mListener != null) {
                // Unlike back and forget, this closes the Dialog object itself instead of calling
                // the fragment's dismiss, and the listener is called after the dialog closes.
                dialog.dismiss();
                mListener.onPasswordInput(passwordInput.getText().toString(), purpose);
            }
        });

        // Back only closes the fragment; the listener is not told.
        back.setOnClickListener(v -> dismiss());

        // Set the onClick listener for the login_forget text view, when provided with a listener, inform
        // it.
        TextView forgetTV = dialog.findViewById(R.id.login_forget);
        forgetTV.setOnClickListener(v -> {
            if (mListener != null) {
                // The fragment is dismissed before the listener hears that the password was
                // forgotten.
                dismiss();
                mListener.onPasswordForget();
            }
        });

        // Override the font family
        BuddyApplication.overrideFonts(dialog.findViewById(R.id.login_password_scroll_container),
                FontHelper.FontType.LIGHT);

        return dialog;
    }

    private Dialog emptyDialog() {
        return new AlertDialog.Builder(getActivity()).create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Throws when the host does not implement the listener, so a missing callback shows up at
        // attach time.
        if (!(context instanceof PasswordProtectDialogListener)) {
            throw new RuntimeException(context + " must implement PasswordProtectDialogListener");
        }

        mListener = (PasswordProtectDialogListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface PasswordProtectDialogListener {
        void onPasswordInput(String password, PasswordPurpose purpose);
        void onPasswordForget();
    }

    /**
     * The purpose is passed in through newInstance and returned with the password, so a single
     * listener can tell which action the password is meant for.
     */
    public enum PasswordPurpose {
        REMOVE_ACCOUNT, REMOVE_PATIENT, REVIEW_QUESTIONNAIRE
    }
}
