package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for an app bar that shows only a title; the container is the root, so the whole bar can be
 * hidden.
 */
public abstract class AppbarTitleBinding extends ViewDataBinding {
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appbarContainer;

  @NonNull
  public final android.widget.TextView title;

  /**
   * appbarContainer is the layout root itself, so the Impl passes slot 0 and keeps no separate
   * root field.
   */
  protected AppbarTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.appbar.AppBarLayout appbarContainer,
      android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarContainer = appbarContainer;
    this.title = title;
  }
}
