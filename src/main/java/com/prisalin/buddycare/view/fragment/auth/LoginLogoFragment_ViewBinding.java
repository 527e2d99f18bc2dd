/*
 * Connects LoginLogoFragment to its inflated layout with ButterKnife. The constructor stores the
 * slogan TextView on the fragment and routes clicks on the sign-in button through a debounced
 * listener to onLoginClick. unbind undoes both steps and may run only once.
 */
package com.prisalin.buddycare.view.fragment.auth;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.heraeus.heraeuscare.R;

public class LoginLogoFragment_ViewBinding implements Unbinder {
  private LoginLogoFragment target;

  private View view7f0900e3;

  @UiThread
  public LoginLogoFragment_ViewBinding(final LoginLogoFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this id or the view is not a TextView, so a layout mismatch
    // surfaces when the binding is created.
    target.loginSlogan = Utils.findRequiredViewAsType(source, R.id.login_slogan, "field 'loginSlogan'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.login_btn_signin, "method 'onLoginClick'");
    view7f0900e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginLogoFragment target = this.target;
    // Because target is cleared on the first call, a second unbind is detected here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginSlogan = null;

    // Removing the click listener drops the button's reference back to the fragment.
    view7f0900e3.setOnClickListener(null);
    view7f0900e3 = null;
  }
}
