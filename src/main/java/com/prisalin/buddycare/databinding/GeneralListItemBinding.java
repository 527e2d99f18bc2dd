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
 * Base for a list row with an optional icon, a title, a subtitle and a delete button.
 */
public abstract class GeneralListItemBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView generalItemDelete;

  @NonNull
  public final android.widget.ImageView generalItemIcon;

  @NonNull
  public final android.widget.TextView generalItemSub;

  @NonNull
  public final android.widget.TextView generalItemTitle;

  /**
   * Arguments come in the order delete, icon, subtitle, title. The subclass must pass the matching
   * views in that order.
   */
  protected GeneralListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView generalItemDelete,
      android.widget.ImageView generalItemIcon,
      android.widget.TextView generalItemSub,
      android.widget.TextView generalItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.generalItemDelete = generalItemDelete;
    this.generalItemIcon = generalItemIcon;
    this.generalItemSub = generalItemSub;
    this.generalItemTitle = generalItemTitle;
  }

  /**
   * Inflates general_list_item with the default binding component. When attachToRoot is false,
   * root only supplies layout parameters.
   */
  @NonNull
  public static GeneralListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static GeneralListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GeneralListItemBinding>inflateInternal(inflater, R.layout.general_list_item, root, attachToRoot, component);
  }
}
