/*
 * Binds PhoneEmailInputFragment's tab bar, view pager and header image from the inflated layout
 * with ButterKnife's required-view lookups. Each lookup throws if its id is missing or the view
 * has another type. unbind sets those fields back to null and clears target, so a second call
 * throws.
 */
package com.prisalin.buddycare.view.fragment.auth;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.heraeus.heraeuscare.R;

public class PhoneEmailInputFragment_ViewBinding implements Unbinder {
  private PhoneEmailInputFragment target;

  @UiThread
  public PhoneEmailInputFragment_ViewBinding(PhoneEmailInputFragment target, View source) {
    this.target = target;

    target.loginSubTabBar = Utils.findRequiredViewAsType(source, R.id.login_sub_tab_bar, "field 'loginSubTabBar'", TabLayout.class);
    target.loginSubViewPager = Utils.findRequiredViewAsType(source, R.id.login_sub_view_pager, "field 'loginSubViewPager'", ViewPager.class);
    target.loginSubLogo = Utils.findRequiredViewAsType(source, R.id.login_sub_image, "field 'loginSubLogo'", ImageView.class);
  }

  @Override
  public void unbind() {
    PhoneEmailInputFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields lets a repeated unbind be detected by the null check
    // above.
    this.target = null;

    target.loginSubTabBar = null;
    target.loginSubViewPager = null;
    target.loginSubLogo = null;
  }
}
