/*
 * Connects NoteFragment to its layout. It looks up the toolbar title and the recent-notes
 * container into the fragment's fields, and puts debounced click listeners on the back, generic
 * and specific action views, each calling the matching fragment method. unbind undoes every step
 * and may run only once. The three clicked views are kept in fields so unbind can remove their
 * listeners.
 */
package com.prisalin.buddycare.view.fragment.note;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NoteFragment_ViewBinding implements Unbinder {
  private NoteFragment target;

  private View view7f080066;

  private View view7f0801d0;

  private View view7f0801d1;

  @UiThread
  public NoteFragment_ViewBinding(final NoteFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing or the view has the wrong type, and the error
    // names the field or method they were for.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'toolbarTitle'", TextView.class);
    target.recentContainer = Utils.findRequiredViewAsType(source, com.heraeus.heraeuscare.R.id.note_recent_container, "field 'recentContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, com.heraeus.heraeuscare.R.id.back, "method 'onBackPress'");
    view7f080066 = view;
    // DebouncingOnClickListener ignores repeat taps in quick succession, so a double tap on back
    // calls onBackPress once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, com.heraeus.heraeuscare.R.id.note_action_generic, "method 'onGenericClick'");
    view7f0801d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGenericClick();
      }
    });
    view = Utils.findRequiredView(source, com.heraeus.heraeuscare.R.id.note_action_specific, "method 'onSpecificClick'");
    view7f0801d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSpecificClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.recentContainer = null;

    // Removing the listeners drops the anonymous listeners' references to the fragment.
    view7f080066.setOnClickListener(null);
    view7f080066 = null;
    view7f0801d0.setOnClickListener(null);
    view7f0801d0 = null;
    view7f0801d1.setOnClickListener(null);
    view7f0801d1 = null;
  }
}
