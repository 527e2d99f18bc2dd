/*
 * Looks up the fragment's title, radio group and explanation field by id in the inflated layout
 * and assigns them to its fields, and unbind releases them. findRequiredViewAsType fails with the
 * quoted field name when an id is missing or has another view type.
 */
package com.prisalin.buddycare.view.fragment.questionnaire.quiz;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.heraeus.heraeuscare.R;

public class QuizSingleChoiceFragment_ViewBinding extends QuizBaseFragment_ViewBinding {

  private QuizSingleChoiceFragment target;

  public QuizSingleChoiceFragment_ViewBinding(QuizSingleChoiceFragment target, View source) {
    super(target, source);

    this.target = target;

    target.questItemTitle = Utils.findRequiredViewAsType(source, R.id.quest_item_title, "field 'questItemTitle'", TextView.class);
    target.questItemRadioGroup = Utils.findRequiredViewAsType(source, R.id.quest_item_radio_group, "field 'questItemRadioGroup'", RadioGroup.class);
    target.questItemEditText = Utils.findRequiredViewAsType(source, R.id.quest_item_editText, "field 'questItemEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    QuizSingleChoiceFragment target = this.target;
    // A second unbind throws, because the first one clears target; the subclass fields are nulled
    // before super.unbind releases the base class bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questItemTitle = null;
    target.questItemRadioGroup = null;
    target.questItemEditText = null;

    super.unbind();
  }
}
