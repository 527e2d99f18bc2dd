/*
 * Connects LoginFragment to its inflated layout. Every field uses a required lookup, so a layout
 * missing any of these views fails at bind time instead of producing a null field later. unbind
 * clears the fields and may run only once per binding.
 */
package com.prisalin.buddycare.view.fragment.auth;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.prisalin.buddycare.common.mvp.BasicView_ViewBinding;
import com.heraeus.heraeuscare.R;

public class LoginFragment_ViewBinding extends BasicView_ViewBinding {
  private LoginFragment target;

  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    super(target, source);

    this.target = target;

    target.loginBtnDemo = Utils.findRequiredViewAsType(source, R.id.login_btn_demo, "field 'loginBtnDemo'", Button.class);
    target.loginBtnActivation = Utils.findRequiredViewAsType(source, R.id.login_btn_activation, "field 'loginBtnActivation'", Button.class);
    target.loginFragmentContainer = Utils.findRequiredViewAsType(source, R.id.login_fragment_container, "field 'loginFragmentContainer'", FrameLayout.class);
    target.loginContainer = Utils.findRequiredViewAsType(source, R.id.login_container, "field 'loginContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // Calling unbind twice throws here, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginBtnDemo = null;
    target.loginBtnActivation = null;
    target.loginFragmentContainer = null;
    target.loginContainer = null;

    super.unbind();
  }
}
