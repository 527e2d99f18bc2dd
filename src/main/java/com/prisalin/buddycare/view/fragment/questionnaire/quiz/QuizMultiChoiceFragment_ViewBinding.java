/*
 * Binds the multiple-choice fragment's title and checkbox container from the inflated layout into
 * its fields after the base binding runs; unbind clears them, throws if it is called twice, and
 * then unbinds the base.
 */
package com.prisalin.buddycare.view.fragment.questionnaire.quiz;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.heraeus.heraeuscare.R;

public class QuizMultiChoiceFragment_ViewBinding extends QuizBaseFragment_ViewBinding {
  private QuizMultiChoiceFragment target;

  @UiThread
  public QuizMultiChoiceFragment_ViewBinding(QuizMultiChoiceFragment target, View source) {
    super(target, source);

    this.target = target;

    // Both views are required, so a layout without either ID fails at bind time.
    target.questItemTitle = Utils.findRequiredViewAsType(source, R.id.quest_item_title, "field 'questItemTitle'", TextView.class);
    target.questItemCheckboxGroup = Utils.findRequiredViewAsType(source, R.id.quest_item_checkbox_group, "field 'questItemCheckboxGroup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QuizMultiChoiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questItemTitle = null;
    target.questItemCheckboxGroup = null;

    super.unbind();
  }
}
