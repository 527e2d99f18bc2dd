/*
 * Holds the menu app bar's three views as public final fields for a subclass. The constructor
 * passes the binding component, root and local field count up and stores the views.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the menu page app bar: the carepath title with the share and switch buttons.
 */
public abstract class AppbarMenuBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView appbarLowerTitle;

  @NonNull
  public final android.widget.ImageButton toolbarImgbtnShare;

  @NonNull
  public final android.widget.ImageButton toolbarImgbtnSwitch;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the subclass passes
   * 0.
   */
  protected AppbarMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView appbarLowerTitle,
      android.widget.ImageButton toolbarImgbtnShare,
      android.widget.ImageButton toolbarImgbtnSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarLowerTitle = appbarLowerTitle;
    this.toolbarImgbtnShare = toolbarImgbtnShare;
    this.toolbarImgbtnSwitch = toolbarImgbtnSwitch;
  }
}
