/*
 * Binds PedometerFragment's view fields and click handlers to the inflated layout in the Butter
 * Knife manner. The constructor looks up each required view by id and assigns it to the matching
 * fragment field, then routes clicks on the close and disclaimer views to onCloseClick and
 * onDisclaimerClick. unbind reverses all of this and then lets the base binding clear its own
 * part.
 */
package com.prisalin.buddycare.view.fragment.others;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisalin.buddycare.view.fragment.base.NetworkBaseFragment_ViewBinding;
import com.github.mikephil.charting.charts.BarChart;
import com.heraeus.heraeuscare.R;

public class PedometerFragment_ViewBinding extends NetworkBaseFragment_ViewBinding {
  /**
   * Becomes null in unbind, which is how a second unbind is detected.
   */
  private PedometerFragment target;

  /**
   * Kept only so that unbind can detach the click listeners.
   */
  private View appbarCloseView;
  private View appbarDisclaimerView;

  @UiThread
  public PedometerFragment_ViewBinding(PedometerFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Butter Knife's required lookups throw when the id is missing or the view has another type,
    // and the quoted text names the field in that error.
    target.stepCount = Utils.findRequiredViewAsType(source, R.id.step_tv_count, "field 'stepCount'", TextView.class);
    target.appbarLowerTitle = Utils.findRequiredViewAsType(source, R.id.appbar_lower_title, "field 'appbarLowerTitle'", TextView.class);
    target.stepLeft = Utils.findRequiredViewAsType(source, R.id.step_feet_left, "field 'stepLeft'", ImageView.class);
    target.stepRight = Utils.findRequiredViewAsType(source, R.id.step_feet_right, "field 'stepRight'", ImageView.class);
    target.stepHint = Utils.findRequiredViewAsType(source, R.id.step_tv_hint, "field 'stepHint'", TextView.class);
    target.stepAlive = Utils.findRequiredViewAsType(source, R.id.step_tv_alive, "field 'stepAlive'", TextView.class);
    target.stepChart = Utils.findRequiredViewAsType(source, R.id.step_chart, "field 'stepChart'", BarChart.class);
    target.stepChartContainer = Utils.findRequiredViewAsType(source, R.id.step_chart_container, "field 'stepChartContainer'", FrameLayout.class);
    target.stepChartEmpty = Utils.findRequiredViewAsType(source, R.id.step_chart_empty, "field 'stepChartEmpty'", FrameLayout.class);
    target.stepUnit = Utils.findRequiredViewAsType(source, R.id.step_tv_unit, "field 'stepUnit'", TextView.class);

    view = Utils.findRequiredView(source, R.id.appbar_close, "method 'onCloseClick'");
    appbarCloseView = view;
    // The debouncing listener ignores a click that arrives right after another in the same frame,
    // so a double tap closes only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });

    view = Utils.findRequiredView(source, R.id.appbar_disclaimer, "method 'onDisclaimerClick'");
    appbarDisclaimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDisclaimerClick();
      }
    });
  }

  @Override
  public void unbind() {
    PedometerFragment target = this.target;
    // A second unbind fails loudly instead of clearing fields on an already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stepCount = null;
    target.appbarLowerTitle = null;
    target.stepLeft = null;
    target.stepRight = null;
    target.stepHint = null;
    target.stepAlive = null;
    target.stepChart = null;
    target.stepChartContainer = null;
    target.stepChartEmpty = null;
    target.stepUnit = null;

    // Detaches the listeners so they no longer hold the fragment through the views.
    appbarCloseView.setOnClickListener(null);
    appbarCloseView = null;
    appbarDisclaimerView.setOnClickListener(null);
    appbarDisclaimerView = null;

    // Called last, after this class has cleared its own fields.
    super.unbind();
  }
}
