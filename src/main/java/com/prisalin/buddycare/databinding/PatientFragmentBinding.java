/*
 * Declares the patient profile binding: fixed references to the app bar's nested binding and to
 * five views, plus the bindable sharer text, which a subclass applies in its rebind pass.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the patient profile: avatar, name, carepath and the people it is shared with.
 */
public abstract class PatientFragmentBinding extends ViewDataBinding {
  /**
   * The binding of the included app bar layout, not a plain view.
   */
  @NonNull
  public final com.prisalin.buddycare.databinding.AppbarWithBackBinding appBar;

  @NonNull
  public final de.hdodenhof.circleimageview.CircleImageView patientImgAvatar;

  @NonNull
  public final android.widget.TextView patientTvAvatar;

  @NonNull
  public final android.widget.TextView patientTvSharing;

  @NonNull
  public final android.widget.TextView patientTvSub;

  @NonNull
  public final android.widget.TextView patientTvTitle;

  /**
   * Holds the last value passed to setSharers; it is read when the sharing text view is bound.
   */
  @Bindable
  protected String mSharers;

  protected PatientFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.prisalin.buddycare.databinding.AppbarWithBackBinding appBar,
      de.hdodenhof.circleimageview.CircleImageView patientImgAvatar,
      android.widget.TextView patientTvAvatar,
      android.widget.TextView patientTvSharing,
      android.widget.TextView patientTvSub,
      android.widget.TextView patientTvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    // Registers the app bar binding as contained by this one, so rebinds that it requests are
    // routed through this binding.
    setContainedBinding(this.appBar);
    this.patientImgAvatar = patientImgAvatar;
    this.patientTvAvatar = patientTvAvatar;
    this.patientTvSharing = patientTvSharing;
    this.patientTvSub = patientTvSub;
    this.patientTvTitle = patientTvTitle;
  }

  /**
   * The names of the people the carepath is shared with, as one text.
   */
  public abstract void setSharers(@Nullable String sharers);
}
