/*
 * Holds the share-list screen's views: the patient avatar, title and subtitle, the confirm button
 * and the list of shares. It also inflates that layout. Both inflate methods end in
 * ViewDataBinding.inflateInternal with R.layout.share_list_fragment. The three-argument form
 * supplies DataBindingUtil's default component.
 */
package com.prisalin.buddycare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heraeus.heraeuscare.R;

/**
 * Base for the list of people the carepath is shared with, under the patient header.
 */
public abstract class ShareListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final de.hdodenhof.circleimageview.CircleImageView patientImgAvatar;

  @NonNull
  public final android.widget.TextView patientTvSub;

  @NonNull
  public final android.widget.TextView patientTvTitle;

  @NonNull
  public final android.widget.Button shareListBtnConfirm;

  /**
   * No adapter or layout manager is set on the list here. As with any RecyclerView, callers must
   * attach both before rows appear.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView shareListList;

  protected ShareListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      de.hdodenhof.circleimageview.CircleImageView patientImgAvatar,
      android.widget.TextView patientTvSub,
      android.widget.TextView patientTvTitle,
      android.widget.Button shareListBtnConfirm,
      androidx.recyclerview.widget.RecyclerView shareListList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.patientImgAvatar = patientImgAvatar;
    this.patientTvSub = patientTvSub;
    this.patientTvTitle = patientTvTitle;
    this.shareListBtnConfirm = shareListBtnConfirm;
    this.shareListList = shareListList;
  }

  @NonNull
  public static ShareListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, attachToRoot true adds the inflated view to root, while false uses
    // root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static ShareListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument fixes the class of the returned binding, and the layout id chooses what is
    // inflated and bound.
    return ViewDataBinding.<ShareListFragmentBinding>inflateInternal(inflater, R.layout.share_list_fragment, root, attachToRoot, component);
  }
}
