/*
 * Holds a LinearLayout container, an included back-arrow app bar binding and a bindable Pack, and
 * leaves it to a subclass to decide how setPack changes the views.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.prisalin.buddycare.model.pojo.pack.Pack;

public abstract class AboutFragmetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout aboutContainer;

  @NonNull
  public final AppbarWithBackBinding appbar;

  @Bindable
  protected Pack mPack;

  protected AboutFragmetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout aboutContainer, AppbarWithBackBinding appbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutContainer = aboutContainer;
    this.appbar = appbar;
    // Registering the app bar as a contained binding ties its invalidation and pending state to
    // this parent binding.
    setContainedBinding(this.appbar);
  }

  public abstract void setPack(@Nullable Pack pack);
}
