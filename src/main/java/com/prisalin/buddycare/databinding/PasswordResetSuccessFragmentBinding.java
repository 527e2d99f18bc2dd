package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the confirmation after a password reset; the bottom link leads back to sign-in.
 */
public abstract class PasswordResetSuccessFragmentBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view the subclass maps. It is final, so it cannot be
   * replaced later.
   */
  @NonNull
  public final android.widget.TextView bottom;

  protected PasswordResetSuccessFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView bottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottom = bottom;
  }
}
