/*
 * Connects QuizNewMedicationInputFragment to its inflated layout. The constructor looks up each
 * required view by id, assigns the ten view fields, and attaches DebouncingOnClickListener
 * instances that call seven of the fragment's click handlers. unbind reverses this: it nulls the
 * fields, detaches the listeners and drops their view references. The constructor calls super
 * first and unbind calls super last, so the base bindings cover the whole lifetime of these. After
 * unbind the fragment's view fields are null, and a second unbind throws.
 */
package com.prisalin.buddycare.view.fragment.questionnaire.quiz.newmedication;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisalin.buddycare.common.mvp.BasicView_ViewBinding;

public class QuizNewMedicationInputFragment_ViewBinding extends BasicView_ViewBinding {
  /**
   * Stays non-null until unbind, which uses null here to detect an earlier unbind.
   */
  private QuizNewMedicationInputFragment target;

  /**
   * The clicked views are kept only so unbind can remove their listeners.
   */
  private View view7f0801c8;

  private View view7f0801ca;

  private View view7f0801c5;

  private View view7f0801c7;

  private View view7f080308;

  private View view7f080307;

  private View view7f0801ba;

  @UiThread
  public QuizNewMedicationInputFragment_ViewBinding(QuizNewMedicationInputFragment target,
      View source) {
    super(target, source);

    this.target = target;

    target.titleTV = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTV'", TextView.class);
    View view;
    // findRequiredView throws if the id is absent from the layout, and the description string
    // names the field and method in that error.
    view = Utils.findRequiredView(source, com.heraeus.heraeuscare.R.id.new_medication_et_name, "field 'nameET' and method 'onInputNameClick'");
    target.nameET = Utils.castView(view, com.heraeus.heraeuscare.R.id.new_medication_et_name, "field 'nameET'", EditText.class);
    view7f0801c8 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on the field calls the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputNameClick();
      }
    });
    view = Utils.findRequiredView(source, com.heraeus.heraeuscare.R.id.new_medication_et_regularity, "field 'regularityET' and method 'onRegularityFieldClick'");
    target.regularityET = Utils.castView(view, com.heraeus.heraeuscare.R.id.new_medication_et_regularity, "field 'regularityET'", EditText.class);
    view7f0801ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegularityFieldClick();
      }
    });
    view = Utils.findRequiredView(source, com.heraeus.heraeuscare.R.id.new_medication_et_dosage, "field 'dosageET' and method 'onInputDosageClick'");
    target.dosageET = Utils.castView(view, com.heraeus.heraeuscare.R.id.new_medication_et_dosage, "field 'dosageET'", EditText.class);
    view7f0801c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInputDosageClick();
      }
    });
    view = Utils.findRequiredView(source, com.heraeus.heraeuscare.R.id.new_medication_et_intake, "field 'intakeEt' and method 'onIntakeFieldClick'");
    target.intakeEt = Utils.castView(view, com.heraeus.heraeuscare.R.id.new_medication_et_intake, "field 'intakeEt'", EditText.class);
    view7f0801c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIntakeFieldClick();
      }
    });
    // These three views are bound as fields only and get no click listener.
    target.otherIntakeEt = Utils.findRequiredViewAsType(source, com.heraeus.heraeuscare.R.id.new_medication_et_other_intake, "field 'otherIntakeEt'", EditText.class);
    target.elaborationEt = Utils.findRequiredViewAsType(source, com.heraeus.heraeuscare.R.id.new_medication_et_elaboration, "field 'elaborationEt'", EditText.class);
    target.dosageRecycler = Utils.findRequiredViewAsType(source, com.heraeus.heraeuscare.R.id.dosage_recycler_view, "field 'dosageRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, com.heraeus.heraeuscare.R.id.tv_btn_remove, "field 'removeBtn' and method 'onRemoveBtnClick'");
    target.removeBtn = Utils.castView(view, com.heraeus.heraeuscare.R.id.tv_btn_remove, "field 'removeBtn'", TextView.class);
    view7f080308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveBtnClick();
      }
    });
    view = Utils.findRequiredView(source, com.heraeus.heraeuscare.R.id.tv_btn_done, "field 'doneBtn' and method 'onDoneBtnClick'");
    target.doneBtn = Utils.castView(view, com.heraeus.heraeuscare.R.id.tv_btn_done, "field 'doneBtn'", TextView.class);
    view7f080307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneBtnClick();
      }
    });
    // The more-dosage button gets a click listener but no field.
    view = Utils.findRequiredView(source, com.heraeus.heraeuscare.R.id.more_dosage_ib, "method 'onMoreDosageClick'");
    view7f0801ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreDosageClick();
      }
    });
  }

  @Override
  public void unbind() {
    QuizNewMedicationInputFragment target = this.target;
    // A second unbind fails fast here instead of operating on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding views that are no longer in use.
    target.titleTV = null;
    target.nameET = null;
    target.regularityET = null;
    target.dosageET = null;
    target.intakeEt = null;
    target.otherIntakeEt = null;
    target.elaborationEt = null;
    target.dosageRecycler = null;
    target.removeBtn = null;
    target.doneBtn = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the fragment's handlers.
    view7f0801c8.setOnClickListener(null);
    view7f0801c8 = null;
    view7f0801ca.setOnClickListener(null);
    view7f0801ca = null;
    view7f0801c5.setOnClickListener(null);
    view7f0801c5 = null;
    view7f0801c7.setOnClickListener(null);
    view7f0801c7 = null;
    view7f080308.setOnClickListener(null);
    view7f080308 = null;
    view7f080307.setOnClickListener(null);
    view7f080307 = null;
    view7f0801ba.setOnClickListener(null);
    view7f0801ba = null;

    super.unbind();
  }
}
