/*
 * Connects SignInEmailFragment's annotated fields and click handlers to views in its inflated
 * layout, and undoes this on unbind. The constructor finds each required view by id and fails with
 * a message naming the field or method if the view is missing or has the wrong type. It also
 * installs debouncing click listeners that call onLoginClick and onForgetClick. unbind clears the
 * fragment's fields and listeners and may run only once.
 */
package com.prisalin.buddycare.view.fragment.auth;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisalin.buddycare.common.mvp.BasicView_ViewBinding;
import com.heraeus.heraeuscare.R;

public class SignInEmailFragment_ViewBinding extends BasicView_ViewBinding {
  private SignInEmailFragment target;

  /**
   * Kept only so that unbind can remove the click listeners.
   */
  private View loginSignInView;
  private View loginForgetView;

  @UiThread
  public SignInEmailFragment_ViewBinding(SignInEmailFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // The sign-in button is both a field and a click target, so it is found once and used for
    // both.
    view = Utils.findRequiredView(source, R.id.login_btn_signin, "field 'btnSignIn' and method 'onLoginClick'");
    target.btnSignIn = Utils.castView(view, R.id.login_btn_signin, "field 'btnSignIn'", Button.class);
    loginSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
    target.inputPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'inputPassword'", EditText.class);
    target.inputEmail = Utils.findRequiredViewAsType(source, R.id.email_address, "field 'inputEmail'", EditText.class);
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
    SignInEmailFragment target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSignIn = null;
    target.inputPassword = null;
    target.inputEmail = null;

    // Removes the listeners before dropping the references, so the views stop calling into the
    // unbound fragment.
    loginSignInView.setOnClickListener(null);
    loginSignInView = null;
    loginForgetView.setOnClickListener(null);
    loginForgetView = null;

    // Parent bindings are cleared last, after this class's own.
    super.unbind();
  }
}
