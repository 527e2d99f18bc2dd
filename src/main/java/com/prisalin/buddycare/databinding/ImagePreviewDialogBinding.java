/*
 * Declares the binding for an image preview dialog. It exposes eleven of the dialog's views as
 * final fields and holds seven bindable values: first and last slider position, maximum, count,
 * preview mode, target and title. Subclasses implement the setters to store a value and schedule
 * the views to be refreshed from it. The constructor receives all fifteen mapped views in a fixed
 * parameter order that callers must follow.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.buddycare.utils.custom_view.PinchImageView;
import com.prisalin.buddycare.view.dialog.ImagePreviewDialog;

public abstract class ImagePreviewDialogBinding extends ViewDataBinding {
  /**
   * When true, the implementation shows the disabled left arrow and makes the previous button
   * unclickable.
   */
  protected boolean mIsFirst;

  /**
   * The upper bound that mCount is compared with: in camera mode the camera button shows only
   * while mCount < mMax.
   */
  protected int mMax;

  /**
   * GALLERY shows the add button and CAMERA may show the camera button; any other value, including
   * null, hides both.
   */
  protected ImagePreviewDialog.PreviewMode mMode;

  /**
   * When true, the implementation shows the disabled right arrow and makes the next button
   * unclickable.
   */
  protected boolean mIsLast;

  /**
   * The slider container is visible only when this is above 1, so a single image shows no slider
   * controls.
   */
  protected int mCount;

  /**
   * Shown as-is in imagePreviewTvTarget.
   */
  protected String mTarget;

  /**
   * Shown as-is in imagePreviewTvTitle.
   */
  protected String mTitle;

  @NonNull
  public final ImageButton imagePreviewBtnAdd;

  @NonNull
  public final ImageButton imagePreviewBtnCamera;

  @NonNull
  public final Button imagePreviewBtnSend;

  @NonNull
  public final PinchImageView imagePreviewImageMain;

  @NonNull
  public final RecyclerView imagePreviewSlider;

  @NonNull
  public final ImageButton imagePreviewSliderBtnNext;

  @NonNull
  public final ImageButton imagePreviewSliderBtnPrev;

  @NonNull
  public final RelativeLayout imagePreviewSliderContainer;

  @NonNull
  public final TextView imagePreviewTvCancel;

  @NonNull
  public final TextView imagePreviewTvTarget;

  @NonNull
  public final TextView imagePreviewTvTitle;

  /**
   * The parameter order matters: the subclass passes views by position, so swapping two views of
   * the same type would compile but bind the wrong views.
   */
  protected ImagePreviewDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout imagePreviewBar, LinearLayout imagePreviewBtn, ImageButton imagePreviewBtnAdd,
      ImageButton imagePreviewBtnCamera, Button imagePreviewBtnSend, FrameLayout imagePreviewImage,
      PinchImageView imagePreviewImageMain, RecyclerView imagePreviewSlider,
      ImageButton imagePreviewSliderBtnNext, ImageButton imagePreviewSliderBtnPrev,
      RelativeLayout imagePreviewSliderContainer, TextView imagePreviewTvCancel,
      TextView imagePreviewTvTarget, TextView imagePreviewTvTitle, TextView imagePreviewTvTo) {
    // _localFieldCount is the number of observable fields the base class tracks for change
    // callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.imagePreviewBtnAdd = imagePreviewBtnAdd;
    this.imagePreviewBtnCamera = imagePreviewBtnCamera;
    this.imagePreviewBtnSend = imagePreviewBtnSend;
    this.imagePreviewImageMain = imagePreviewImageMain;
    this.imagePreviewSlider = imagePreviewSlider;
    this.imagePreviewSliderBtnNext = imagePreviewSliderBtnNext;
    this.imagePreviewSliderBtnPrev = imagePreviewSliderBtnPrev;
    this.imagePreviewSliderContainer = imagePreviewSliderContainer;
    this.imagePreviewTvCancel = imagePreviewTvCancel;
    this.imagePreviewTvTarget = imagePreviewTvTarget;
    this.imagePreviewTvTitle = imagePreviewTvTitle;
  }

  /**
   * Each setter in the implementation stores its value, sets its own dirty bit, notifies observers
   * and requests a rebind.
   */
  public abstract void setIsFirst(boolean isFirst);

  public abstract void setMax(int max);

  public abstract void setMode(ImagePreviewDialog.PreviewMode mode);

  public abstract void setIsLast(boolean isLast);

  public abstract void setCount(int count);

  public abstract void setTarget(String target);

  public abstract void setTitle(String title);
}
