/*
 * Connects the four views QuizPainFragment declares to views in the inflated layout, and detaches
 * them again. The constructor runs the base binding first and then finds each view by id, cast to
 * its declared type. unbind clears these fields and then calls the base unbind, so it may run only
 * once per binding.
 */
package com.prisalin.buddycare.view.fragment.questionnaire.quiz;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.prisalin.horizontallist.HoriListView;
import com.heraeus.heraeuscare.R;

public class QuizPainFragment_ViewBinding extends QuizBaseFragment_ViewBinding {
  private QuizPainFragment target;

  @UiThread
  public QuizPainFragment_ViewBinding(QuizPainFragment target, View source) {
    super(target, source);

    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when the id is missing from the layout; the
    // quoted field name goes into that error message.
    target.questItemTitle = Utils.findRequiredViewAsType(source, R.id.quest_item_title, "field 'questItemTitle'", TextView.class);
    target.questPainRuler = Utils.findRequiredViewAsType(source, R.id.quest_pain_ruler, "field 'questPainRuler'", HoriListView.class);
    target.questPainRulerValue = Utils.findRequiredViewAsType(source, R.id.quest_pain_ruler_value, "field 'questPainRulerValue'", TextView.class);
    target.questPainFace = Utils.findRequiredViewAsType(source, R.id.quest_pain_face, "field 'questPainFace'", ImageView.class);
  }

  @Override
  public void unbind() {
    QuizPainFragment target = this.target;
    // Clearing target first turns a second unbind into an IllegalStateException, instead of the
    // base bindings being cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questItemTitle = null;
    target.questPainRuler = null;
    target.questPainRulerValue = null;
    target.questPainFace = null;

    super.unbind();
  }
}
