/*
 * Shows the login landing screen, with a slogan and a sign-in button, and passes the button press
 * on to the hosting context. onAttach requires the host to implement
 * OnLoginMainPageFragmentListener and stores it. onCreateView binds the views and hides the slogan
 * when its text is the literal "undefined". onDetach clears the listener, so a click after
 * detaching does nothing.
 */
package com.prisalin.buddycare.view.fragment.auth;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.prisalin.buddycare.BuddyApplication;
import com.prisalin.buddycare.utils.undefined.FontHelper;
import com.prisalin.buddycare.view.fragment.base.BaseFragment;
import com.heraeus.heraeuscare.R;

public class LoginLogoFragment extends BaseFragment {
  /**
   * Attaches an empty arguments bundle, so getArguments() is non-null for instances made here.
   */
  public static LoginLogoFragment newInstance() {
    LoginLogoFragment fragment = new LoginLogoFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @FunctionalInterface
  public interface OnLoginMainPageFragmentListener {
    void onLogoSignInBtnPress();
  }

  private OnLoginMainPageFragmentListener mListener;
  @BindView(R.id.login_slogan) TextView loginSlogan;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.login_main_logo_fragment, container, false);
    // Binding has to come before the slogan check below, because loginSlogan is only filled in by
    // the binding.
    bindView(view);

    if (loginSlogan.getText().toString().equals("undefined")) {
      loginSlogan.setVisibility(View.GONE);
    }
    
    return view;
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The light font is applied here, after onCreateView has bound loginSlogan.
    BuddyApplication.overrideFonts(loginSlogan, FontHelper.FontType.LIGHT);
  }

  @OnClick(R.id.login_btn_signin)
  void onLoginClick() {
    // Guards against clicks that arrive after onDetach has set the listener to null.
    if (mListener != null) {
      mListener.onLogoSignInBtnPress();
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Any host that does not implement the listener fails at attach time with a RuntimeException
    // instead of at the first click.
    if (context instanceof OnLoginMainPageFragmentListener) {
      mListener = (OnLoginMainPageFragmentListener) context;
    } else {
      throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mListener = null;
  }
}
