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
 * Base for one entered medication of the advanced medication questionnaire: name over dosage.
 */
public abstract class QuizNewMedicationItemBinding extends ViewDataBinding {
  /**
   * This is the root view itself (slot 0), exposed as a field so callers can reach the container
   * directly.
   */
  @NonNull
  public final android.widget.LinearLayout mainContainerLl;

  @NonNull
  public final android.widget.TextView textView;

  @NonNull
  public final android.widget.TextView textView2;

  protected QuizNewMedicationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout mainContainerLl,
      android.widget.TextView textView,
      android.widget.TextView textView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainContainerLl = mainContainerLl;
    this.textView = textView;
    this.textView2 = textView2;
  }

  /**
   * This uses the default binding component. With attachToRoot true, the item is added to root
   * right away.
   */
  @NonNull
  public static QuizNewMedicationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static QuizNewMedicationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<QuizNewMedicationItemBinding>inflateInternal(inflater, R.layout.quiz_new_medication_item, root, attachToRoot, component);
  }
}
