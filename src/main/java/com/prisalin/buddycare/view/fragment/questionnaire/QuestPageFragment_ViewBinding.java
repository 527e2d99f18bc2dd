/*
 * Binds a QuestPageFragment's views by id from the inflated source view. It fills the fragment's
 * title text, question frame and back and cancel button fields, and sends clicks on the two
 * buttons to onPrevClick and onCancelClick through debouncing listeners. The two button views are
 * also kept in their own fields so that unbind can detach their listeners. unbind clears the
 * fragment fields and listeners, then calls the parent unbind; because target is nulled first, a
 * second call throws.
 */
package com.prisalin.buddycare.view.fragment.questionnaire;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisalin.buddycare.common.mvp.BasicView_ViewBinding;

public class QuestPageFragment_ViewBinding extends BasicView_ViewBinding {
  private QuestPageFragment target;

  /**
   * Kept only so unbind can remove the cancel button's click listener.
   */
  private View view7f080130;

  private View view7f080066;

  public QuestPageFragment_ViewBinding(final QuestPageFragment target, View source) {
    // The parent binding runs first, so views it handles are bound before this subclass's fields.
    super(target, source);

    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, com.heraeus.heraeuscare.R.id.back, "field 'imgBtnBack' and method 'onPrevClick'");
    target.imgBtnBack = Utils.castView(view, com.heraeus.heraeuscare.R.id.back, "field 'imgBtnBack'", ImageButton.class);
    view7f080066 = view;
    // The debouncing listener drops rapid repeat taps, so onPrevClick is not fired twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrevClick();
      }
    });
    target.questParent = Utils.findRequiredViewAsType(source, com.heraeus.heraeuscare.R.id.qpf_frame_quest, "field 'questParent'", FrameLayout.class);
    view = Utils.findRequiredView(source, com.heraeus.heraeuscare.R.id.img_btn_cancel, "field 'imgBtnCancel' and method 'onCancelClick'");
    target.imgBtnCancel = Utils.castView(view, com.heraeus.heraeuscare.R.id.img_btn_cancel, "field 'imgBtnCancel'", ImageButton.class);
    view7f080130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    QuestPageFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.imgBtnBack = null;
    target.questParent = null;
    target.imgBtnCancel = null;

    view7f080066.setOnClickListener(null);
    view7f080066 = null;
    view7f080130.setOnClickListener(null);
    view7f080130 = null;

    super.unbind();
  }
}
