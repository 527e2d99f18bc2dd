/*
 * Keeps typed references to a back button, a scroll view and a frame container from the
 * password-recovery layout. The subclass supplies all three from its mapped views, and none is an
 * included binding.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for requesting a password reset link; the contact input is placed in the container.
 */
public abstract class PasswordRecoveryFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageButton btnBack;

  @NonNull
  public final android.widget.FrameLayout contactContainer;

  @NonNull
  public final android.widget.ScrollView scrollContainer;

  protected PasswordRecoveryFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageButton btnBack,
      android.widget.FrameLayout contactContainer,
      android.widget.ScrollView scrollContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBack = btnBack;
    // contactContainer is a FrameLayout that the calling code fills with other content. This
    // binding puts nothing in it.
    this.contactContainer = contactContainer;
    this.scrollContainer = scrollContainer;
  }
}
