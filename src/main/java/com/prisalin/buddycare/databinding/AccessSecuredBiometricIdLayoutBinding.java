/*
 * Exposes a continue Button and a resolve TextView and holds a bindable AccessSecuredViewType.
 * Subclasses implement setType and setCount to drive the layout's texts.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.prisalin.buddycare.model.pojo.access_secured.AccessSecuredViewType;

public abstract class AccessSecuredBiometricIdLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Button btnContinue;

  @NonNull
  public final TextView tvResolve;

  /**
   * This field may be null, and the subclass reads it to pick between its text sets.
   */
  @Bindable
  protected AccessSecuredViewType mType;

  protected AccessSecuredBiometricIdLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnContinue, TextView tvResolve) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContinue = btnContinue;
    this.tvResolve = tvResolve;
  }

  public abstract void setType(@Nullable AccessSecuredViewType type);

  public abstract void setCount(int count);
}
