/*
 * Binds a screen that has no variables of its own, so each bind only passes work down to the
 * included app bar and connection banner. mapBindings fills seven slots, two of them with the
 * nested bindings found through the include tables. The constructor then clears the tags on the
 * two plain layout roots.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heraeus.heraeuscare.R;

public class ContactInputFragmentBindingImpl extends ContactInputFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: 0 is the outer layout, 1 the inner linear layout, 2 the app bar binding, 3
        // the banner binding, and 4 to 6 the views listed by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"appbar_title"},
            new int[] {2},
            new int[] {R.layout.appbar_title});
        // The banner is included inside the view in slot 1, not directly in the root.
        sIncludes.setIncludes(1, 
            new String[] {"connection_banner"},
            new int[] {3},
            new int[] {R.layout.connection_banner});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scroll_container, 4);
        sViewsWithIds.put(R.id.container, 5);
        sViewsWithIds.put(R.id.footer, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public ContactInputFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ContactInputFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (com.prisalin.buddycare.databinding.AppbarTitleBinding) bindings[2]
            , (com.prisalin.buddycare.databinding.ConnectionBannerBinding) bindings[3]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.ScrollView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full refresh also invalidates both nested bindings before the rebind is
                // requested.
                mDirtyFlags = 0x4L;
        }
        appbar.invalidateAll();
        connectionBanner.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either nested binding counts as pending work here.
        if (appbar.hasPendingBindings()) {
            return true;
        }
        if (connectionBanner.hasPendingBindings()) {
            return true;
        }
        return false;
    }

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
        synchronized(this) {
            // With no variables there is nothing to compute; clearing the flags ends the pending
            // state, and then the nested bindings run.
            mDirtyFlags = 0;
        }
        executeBindingsOn(appbar);
        executeBindingsOn(connectionBanner);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
