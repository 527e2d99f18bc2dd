/*
 * Declares the binding for an important-dates list item, which has a title and subtitle text and a
 * boolean cancel state set through setCancel. Callers obtain an instance with inflate, which
 * inflates R.layout.important_dates_item. Subclasses implement setCancel to record the flag and
 * refresh the views from it.
 */
package com.prisalin.buddycare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heraeus.heraeuscare.R;

public abstract class ImportantDatesItemBinding extends ViewDataBinding {
  /**
   * Set only through setCancel; the subclass decides how it changes title or subtitle.
   */
  protected boolean mCancel;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  protected ImportantDatesItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.subtitle = subtitle;
    this.title = title;
  }

  public abstract void setCancel(boolean cancel);

  @NonNull
  public static ImportantDatesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the default binding component registered with DataBindingUtil.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImportantDatesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; parent may be null when
    // attachToParent is false.
    return ViewDataBinding.<ImportantDatesItemBinding>inflateInternal(inflater, R.layout.important_dates_item, parent, attachToParent, component);
  }
}
