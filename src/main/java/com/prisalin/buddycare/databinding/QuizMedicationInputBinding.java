/*
 * Declares the medication row binding with six view references and static factories that inflate
 * the row layout and return its binding; the row binds no variables.
 */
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
 * Base for one medication row of the medication questionnaire: name, amount, unit and timing.
 */
public abstract class QuizMedicationInputBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText quizMedicationEtName;

  @NonNull
  public final android.widget.EditText quizMedicationEtUnit;

  @NonNull
  public final android.widget.EditText quizMedicationEtVolume;

  @NonNull
  public final android.widget.ImageView quizMedicationImgClose;

  @NonNull
  public final android.widget.TextView quizMedicationTvTiming;

  @NonNull
  public final android.widget.TextView quizMedicationTvUnit;

  protected QuizMedicationInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText quizMedicationEtName,
      android.widget.EditText quizMedicationEtUnit,
      android.widget.EditText quizMedicationEtVolume,
      android.widget.ImageView quizMedicationImgClose,
      android.widget.TextView quizMedicationTvTiming,
      android.widget.TextView quizMedicationTvUnit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.quizMedicationEtName = quizMedicationEtName;
    this.quizMedicationEtUnit = quizMedicationEtUnit;
    this.quizMedicationEtVolume = quizMedicationEtVolume;
    this.quizMedicationImgClose = quizMedicationImgClose;
    this.quizMedicationTvTiming = quizMedicationTvTiming;
    this.quizMedicationTvUnit = quizMedicationTvUnit;
  }

  /**
   * Inflates the row layout with the default binding component; root and attachToRoot behave as in
   * LayoutInflater.inflate, and the returned binding's getRoot is the row.
   */
  @NonNull
  public static QuizMedicationInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent returns whatever was set with setDefaultComponent, which
    // may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid causing too many compilation errors if
   * compilation fails for another reason.
   */
  @NonNull
  @Deprecated
  public static QuizMedicationInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the row layout through DataBindingUtil and casts the binding it
    // creates to this type.
    return ViewDataBinding.<QuizMedicationInputBinding>inflateInternal(inflater, R.layout.quiz_medication_input, root, attachToRoot, component);
  }
}
