/*
 * Binds a layout whose root LinearLayout holds two included layouts and nine views tagged by id.
 * Each view goes into the abstract parent's fields according to its slot in the array that
 * mapBindings fills. The layout has no variables, so setVariable always declines and
 * executeBindings only clears the dirty mask before running the two included bindings.
 * invalidateAll, hasPendingBindings and executeBindings all treat the included bindings as part of
 * this one, so a pending rebind in either child also counts as pending here.
 */
package com.prisalin.buddycare.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heraeus.heraeuscare.R;

public class TimelinePagerFragmentBindingImpl extends TimelinePagerFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 12 slots: index 0 is the root, 1 and 2 are the included layouts, and 3 to 11
        // are the id-tagged views. This size must match the count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // Both includes hang off slot 0, the root. Each name, slot and layout resource lines up by
        // position across the three arrays.
        sIncludes.setIncludes(0, 
            new String[] {"appbar_timeline", "connection_banner"},
            new int[] {1, 2},
            new int[] {R.layout.appbar_timeline, R.layout.connection_banner});
        // Maps each view id to the slot that the constructor later casts and passes to the parent.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.timeline_container, 3);
        sViewsWithIds.put(R.id.timeline_hori_container, 4);
        sViewsWithIds.put(R.id.timeline_hori_list, 5);
        sViewsWithIds.put(R.id.timeline_viewpager, 6);
        sViewsWithIds.put(R.id.timeline_empty_container, 7);
        sViewsWithIds.put(R.id.timeline_empty_page_img, 8);
        sViewsWithIds.put(R.id.timeline_empty_tv_up, 9);
        sViewsWithIds.put(R.id.timeline_empty_tv_down, 10);
        sViewsWithIds.put(R.id.timeline_progress, 11);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public TimelinePagerFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private TimelinePagerFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of local observable fields, one for each included binding (flags 0
        // and 1). The argument order decides which parent field gets each view, so it does not
        // follow slot order: slot 10 is passed before slot 9.
        super(bindingComponent, root, 2
            , (com.prisalin.buddycare.databinding.AppbarTimelineBinding) bindings[1]
            , (com.prisalin.buddycare.databinding.ConnectionBannerBinding) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.FrameLayout) bindings[4]
            , (com.prisalin.horizontallist.HoriListView) bindings[5]
            , (android.widget.FrameLayout) bindings[11]
            , (androidx.viewpager.widget.ViewPager) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag on the root LinearLayout before setRootTag records this binding on root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that the first executeBindings pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the flag with no variable behind it (see the mapping below). Any non-zero
                // value makes hasPendingBindings return true.
                mDirtyFlags = 0x4L;
        }
        // The children are invalidated as well, so the whole tree rebinds together.
        appBar.invalidateAll();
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(appBar);
        executeBindingsOn(connectBar);
    }
    /**
     * Starts with every bit set, so the binding counts as pending until the first executeBindings
     * pass clears it.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): connectBar
        flag 2 (0x4L): null
    flag mapping end*/
}
