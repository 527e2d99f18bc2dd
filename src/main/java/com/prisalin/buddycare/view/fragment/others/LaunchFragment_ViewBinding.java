/*
 * Wires LaunchFragment's progress bar and retry text to the views of the inflated layout, and
 * forwards taps on the retry text to onRetryClick through a debouncing listener. The constructor
 * lets the base binding run first and then looks up each required view. unbind undoes this in
 * reverse: it clears the fields and the listener, then hands off to the base unbind, and it may
 * run only once.
 */
package com.prisalin.buddycare.view.fragment.others;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisalin.buddycare.common.mvp.BasicView_ViewBinding;
import com.heraeus.heraeuscare.R;

public class LaunchFragment_ViewBinding extends BasicView_ViewBinding {
  private LaunchFragment target;

  /**
   * Kept apart from the fragment's field so unbind can still detach the click listener after that
   * field is nulled.
   */
  private View viewLaunchTvRetry;

  @UiThread
  public LaunchFragment_ViewBinding(final LaunchFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.launchProgressBar = Utils.findRequiredViewAsType(source, R.id.launch_progress_bar, "field 'launchProgressBar'", ProgressBar.class);
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // the layout must keep this id.
    view = Utils.findRequiredView(source, R.id.launch_tv_retry, "field 'launchTvRetry' and method 'onRetryClick'");
    target.launchTvRetry = Utils.castView(view, R.id.launch_tv_retry, "field 'launchTvRetry'", TextView.class);
    viewLaunchTvRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetryClick();
      }
    });
  }

  @Override
  public void unbind() {
    LaunchFragment target = this.target;
    // A second unbind throws instead of passing silently, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.launchProgressBar = null;
    target.launchTvRetry = null;

    viewLaunchTvRetry.setOnClickListener(null);
    viewLaunchTvRetry = null;

    super.unbind();
  }
}
