package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for an app bar with a back button, a title and a subtitle; nothing in it is data-bound.
 */
public abstract class AppbarBackSubtitleBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageButton back;

  @NonNull
  public final android.widget.TextView subtitle;

  @NonNull
  public final android.widget.TextView title;

  /**
   * The Impl passes the views already found and cast. _localFieldCount is 0 because no field is
   * observed.
   */
  protected AppbarBackSubtitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageButton back,
      android.widget.TextView subtitle,
      android.widget.TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.subtitle = subtitle;
    this.title = title;
  }
}
