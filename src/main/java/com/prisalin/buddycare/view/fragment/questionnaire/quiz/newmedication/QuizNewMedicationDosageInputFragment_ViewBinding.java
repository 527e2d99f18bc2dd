/*
 * Looks up the dosage input fragment's views in an inflated root view, assigns them to its fields,
 * and routes clicks on five of them to the fragment's handlers through ButterKnife's debouncing
 * listener, which suppresses repeated clicks in quick succession. Each lookup fails with an
 * exception if the id is absent from the layout or the view has the wrong type, so the constructor
 * must only run on the matching inflated layout. unbind reverses the work: it nulls the eight
 * fields, detaches the five listeners, then hands over to the parent binding, and it may be called
 * only once.
 */
package com.prisalin.buddycare.view.fragment.questionnaire.quiz.newmedication;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisalin.buddycare.common.mvp.BasicView_ViewBinding;
import com.heraeus.heraeuscare.R;

public class QuizNewMedicationDosageInputFragment_ViewBinding extends BasicView_ViewBinding {
  /**
   * Held so unbind can clear the fragment's fields; setting it to null is what marks this binding
   * as already cleared.
   */
  private QuizNewMedicationDosageInputFragment target;

  /**
   * These five fields keep each view that got a click listener, so unbind can detach the listener
   * without looking the view up again.
   */
  private View view7f080308;

  private View view7f080307;

  private View view7f080143;

  private View view7f080140;

  private View view7f080142;

  public QuizNewMedicationDosageInputFragment_ViewBinding(final QuizNewMedicationDosageInputFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description string only feeds the error message thrown when the view is missing or has
    // the wrong type; it does not affect the binding itself.
    view = Utils.findRequiredView(source, R.id.tv_btn_remove, "field 'removeBtn' and method 'onRemoveBtnClick'");
    target.removeBtn = Utils.castView(view, R.id.tv_btn_remove, "field 'removeBtn'", TextView.class);
    view7f080308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener calls back into the fragment captured at construction, so the fragment must
        // not be reused after unbind.
        target.onRemoveBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_btn_done, "field 'saveBtn' and method 'onSaveBtnClick'");
    target.saveBtn = Utils.castView(view, R.id.tv_btn_done, "field 'saveBtn'", TextView.class);
    view7f080307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveBtnClick();
      }
    });
    // Title, amount and other-unit fields are bound without listeners, so unbind has only their
    // field references to clear.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
    target.amountEt = Utils.findRequiredViewAsType(source, R.id.input_type_dosage_et_amount, "field 'amountEt'", EditText.class);
    // Unit, frequency and timing are EditTexts that are also click targets, so a tap runs the
    // fragment's handler in addition to any normal focus behaviour.
    view = Utils.findRequiredView(source, R.id.input_type_dosage_et_unit, "field 'unitEt' and method 'onUnitFieldClick'");
    target.unitEt = Utils.castView(view, R.id.input_type_dosage_et_unit, "field 'unitEt'", EditText.class);
    view7f080143 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUnitFieldClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.input_type_dosage_et_frequency, "field 'frequencyEt' and method 'onFrequencyFieldClick'");
    target.frequencyEt = Utils.castView(view, R.id.input_type_dosage_et_frequency, "field 'frequencyEt'", EditText.class);
    view7f080140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFrequencyFieldClick();
      }
    });
    target.otherUnitEt = Utils.findRequiredViewAsType(source, R.id.input_type_dosage_et_other_unit, "field 'otherUnitEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.input_type_dosage_et_timing, "field 'timingEt' and method 'onTimingFieldClick'");
    target.timingEt = Utils.castView(view, R.id.input_type_dosage_et_timing, "field 'timingEt'", EditText.class);
    view7f080142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimingFieldClick();
      }
    });
  }

  @Override
  public void unbind() {
    QuizNewMedicationDosageInputFragment target = this.target;
    // A second unbind throws here because the first call already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.removeBtn = null;
    target.saveBtn = null;
    target.titleTv = null;
    target.amountEt = null;
    target.unitEt = null;
    target.frequencyEt = null;
    target.otherUnitEt = null;
    target.timingEt = null;

    // Each stored view has its listener removed before the reference is dropped, so the views no
    // longer point back to the fragment.
    view7f080308.setOnClickListener(null);
    view7f080308 = null;
    view7f080307.setOnClickListener(null);
    view7f080307 = null;
    view7f080143.setOnClickListener(null);
    view7f080143 = null;
    view7f080140.setOnClickListener(null);
    view7f080140 = null;
    view7f080142.setOnClickListener(null);
    view7f080142 = null;

    // The parent binding is released last, after this class has cleared everything it set up.
    super.unbind();
  }
}
