/*
 * Binds MessageActivity's input container field, sends clicks on the app bar back button to
 * onBackPress, and undoes both in unbind.
 */
package com.prisalin.buddycare.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.heraeus.heraeuscare.R;

public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  /**
   * Kept so that unbind can remove the click listener from the back button.
   */
  private View view7f08005b;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    // With no root view given, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(final MessageActivity target, View source) {
    this.target = target;

    View view;
    target.input = Utils.findRequiredViewAsType(source, R.id.message_input, "field 'input'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.appbar_btn_back, "method 'onBackPress'");
    view7f08005b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackPress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.input = null;

    view7f08005b.setOnClickListener(null);
    view7f08005b = null;
  }
}
