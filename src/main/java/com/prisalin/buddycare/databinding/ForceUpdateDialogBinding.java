package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the full-screen dialog that sends the user to the store for a required update.
 */
public abstract class ForceUpdateDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button button;

  /**
   * Holds the button resolved by the subclass, which must pass the view found in the inflated
   * layout.
   */
  protected ForceUpdateDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
  }
}
