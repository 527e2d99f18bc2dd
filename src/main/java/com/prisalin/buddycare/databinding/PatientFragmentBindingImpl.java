/*
 * Wires the patient profile layout. mapBindings fills a seven-slot array with the root, the
 * included app bar binding and five views, and the only bound value, the sharer text, goes into
 * the sharing TextView. setSharers sets bit 0x1 and asks for a rebind, while invalidateAll sets
 * bit 0x2 and also invalidates the app bar. executeBindings applies the text when either bit is
 * set, then runs the app bar's pending bindings in the same pass.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heraeus.heraeuscare.R;

public class PatientFragmentBindingImpl extends PatientFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots match the size of the bindings array; index 0 is the root that holds the
        // include.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The include tagged appbar_with_back under the root yields its own binding, stored in
        // slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"appbar_with_back"},
            new int[] {1},
            new int[] {R.layout.appbar_with_back});
        // The sharing text view, slot 2, is not listed here because it is found through its
        // binding tag rather than its id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.patient_img_avatar, 3);
        sViewsWithIds.put(R.id.patient_tv_avatar, 4);
        sViewsWithIds.put(R.id.patient_tv_title, 5);
        sViewsWithIds.put(R.id.patient_tv_sub, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PatientFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PatientFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to the base constructor's parameters as 1 app bar, 3 avatar image, 4 avatar
        // text, 2 sharing, 6 sub, 5 title.
        super(bindingComponent, root, 0
            , (com.prisalin.buddycare.databinding.AppbarWithBackBinding) bindings[1]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the binding tag on the sharing view once it has been mapped.
        this.patientTvSharing.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 rather than or-ing is enough, because the 0x3 mask in
                // executeBindings accepts this bit on its own.
                mDirtyFlags = 0x2L;
        }
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in the app bar counts as pending for the whole screen.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 26 is the same id that setSharers reports through notifyPropertyChanged; any other id
        // returns false.
        if (26 == variableId) {
            setSharers((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSharers(@Nullable String Sharers) {
        this.mSharers = Sharers;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(26);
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
        java.lang.String sharers = mSharers;

        // Example: after the constructor the flags are 0x2, so the text view gets the current
        // sharers value, still null. A later setSharers call leaves 0x1, which also passes the 0x3
        // mask.
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.patientTvSharing, sharers);
        }
        // Runs the app bar's own bindings after this binding's view work.
        executeBindingsOn(appBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sharers
        flag 1 (0x2L): null
    flag mapping end*/
}
