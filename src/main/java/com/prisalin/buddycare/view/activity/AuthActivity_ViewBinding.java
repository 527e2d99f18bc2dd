/*
 * Binds AuthActivity's two bottom-bar views and sends clicks on the bottom section to
 * onBottomTVClick. unbind clears the fields and the click listener so the views no longer point
 * back at the activity.
 */
package com.prisalin.buddycare.view.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.heraeus.heraeuscare.R;

public class AuthActivity_ViewBinding implements Unbinder {
  private AuthActivity target;

  private View loginBottomSectionView;

  /**
   * Searches from the window's decor view, so the layout must be set before binding, as
   * AuthActivity.onCreate does.
   */
  public AuthActivity_ViewBinding(AuthActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthActivity_ViewBinding(final AuthActivity target, View source) {
    this.target = target;

    View view;
    target.loginBottomTv = Utils.findRequiredViewAsType(source, R.id.login_bottom_tv, "field 'loginBottomTv'", TextView.class);
    // One lookup serves both the field and the click binding; findRequiredView throws if the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.login_bottom_section, "field 'loginBottomSection' and method 'onBottomTVClick'");
    target.loginBottomSection = Utils.castView(view, R.id.login_bottom_section, "field 'loginBottomSection'", FrameLayout.class);
    loginBottomSectionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBottomTVClick();
      }
    });
  }

  @Override
  public void unbind() {
    AuthActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginBottomTv = null;
    target.loginBottomSection = null;

    loginBottomSectionView.setOnClickListener(null);
    loginBottomSectionView = null;
  }
}
