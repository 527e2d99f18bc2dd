/*
 * Shows the confirmation screen after a password reset. Its bottom button signs the user out and
 * tags the sign-out with the PASSWORD_RESET reason. The fragment takes no arguments and keeps no
 * state beyond its data binding.
 */
package com.prisalin.buddycare.view.fragment.auth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.prisalin.buddycare.databinding.PasswordResetSuccessFragmentBinding;
import com.prisalin.buddycare.utils.countly.custom_event.UserAuthLogout;
import com.prisalin.buddycare.utils.undefined.SignOutHelper;
import com.prisalin.buddycare.view.fragment.base.BaseFragment;
import com.heraeus.heraeuscare.R;

public class PasswordResetSuccessFragment extends BaseFragment {

  public static PasswordResetSuccessFragment newInstance() {
    PasswordResetSuccessFragment fragment = new PasswordResetSuccessFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  private PasswordResetSuccessFragmentBinding mBinding;

  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container, Bundle savedInstanceState) {
    LayoutInflater inflaterGet = LayoutInflater.from(getContext());
    // Inflates with a null parent, so the root takes no layout params from container.
    mBinding = ((PasswordResetSuccessFragmentBinding) DataBindingUtil.inflate(inflaterGet, R.layout.password_reset_success_fragment, null, false));

    // getContext() is read when the button is clicked, not when the listener is set.
    mBinding.bottom.setOnClickListener(v -> SignOutHelper.signOut(getContext(), UserAuthLogout.Reason.PASSWORD_RESET));
    return mBinding.getRoot();
  }
}
