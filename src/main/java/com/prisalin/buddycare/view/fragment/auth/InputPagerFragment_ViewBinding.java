/*
 * Connects InputPagerFragment to its inflated layout. Every field is looked up as optional, so
 * views missing from the chosen layout leave the field null instead of failing. The sign-in button
 * and the forget text also get debounced click listeners that call onBtnClick and onForgetClick.
 * unbind clears the fields and listeners, and it may run only once per binding.
 */
package com.prisalin.buddycare.view.fragment.auth;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisalin.buddycare.common.mvp.BasicView_ViewBinding;
import com.hbb20.CountryCodePicker;
import com.heraeus.heraeuscare.R;

public class InputPagerFragment_ViewBinding extends BasicView_ViewBinding {
  private InputPagerFragment target;

  /**
   * Holds the button the click listener was set on, so unbind can detach it.
   */
  private View view7f08018c;

  /**
   * Holds the forget text the click listener was set on, so unbind can detach it.
   */
  private View view7f080192;

  public InputPagerFragment_ViewBinding(final InputPagerFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.loginIcon = Utils.findOptionalViewAsType(source, R.id.login_icon, "field 'loginIcon'", ImageView.class);
    // Looked up directly instead of through an optional helper because the same view is also
    // needed for the click listener. When it is absent, no listener is set.
    view = source.findViewById(R.id.login_btn_signin);
    target.loginBtnSignIn = Utils.castView(view, R.id.login_btn_signin, "field 'loginBtnSignIn'", Button.class);
    if (view != null) {
      view7f08018c = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onBtnClick();
        }
      });
    }
    target.loginMainPageCcp = Utils.findOptionalViewAsType(source, R.id.login_main_page_ccp, "field 'loginMainPageCcp'", CountryCodePicker.class);
    target.phoneNumber = Utils.findOptionalViewAsType(source, R.id.phone_number, "field 'phoneNumber'", EditText.class);
    target.password = Utils.findOptionalViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.ssn = Utils.findOptionalViewAsType(source, R.id.ssn, "field 'ssn'", EditText.class);
    target.emailAddress = Utils.findOptionalViewAsType(source, R.id.email_address, "field 'emailAddress'", EditText.class);
    view = source.findViewById(R.id.login_forget);
    target.textForget = Utils.castView(view, R.id.login_forget, "field 'textForget'", TextView.class);
    if (view != null) {
      view7f080192 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onForgetClick();
        }
      });
    }
  }

  @Override
  public void unbind() {
    InputPagerFragment target = this.target;
    // A second call throws because the target reference was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginIcon = null;
    target.loginBtnSignIn = null;
    target.loginMainPageCcp = null;
    target.phoneNumber = null;
    target.password = null;
    target.ssn = null;
    target.emailAddress = null;
    target.textForget = null;

    // Detaching the listeners stops clicks from reaching a fragment whose view fields are already
    // null.
    if (view7f08018c != null) {
      view7f08018c.setOnClickListener(null);
      view7f08018c = null;
    }
    if (view7f080192 != null) {
      view7f080192.setOnClickListener(null);
      view7f080192 = null;
    }

    super.unbind();
  }
}
