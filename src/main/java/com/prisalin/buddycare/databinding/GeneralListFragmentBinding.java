/*
 * Holds a list page's included app bar binding and its RecyclerView, plus a bindable loading flag
 * whose setter a subclass implements.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a titled list page with a progress indicator shown while loading.
 */
public abstract class GeneralListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final com.prisalin.buddycare.databinding.AppbarBackSubtitleBinding appbar;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView list;

  /**
   * Written only through setLoading; the subclass turns it into the progress bar's visibility.
   */
  @Bindable
  protected boolean mLoading;

  protected GeneralListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.prisalin.buddycare.databinding.AppbarBackSubtitleBinding appbar,
      androidx.recyclerview.widget.RecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    // Registers the app bar as a contained binding, so that rebinds it requests are routed through
    // this binding.
    setContainedBinding(this.appbar);
    this.list = list;
  }

  public abstract void setLoading(boolean loading);
}
