/*
 * Binds QuestReviseFragment's back and cancel buttons to the same onBtnClick handler through
 * debouncing listeners. No fragment fields are assigned, so unbind only detaches the two listeners
 * and calls the parent unbind. A second unbind throws, because target is nulled first.
 */
package com.prisalin.buddycare.view.fragment.questionnaire;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisalin.buddycare.common.mvp.BasicView_ViewBinding;
import com.heraeus.heraeuscare.R;

public class QuestReviseFragment_ViewBinding extends BasicView_ViewBinding {
  private QuestReviseFragment target;

  private View view7f080066;

  private View view7f080130;

  public QuestReviseFragment_ViewBinding(final QuestReviseFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The view is only looked up for its listener and is not stored in any fragment field.
    view = Utils.findRequiredView(source, R.id.back, "method 'onBtnClick'");
    view7f080066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick();
      }
    });
    // Cancel goes to the same handler as back, so both end the same way.
    view = Utils.findRequiredView(source, R.id.img_btn_cancel, "method 'onBtnClick'");
    view7f080130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    // target serves only as the bound flag here, since this binding assigns no fragment fields.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f080066.setOnClickListener(null);
    view7f080066 = null;
    view7f080130.setOnClickListener(null);
    view7f080130 = null;

    super.unbind();
  }
}
