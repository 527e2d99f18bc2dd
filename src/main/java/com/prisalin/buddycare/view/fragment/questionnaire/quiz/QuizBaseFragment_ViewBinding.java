/*
 * Binds QuizBaseFragment's main button and its two containers (the item and image layouts) by id
 * from the source view. Clicks on the button reach onMainBtnClick through a debouncing listener,
 * which drops rapid repeat taps, so one tap does not send an answer twice. The button view is also
 * kept in its own field so that unbind can remove its listener. unbind nulls the fragment fields,
 * detaches the listener and calls the parent unbind; a second call throws.
 */
package com.prisalin.buddycare.view.fragment.questionnaire.quiz;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisalin.buddycare.common.mvp.BasicView_ViewBinding;
import com.heraeus.heraeuscare.R;

public class QuizBaseFragment_ViewBinding extends BasicView_ViewBinding {
  private QuizBaseFragment target;

  private View view7f080208;

  public QuizBaseFragment_ViewBinding(final QuizBaseFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so every quiz layout must contain the
    // main button.
    view = Utils.findRequiredView(source, R.id.qpf_button, "field 'qpfButton' and method 'onMainBtnClick'");
    target.qpfButton = Utils.castView(view, R.id.qpf_button, "field 'qpfButton'", Button.class);
    view7f080208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMainBtnClick();
      }
    });
    // Both containers are required; onViewCreated and addImages use them without null checks.
    target.questItemContainer = Utils.findRequiredViewAsType(source, R.id.quest_item_container, "field 'questItemContainer'", LinearLayout.class);
    target.questItemImageContainer = Utils.findRequiredViewAsType(source, R.id.quest_item_images_container, "field 'questItemImageContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QuizBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qpfButton = null;
    target.questItemContainer = null;
    target.questItemImageContainer = null;

    view7f080208.setOnClickListener(null);
    view7f080208 = null;

    super.unbind();
  }
}
