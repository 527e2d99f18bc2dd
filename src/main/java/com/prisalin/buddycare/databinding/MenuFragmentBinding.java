/*
 * Keeps typed references to a menu app bar, a connection banner, both of them included bindings,
 * and the RecyclerView of the menu page. Each included binding is registered as contained, so its
 * rebind requests run through this binding.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the side menu page: menu app bar, connection banner and the menu rows.
 */
public abstract class MenuFragmentBinding extends ViewDataBinding {
  @NonNull
  public final com.prisalin.buddycare.databinding.AppbarMenuBinding appBar;

  @NonNull
  public final com.prisalin.buddycare.databinding.ConnectionBannerBinding connectBar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView list;

  protected MenuFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.prisalin.buddycare.databinding.AppbarMenuBinding appBar,
      com.prisalin.buddycare.databinding.ConnectionBannerBinding connectBar,
      androidx.recyclerview.widget.RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    // Both included bindings need this link. The RecyclerView is a plain view and does not.
    setContainedBinding(this.appBar);
    this.connectBar = connectBar;
    setContainedBinding(this.connectBar);
    this.list = list;
  }
}
