/*
 * Maps the notes layout into five slots, casts them for the abstract base and drives the included
 * app bar. The app bar is included under the root, and the two action buttons and the recent-notes
 * container are found by id. invalidateAll, hasPendingBindings and executeBindings share one local
 * dirty bit, and each also forwards to appbar. Because there are no variables or observable
 * fields, a pass only flushes the app bar.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heraeus.heraeuscare.R;

public class NoteFragmentBindingImpl extends NoteFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 the root, 1 the included app bar, and 2 to 4 the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Slot 0 is the parent, so appbar_with_back is included directly under the root and takes
        // slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"appbar_with_back"},
            new int[] {1},
            new int[] {R.layout.appbar_with_back});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.note_action_generic, 2);
        sViewsWithIds.put(R.id.note_action_specific, 3);
        sViewsWithIds.put(R.id.note_recent_container, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public NoteFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 5 equals the highest slot, 4, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private NoteFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here the base's order happens to match slot order, 1 through 4.
        super(bindingComponent, root, 0
            , (com.prisalin.buddycare.databinding.AppbarWithBackBinding) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root is matched through its tag, which is cleared after mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after appbar is assigned, because it invalidates the app bar as well.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value is pending, and 0x1 replaces the all-ones start value.
                mDirtyFlags = 0x1L;
        }
        appbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the app bar alone is enough to report true.
        if (appbar.hasPendingBindings()) {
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
        // With a field count of 0, no change report ever schedules a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot-and-clear under the lock keeps an invalidateAll made during the pass from
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The only work in a pass is flushing the app bar's own bindings.
        executeBindingsOn(appbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
