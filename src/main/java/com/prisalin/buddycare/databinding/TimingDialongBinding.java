/*
 * Holds typed references to a dialog layout's OK button, five checkboxes and one text field, so
 * callers can reach them without looking them up. The constructor stores each view exactly as
 * passed. The subclass decides which inflated view fills which field, and the local field count
 * goes straight to ViewDataBinding.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TimingDialongBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnOk;
    @NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox checkboxEvening;
    @NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox checkboxMorning;
    @NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox checkboxNight;
    @NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox checkboxNoon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox checkboxOther;
    @NonNull
    public final android.widget.EditText etExplain;

    protected TimingDialongBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnOk
        , androidx.appcompat.widget.AppCompatCheckBox checkboxEvening
        , androidx.appcompat.widget.AppCompatCheckBox checkboxMorning
        , androidx.appcompat.widget.AppCompatCheckBox checkboxNight
        , androidx.appcompat.widget.AppCompatCheckBox checkboxNoon
        , androidx.appcompat.widget.AppCompatCheckBox checkboxOther
        , android.widget.EditText etExplain
    ) {
        // The base class must be set up first; each final view field is then assigned exactly
        // once.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOk = btnOk;
        this.checkboxEvening = checkboxEvening;
        this.checkboxMorning = checkboxMorning;
        this.checkboxNight = checkboxNight;
        this.checkboxNoon = checkboxNoon;
        this.checkboxOther = checkboxOther;
        this.etExplain = etExplain;
    }
}
