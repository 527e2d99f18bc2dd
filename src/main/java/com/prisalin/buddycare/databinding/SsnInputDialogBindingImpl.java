/*
 * Binds an SSN input dialog made of a root LinearLayout, two EditTexts and a button, none of which
 * takes a bound value. Construction finds the four views by slot, hands three of them to the base
 * class and marks the binding dirty. The bind pass then only clears the flag, so text entry and
 * clicks are handled by the code that holds this binding.
 */
package com.prisalin.buddycare.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heraeus.heraeuscare.R;

public class SsnInputDialogBindingImpl extends SsnInputDialogBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root and slots 1 to 3 come from these ids, so bindings[3] is the button
        // passed first to the base constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ssn_input_contact, 1);
        sViewsWithIds.put(R.id.ssn_input_ssn, 2);
        sViewsWithIds.put(R.id.ssn_input_btn, 3);
    }
    // views
    private final LinearLayout mboundView0;

    public SsnInputDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SsnInputDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[3]
            , (EditText) bindings[1]
            , (EditText) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
    public boolean setVariable(int variableId, Object variable)  {
        // No variables are stored: any id is accepted and the value is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag set by invalidateAll; with nothing to bind, hasPendingBindings
        // returns false from here until the next invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
