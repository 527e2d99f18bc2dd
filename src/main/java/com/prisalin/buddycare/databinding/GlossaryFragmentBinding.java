/*
 * Holds the glossary page's included search app bar binding and its fast-scroll RecyclerView;
 * there are no bindable variables.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the glossary page: app bar with search over a fast-scroll list.
 */
public abstract class GlossaryFragmentBinding extends ViewDataBinding {
  @NonNull
  public final com.prisalin.buddycare.databinding.AppbarBackSearchBinding appBar;

  @NonNull
  public final com.l4digital.fastscroll.FastScrollRecyclerView list;

  protected GlossaryFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.prisalin.buddycare.databinding.AppbarBackSearchBinding appBar,
      com.l4digital.fastscroll.FastScrollRecyclerView list) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    // Makes the app bar a contained binding, so that rebinds it requests go through this binding.
    setContainedBinding(this.appBar);
    this.list = list;
  }
}
