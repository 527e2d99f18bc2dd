/*
 * Binds a list page whose root holds an included app bar, a ProgressBar and a RecyclerView, and
 * shows the ProgressBar only while loading is true. setLoading stores the flag, sets dirty bit 0x1
 * and schedules a rebind; invalidateAll sets bit 0x2 and also invalidates the app bar.
 * executeBindings clears the bits under the lock, sets the ProgressBar to VISIBLE or GONE, then
 * runs the app bar's pending bindings. hasPendingBindings is true while this binding or the app
 * bar still has work left.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heraeus.heraeuscare.R;

public class GeneralListFragmentBindingImpl extends GeneralListFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four binding slots: 0 is the root, 1 the included app bar, 2 the ProgressBar and 3 the
        // list.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The root in slot 0 contains one include, appbar_back_subtitle, and its binding goes to
        // slot 1.
        sIncludes.setIncludes(0, 
            new String[] {"appbar_back_subtitle"},
            new int[] {1},
            new int[] {R.layout.appbar_back_subtitle});
        sViewsWithIds = new android.util.SparseIntArray();
        // The RecyclerView is found by its id; the ProgressBar in slot 2 is found by its binding
        // tag.
        sViewsWithIds.put(R.id.list, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ProgressBar mboundView2;

    public GeneralListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private GeneralListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.prisalin.buddycare.databinding.AppbarBackSubtitleBinding) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ProgressBar) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The app bar is invalidated too, so its views are rewritten in the same pass.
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
        // A clean parent still reports pending work while the included app bar has bindings it has
        // not applied.
        if (appbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            // The value is cast to Boolean and unboxed, so null throws NullPointerException; other
            // ids return false.
            setLoading((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLoading(boolean Loading) {
        this.mLoading = Loading;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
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
        boolean loading = mLoading;
        int loadingViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            // Bit 0x8 for true and bit 0x4 for false record which branch the loading value took.
            if((dirtyFlags & 0x3L) != 0) {
                if(loading) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read loading ? View.VISIBLE : View.GONE
                loadingViewVISIBLEViewGONE = ((loading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.mboundView2.setVisibility(loadingViewVISIBLEViewGONE);
        }
        // Runs after this binding's own views, so the app bar's pending changes are applied in the
        // same pass.
        executeBindingsOn(appbar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loading
        flag 1 (0x2L): null
        flag 2 (0x4L): loading ? View.VISIBLE : View.GONE
        flag 3 (0x8L): loading ? View.VISIBLE : View.GONE
    flag mapping end*/
}
