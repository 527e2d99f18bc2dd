/*
 * Declares the banner's four views and two bindable inputs, a Boolean connection state and a
 * NetworkView; a subclass implements their abstract setters.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the online/offline banner; a null connected value counts as connected.
 */
public abstract class ConnectionBannerBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.RelativeLayout banner;

  @NonNull
  public final android.widget.TextView bannerTv;

  @NonNull
  public final android.widget.ImageView connectSymbol;

  @NonNull
  public final android.widget.ImageView disconnectSymbol;

  @Bindable
  protected java.lang.Boolean mConnected;

  @Bindable
  protected com.prisalin.buddycare.common.mvp.NetworkView mView;

  /**
   * Only stores the views; both bindable fields stay null until their setters run.
   */
  protected ConnectionBannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.RelativeLayout banner,
      android.widget.TextView bannerTv,
      android.widget.ImageView connectSymbol,
      android.widget.ImageView disconnectSymbol) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.bannerTv = bannerTv;
    this.connectSymbol = connectSymbol;
    this.disconnectSymbol = disconnectSymbol;
  }

  /**
   * Takes a boxed Boolean, so callers can pass null.
   */
  public abstract void setConnected(@Nullable java.lang.Boolean connected);

  /**
   * Receives the taps on the disconnect symbol, which open the no-network dialog.
   */
  public abstract void setView(@Nullable com.prisalin.buddycare.common.mvp.NetworkView view);
}
