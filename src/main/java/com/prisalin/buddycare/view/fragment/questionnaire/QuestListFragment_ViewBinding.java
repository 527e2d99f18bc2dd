/*
 * Binds QuestListFragment's list, title and button wrapper from the given source view through
 * ButterKnife. It wires the send and cancel buttons to onSendClick and onCancelBtnPress with
 * debouncing click listeners. unbind clears the fields and listeners and may run only once.
 */
package com.prisalin.buddycare.view.fragment.questionnaire;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisalin.buddycare.common.mvp.BasicView_ViewBinding;
import com.heraeus.heraeuscare.R;

public class QuestListFragment_ViewBinding extends BasicView_ViewBinding {
  private QuestListFragment target;

  /**
   * Keeps the send button so unbind can remove its listener.
   */
  private View view7f080220;

  /**
   * Keeps the cancel button for the same reason.
   */
  private View view7f080130;

  public QuestListFragment_ViewBinding(final QuestListFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is absent or of another type; the string names the
    // field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'toolbarTitle'", TextView.class);
    target.btnWrapper = Utils.findRequiredViewAsType(source, R.id.quest_list_btn_wrapper, "field 'btnWrapper'", FrameLayout.class);
    // DebouncingOnClickListener drops clicks that follow too quickly, so rapid taps do not send
    // twice.
    view = Utils.findRequiredView(source, R.id.quest_list_btn_send, "method 'onSendClick'");
    view7f080220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_btn_cancel, "method 'onCancelBtnPress'");
    view7f080130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelBtnPress();
      }
    });
  }

  @Override
  public void unbind() {
    QuestListFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbarTitle = null;
    target.btnWrapper = null;

    view7f080220.setOnClickListener(null);
    view7f080220 = null;
    view7f080130.setOnClickListener(null);
    view7f080130 = null;

    // The superclass unbind runs last, after this level's fields and listeners are cleared.
    super.unbind();
  }
}
