/*
 * Lets the user turn on biometric unlock. Tapping the setter checks BiometricUtils for SDK
 * support, enrolled biometrics and permission, in that order, and shows the prompt only if all
 * pass. Success flips to page 1. Continue asks the presenter to record the choice, and the
 * presenter answers through onBiometricIDSet, which marks the binding RESET and notifies the
 * parent. For the RESET purpose the presenter first fetches the stored status, and
 * onBiometricStatusFetch jumps to page 1 if biometrics are already on. The parent fragment, not
 * the activity, must implement BiometricSetterListener.
 */
package com.prisalin.buddycare.view.fragment.access_secured;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.databinding.BiometricIdSetterFragmentBinding;
import com.prisalin.buddycare.presenter.BiometricIDSetterPresenter;
import com.prisalin.buddycare.utils.biometric.BiometricUtils;
import com.prisalin.buddycare.utils.undefined.DialogHelper;
import com.prisalin.buddycare.view.fragment.access_secured.LockMethodSetterFragment.SetterPurpose;
import com.prisalin.buddycare.view.view.BiometricIDSetterView;
import com.heraeus.heraeuscare.R;

/**
 * Screen for setting up biometric ID as the app lock method.
 */
public class BiometricIDSetterFragment extends BasicView<BiometricIDSetterView, BiometricIDSetterPresenter>
        implements BiometricIDSetterView {

    /**
     * Parent fragment callback, set in onAttach and cleared in onDetach.
     */
    private BiometricSetterListener mListener;
    private BiometricIdSetterFragmentBinding mBinding;
    /**
     * Read from the "SetterPurpose" argument and bound to the layout.
     */
    private SetterPurpose mPurpose;

    public static BiometricIDSetterFragment newInstance(SetterPurpose purpose) {
        BiometricIDSetterFragment fragment = new BiometricIDSetterFragment();
        Bundle args = new Bundle();
        args.putSerializable("SetterPurpose", purpose);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments or an activity, mPurpose stays null, so the RESET status fetch in
        // onCreateView is skipped.
        if (getArguments() == null || getActivity() == null) {
            return;
        }
        mPurpose = (SetterPurpose) getArguments().getSerializable("SetterPurpose");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.biometric_id_setter_fragment, null, false);
        mBinding.setPurpose(mPurpose);

        if (mPurpose == SetterPurpose.RESET) {
            // Only a reset asks the presenter for the stored status; its answer arrives in
            // onBiometricStatusFetch.
            mPresenter.get();
        }

        // The presenter does the recording and reports success through onBiometricIDSet.
        mBinding.btnContinue.setOnClickListener(cl -> mPresenter.record());
        return mBinding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();

        // With no parent listener or context, no click handler is set on this resume.
        if (mListener == null || getContext() == null) {
            return;
        }

        // The checks run in order and the first that fails shows its dialog. A missing SDK and a
        // missing permission both show the general error.
        mBinding.setter.setOnClickListener(v -> {
            BiometricUtils utils = BiometricUtils.getInstance(getContext());
            if (!utils.isFingerprintSDKEnabled()) {
                DialogHelper.getInstance(getContext()).showGeneralErrorDialog();
            }
            else if (!utils.isBiometricAvailable()) {
                DialogHelper.getInstance(getContext())
                        .showBoringDialog(
                                R.string.biometric_error_disabled_title,
                                R.string.biometric_error_disabled_msg);
            }
            else if (!utils.isPermissionGranted()) {
                DialogHelper.getInstance(getContext()).showGeneralErrorDialog();
            }
            else {
                displayBiometricPrompt();
            }
        });

    }

    private void displayBiometricPrompt() {
        if (getContext() == null) {
            return;
        }

        BiometricUtils utils = BiometricUtils.getInstance(getContext());
        utils.displayBiometricPrompt(new BiometricUtils.BiometricInputListener() {
            @Override
            public void onSuccess() {
                // After a successful scan the bound purpose becomes INIT and page 1 is shown.
                mBinding.setPurpose(SetterPurpose.INIT);
                mBinding.flipper.setDisplayedChild(1);
            }

            @Override
            public void onFail() {

            }

            @Override
            public void onError(int errorCode, CharSequence errorMessage) {
                // Every prompt error shows the message text supplied with it.
                DialogHelper.getInstance(getContext()).showBoringDialog(errorMessage);
            }

            @Override
            public void onResponse() {

            }
        });
    }

    // MVP.

    @Override
    protected BiometricIDSetterPresenter createPresenter() {
        return new BiometricIDSetterPresenter();
    }

    // LIFECYCLE.

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The listener comes from the parent fragment, so this setter works only when it is nested
        // as a child fragment.
        if (getParentFragment() instanceof BiometricSetterListener) {
            mListener = (BiometricSetterListener) getParentFragment();
        } else {
            throw new RuntimeException(getParentFragment() + " must implement BiometricSetterListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    // INTERFACE.

    @Override
    public void onBiometricIDSet() {
        if (mListener != null) {
            // The bound purpose switches to RESET before the parent is told, so later screens of
            // this fragment show the reset state.
            mBinding.setPurpose(SetterPurpose.RESET);
            mListener.onBiometricIDSet();
        }
    }

    @Override
    public void onBiometricStatusFetch(boolean enabled) {
        // When disabled, the current page is left unchanged.
        if (enabled) {
            mBinding.flipper.setDisplayedChild(1);
        }
    }

    /**
     * Definition of access secured lock method setting actions.
     */
    public interface BiometricSetterListener {

        /**
         * Action when biometric ID is set to app as lock method successfully.
         */
        void onBiometricIDSet();
    }
}
