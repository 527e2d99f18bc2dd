/*
 * Fills three view fields of the fragment from its layout and attaches the confirmation button's
 * listener, all in the constructor. unbind undoes both: it nulls the fields and the stored button,
 * then lets the base binding clear its own bindings. The constructor must run once the fragment's
 * views exist, and unbind may be called only once.
 */
package com.prisalin.buddycare.view.fragment.auth;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisalin.buddycare.common.mvp.BasicView_ViewBinding;
import com.heraeus.heraeuscare.R;

/**
 * Binds the icon, first name and intro views of RegisterConfirmationFragment and routes taps on
 * the confirmation button to onConfirmationButtonClick.
 */
public class RegisterConfirmationFragment_ViewBinding extends BasicView_ViewBinding {
  private RegisterConfirmationFragment target;

  /**
   * Kept so that unbind can detach the click listener from the same view it was set on.
   */
  private View confirmationButtonView;

  @UiThread
  public RegisterConfirmationFragment_ViewBinding(final RegisterConfirmationFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.confirmationIconIV = Utils.findRequiredViewAsType(source, R.id.confirmation_icon, "field 'confirmationIconIV'", ImageView.class);
    target.confirmationFirstNameTv = Utils.findRequiredViewAsType(source, R.id.confirmation_first_name, "field 'confirmationFirstNameTv'", TextView.class);
    target.confirmationIntroTv = Utils.findRequiredViewAsType(source, R.id.confirmation_intro, "field 'confirmationIntroTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirmation_button, "method 'onConfirmationButtonClick'");
    confirmationButtonView = view;
    // The debouncing listener drops rapid repeat taps, so one tap sends one redeem or bind request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmationButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterConfirmationFragment target = this.target;
    // A second unbind throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmationIconIV = null;
    target.confirmationFirstNameTv = null;
    target.confirmationIntroTv = null;

    confirmationButtonView.setOnClickListener(null);
    confirmationButtonView = null;

    // The base class is unbound last, after this class has released the fields it set.
    super.unbind();
  }
}
