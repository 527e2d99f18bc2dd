package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a list section header: a divider with a bound title.
 */
public abstract class GeneralDividerWithTitleBinding extends ViewDataBinding {
  @Bindable
  protected String mTitle;

  protected GeneralDividerWithTitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Stores the title and schedules a rebind. Null is accepted and is passed to the text view
   * unchanged.
   */
  public abstract void setTitle(@Nullable String title);
}
