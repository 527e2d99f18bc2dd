/*
 * Binds the title and radio group of QuizFivePointFragment from the inflated view after the base
 * binding runs. On unbind it clears both fields before handing back to the base class.
 */
package com.prisalin.buddycare.view.fragment.questionnaire.quiz;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.heraeus.heraeuscare.R;

public class QuizFivePointFragment_ViewBinding extends QuizBaseFragment_ViewBinding {
  private QuizFivePointFragment target;

  public QuizFivePointFragment_ViewBinding(QuizFivePointFragment target, View source) {
    super(target, source);
    this.target = target;
    target.questItemTitle = Utils.findRequiredViewAsType(source, R.id.quest_item_title, "field 'questItemTitle'", TextView.class);
    target.questItemRadioGroup = Utils.findRequiredViewAsType(source, R.id.quest_item_radio_group, "field 'questItemRadioGroup'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    QuizFivePointFragment target = this.target;
    // A second unbind fails here, since target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.questItemTitle = null;
    target.questItemRadioGroup = null;
    super.unbind();
  }
}
