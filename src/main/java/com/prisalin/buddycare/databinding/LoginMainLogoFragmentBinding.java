/*
 * Keeps typed references to the sign-in button and slogan text of one inflated layout. Both are
 * supplied by the subclass from its mapped views.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the landing page of the sign-in flow: slogan and sign-in button.
 */
public abstract class LoginMainLogoFragmentBinding extends ViewDataBinding {
  /**
   * Both fields are final and are set once in the constructor, so they keep pointing at the same
   * views.
   */
  @NonNull
  public final android.widget.Button loginBtnSignin;

  @NonNull
  public final android.widget.TextView loginSlogan;

  protected LoginMainLogoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button loginBtnSignin,
      android.widget.TextView loginSlogan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginBtnSignin = loginBtnSignin;
    this.loginSlogan = loginSlogan;
  }
}
