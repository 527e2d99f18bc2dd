/*
 * Binds the biometric setter page to a single purpose value. setVariable or setPurpose stores it,
 * sets dirty bit 0x1, notifies property observers and requests a rebind. On the rebind,
 * executeBindings snapshots and clears the flags. If the purpose bit or the full-invalidation bit
 * 0x2 is set, it derives the continue button's visibility and the message text from the purpose.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heraeus.heraeuscare.R;

public class BiometricIdSetterFragmentBindingImpl extends BiometricIdSetterFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only views without bound expressions are mapped by id; the message text in slot 1 and
        // the continue button in slot 2 are found through their binding tags instead.
        sViewsWithIds.put(R.id.flipper, 3);
        sViewsWithIds.put(R.id.setter, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public BiometricIdSetterFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: root 0, message 1, button 2, flipper 3, setter 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BiometricIdSetterFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[2]
            , (android.widget.ViewFlipper) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // The button is found by tag, so its tag is cleared like the other tagged views.
        this.btnContinue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2 and drops any pending purpose bit; 0x2 alone still passes the
                // 0x3 mask, so everything is recomputed.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // 18 is the id this binding gives the purpose variable; a value of another type under that
        // id throws ClassCastException at the cast. Any other id returns false.
        if (18 == variableId) {
            setPurpose((com.prisalin.buddycare.view.fragment.access_secured.LockMethodSetterFragment.SetterPurpose) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPurpose(@Nullable com.prisalin.buddycare.view.fragment.access_secured.LockMethodSetterFragment.SetterPurpose Purpose) {
        this.mPurpose = Purpose;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks added with addOnPropertyChangedCallback, using the same id 18, before
        // the rebind is scheduled.
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.prisalin.buddycare.view.fragment.access_secured.LockMethodSetterFragment.SetterPurpose purpose = mPurpose;
        boolean purposeSetterPurposeRESET = false;
        java.lang.String purposeSetterPurposeRESETMboundView1AndroidStringBiometricSetterMsgSuccessMboundView1AndroidStringBiometricInputDescription = null;
        int purposeSetterPurposeINITViewVISIBLEViewGONE = 0;

        // 0x3 covers purpose (0x1) and full invalidation (0x2). For example, setPurpose(RESET)
        // leaves 0x1, so the button becomes GONE and the text is biometric_setter_msg_success.
        // INIT gives VISIBLE and biometric_input_description. A null purpose matches neither,
        // giving GONE with the input description.
        if ((dirtyFlags & 0x3L) != 0) {

                // read purpose == SetterPurpose.RESET
                purposeSetterPurposeRESET = (purpose) == (com.prisalin.buddycare.view.fragment.access_secured.LockMethodSetterFragment.SetterPurpose.RESET);
                // read purpose == SetterPurpose.INIT ? View.VISIBLE : View.GONE
                purposeSetterPurposeINITViewVISIBLEViewGONE = (((purpose) == (com.prisalin.buddycare.view.fragment.access_secured.LockMethodSetterFragment.SetterPurpose.INIT)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                // read purpose == SetterPurpose.RESET ? @string/biometric_setter_msg_success : @string/biometric_input_description
                purposeSetterPurposeRESETMboundView1AndroidStringBiometricSetterMsgSuccessMboundView1AndroidStringBiometricInputDescription = ((purposeSetterPurposeRESET) ? (mboundView1.getResources().getString(R.string.biometric_setter_msg_success)) : (mboundView1.getResources().getString(R.string.biometric_input_description)));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.btnContinue.setVisibility(purposeSetterPurposeINITViewVISIBLEViewGONE);
            // TextViewBindingAdapter.setText skips the call when the text has not changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, purposeSetterPurposeRESETMboundView1AndroidStringBiometricSetterMsgSuccessMboundView1AndroidStringBiometricInputDescription);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): purpose
        flag 1 (0x2L): null
    flag mapping end*/
}
