/*
 * Looks up the optional connectivity banner views of NetworkBaseFragment by id and stores them in
 * its fields, and clears them again in unbind.
 */
package com.prisalin.buddycare.view.fragment.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.heraeus.heraeuscare.R;

public class NetworkBaseFragment_ViewBinding implements Unbinder {
  private NetworkBaseFragment target;

  @UiThread
  public NetworkBaseFragment_ViewBinding(NetworkBaseFragment target, View source) {
    this.target = target;

    // Optional lookups leave the field null when a layout lacks the id, which is why the network
    // callbacks check all four.
    target.banner = Utils.findOptionalViewAsType(source, R.id.banner, "field 'banner'", RelativeLayout.class);
    target.connectSymbol = Utils.findOptionalViewAsType(source, R.id.connect_symbol, "field 'connectSymbol'", ImageView.class);
    target.text = Utils.findOptionalViewAsType(source, R.id.banner_tv, "field 'text'", TextView.class);
    target.disconnectSymbol = Utils.findOptionalViewAsType(source, R.id.disconnect_symbol, "field 'disconnectSymbol'", ImageView.class);
  }

  @Override
  public void unbind() {
    NetworkBaseFragment target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.connectSymbol = null;
    target.text = null;
    target.disconnectSymbol = null;
  }
}
