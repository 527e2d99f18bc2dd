/*
 * Shows a full-screen lock and chooses what to show from the lock method stored in the
 * "AccessSecured" preferences: a four-digit PIN entry or a biometric prompt. The listener comes
 * from the parent fragment in onCreate, before onCreateDialog runs, and without it the dialog
 * comes up empty. On the PIN path each four-character input raises an attempt counter and is then
 * validated. A match resets the counter and emits the BaseResponse, and a mismatch emits the
 * remaining attempt count as an Integer. The subscriber tells these apart by type. On the
 * biometric path only a successful prompt calls the listener. Both paths offer sign-out as the way
 * out.
 */
package com.prisalin.buddycare.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.prisalin.buddycare.databinding.AccessSecuredFragmentBinding;
import com.prisalin.buddycare.databinding.AccessSecuredPinCodeLayoutBinding;
import com.prisalin.buddycare.model.logic.access_secured.AccessSecuredAction;
import com.prisalin.buddycare.model.logic.access_secured.PinCodeAction;
import com.prisalin.buddycare.model.pojo.access_secured.AccessSecuredViewType;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.utils.biometric.BiometricUtils;
import com.prisalin.buddycare.utils.undefined.ButtonHelper;
import com.prisalin.buddycare.utils.undefined.DialogHelper;
import com.prisalin.buddycare.utils.undefined.ErrorHandler;
import com.prisalin.buddycare.utils.undefined.KeyboardHelper;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.SignOutHelper;
import com.heraeus.heraeuscare.R;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.Flowable;

/**
 * To force user to enter access secured for accessing important feature
 */
public class AccessSecuredDialog extends DialogFragment {
    /**
     * Taken from the parent fragment in onCreate. With no parent fragment, casting null succeeds,
     * so this stays null and onCreateDialog returns the empty dialog.
     */
    private AccessSecuredDialogListener mListener;
    /**
     * Inflated in onCreateDialog. findMethod and the init methods it calls use it, so they must
     * run after inflation.
     */
    private AccessSecuredFragmentBinding mBinding;

    public interface AccessSecuredDialogListener {
        void onAccessSecured();
    }

    public static AccessSecuredDialog newInstance() {
        final AccessSecuredDialog frag = new AccessSecuredDialog();
        // The empty bundle matters because onCreateDialog returns the empty dialog when
        // getArguments() is null.
        final Bundle args = new Bundle();
        frag.setArguments(args);
        return frag;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // onCreateDialog must return a non-null Dialog, so missing arguments or activity give a
        // blank AlertDialog rather than null.
        if (getArguments() == null || getActivity() == null) {
            return emptyDialog();
        }

        final Context context = getActivity();
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Light_NoTitleBar);

        if (dialog.getWindow() == null || mListener == null) {
            return emptyDialog();
        }

        // Init binding data
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.access_secured_fragment, null, false);
        // Starts the count bound to the layout at 10. Each wrong PIN later overwrites it with the
        // remaining attempts.
        mBinding.setCount(10);
        mBinding.appbar.title.setText(R.string.access_secured_title);

        // Init access secured type
        findMethod();

        dialog.setContentView(mBinding.getRoot());
        return dialog;
    }

    /**
     * Try to discover the setup method user had, then initialize them
     */
    private void findMethod() {
        // we need a context to retrieve sharedpreferences that hold this info
        if (getContext() == null) {
            return;
        }

        // The preferences file is the same one initPinCodeInput reads when it validates the PIN.
        final SharedPreferences prefsP = getContext().getSharedPreferences("AccessSecured", Context.MODE_PRIVATE);
        AccessSecuredAction.INSTANCE
                .method(prefsP)
                .subscribe(type -> {
                    // The stored method picks the flipper child: 1 for the PIN view, 2 for the
                    // biometric view. Any other type leaves the flipper on the child its layout
                    // shows by default.
                    switch (type) {
                        case PIN_CODE:
                            initPinCodeInput();
                            break;
                        case BIOMETRIC_ID:
                            initBiometricInput();
                            break;
                        default:
                            break;
                    }
                }, error -> {
                    ErrorHandler.logError(error, "Failed to retrieve lock method in access secured dialog");
                });
    }

    private void initBiometricInput() {
        if (getContext() == null) {
            return;
        }

        mBinding.flipper.setDisplayedChild(2);
        mBinding.biometricIdView.setType(AccessSecuredViewType.PROTECT);
        mBinding.biometricIdView.btnContinue.setOnClickListener(view -> {
            openBiometricIDPrompt();
        });
        // When the biometric route cannot be used, the only way out offered is sign-out, after a
        // yes/no confirmation.
        mBinding.biometricIdView.tvResolve.setOnClickListener(view -> {
            DialogHelper.getInstance(getContext())
                    .showYesNoDialog(
                            R.string.general_msg_auth_required,
                            R.string.general_msg_re_auth,
                            R.string.info_search_cancel,
                            R.string.menu_signout,
                            (dialog, which) -> SignOutHelper.signOut(getContext()));
        });
    }

    /**
     * Start to verify on FP sensor
     */
    private void openBiometricIDPrompt() {
        if (getContext() == null) {
            return;
        }

        // Disable and show progress bar inside btn
        final Button button = mBinding.biometricIdView.btnContinue;
        // The button stays disabled with a loading indicator until the prompt reports back through
        // onResponse, which re-enables it.
        ButtonHelper.disableAuthBtnWithLoading(button, getContext());

        BiometricUtils.getInstance(getContext()).displayBiometricPrompt(new BiometricUtils.BiometricInputListener() {
            @Override
            public void onResponse() {
                // Enable back btn
                ButtonHelper.enableAuthBtn(button, getContext());
            }

            @Override
            public void onFail() {
                // no action
            }

            @Override
            public void onError(int errorCode, CharSequence errString) {
                DialogHelper.getInstance(getContext()).showBoringDialog(errString);
            }

            @Override
            public void onSuccess() {
                // The null check covers the case where the dialog outlives its link to the parent
                // fragment.
                if (mListener != null) {
                    mListener.onAccessSecured();
                }
            }
        });
    }

    /**
     * Setup pin code view with custom keyboard
     */
    private void initPinCodeInput() {
        if (getContext() == null) {
            return;
        }

        // Switching to child 1 shows the PIN layout in place of the flipper's default child.
        mBinding.flipper.setDisplayedChild(1);
        mBinding.pinCodeView.setType(AccessSecuredViewType.PROTECT);

        // Init UI
        final AccessSecuredPinCodeLayoutBinding pinCodeComponent = mBinding.pinCodeView;
        final EditText etPinCode = pinCodeComponent.etPinCode;
        final TextView tvReset = pinCodeComponent.tvReset;

        final SharedPreferences prefsA = getContext().getSharedPreferences("AccessSecured", Context.MODE_PRIVATE);
        final SPHelper spHelper = SPHelper.getInstance(getContext());

        // Init listen to pin code input
        RxTextView.textChanges(etPinCode)
                .skipInitialValue()
                .filter(text -> text.length() == 4)
                .map(CharSequence::toString)
                .flatMap((String input) -> AccessSecuredAction.INSTANCE.increaseAttempt(spHelper)
                        .flatMap(value -> PinCodeAction.INSTANCE.validate(prefsA, input))
                        .toObservable())
                .flatMap(response -> {
                    // On a match the attempt counter is reset first, and then the original
                    // response is emitted again, so the subscriber receives a BaseResponse rather
                    // than the reset's result.
                    if (response.isOkay()) {
                        return AccessSecuredAction.INSTANCE.resetAttempt(spHelper)
                                .toFlowable()
                                .flatMap(value -> Flowable.just(response))
                                .toObservable();
                    }

                    // On a mismatch the stream emits the remaining attempt count as an Integer,
                    // which mixes types in one stream. The subscriber below separates them with
                    // instanceof.
                    return AccessSecuredAction.INSTANCE.getAttemptRemaining(spHelper).toObservable();
                })
                .subscribe(result -> {
                    if (mListener == null) {
                        return;
                    }

                    // The keyboard is hidden for both outcomes before the dialog is dismissed or
                    // the error dialog is shown.
                    KeyboardHelper.hideSoftKeyboard(getContext(), etPinCode);

                    if (result instanceof BaseResponse) {
                        // proceed
                        dismiss();
                        mListener.onAccessSecured();

                    } else if (result instanceof Integer) {
                        // invalid, update ui

                        int count = (int) result;
                        // When no attempts remain the user is signed out at once, and the error
                        // dialog and input reset are skipped.
                        if (count <= 0) {
                            SignOutHelper.signOut(getContext());
                            return;
                        }

                        DialogHelper.getInstance(getContext())
                                .showBoringDialog(
                                        R.string.pin_code_error_title_wrong,
                                        R.string.pin_code_error_msg_wrong);
                        mBinding.setCount(count);
                        // Clearing the field emits an empty text, which the length filter of 4
                        // drops, so clearing does not count as an attempt.
                        etPinCode.setText("");
                    }
                }, error -> {
                    ErrorHandler.logError(error, "Failed at listening to pin code input in AccessSecured Dialog");
                });

        // Init listen to reset
        tvReset.setOnClickListener(view -> {
            // Resetting the PIN goes through sign-out after the user confirms.
            DialogHelper.getInstance(getContext())
                    .showYesNoDialog(
                            R.string.general_msg_auth_required,
                            R.string.pin_code_msg_auth_required,
                            R.string.info_search_cancel,
                            R.string.general_action_auth,
                            (dialog, which) -> SignOutHelper.signOut(getContext()));
        });
    }

    private Dialog emptyDialog() {
        // The blank AlertDialog is the non-null fallback for each early return in onCreateDialog.
        return new AlertDialog.Builder(getActivity()).create();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is looked up on the parent fragment, not on the activity. If the dialog is
        // shown straight from an activity, it ends up with no listener.
        onAttachToParentFragment(getParentFragment());
    }

    private void onAttachToParentFragment(Fragment fragment) {
        try {
            this.mListener = (AccessSecuredDialogListener) fragment;
        } catch (ClassCastException e) {
            // The exception is rethrown with a message that names the parent which lacks the
            // interface.
            throw new ClassCastException(fragment + " must implement AccessSecuredDialogListener");
        }
    }
}
