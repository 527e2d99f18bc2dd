package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the biometric lock setter: the flipper shows the set-up action first, then the result;
 * continue is offered only while the purpose is INIT.
 */
public abstract class BiometricIdSetterFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnContinue;

  @NonNull
  public final android.widget.ViewFlipper flipper;

  @NonNull
  public final android.widget.LinearLayout setter;

  /**
   * A null purpose matches neither RESET nor INIT. It shows the input description and hides
   * continue.
   */
  @Bindable
  protected com.prisalin.buddycare.view.fragment.access_secured.LockMethodSetterFragment.SetterPurpose mPurpose;

  /**
   * Only btnContinue is driven by an expression. flipper and setter are just found by id.
   */
  protected BiometricIdSetterFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnContinue,
      android.widget.ViewFlipper flipper,
      android.widget.LinearLayout setter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinue = btnContinue;
    this.flipper = flipper;
    this.setter = setter;
  }

  /**
   * RESET shows the method as already set; INIT offers to record it.
   */
  public abstract void setPurpose(@Nullable com.prisalin.buddycare.view.fragment.access_secured.LockMethodSetterFragment.SetterPurpose purpose);
}
