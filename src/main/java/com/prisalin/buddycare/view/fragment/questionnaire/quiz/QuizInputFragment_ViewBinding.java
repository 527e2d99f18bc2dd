/*
 * Fills QuizInputFragment's title, edit text and checkbox fields from the inflated layout after
 * the base binding. On unbind it clears them before the base class clears its own.
 */
package com.prisalin.buddycare.view.fragment.questionnaire.quiz;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.heraeus.heraeuscare.R;

public class QuizInputFragment_ViewBinding extends QuizBaseFragment_ViewBinding {
  private QuizInputFragment target;

  public QuizInputFragment_ViewBinding(QuizInputFragment target, View source) {
    super(target, source);
    this.target = target;
    target.questItemTitle = Utils.findRequiredViewAsType(source, R.id.quest_item_title, "field 'questItemTitle'", TextView.class);
    target.questItemEditText = Utils.findRequiredViewAsType(source, R.id.quest_item_edit_text, "field 'questItemEditText'", EditText.class);
    target.questItemCheckBox = Utils.findRequiredViewAsType(source, R.id.quest_item_checkbox, "field 'questItemCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    QuizInputFragment target = this.target;
    // Clearing target first makes any second unbind throw rather than null the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.questItemTitle = null;
    target.questItemEditText = null;
    target.questItemCheckBox = null;
    super.unbind();
  }
}
