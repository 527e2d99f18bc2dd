/*
 * Holds the full-screen image view, an image close button, a text close control and a bindable
 * caption whose setter a subclass implements.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the full-screen image; an empty caption shows only the text close control.
 */
public abstract class ImageFullFragmentBinding extends ViewDataBinding {
  @NonNull
  public final com.prisalin.buddycare.utils.custom_view.PinchImageView imageImage;

  @NonNull
  public final android.widget.ImageView imgClose;

  @NonNull
  public final android.widget.TextView tvClose;

  /**
   * Set only through setCaption, which accepts null.
   */
  @Bindable
  protected String mCaption;

  protected ImageFullFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.prisalin.buddycare.utils.custom_view.PinchImageView imageImage,
      android.widget.ImageView imgClose,
      android.widget.TextView tvClose) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageImage = imageImage;
    this.imgClose = imgClose;
    this.tvClose = tvClose;
  }

  public abstract void setCaption(@Nullable String caption);
}
