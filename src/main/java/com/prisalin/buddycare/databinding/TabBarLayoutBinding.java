/*
 * Exposes the TabLayout of a tab bar layout as a final field set once by the constructor; a
 * subclass supplies the view.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

public abstract class TabBarLayoutBinding extends ViewDataBinding {
  public final TabLayout tabBar;

  protected TabBarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabBar = tabBar;
  }
}
