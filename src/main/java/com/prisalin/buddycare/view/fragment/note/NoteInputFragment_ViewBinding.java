/*
 * Binds NoteInputFragment's toolbar title, subtitle and note text field, and sends debounced back
 * clicks to onBackClick, in addition to whatever BasicView_ViewBinding binds. unbind clears these
 * fields and the listener first and calls the superclass unbind last.
 */
package com.prisalin.buddycare.view.fragment.note;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisalin.buddycare.common.mvp.BasicView_ViewBinding;

public class NoteInputFragment_ViewBinding extends BasicView_ViewBinding {
  private NoteInputFragment target;

  private View view7f080066;

  @UiThread
  public NoteInputFragment_ViewBinding(final NoteInputFragment target, View source) {
    // The superclass binds first, using the same target and source view.
    super(target, source);

    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'toolbarTitle'", TextView.class);
    target.toolbarSub = Utils.findRequiredViewAsType(source, com.heraeus.heraeuscare.R.id.subtitle, "field 'toolbarSub'", TextView.class);
    // Each lookup throws if its id is missing or the view is not the expected type.
    target.noteInput = Utils.findRequiredViewAsType(source, com.heraeus.heraeuscare.R.id.note_input, "field 'noteInput'", EditText.class);
    view = Utils.findRequiredView(source, com.heraeus.heraeuscare.R.id.back, "method 'onBackClick'");
    view7f080066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    NoteInputFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbarSub = null;
    target.noteInput = null;

    view7f080066.setOnClickListener(null);
    view7f080066 = null;

    // The superclass unbind runs after this class has released its own fields and listener.
    super.unbind();
  }
}
