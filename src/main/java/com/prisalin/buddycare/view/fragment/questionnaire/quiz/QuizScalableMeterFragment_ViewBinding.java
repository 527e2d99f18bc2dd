/*
 * Connects QuizScalableMeterFragment's six views (title, label, result, meter and two end labels)
 * to views in the inflated layout, and detaches them again. The constructor runs the base binding
 * and then finds each view by id, cast to its type. unbind nulls all six fields before handing
 * over to the base unbind.
 */
package com.prisalin.buddycare.view.fragment.questionnaire.quiz;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.prisalin.buddycare.utils.custom_view.ScalableMeter;
import com.heraeus.heraeuscare.R;

public class QuizScalableMeterFragment_ViewBinding extends QuizBaseFragment_ViewBinding {
  private QuizScalableMeterFragment target;

  @UiThread
  public QuizScalableMeterFragment_ViewBinding(QuizScalableMeterFragment target, View source) {
    super(target, source);

    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.quest_item_title, "field 'title'", TextView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.meter_label, "field 'label'", TextView.class);
    target.result = Utils.findRequiredViewAsType(source, R.id.meter_value, "field 'result'", TextView.class);
    // The meter id has to resolve to a ScalableMeter; ButterKnife throws at bind time if the view
    // is missing or has a different type.
    target.meter = Utils.findRequiredViewAsType(source, R.id.meter, "field 'meter'", ScalableMeter.class);
    target.labelMin = Utils.findRequiredViewAsType(source, R.id.label_min, "field 'labelMin'", TextView.class);
    target.labelMax = Utils.findRequiredViewAsType(source, R.id.label_max, "field 'labelMax'", TextView.class);
  }

  @Override
  public void unbind() {
    QuizScalableMeterFragment target = this.target;
    // Clearing target before the fields makes a repeated unbind fail at once, instead of nulling
    // fields again or unbinding the base twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.label = null;
    target.result = null;
    target.meter = null;
    target.labelMin = null;
    target.labelMax = null;

    super.unbind();
  }
}
