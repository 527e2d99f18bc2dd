/*
 * Assigns RetryFragment's progress bar and retry text from the inflated layout by id, failing if
 * either is missing. unbind clears both fields and then calls the base binding's unbind.
 */
package com.prisalin.buddycare.view.fragment.others;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.prisalin.buddycare.view.fragment.base.NetworkBaseFragment_ViewBinding;
import com.heraeus.heraeuscare.R;

public class RetryFragment_ViewBinding extends NetworkBaseFragment_ViewBinding {
  /**
   * Set to null by unbind, which marks the bindings as released.
   */
  private RetryFragment target;

  @UiThread
  public RetryFragment_ViewBinding(RetryFragment target, View source) {
    super(target, source);

    this.target = target;

    target.launchProgressBar = Utils.findRequiredViewAsType(source, R.id.launch_progress_bar, "field 'launchProgressBar'", ProgressBar.class);
    target.launchTvRetry = Utils.findRequiredViewAsType(source, R.id.launch_tv_retry, "field 'launchTvRetry'", TextView.class);
  }

  @Override
  public void unbind() {
    RetryFragment target = this.target;
    // Guards against a second unbind on an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.launchProgressBar = null;
    target.launchTvRetry = null;

    super.unbind();
  }
}
