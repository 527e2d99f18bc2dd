/*
 * Exposes an app bar's back and search image buttons and its title text. It binds no variables, so
 * callers wire up these views directly.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class AppbarBackSearchBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton back;

  @NonNull
  public final ImageButton search;

  @NonNull
  public final TextView title;

  protected AppbarBackSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton back, ImageButton search, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.search = search;
    this.title = title;
  }
}
