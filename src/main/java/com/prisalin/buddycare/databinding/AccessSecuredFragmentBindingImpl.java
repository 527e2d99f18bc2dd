/*
 * Binds a LinearLayout that holds an app bar and a ViewFlipper with the pin-code and biometric
 * child bindings. count is the only variable. setCount sets a dirty bit and schedules a rebind,
 * and executeBindings then passes the count into both children. It then flushes the app bar,
 * pin-code and biometric bindings in that order, so each updates in the same pass. The children's
 * type variables are not set from this class.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heraeus.heraeuscare.R;

public class AccessSecuredFragmentBindingImpl extends AccessSecuredFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // View 0 includes the app bar in slot 2. View 1, the flipper, includes the pin-code layout
        // in slot 3 and the biometric layout in slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"appbar_title"},
            new int[] {2},
            new int[] {R.layout.appbar_title});
        sIncludes.setIncludes(1, 
            new String[] {"access_secured_pin_code_layout", "access_secured_biometric_id_layout"},
            new int[] {3, 4},
            new int[] {R.layout.access_secured_pin_code_layout,
                R.layout.access_secured_biometric_id_layout});
        // No views are taken by id alone, so every slot is filled by a tag or an include.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AccessSecuredFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AccessSecuredFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 3, yet onFieldChange still returns false for any change.
        super(bindingComponent, root, 3
            , (com.prisalin.buddycare.databinding.AppbarTitleBinding) bindings[2]
            , (com.prisalin.buddycare.databinding.AccessSecuredBiometricIdLayoutBinding) bindings[4]
            , (android.widget.ViewFlipper) bindings[1]
            , (com.prisalin.buddycare.databinding.AccessSecuredPinCodeLayoutBinding) bindings[3]
            );
        this.flipper.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Here 0x10 is the full-invalidate bit and setCount uses 0x8, so the 0x18 mask in
                // executeBindings catches either one.
                mDirtyFlags = 0x10L;
        }
        // Invalidating the children makes their flush from executeBindings a full bind too.
        appbar.invalidateAll();
        pinCodeView.invalidateAll();
        biometricIdView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings are pending while this binding or any of the three contained bindings still has
        // dirty bits.
        if (appbar.hasPendingBindings()) {
            return true;
        }
        if (pinCodeView.hasPendingBindings()) {
            return true;
        }
        if (biometricIdView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setCount(int Count) {
        this.mCount = Count;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (19 == variableId) {
            // The Integer is unboxed to int, so a null value throws NullPointerException.
            setCount((java.lang.Integer) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int count = mCount;
        // Example: setCount(3) sets 0x8, and the next pass calls setCount(3) on both children. The
        // pin-code child then sets its own count bit and schedules a rebind.
        if ((dirtyFlags & 0x18L) != 0) {
            this.biometricIdView.setCount(count);
            this.pinCodeView.setCount(count);
        }
        // The flush comes after the count is passed on, so the children apply the new value in
        // this same pass instead of waiting for their own scheduled pass.
        executeBindingsOn(appbar);
        executeBindingsOn(pinCodeView);
        executeBindingsOn(biometricIdView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
