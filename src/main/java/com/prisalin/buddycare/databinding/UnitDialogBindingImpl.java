/*
 * Binds a dialog layout with a NestedScrollView root, a RadioGroup and an OK button, using a
 * 3-slot array: slot 0 is the root, slot 1 the group and slot 2 the button. With no includes and
 * no variables, setVariable and onFieldChange always return false and executeBindings just clears
 * the dirty mask.
 */
package com.prisalin.buddycare.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heraeus.heraeuscare.R;

public class UnitDialogBindingImpl extends UnitDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.radio_group_unit, 1);
        sViewsWithIds.put(R.id.btn_ok, 2);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public UnitDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private UnitDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The button is slot 2 and the RadioGroup slot 1. The order here follows the parent's
        // parameter order, so swapping them would make the casts fail at run time.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.RadioGroup) bindings[1]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 0 exists in this binding's mapping, so a full invalidate is the single
                // bit 0x1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits are set at the start, so the binding reports pending until the first
     * executeBindings pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
