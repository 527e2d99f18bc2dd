/*
 * Holds a ViewFlipper that contains a pin-code layout and a biometric layout below a title app
 * bar. It exposes the three child bindings and the flipper and keeps a bindable int count for a
 * subclass to pass on.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class AccessSecuredFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppbarTitleBinding appbar;

  @NonNull
  public final AccessSecuredBiometricIdLayoutBinding biometricIdView;

  @NonNull
  public final ViewFlipper flipper;

  @NonNull
  public final AccessSecuredPinCodeLayoutBinding pinCodeView;

  @Bindable
  protected int mCount;

  protected AccessSecuredFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppbarTitleBinding appbar,
      AccessSecuredBiometricIdLayoutBinding biometricIdView, ViewFlipper flipper,
      AccessSecuredPinCodeLayoutBinding pinCodeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    // Each included binding is registered as contained so that its invalidation and pending state
    // follow this parent. The flipper is a plain view and is not registered.
    setContainedBinding(this.appbar);
    this.biometricIdView = biometricIdView;
    setContainedBinding(this.biometricIdView);
    this.flipper = flipper;
    this.pinCodeView = pinCodeView;
    setContainedBinding(this.pinCodeView);
  }

  public abstract void setCount(int count);
}
