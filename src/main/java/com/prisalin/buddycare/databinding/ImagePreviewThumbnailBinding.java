/*
 * Declares the binding for one thumbnail in the image preview, which holds the thumbnail image, a
 * cross image and a boolean selection state. Callers create it with inflate, and the
 * implementation updates the frame background whenever setSelect changes the state.
 */
package com.prisalin.buddycare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heraeus.heraeuscare.R;

public abstract class ImagePreviewThumbnailBinding extends ViewDataBinding {
  /**
   * Selection state; the implementation turns it into a selected or unselected frame drawable.
   */
  protected boolean mSelect;

  @NonNull
  public final ImageView thumbnailCross;

  @NonNull
  public final ImageView thumbnailImage;

  protected ImagePreviewThumbnailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView thumbnailCross, ImageView thumbnailImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.thumbnailCross = thumbnailCross;
    this.thumbnailImage = thumbnailImage;
  }

  public abstract void setSelect(boolean select);

  @NonNull
  public static ImagePreviewThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Falls through to the four-argument overload with the process-wide default binding component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImagePreviewThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates R.layout.image_preview_thumbnail and returns its binding; when
    // attachToParent is true the root is added to parent.
    return ViewDataBinding.<ImagePreviewThumbnailBinding>inflateInternal(inflater, R.layout.image_preview_thumbnail, parent, attachToParent, component);
  }
}
