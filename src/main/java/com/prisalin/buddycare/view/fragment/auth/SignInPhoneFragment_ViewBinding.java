/*
 * Binds SignInPhoneFragment's sign-in button, country code picker and two text fields to views in
 * its layout. It routes debounced clicks on the sign-in button and the forgot link to onLoginClick
 * and onForgetClick. Each lookup requires the view to exist with the expected type, and otherwise
 * fails with a message naming the field or method. unbind reverses all of this once, clearing
 * fields and click listeners before calling the parent, and throws if called again.
 */
package com.prisalin.buddycare.view.fragment.auth;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisalin.buddycare.common.mvp.BasicView_ViewBinding;
import com.hbb20.CountryCodePicker;
import com.heraeus.heraeuscare.R;

public class SignInPhoneFragment_ViewBinding extends BasicView_ViewBinding {
  /**
   * Set to null by unbind; that null value is what marks the bindings as already cleared.
   */
  private SignInPhoneFragment target;

  /**
   * Kept only so that unbind can detach the click listeners.
   */
  private View loginSignInView;
  private View loginForgetView;

  @UiThread
  public SignInPhoneFragment_ViewBinding(SignInPhoneFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // The sign-in button backs both the btnSignIn field and the onLoginClick handler, so it is
    // looked up once.
    view = Utils.findRequiredView(source, R.id.login_btn_signin, "field 'btnSignIn' and method 'onLoginClick'");
    target.btnSignIn = Utils.castView(view, R.id.login_btn_signin, "field 'btnSignIn'", Button.class);
    loginSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    target.pickerCode = Utils.findRequiredViewAsType(source, R.id.login_main_page_ccp, "field 'pickerCode'", CountryCodePicker.class);
    target.inputPhone = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'inputPhone'", EditText.class);
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'inputPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_forget, "method 'onForgetClick'");
    loginForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetClick();
      }
    });
  }

  @Override
  public void unbind() {
    SignInPhoneFragment target = this.target;
    // Prevents a second unbind from touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSignIn = null;
    target.pickerCode = null;
    target.inputPhone = null;
    target.inputPassword = null;

    // Listeners are removed so the views no longer call into the fragment after unbinding.
    loginSignInView.setOnClickListener(null);
    loginSignInView = null;
    loginForgetView.setOnClickListener(null);
    loginForgetView = null;

    // Parent bindings are released after this class's own.
    super.unbind();
  }
}
