/*
 * Maps the menu layout into four slots, casts them for the abstract base and keeps two included
 * bindings in step with it. Both the app bar and the connection banner are included directly under
 * the root. The list is found by id. invalidateAll, hasPendingBindings and executeBindings handle
 * one local dirty bit and then visit appBar and connectBar in that order. No variables or
 * observable fields are bound, so a pass only flushes the two children.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heraeus.heraeuscare.R;

public class MenuFragmentBindingImpl extends MenuFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 the root, 1 and 2 the two included layouts, and 3 the list.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // Slot 0 is the parent, so both appbar_menu and connection_banner are included directly
        // under the root, in slots 1 and 2 respectively.
        sIncludes.setIncludes(0, 
            new String[] {"appbar_menu", "connection_banner"},
            new int[] {1, 2},
            new int[] {R.layout.appbar_menu, R.layout.connection_banner});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.list, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MenuFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 4 must match the highest slot, 3, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MenuFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.prisalin.buddycare.databinding.AppbarMenuBinding) bindings[1]
            , (com.prisalin.buddycare.databinding.ConnectionBannerBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root is matched through its tag, which is cleared after mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, once appBar and connectBar are set, because it invalidates them too.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value is pending, and 0x1 replaces the all-ones start value.
                mDirtyFlags = 0x1L;
        }
        appBar.invalidateAll();
        // The banner is invalidated as well, so the next pass refreshes both children.
        connectBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Either child having pending work makes this true, even when the local bit is 0.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        if (connectBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Stores nothing and reports true for any id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No field is observed (the count is 0), so every change report returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock lets an invalidateAll during the pass set the
            // bit again for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The app bar is flushed before the banner, which is the same order used elsewhere in this
        // class.
        executeBindingsOn(appBar);
        executeBindingsOn(connectBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
