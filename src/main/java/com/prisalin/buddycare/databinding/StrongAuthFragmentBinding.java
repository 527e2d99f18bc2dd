/*
 * Declares the views and listener slot for the StrongAuth screen: a start button, a contact text,
 * and a StrongAuthListener that the subclass's click callback uses. setListener is abstract so the
 * subclass can mark the change dirty when it stores the listener.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.prisalin.buddycare.view.fragment.auth.StrongAuthFragment;

public abstract class StrongAuthFragmentBinding extends ViewDataBinding {
  public final Button strongAuthBtn;

  public final TextView strongAuthContact;

  /**
   * The subclass reads this at click time, and a null value means clicks do nothing.
   */
  protected StrongAuthFragment.StrongAuthListener mListener;

  protected StrongAuthFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout loginContainer, ImageView loginIcon, TextView loginSlogan, Button strongAuthBtn,
      FrameLayout strongAuthBtnContainer, TextView strongAuthContact, TextView strongAuthHelp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.strongAuthBtn = strongAuthBtn;
    this.strongAuthContact = strongAuthContact;
  }

  public abstract void setListener(StrongAuthFragment.StrongAuthListener listener);
}
