/*
 * Binds a CoordinatorLayout root that holds a NestedScrollView content area, an included
 * empty-state layout and an app bar. setPack stores the Pack, sets a dirty bit and schedules a
 * rebind. executeBindings then shows the scroll area when a Pack is present and the empty state
 * when it is null. The empty state's title and message are filled only on a full invalidation.
 * Dirty bits are read and cleared under the object lock, and the contained bindings are flushed at
 * the end of each pass.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heraeus.heraeuscare.R;

public class AboutFragmetBindingImpl extends AboutFragmetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are five binding slots. View 0 includes the app bar in slot 2 and the empty layout
        // in slot 3, the about_container id fills slot 4, and slots 0 and 1 hold the root and the
        // scroll view.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"appbar_with_back", "empty_layout"},
            new int[] {2, 3},
            new int[] {R.layout.appbar_with_back,
                R.layout.empty_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.about_container, 4);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @Nullable
    private final com.prisalin.buddycare.databinding.EmptyLayoutBinding mboundView01;
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView1;

    public AboutFragmetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AboutFragmetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count passed here is 1, and the container comes from slot 4 and the app
        // bar from slot 2.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[4]
            , (com.prisalin.buddycare.databinding.AppbarWithBackBinding) bindings[2]
            );
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.prisalin.buddycare.databinding.EmptyLayoutBinding) bindings[3];
        // The empty layout is registered as contained, like the app bar in the base class, so
        // invalidateAll and hasPendingBindings can reach it.
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (androidx.core.widget.NestedScrollView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // This forces the first full bind, so the empty-state strings and the null-Pack
        // visibilities are applied before any Pack is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-invalidate bit. It replaces any pending bits because
                // executeBindings treats it as covering both the visibility step and the string
                // step.
                mDirtyFlags = 0x4L;
        }
        // Children are invalidated as well, so their flush from executeBindings rebinds them
        // fully.
        appbar.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Bindings are pending while this binding or either contained binding still has dirty
        // bits.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appbar.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setPack(@Nullable com.prisalin.buddycare.model.pojo.pack.Pack Pack) {
        // The field is written before the dirty bit is set, so the pass scheduled below reads the
        // new Pack.
        this.mPack = Pack;
        synchronized(this) {
            // Bit 0x2 marks only the Pack as changed, so the empty-state strings are not
            // reapplied.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 22 is accepted, and any other id returns false. The value must be a Pack or
        // null, or the cast throws ClassCastException.
        if (22 == variableId) {
            setPack((com.prisalin.buddycare.model.pojo.pack.Pack) variable);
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
            // The bits are snapshotted and cleared under the lock. A setter that runs after this
            // point sets its bit again and schedules another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.prisalin.buddycare.model.pojo.pack.Pack pack = mPack;
        int packNullViewEmptyLayout = 0;
        int packSetRvContainerVisibleViewGone = 0;

        // Mask 0x6 catches a Pack change (0x2) or a full invalidation (0x4). Example: a null pack
        // makes the empty layout VISIBLE and the scroll view GONE, and a non-null pack swaps the
        // two.
        if ((dirtyFlags & 0x6L) != 0) {
                if (pack == null) {
                    // pack is null
                    packNullViewEmptyLayout = android.view.View.VISIBLE;
                } else {
                    // pack is not null
                    packNullViewEmptyLayout = android.view.View.GONE;
                }
                if (pack == null) {
                    // pack is null
                    packSetRvContainerVisibleViewGone = android.view.View.GONE;
                } else {
                    // pack is not null
                    packSetRvContainerVisibleViewGone = android.view.View.VISIBLE;
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(pack == null) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x10L;
                    }
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView01.getRoot().setVisibility(packNullViewEmptyLayout);
            this.mboundView1.setVisibility(packSetRvContainerVisibleViewGone);
        }
        // The strings depend on no variable, so they are set only on a full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView01.setMsg(getRoot().getResources().getString(R.string.general_no_content_msg));
            this.mboundView01.setTitle(getRoot().getResources().getString(R.string.general_no_content_title));
        }
        // Contained bindings are flushed in the same pass, so the empty-state title and message
        // set above reach their views now.
        executeBindingsOn(appbar);
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
