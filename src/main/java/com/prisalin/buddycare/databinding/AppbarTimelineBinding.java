/*
 * Holds the timeline app bar's five views as public final fields for a subclass. The constructor
 * hands the component, root and field count to ViewDataBinding and stores each view unchanged.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the timeline app bar: patient avatar, patient name over the carepath title, search and
 * refresh buttons.
 */
public abstract class AppbarTimelineBinding extends ViewDataBinding {
  @NonNull
  public final de.hdodenhof.circleimageview.CircleImageView appbarAvatar;

  @NonNull
  public final android.widget.TextView appbarLowerTitle;

  @NonNull
  public final android.widget.ImageButton appbarRefresh;

  @NonNull
  public final android.widget.ImageButton appbarSearch;

  @NonNull
  public final android.widget.TextView appbarUpperTitle;

  /**
   * The parameters are in alphabetical order of field name, not layout order, so a subclass must
   * cast its array slots to match this order.
   */
  protected AppbarTimelineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      de.hdodenhof.circleimageview.CircleImageView appbarAvatar,
      android.widget.TextView appbarLowerTitle,
      android.widget.ImageButton appbarRefresh,
      android.widget.ImageButton appbarSearch,
      android.widget.TextView appbarUpperTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarAvatar = appbarAvatar;
    this.appbarLowerTitle = appbarLowerTitle;
    this.appbarRefresh = appbarRefresh;
    this.appbarSearch = appbarSearch;
    this.appbarUpperTitle = appbarUpperTitle;
  }
}
