/*
 * Keeps typed references to two password fields, a button and a bottom text view from the
 * password-reset layout. The subclass supplies them from its mapped views, and none is an included
 * binding.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for setting a new password from the e-mailed link.
 */
public abstract class PasswordResetFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView bottom;

  @NonNull
  public final android.widget.Button button;

  @NonNull
  public final android.widget.EditText password;

  /**
   * passwordRepeat is a second EditText. Any comparison with password happens outside this
   * binding.
   */
  @NonNull
  public final android.widget.EditText passwordRepeat;

  protected PasswordResetFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView bottom,
      android.widget.Button button,
      android.widget.EditText password,
      android.widget.EditText passwordRepeat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottom = bottom;
    this.button = button;
    this.password = password;
    this.passwordRepeat = passwordRepeat;
  }
}
