/*
 * Looks up the new-medication fragment's title, switch, list and add button in the inflated root
 * view, assigns them to its fields, and sends debounced add-button clicks to onAddButtonClick.
 * unbind may run only once; it nulls those four fields, detaches the add-button listener and then
 * lets the base quiz binding release its own state.
 */
package com.prisalin.buddycare.view.fragment.questionnaire.quiz.newmedication;

import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisalin.buddycare.view.fragment.questionnaire.quiz.QuizBaseFragment_ViewBinding;
import com.heraeus.heraeuscare.R;

public class QuizNewMedicationFragment_ViewBinding extends QuizBaseFragment_ViewBinding {
  private QuizNewMedicationFragment target;

  /**
   * Keeps the add button so unbind can detach its click listener without another lookup.
   */
  private View view7f0801c3;

  public QuizNewMedicationFragment_ViewBinding(final QuizNewMedicationFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is not of the stated
    // type.
    target.questTitleTv = Utils.findRequiredViewAsType(source, R.id.nm_title_tv, "field 'questTitleTv'", TextView.class);
    target.emptySwitch = Utils.findRequiredViewAsType(source, R.id.new_medication_empty_switch, "field 'emptySwitch'", Switch.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.new_medication_recycler, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.new_medication_add_btn, "field 'addBtn' and method 'onAddButtonClick'");
    target.addBtn = Utils.castView(view, R.id.new_medication_add_btn, "field 'addBtn'", Button.class);
    view7f0801c3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddButtonClick();
      }
    });
  }

  @Override
  public void unbind() {
    QuizNewMedicationFragment target = this.target;
    // Calling unbind a second time throws, since the first call nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questTitleTv = null;
    target.emptySwitch = null;
    target.mRecyclerView = null;
    target.addBtn = null;

    view7f0801c3.setOnClickListener(null);
    view7f0801c3 = null;

    // Base bindings are released after this class's own fields and listener are cleared.
    super.unbind();
  }
}
