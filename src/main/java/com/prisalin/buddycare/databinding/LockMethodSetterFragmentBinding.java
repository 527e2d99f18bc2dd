/*
 * Keeps typed references to every named view of the lock-method layout. Three of them are included
 * bindings: a tab bar, and two alternative top bars held by a ViewSwitcher. The subclass passes
 * all eight in, and each included binding is registered as contained so its rebinds are driven
 * through this one.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for choosing the lock method: a title bar (first set-up) or back bar (reset), PIN and
 * biometric tabs, and a sign-out bar.
 */
public abstract class LockMethodSetterFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.RelativeLayout bottomBar;

  @NonNull
  public final androidx.viewpager.widget.ViewPager pager;

  @NonNull
  public final androidx.core.widget.NestedScrollView scroller;

  @NonNull
  public final com.prisalin.buddycare.databinding.TabBarLayoutBinding tabLayout;

  @NonNull
  public final com.prisalin.buddycare.databinding.AppbarWithBackBinding topBarBack;

  @NonNull
  public final android.widget.ViewSwitcher topBarSwitcher;

  @NonNull
  public final com.prisalin.buddycare.databinding.AppbarTitleBinding topBarTitle;

  @NonNull
  public final android.widget.TextView tvSignOut;

  protected LockMethodSetterFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.RelativeLayout bottomBar,
      androidx.viewpager.widget.ViewPager pager,
      androidx.core.widget.NestedScrollView scroller,
      com.prisalin.buddycare.databinding.TabBarLayoutBinding tabLayout,
      com.prisalin.buddycare.databinding.AppbarWithBackBinding topBarBack,
      android.widget.ViewSwitcher topBarSwitcher,
      com.prisalin.buddycare.databinding.AppbarTitleBinding topBarTitle,
      android.widget.TextView tvSignOut) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBar = bottomBar;
    this.pager = pager;
    this.scroller = scroller;
    this.tabLayout = tabLayout;
    // Only the three included bindings get this call. Plain views such as the pager or the
    // switcher need no container link.
    setContainedBinding(this.tabLayout);
    this.topBarBack = topBarBack;
    setContainedBinding(this.topBarBack);
    this.topBarSwitcher = topBarSwitcher;
    // topBarSwitcher is the view that parents both topBarTitle and topBarBack in the mapped
    // layout, so only one of the two top bars is shown at a time.
    this.topBarTitle = topBarTitle;
    setContainedBinding(this.topBarTitle);
    this.tvSignOut = tvSignOut;
  }
}
