/*
 * Keeps typed references to a dialog layout's OK button and unit RadioGroup, stored once by the
 * constructor after the ViewDataBinding base is set up.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class UnitDialogBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btnOk;
    @NonNull
    public final android.widget.RadioGroup radioGroupUnit;

    protected UnitDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnOk
        , android.widget.RadioGroup radioGroupUnit
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOk = btnOk;
        this.radioGroupUnit = radioGroupUnit;
    }
}
