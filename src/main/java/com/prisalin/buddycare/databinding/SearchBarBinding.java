/*
 * Holds the title filter's two views, the cancel image and the search text field, as final fields
 * that the subclass constructor sets once and callers then read directly.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the title filter of the video list.
 */
public abstract class SearchBarBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView videoCancel;

  @NonNull
  public final android.widget.EditText videoEtSearch;

  /**
   * The binding component, root and local field count go unchanged to ViewDataBinding; the
   * subclass below passes 0 local fields.
   */
  protected SearchBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView videoCancel,
      android.widget.EditText videoEtSearch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.videoCancel = videoCancel;
    this.videoEtSearch = videoEtSearch;
  }
}
