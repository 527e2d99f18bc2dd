package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the search page and dialog: search field with clear and cancel, results and an empty
 * notice; the clear button shows once a phrase is entered.
 */
public abstract class SearchFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView cancel;

  @NonNull
  public final android.widget.LinearLayout container;

  @NonNull
  public final android.widget.ImageView cross;

  @NonNull
  public final android.widget.TextView empty;

  @NonNull
  public final android.widget.ScrollView scroller;

  @NonNull
  public final android.widget.EditText search;

  /**
   * Write the phrase through setPhrase. Assigning this field alone neither marks it dirty nor
   * schedules the rebind, so the clear button keeps its old visibility.
   */
  @Bindable
  protected String mPhrase;

  /**
   * The subclass passes the views found in the inflated layout. The fields never change after
   * construction.
   */
  protected SearchFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.TextView cancel,
      android.widget.LinearLayout container,
      android.widget.ImageView cross,
      android.widget.TextView empty,
      android.widget.ScrollView scroller,
      android.widget.EditText search) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.container = container;
    this.cross = cross;
    this.empty = empty;
    this.scroller = scroller;
    this.search = search;
  }

  /**
   * The phrase searched for; an empty phrase hides the clear button.
   */
  public abstract void setPhrase(@Nullable String phrase);
}
