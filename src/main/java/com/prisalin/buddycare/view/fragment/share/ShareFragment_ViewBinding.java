/*
 * Binds the share screen's views into ShareFragment's package-visible fields with ButterKnife. It
 * wires four clickable views to the fragment's handlers: back, banner, search bar and close. Each
 * clickable view is also kept in a field so unbind can detach its listener. unbind throws if
 * called twice, nulls the fragment's fields and the listeners, then lets the base binding clear
 * its own part.
 */
package com.prisalin.buddycare.view.fragment.share;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisalin.buddycare.common.mvp.BasicView_ViewBinding;

public class ShareFragment_ViewBinding extends BasicView_ViewBinding {
  private ShareFragment target;

  /**
   * Holds the back view only so unbind can remove its click listener; the next three fields do the
   * same for the banner, search bar and close views.
   */
  private View view7f080066;

  private View view7f080267;

  private View view7f080253;

  private View view7f080306;

  /**
   * Runs the base binding first, then looks up each view. The required lookups throw, naming the
   * field or method in the message, if a view is missing or has the wrong type.
   */
  @UiThread
  public ShareFragment_ViewBinding(final ShareFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvToolbar'", TextView.class);
    view = Utils.findRequiredView(source, com.heraeus.heraeuscare.R.id.back, "field 'backButton' and method 'onBackPress'");
    target.backButton = Utils.castView(view, com.heraeus.heraeuscare.R.id.back, "field 'backButton'", ImageButton.class);
    view7f080066 = view;

    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });

    target.shareContainer = Utils.findRequiredViewAsType(source, com.heraeus.heraeuscare.R.id.share_linear_container, "field 'shareContainer'", LinearLayout.class);
    target.shareTextMain = Utils.findRequiredViewAsType(source, com.heraeus.heraeuscare.R.id.share_tv_main, "field 'shareTextMain'", TextView.class);
    target.shareTextSub = Utils.findRequiredViewAsType(source, com.heraeus.heraeuscare.R.id.share_tv_sub, "field 'shareTextSub'", TextView.class);
    target.shareTextBanner = Utils.findRequiredViewAsType(source, com.heraeus.heraeuscare.R.id.share_banner_tv, "field 'shareTextBanner'", TextView.class);
    view = Utils.findRequiredView(source, com.heraeus.heraeuscare.R.id.share_banner, "field 'banner' and method 'onBannerClick'");
    target.banner = Utils.castView(view, com.heraeus.heraeuscare.R.id.share_banner, "field 'banner'", FrameLayout.class);
    view7f080267 = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBannerClick();
      }
    });

    view = Utils.findRequiredView(source, com.heraeus.heraeuscare.R.id.search_bar_container, "field 'searchBar' and method 'onSearchBarClick'");
    target.searchBar = Utils.castView(view, com.heraeus.heraeuscare.R.id.search_bar_container, "field 'searchBar'", RelativeLayout.class);
    view7f080253 = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchBarClick();
      }
    });

    // The close view is bound only for its click, so the fragment has no field for it.
    view = Utils.findRequiredView(source, com.heraeus.heraeuscare.R.id.tv_btn_close, "method 'onClosePress'");
    view7f080306 = view;

    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClosePress();
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared first, so a second unbind finds null and throws instead of touching the
    // views again.
    ShareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbar = null;
    target.backButton = null;
    target.shareContainer = null;
    target.shareTextMain = null;
    target.shareTextSub = null;
    target.shareTextBanner = null;
    target.banner = null;
    target.searchBar = null;

    // Removing the listeners drops their references back to the fragment, which can outlive its
    // views.
    view7f080066.setOnClickListener(null);
    view7f080066 = null;
    view7f080267.setOnClickListener(null);
    view7f080267 = null;
    view7f080253.setOnClickListener(null);
    view7f080253 = null;
    view7f080306.setOnClickListener(null);
    view7f080306 = null;

    super.unbind();
  }
}
