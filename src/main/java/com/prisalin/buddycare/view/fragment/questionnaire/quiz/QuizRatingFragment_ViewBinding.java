/*
 * Connects QuizRatingFragment's title and rating bar to views in the inflated layout, and detaches
 * them again. The base binding runs first in the constructor and last in unbind, around this
 * class's own two fields.
 */
package com.prisalin.buddycare.view.fragment.questionnaire.quiz;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.heraeus.heraeuscare.R;

public class QuizRatingFragment_ViewBinding extends QuizBaseFragment_ViewBinding {
  private QuizRatingFragment target;

  @UiThread
  public QuizRatingFragment_ViewBinding(QuizRatingFragment target, View source) {
    super(target, source);

    this.target = target;

    target.questItemTitle = Utils.findRequiredViewAsType(source, R.id.quest_item_title, "field 'questItemTitle'", TextView.class);
    // ButterKnife throws at bind time if this id is missing or the view is not a RatingBar.
    target.questItemRatingBar = Utils.findRequiredViewAsType(source, R.id.quest_item_ratingbar, "field 'questItemRatingBar'", RatingBar.class);
  }

  @Override
  public void unbind() {
    QuizRatingFragment target = this.target;
    // A second unbind fails here, before any field or base binding is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questItemTitle = null;
    target.questItemRatingBar = null;

    super.unbind();
  }
}
