/*
 * Declares the PIN setup binding: references to the button and the two PIN fields, plus five
 * bindable values that a subclass turns into indicator visibility, indicator icons and click
 * handling.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base for setting the PIN: two fields, each with an indicator that shows once four digits are in
 * and opens the matching hint dialog when tapped.
 */
public abstract class PinCodeSetterFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btn;

  @NonNull
  public final android.widget.EditText inputPinCode;

  @NonNull
  public final android.widget.EditText inputPinCodeRepeat;

  /**
   * Whether the first indicator is visible.
   */
  @Bindable
  protected boolean mPinCodeIndicator;

  /**
   * Validity of the first PIN; it picks the first icon and, together with mRepeatValid, the
   * second.
   */
  @Bindable
  protected boolean mPinCodeValid;

  /**
   * Receives indicator taps; when it is null, taps do nothing.
   */
  @Bindable
  protected com.prisalin.buddycare.presenter.PinCodeSetterPresenter mPresenter;

  /**
   * Whether the second indicator is visible.
   */
  @Bindable
  protected boolean mRepeatIndicator;

  @Bindable
  protected boolean mRepeatValid;

  protected PinCodeSetterFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btn,
      android.widget.EditText inputPinCode,
      android.widget.EditText inputPinCodeRepeat) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btn = btn;
    this.inputPinCode = inputPinCode;
    this.inputPinCodeRepeat = inputPinCodeRepeat;
  }

  public abstract void setPinCodeIndicator(boolean pinCodeIndicator);

  public abstract void setPinCodeValid(boolean pinCodeValid);

  public abstract void setPresenter(@Nullable com.prisalin.buddycare.presenter.PinCodeSetterPresenter presenter);

  public abstract void setRepeatIndicator(boolean repeatIndicator);

  public abstract void setRepeatValid(boolean repeatValid);
}
