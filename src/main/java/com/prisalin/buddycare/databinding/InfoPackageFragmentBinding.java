/*
 * Holds the info package screen's back and search buttons, a FrameLayout and a
 * BottomNavigationView. There are no bindable variables or contained bindings, so callers work
 * with these fields directly.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the tabbed info package: a bar with back and search, the tab content and the bottom
 * tabs.
 */
public abstract class InfoPackageFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageButton appbarSearch;

  @NonNull
  public final android.widget.ImageButton back;

  @NonNull
  public final android.widget.FrameLayout infoTabContent;

  @NonNull
  public final com.google.android.material.bottomnavigation.BottomNavigationView infoTabHost;

  protected InfoPackageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageButton appbarSearch,
      android.widget.ImageButton back,
      android.widget.FrameLayout infoTabContent,
      com.google.android.material.bottomnavigation.BottomNavigationView infoTabHost) {
    // The views are stored exactly as the subclass passes them after locating them in the layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarSearch = appbarSearch;
    this.back = back;
    this.infoTabContent = infoTabContent;
    this.infoTabHost = infoTabHost;
  }
}
