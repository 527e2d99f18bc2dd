/*
 * Declares the typed view handles for a timeline content screen: a scroll parent, an image with a
 * play image, TTS start and stop buttons, a note button, title, subtitle and body texts, and six
 * buttons held in several containers. The fields are final and set once in the constructor, so
 * callers read views from them instead of looking them up. A concrete subclass supplies the views.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.prisalin.buddycare.utils.custom_view.ScaleImageView;
import com.prisalin.buddycare.utils.custom_view.ScrollViewExt;

public abstract class TimelineContentFragmentBinding extends ViewDataBinding {
  /**
   * Buttons 1 to 6 are only held here; any click handling is attached by the code that owns this
   * binding.
   */
  public final Button timelineBtn1;

  public final Button timelineBtn2;

  public final Button timelineBtn3;

  public final Button timelineBtn4;

  public final Button timelineBtn5;

  public final Button timelineBtn6;

  public final FrameLayout timelineContainerBtn;

  public final RelativeLayout timelineContainerBtnCheck;

  public final RelativeLayout timelineContainerBtnCross;

  public final RelativeLayout timelineContainerBtnOne;

  public final RelativeLayout timelineContainerBtnThree;

  /**
   * Unlike the other button containers this one is a LinearLayout, so layout params set on it must
   * be LinearLayout.LayoutParams, while the RelativeLayout containers take
   * RelativeLayout.LayoutParams.
   */
  public final LinearLayout timelineContainerBtnTwo;

  public final ImageView timelineContainerImg;

  /**
   * The note and TTS controls are ImageButtons, so they show an image rather than text, and clicks
   * on them are wired by the owning code.
   */
  public final ImageButton timelineContainerNote;

  public final ImageView timelineContainerPlay;

  /**
   * Typed as ScrollViewExt rather than a plain ScrollView, so that class's own members are
   * reachable without a cast.
   */
  public final ScrollViewExt timelineContainerScrollParent;

  public final ImageButton timelineContainerTtsStart;

  public final ImageButton timelineContainerTtsStop;

  public final TextView timelineContentSubtitle;

  public final TextView timelineContentText;

  public final TextView timelineContentTitle;

  /**
   * The caller passes views in this parameter order. The fields keep those same references, so
   * changes made through them act on the live layout.
   */
  protected TimelineContentFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button timelineBtn1, Button timelineBtn2, Button timelineBtn3,
      Button timelineBtn4, Button timelineBtn5, Button timelineBtn6, FrameLayout timelineContainerBtn,
      RelativeLayout timelineContainerBtnCheck, RelativeLayout timelineContainerBtnCross,
      RelativeLayout timelineContainerBtnOne, RelativeLayout timelineContainerBtnThree,
      LinearLayout timelineContainerBtnTwo, ImageView timelineContainerImg,
      ImageButton timelineContainerNote, ImageView timelineContainerPlay,
      ScrollViewExt timelineContainerScrollParent, ImageButton timelineContainerTtsStart,
      ImageButton timelineContainerTtsStop, ScaleImageView timelineContentImg,
      TextView timelineContentSubtitle, TextView timelineContentText, TextView timelineContentTitle) {
    // _localFieldCount is passed on unchanged; the subclass gives 0 because it observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.timelineBtn1 = timelineBtn1;
    this.timelineBtn2 = timelineBtn2;
    this.timelineBtn3 = timelineBtn3;
    this.timelineBtn4 = timelineBtn4;
    this.timelineBtn5 = timelineBtn5;
    this.timelineBtn6 = timelineBtn6;
    this.timelineContainerBtn = timelineContainerBtn;
    this.timelineContainerBtnCheck = timelineContainerBtnCheck;
    this.timelineContainerBtnCross = timelineContainerBtnCross;
    this.timelineContainerBtnOne = timelineContainerBtnOne;
    this.timelineContainerBtnThree = timelineContainerBtnThree;
    this.timelineContainerBtnTwo = timelineContainerBtnTwo;
    this.timelineContainerImg = timelineContainerImg;
    this.timelineContainerNote = timelineContainerNote;
    this.timelineContainerPlay = timelineContainerPlay;
    this.timelineContainerScrollParent = timelineContainerScrollParent;
    this.timelineContainerTtsStart = timelineContainerTtsStart;
    this.timelineContainerTtsStop = timelineContainerTtsStop;
    this.timelineContentSubtitle = timelineContentSubtitle;
    this.timelineContentText = timelineContentText;
    this.timelineContentTitle = timelineContentTitle;
  }
}
