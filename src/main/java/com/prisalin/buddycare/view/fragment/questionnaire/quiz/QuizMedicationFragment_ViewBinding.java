/*
 * Binds the medication fragment's title, list, switch and add button from the inflated layout into
 * its fields, and routes debounced clicks on the add button to onAddClick. The base binding runs
 * first and is unbound last. unbind clears every field and the click listener, and throws if it is
 * called a second time.
 */
package com.prisalin.buddycare.view.fragment.questionnaire.quiz;

import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.heraeus.heraeuscare.R;

public class QuizMedicationFragment_ViewBinding extends QuizBaseFragment_ViewBinding {
  private QuizMedicationFragment target;

  /**
   * Holds the add button so unbind can remove its click listener after the target's fields are
   * cleared.
   */
  private View view7f080229;

  @UiThread
  public QuizMedicationFragment_ViewBinding(final QuizMedicationFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.questItemTitle = Utils.findRequiredViewAsType(source, R.id.quest_item_title, "field 'questItemTitle'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.quest_item_list, "field 'list'", RecyclerView.class);
    target.switchEmpty = Utils.findRequiredViewAsType(source, R.id.quiz_switch_empty, "field 'switchEmpty'", Switch.class);
    // findRequiredView fails with the given description if the ID is missing from the layout, and
    // castView then checks the Button type.
    view = Utils.findRequiredView(source, R.id.quiz_btn_add, "field 'btnAdd' and method 'onAddClick'");
    target.btnAdd = Utils.castView(view, R.id.quiz_btn_add, "field 'btnAdd'", Button.class);
    view7f080229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddClick();
      }
    });
  }

  @Override
  public void unbind() {
    QuizMedicationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questItemTitle = null;
    target.list = null;
    target.switchEmpty = null;
    target.btnAdd = null;

    view7f080229.setOnClickListener(null);
    view7f080229 = null;

    super.unbind();
  }
}
