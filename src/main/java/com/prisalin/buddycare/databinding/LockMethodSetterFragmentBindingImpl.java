/*
 * Maps the lock-method layout into nine slots, casts them for the abstract base and drives the
 * three included bindings. Two top bars are included inside a ViewSwitcher, and a tab bar is
 * included under the root. The plain views are found by id. invalidateAll, hasPendingBindings and
 * executeBindings each handle one local dirty bit and then visit topBarTitle, topBarBack and
 * tabLayout in that fixed order. No variables or observable fields are bound, so a pass only
 * flushes those children.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heraeus.heraeuscare.R;

public class LockMethodSetterFragmentBindingImpl extends LockMethodSetterFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are nine slots. Slot 0 is the root, 1 the switcher, 2 and 3 the two top bars, 4
        // the tab bar, and 5 to 8 the plain views.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // The first argument is the slot of the parent view, so both top bars are included inside
        // slot 1, the switcher, rather than the root.
        sIncludes.setIncludes(1, 
            new String[] {"appbar_title", "appbar_with_back"},
            new int[] {2, 3},
            new int[] {R.layout.appbar_title, R.layout.appbar_with_back});
        // tab_bar_layout sits directly under the root in slot 0 and gets slot 4.
        sIncludes.setIncludes(0, 
            new String[] {"tab_bar_layout"},
            new int[] {4},
            new int[] {R.layout.tab_bar_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroller, 5);
        sViewsWithIds.put(R.id.pager, 6);
        sViewsWithIds.put(R.id.bottom_bar, 7);
        sViewsWithIds.put(R.id.tv_sign_out, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LockMethodSetterFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 9 must equal the highest slot used, 8, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private LockMethodSetterFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order. For example, bottomBar is
        // slot 7 but comes first, while the switcher, slot 1, comes sixth.
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.viewpager.widget.ViewPager) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (com.prisalin.buddycare.databinding.TabBarLayoutBinding) bindings[4]
            , (com.prisalin.buddycare.databinding.AppbarWithBackBinding) bindings[3]
            , (android.widget.ViewSwitcher) bindings[1]
            , (com.prisalin.buddycare.databinding.AppbarTitleBinding) bindings[2]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Like the root, the switcher is matched by its tag rather than by an id in sViewsWithIds,
        // so its tag is cleared after mapping.
        this.topBarSwitcher.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value marks this binding as pending, and 0x1 replaces the all-ones
                // start value.
                mDirtyFlags = 0x1L;
        }
        // All three included bindings are invalidated as well, so the next pass refreshes each of
        // them.
        topBarTitle.invalidateAll();
        topBarBack.invalidateAll();
        tabLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Children are checked in the same order that executeBindings flushes them, and the first
        // one with work makes the answer true.
        if (topBarTitle.hasPendingBindings()) {
            return true;
        }
        if (topBarBack.hasPendingBindings()) {
            return true;
        }
        if (tabLayout.hasPendingBindings()) {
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
        // Nothing is observed (the field count is 0), so every change report returns false and
        // schedules nothing.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot-and-clear under the lock keeps an invalidateAll made during the pass from
            // being lost; it simply sets the bit for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The pass updates no views of its own and only flushes the three included bindings.
        executeBindingsOn(topBarTitle);
        executeBindingsOn(topBarBack);
        executeBindingsOn(tabLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
