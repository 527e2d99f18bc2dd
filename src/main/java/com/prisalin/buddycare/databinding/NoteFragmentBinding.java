package com.prisalin.buddycare.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heraeus.heraeuscare.R;

/**
 * Base for the notes page: app bar, the generic and specific note actions and the recent notes.
 */
public abstract class NoteFragmentBinding extends ViewDataBinding {
  @NonNull
  public final com.prisalin.buddycare.databinding.AppbarWithBackBinding appbar;

  @NonNull
  public final android.widget.ImageButton noteActionGeneric;

  @NonNull
  public final android.widget.ImageButton noteActionSpecific;

  @NonNull
  public final android.widget.FrameLayout noteRecentContainer;

  protected NoteFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.prisalin.buddycare.databinding.AppbarWithBackBinding appbar,
      android.widget.ImageButton noteActionGeneric,
      android.widget.ImageButton noteActionSpecific,
      android.widget.FrameLayout noteRecentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    // Registering the included app bar lets this binding's lifecycle owner and rebinds reach it.
    setContainedBinding(this.appbar);
    this.noteActionGeneric = noteActionGeneric;
    this.noteActionSpecific = noteActionSpecific;
    this.noteRecentContainer = noteRecentContainer;
  }

  @NonNull
  public static NoteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component. As with LayoutInflater, attachToRoot has no
    // effect when root is null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static NoteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates note_fragment and returns the binding typed as this base class.
    return ViewDataBinding.<NoteFragmentBinding>inflateInternal(inflater, R.layout.note_fragment, root, attachToRoot, component);
  }
}
