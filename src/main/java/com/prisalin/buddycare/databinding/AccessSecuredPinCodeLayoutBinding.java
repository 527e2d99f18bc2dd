/*
 * Exposes an OtpView for pin entry and a reset TextView, and holds a bindable count and
 * AccessSecuredViewType. Subclasses implement both setters and decide how each one changes the
 * layout.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.prisalin.buddycare.model.pojo.access_secured.AccessSecuredViewType;
import com.mukesh.OtpView;

public abstract class AccessSecuredPinCodeLayoutBinding extends ViewDataBinding {
  @NonNull
  public final OtpView etPinCode;

  @NonNull
  public final TextView tvReset;

  /**
   * The subclass turns this value into a formatted text and shows it only below a threshold.
   */
  @Bindable
  protected int mCount;

  @Bindable
  protected AccessSecuredViewType mType;

  protected AccessSecuredPinCodeLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, OtpView etPinCode, TextView tvReset) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etPinCode = etPinCode;
    this.tvReset = tvReset;
  }

  public abstract void setCount(int count);

  public abstract void setType(@Nullable AccessSecuredViewType type);
}
