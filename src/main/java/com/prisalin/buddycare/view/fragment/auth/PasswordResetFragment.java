/*
 * Lets a user set a new password, using the token and uidb64 passed in arguments, and sends it to
 * the presenter. Both text fields feed two checks: a live one that enables or disables the submit
 * button, and a click-time one that shows a dialog for an invalid or mismatched password. Only
 * input that passes both click checks reaches mPresenter.reset. On success the fragment notifies
 * the host through PasswordResetListener, which onAttach requires and onDetach clears; on failure
 * it shows a generic error dialog.
 */
package com.prisalin.buddycare.view.fragment.auth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.databinding.PasswordResetFragmentBinding;
import com.prisalin.buddycare.model.pojo.auth.ResetPasswordError;
import com.prisalin.buddycare.presenter.PasswordResetPresenter;
import com.prisalin.buddycare.utils.undefined.ButtonHelper;
import com.prisalin.buddycare.utils.undefined.DialogHelper;
import com.prisalin.buddycare.utils.undefined.EditTextDrawableOnTouchListener;
import com.prisalin.buddycare.utils.undefined.ErrorHandler;
import com.prisalin.buddycare.utils.undefined.Validator;
import com.prisalin.buddycare.view.view.PasswordResetView;
import com.heraeus.heraeuscare.R;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.Observable;

public class PasswordResetFragment extends BasicView<PasswordResetView, PasswordResetPresenter>
  implements PasswordResetView {
  private PasswordResetListener mListener;

  public interface PasswordResetListener {
    void onReset();
  }

  /**
   * The keys "Token" and "UIDB64" must match the ones read in onViewCreated.
   */
  public static PasswordResetFragment newInstance(String token, String uidb64) {
    PasswordResetFragment fragment = new PasswordResetFragment();
    Bundle args = new Bundle();
    args.putString("Token", token);
    args.putString("UIDB64", uidb64);
    fragment.setArguments(args);
    return fragment;
  }

  private PasswordResetFragmentBinding mBinding;

  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container, Bundle savedInstanceState) {
    LayoutInflater inflaterGet = LayoutInflater.from(getContext());
    mBinding = ((PasswordResetFragmentBinding) DataBindingUtil.inflate(inflaterGet, R.layout.password_reset_fragment, null, false));
    return mBinding.getRoot();
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    final EditText passwordEt = mBinding.password;
    final EditText passwordRepeatEt = mBinding.passwordRepeat;
    final Button button = mBinding.button;
    final TextView bottom = mBinding.bottom;

    // The touch listener is built from the same password-rule title and message that the submit
    // check shows when the password is invalid.
    passwordEt.setOnTouchListener(
        EditTextDrawableOnTouchListener.etDrawableOnTouchListener(
            R.string.login_dialog_title_password, R.string.login_dialog_msg_password,
            passwordEt, getContext()));

    // The bottom link is wired before the arguments check, so it works even when the reset itself
    // cannot be set up.
    bottom.setOnClickListener(v -> backActivity());

    // With no arguments there is no token, so the submit click listener and the live validation
    // below are never set up.
    if (getArguments() == null) {
      return;
    }

    String token = getArguments().getString("Token");
    String uidb64 = getArguments().getString("UIDB64");

    // Checks run in order, password rule first and then the repeat match; the first one that fails
    // shows its dialog and nothing is sent.
    button.setOnClickListener(v -> {
      String password = passwordEt.getText().toString();
      String passwordRepeat = passwordRepeatEt.getText().toString();

      if (!Validator.isPasswordValid(password)) {
        DialogHelper.getInstance(getContext())
          .showBoringDialog(R.string.login_dialog_title_password, R.string.login_dialog_msg_password);
      } else if (!Validator.isRepeatValid(password, passwordRepeat)) {
        DialogHelper.getInstance(getContext())
          .showBoringDialog(R.string.login_dialog_title_repeat_password,
                            R.string.login_dialog_msg_repeat_password);
      } else {
        // The password is read again at click time, while token and uidb64 were captured once when
        // the view was created.
        mPresenter.reset(passwordEt.getText().toString(), token, uidb64);
      }
    });

    // skipInitialValue drops each field's starting text, so combineLatest emits only after both
    // fields have changed at least once. For example, typing only in the password field changes
    // nothing; after one keystroke in the repeat field, every further edit re-checks both current
    // texts with isStringsValid.
    Observable.combineLatest(
      RxTextView.textChanges(passwordEt).skipInitialValue(),
      RxTextView.textChanges(passwordRepeatEt).skipInitialValue(),
      (o, o2) -> Validator.isStringsValid(o.toString(), o2.toString()))
              .subscribe(valid -> {
                if (valid) {
                  ButtonHelper.enableAuthBtn(button, getContext());
                } else {
                  ButtonHelper.disableAuthBtn(button, getContext());
                }
              }, error -> ErrorHandler.logError(error,"Validate password and password repeat failed"));
  }

  @Override
  protected PasswordResetPresenter createPresenter() {
    return new PasswordResetPresenter();
  }

  @Override
  public void onPasswordReset() {
    // The listener is null once the fragment is detached, and then a successful reset reports to
    // no one.
    if (mListener != null) {
      mListener.onReset();
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof PasswordResetListener) {
      mListener = (PasswordResetListener) context;
    } else {
      throw new RuntimeException(context + " must implement PasswordResetListener");
    }
  }

  @Override
  public void onPasswordResetFail(ResetPasswordError error) {
    DialogHelper.getInstance(getContext())
      .showBoringDialog(R.string.el_title, R.string.el_msg);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mListener = null;
  }
}
