/*
 * Keeps the two included-layout bindings and the pager as public fields for a subclass. It
 * registers each included binding as contained, so this binding drives it.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the checklist page: connection banner, to-do/all tabs and their pager.
 */
public abstract class ChecklistFragmentBinding extends ViewDataBinding {
  @NonNull
  public final com.prisalin.buddycare.databinding.ConnectionBannerBinding connectBar;

  @NonNull
  public final com.prisalin.buddycare.databinding.TabBarLayoutBinding qsTabLayout;

  @NonNull
  public final androidx.viewpager.widget.ViewPager qsViewpager;

  protected ChecklistFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.prisalin.buddycare.databinding.ConnectionBannerBinding connectBar,
      com.prisalin.buddycare.databinding.TabBarLayoutBinding qsTabLayout,
      androidx.viewpager.widget.ViewPager qsViewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.connectBar = connectBar;
    // Makes this binding the child's container, so a rebind the banner requests is passed up here
    // and run from this binding's pass.
    setContainedBinding(this.connectBar);
    this.qsTabLayout = qsTabLayout;
    setContainedBinding(this.qsTabLayout);
    this.qsViewpager = qsViewpager;
  }
}
