/*
 * Binds the checklist page, which brings in the connection banner and tab bar layouts through
 * includes. mapBindings puts child bindings for them in slots 1 and 2. This binding forwards
 * invalidateAll, hasPendingBindings and executeBindings to them, so the page and its includes
 * refresh as one unit. It declares no variables of its own.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heraeus.heraeuscare.R;

public class ChecklistFragmentBindingImpl extends ChecklistFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Size 4 matches the slot count; setIncludes under root 0 lists the two layouts by name,
        // the slots 1 and 2 that their bindings occupy, and their layout ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"connection_banner", "tab_bar_layout"},
            new int[] {1, 2},
            new int[] {R.layout.connection_banner, R.layout.tab_bar_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the pager is found by id, in slot 3, after the two include slots.
        sViewsWithIds.put(R.id.qs_viewpager, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ChecklistFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ChecklistFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.prisalin.buddycare.databinding.ConnectionBannerBinding) bindings[1]
            , (com.prisalin.buddycare.databinding.TabBarLayoutBinding) bindings[2]
            , (androidx.viewpager.widget.ViewPager) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The children are invalidated too, so a full refresh also reruns the banner's and tab
        // bar's bindings.
        connectBar.invalidateAll();
        qsTabLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as pending here, since that work runs in this
        // binding's pass.
        if (connectBar.hasPendingBindings()) {
            return true;
        }
        if (qsTabLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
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
        // Runs each child's pending bindings in this same pass, the banner before the tab bar.
        executeBindingsOn(connectBar);
        executeBindingsOn(qsTabLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
