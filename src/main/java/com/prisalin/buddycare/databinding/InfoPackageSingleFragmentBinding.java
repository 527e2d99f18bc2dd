/*
 * Holds typed references to an included app-bar binding and a RecyclerView from one inflated
 * layout, so callers reach them without view lookups. The concrete subclass supplies both from its
 * mapped bindings array.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a single info pack: app bar with search over the pack's item list.
 */
public abstract class InfoPackageSingleFragmentBinding extends ViewDataBinding {
  @NonNull
  public final com.prisalin.buddycare.databinding.AppbarBackSearchBinding appBar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView list;

  protected InfoPackageSingleFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.prisalin.buddycare.databinding.AppbarBackSearchBinding appBar,
      androidx.recyclerview.widget.RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    // Makes this binding the app bar's container, so rebind requests from the child are routed
    // through this parent.
    setContainedBinding(this.appBar);
    this.list = list;
  }
}
