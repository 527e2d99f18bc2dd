/*
 * Shows the lock screen: once the view is built it asks the presenter to lock the app, find the
 * configured unlock method and fetch the remaining attempt count, then reacts to the presenter's
 * callbacks. A view flipper shows a placeholder (child 0), a PIN entry page (child 1) or a
 * biometric page (child 2), chosen by the method found. When no method exists, the host is told
 * directly. A typed four-character PIN goes to the presenter, and a wrong PIN either updates the
 * remaining count or signs the user out. Biometric unlock uses BiometricUtils' prompt, whose error
 * codes pick a dialog or a device-credential fallback. The hosting activity must implement
 * AccessSecuredListener, which receives every grant or redirect.
 */
package com.prisalin.buddycare.view.fragment.access_secured;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.prisalin.buddycare.BuddyApplication;
import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.databinding.AccessSecuredFragmentBinding;
import com.prisalin.buddycare.databinding.AccessSecuredPinCodeLayoutBinding;
import com.prisalin.buddycare.model.pojo.access_secured.AccessSecuredMethod;
import com.prisalin.buddycare.model.pojo.access_secured.AccessSecuredViewType;
import com.prisalin.buddycare.presenter.AccessSecuredPresenter;
import com.prisalin.buddycare.utils.biometric.BiometricUtils;
import com.prisalin.buddycare.utils.undefined.ButtonHelper;
import com.prisalin.buddycare.utils.undefined.DialogHelper;
import com.prisalin.buddycare.utils.undefined.FontHelper;
import com.prisalin.buddycare.utils.undefined.KeyboardHelper;
import com.prisalin.buddycare.utils.undefined.LocaleHelper;
import com.prisalin.buddycare.utils.undefined.SignOutHelper;
import com.prisalin.buddycare.view.view.AccessSecuredView;
import com.heraeus.heraeuscare.R;
import com.jakewharton.rxbinding3.widget.RxTextView;

/**
 * Lock screen asking for the PIN code or biometric ID to unlock the app.
 */
public class AccessSecuredFragment extends BasicView<AccessSecuredView, AccessSecuredPresenter>
        implements AccessSecuredView {

    // FIELDS.

    private AccessSecuredFragmentBinding mBinding;
    /**
     * Host activity callback, set in onAttach and cleared in onDetach; callbacks arriving after
     * detach see null and do nothing.
     */
    private AccessSecuredListener mListener;
    /**
     * When true, a missing lock method sends the host to set one up instead of granting access.
     */
    private boolean authRelative = false;

    /**
     * Static method to create new instance of this fragment.
     */
    public static AccessSecuredFragment newInstance(Boolean authRelative) {
        AccessSecuredFragment fragment = new AccessSecuredFragment();
        Bundle args = new Bundle();
        // Stored under the same key onCreate reads, so the flag is restored when the framework
        // recreates the fragment.
        args.putBoolean("AuthRelative", authRelative);
        fragment.setArguments(args);
        return fragment;
    }

    // LIFECYCLE.

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments authRelative keeps its default false, so finding no lock method grants
        // access.
        if (getArguments() == null) {
            return;
        }
        authRelative = getArguments().getBoolean("AuthRelative");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reapplies the saved language before inflating so the layout's strings resolve in that
        // locale.
        String localeString = LocaleHelper.getLanguage(getContext());
        LocaleHelper.setLocale(getContext(), localeString);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.access_secured_fragment, null, false);
        mBinding.appbar.title.setText(R.string.access_secured_title);
        // Child 0 stays shown until onMethodFound flips to the PIN page (1) or the biometric page
        // (2).
        mBinding.flipper.setDisplayedChild(0);

        // These presenter calls come after mBinding is assigned, because their callbacks such as
        // onMethodFound and onRemainingCount write to the binding.
        mPresenter.lockApp();
        mPresenter.findMethod();
        mPresenter.fetchRemaining();
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BuddyApplication.overrideFonts(mBinding.pinCodeView.tvReset, FontHelper.FontType.BOLD);
        BuddyApplication.overrideFonts(mBinding.biometricIdView.tvResolve, FontHelper.FontType.BOLD);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails on attach, so a host without the callback interface is found at once rather than
        // when access is granted.
        if (context instanceof AccessSecuredListener) {
            mListener = (AccessSecuredListener) context;
        } else {
            throw new RuntimeException(context + " must implement AccessSecuredListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    // MVP.

    @Override
    protected AccessSecuredPresenter createPresenter() {
        return new AccessSecuredPresenter();
    }

    @Override
    public void onMethodFound(AccessSecuredMethod method) {
        // Returns before touching any page when no host is attached.
        if (mListener == null) {
            return;
        }

        switch (method) {
            case PIN_CODE:
                mBinding.flipper.setDisplayedChild(1);
                initPinCodeInput();
                break;

            case BIOMETRIC_ID:
                mBinding.flipper.setDisplayedChild(2);
                initBiometricIDInput();
                break;

            // No method is configured. For example, with authRelative true the host gets
            // onSetterNeed; with false it gets onAccessGrant and the app opens unlocked.
            case EMPTY:
                if (authRelative) {
                    mListener.onSetterNeed();
                } else {
                    mListener.onAccessGrant();
                }
                break;
        }
    }

    private void initBiometricIDInput() {
        mBinding.biometricIdView.setType(AccessSecuredViewType.UNLOCK);
        // Lets the user reopen the prompt after dismissing it.
        mBinding.biometricIdView.btnContinue.setOnClickListener(cl -> openBiometricIDPrompt());
        // The resolve link's only way forward is signing out, which the dialog's positive action
        // does.
        mBinding.biometricIdView.tvResolve.setOnClickListener(cl -> {
            DialogHelper.getInstance(getContext())
                .showYesNoDialog(
                        R.string.general_msg_auth_required,
                        R.string.general_msg_re_auth,
                        R.string.info_search_cancel,
                        R.string.menu_signout,
                        (dialog, w) -> SignOutHelper.signOut(getContext()));
        });
        // The prompt opens as soon as the biometric page is set up, without a tap.
        openBiometricIDPrompt();
    }

    private void openBiometricIDPrompt() {
        if (getContext() == null) {
            return;
        }

        Button button = mBinding.biometricIdView.btnContinue;
        // The button stays disabled with a loading state while the prompt is up; onResponse
        // re-enables it.
        ButtonHelper.disableAuthBtnWithLoading(button, getContext());

        BiometricUtils biometricUtils = BiometricUtils.getInstance(getContext());
        biometricUtils.displayBiometricPrompt(new BiometricUtils.BiometricInputListener() {
            @Override
            public void onSuccess() {
                if (mListener != null) {
                    mListener.onAccessGrant();
                }
            }

            @Override
            public void onFail() {

            }

            @Override
            public void onError(int errorCode, CharSequence errorMessage) {
                if (mListener == null) {
                    return;
                }
                // 9: permanent lockout, 11: no biometrics enrolled (BiometricPrompt error codes)
                if (errorCode == 9) {
                    // After a lockout, the host is sent to the device credential only when
                    // BiometricUtils reports the prompt enabled; otherwise a sensor-disabled
                    // dialog is shown.
                    if (biometricUtils.isBiometricPromptEnabled()) {
                        mListener.onDeviceCredentialNeed();
                    }
                    else {
                        DialogHelper.getInstance(getContext())
                                .showBoringDialog(R.string.biometric_error_sensor_disable);
                    }
                } else if (errorCode == 11) {
                    DialogHelper.getInstance(getContext())
                            .showBoringDialog(
                                    R.string.biometric_error_disabled_title,
                                    R.string.biometric_error_disabled_msg);
                } else {
                    // Any other error shows the message text supplied with it.
                    DialogHelper.getInstance(getContext()).showBoringDialog(errorMessage);
                }
            }

            @Override
            public void onResponse() {
                // Re-enables the button that was disabled before the prompt opened.
                ButtonHelper.enableAuthBtn(button, getContext());
            }
        });
    }

    @Override
    public void onRemainingCount(int remaining) {
        // Writes the count into the binding's variable, which the layout reads to show the
        // remaining attempts.
        mBinding.setCount(remaining);
    }

    private void initPinCodeInput() {
        mBinding.pinCodeView.setType(AccessSecuredViewType.UNLOCK);

        AccessSecuredPinCodeLayoutBinding lytPinCode = mBinding.pinCodeView;
        EditText etPinCode = lytPinCode.etPinCode;
        TextView tvReset = lytPinCode.tvReset;

        // skipInitialValue ignores the text present at subscription, so only typing triggers a
        // check. An attempt runs only at exactly four characters: "12" does nothing, while "1234"
        // hides the keyboard and sends the PIN to the presenter. Stream errors go to onFetchError.
        RxTextView.textChanges(etPinCode).skipInitialValue()
                .subscribe(charSequence -> {
                    if (charSequence.length() == 4) {
                        KeyboardHelper.hideSoftKeyboard(getContext(), etPinCode);
                        mPresenter.attemptToUnlock(charSequence.toString());
                    }
                }, this::onFetchError);

        // A forgotten PIN can only be cleared by re-authenticating, and confirming the dialog
        // signs the user out.
        tvReset.setOnClickListener(cl -> {
            DialogHelper.getInstance(getContext())
                    .showYesNoDialog(
                            R.string.general_msg_auth_required,
                            R.string.pin_code_msg_auth_required,
                            R.string.info_search_cancel,
                            R.string.general_action_auth,
                            (dialog, w) -> SignOutHelper.signOut(getContext()));
        });

        // Opens the keyboard on the PIN field so the user can type at once.
        KeyboardHelper.openSoftKeyboardForView(getContext(), etPinCode);
    }

    @Override
    public void onAccessGrant() {
        if (mListener != null) {
            mListener.onAccessGrant();
        }
    }

    @Override
    public void onAccessDenied(int remaining) {
        // At zero or fewer attempts left the user is signed out. For example, with remaining 2 the
        // field is emptied so the next four characters trigger a new attempt, the count shows 2,
        // and a wrong-PIN dialog appears.
        if (remaining <= 0) {
            SignOutHelper.signOut(getContext());
        } else {
            mBinding.pinCodeView.etPinCode.setText("");
            mBinding.setCount(remaining);
            DialogHelper.getInstance(getContext()).showBoringDialog(
                    R.string.pin_code_error_title_wrong,
                    R.string.pin_code_error_msg_wrong);
        }
    }

    // INTERFACE.

    /**
     * Definition of access secured fragment actions.
     */
    public interface AccessSecuredListener {

        /**
         * Action when app lock was removed.
         */
        void onAccessGrant();

        /**
         * Action when biometric input is locked out and the device credential is required.
         */
        void onDeviceCredentialNeed();

        /**
         * Action when no lock method has been set up yet.
         */
        void onSetterNeed();
    }
}
