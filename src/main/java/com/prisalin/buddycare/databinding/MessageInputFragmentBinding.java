/*
 * Keeps typed references to the text field, button group, camera and library buttons, and send
 * button of the conversation input bar. The subclass supplies them from its mapped views, and none
 * of them is an included binding.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Base for the conversation input bar: text field, camera and library buttons, and send.
 */
public abstract class MessageInputFragmentBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageButton convoBtnCamera;

  @NonNull
  public final android.widget.LinearLayout convoBtnGroup;

  @NonNull
  public final android.widget.ImageButton convoBtnLibrary;

  @NonNull
  public final android.widget.Button convoBtnSend;

  /**
   * The text field is the only editable view here. The other four fields are the button group and
   * the buttons.
   */
  @NonNull
  public final android.widget.EditText convoEt;

  protected MessageInputFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageButton convoBtnCamera,
      android.widget.LinearLayout convoBtnGroup,
      android.widget.ImageButton convoBtnLibrary,
      android.widget.Button convoBtnSend,
      android.widget.EditText convoEt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.convoBtnCamera = convoBtnCamera;
    this.convoBtnGroup = convoBtnGroup;
    this.convoBtnLibrary = convoBtnLibrary;
    this.convoBtnSend = convoBtnSend;
    this.convoEt = convoEt;
  }
}
