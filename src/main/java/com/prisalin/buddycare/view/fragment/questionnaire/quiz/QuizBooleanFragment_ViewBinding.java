/*
 * Fills QuizBooleanFragment's six view fields from the inflated layout once the base binding has
 * run. On unbind it sets them back to null before the base class clears its own fields.
 */
package com.prisalin.buddycare.view.fragment.questionnaire.quiz;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.heraeus.heraeuscare.R;

public class QuizBooleanFragment_ViewBinding extends QuizBaseFragment_ViewBinding {
  private QuizBooleanFragment target;

  public QuizBooleanFragment_ViewBinding(QuizBooleanFragment target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails at once when the id is missing or holds another view type, so a
    // layout mismatch surfaces here rather than later.
    target.questItemTitle = Utils.findRequiredViewAsType(source, R.id.quest_item_title, "field 'questItemTitle'", TextView.class);
    target.questItemRb0 = Utils.findRequiredViewAsType(source, R.id.quest_item_rb_0, "field 'questItemRb0'", RadioButton.class);
    target.questItemRb1 = Utils.findRequiredViewAsType(source, R.id.quest_item_rb_1, "field 'questItemRb1'", RadioButton.class);
    target.questItemRb2 = Utils.findRequiredViewAsType(source, R.id.quest_item_rb_2, "field 'questItemRb2'", RadioButton.class);
    target.questItemRadioGroup = Utils.findRequiredViewAsType(source, R.id.quest_item_radio_group, "field 'questItemRadioGroup'", RadioGroup.class);
    target.questItemEditText = Utils.findRequiredViewAsType(source, R.id.quest_item_editText, "field 'questItemEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    QuizBooleanFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing twice. super.unbind
    // runs last, so the base fields are cleared after these.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questItemTitle = null;
    target.questItemRb0 = null;
    target.questItemRb1 = null;
    target.questItemRb2 = null;
    target.questItemRadioGroup = null;
    target.questItemEditText = null;

    super.unbind();
  }
}
