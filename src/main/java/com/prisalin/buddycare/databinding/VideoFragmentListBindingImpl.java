/*
 * Binds a video list screen where a single Pack value decides what is shown. With a pack, the list
 * and search bar are visible and the empty-state layout is gone; with null, the reverse holds.
 * setPack stores the value, sets flag 0x4 and requests a rebind. executeBindings then reads and
 * clears the dirty mask, applies visibility when flag 0x4 or 0x8 is set, fills in the empty-state
 * title and message on a full invalidate, and finally runs the three included bindings.
 */
package com.prisalin.buddycare.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prisalin.buddycare.model.pojo.pack.Pack;
import com.heraeus.heraeuscare.R;

public class VideoFragmentListBindingImpl extends VideoFragmentListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 5 slots: 0 is the root, 1 the RecyclerView, and 2 to 4 the app bar, search bar
        // and empty-layout includes.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"appbar_with_back", "search_bar", "empty_layout"},
            new int[] {2, 3, 4},
            new int[] {R.layout.appbar_with_back, R.layout.search_bar, R.layout.empty_layout});
        // No view is looked up by id alone; the RecyclerView is reached through slot 1.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * The empty-state include stays private here. This binding sets its title, its message and the
     * visibility of its root.
     */
    @NonNull
    private final com.prisalin.buddycare.databinding.EmptyLayoutBinding mboundView01;

    public VideoFragmentListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private VideoFragmentListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields, matching flags 0 and 1 for the app bar and search bar.
        super(bindingComponent, root, 2
            , (com.prisalin.buddycare.databinding.AppbarWithBackBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.prisalin.buddycare.databinding.SearchBarBinding) bindings[3]
            );
        // Clears the RecyclerView's tag because its visibility is driven by this binding.
        this.list.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.prisalin.buddycare.databinding.EmptyLayoutBinding) bindings[4];
        // Registered like the other includes so that it invalidates and rebinds along with this
        // binding.
        setContainedBinding(this.mboundView01);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the flag with no variable behind it. executeBindings uses it to recognise
                // a full pass and set the empty-state strings.
                mDirtyFlags = 0x8L;
        }
        appbar.invalidateAll();
        searchBar.invalidateAll();
        // All three children are invalidated, so the whole tree rebinds.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (appbar.hasPendingBindings()) {
            return true;
        }
        if (searchBar.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 22 is the binding id of "pack"
        if (22 == variableId) {
            // A non-Pack object here throws ClassCastException, while null passes the cast and
            // selects the empty state.
            setPack((Pack) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPack(@Nullable Pack Pack) {
        this.mPack = Pack;
        synchronized(this) {
            // Sets only the pack bit, so the next pass updates visibility without setting the
            // empty-state strings again.
            mDirtyFlags |= 0x4L;
        }
        // Notifies observers under id 22, the same id that setVariable accepts.
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the mask under the lock, so a setPack made during this pass sets fresh
        // bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The pack is read once, so every visibility in this pass comes from the same value.
        Pack pack = mPack;
        int packVideoListVISIBLEPackNULLViewGONE = 0;
        int packVideoListGONEPackNULLViewVISIBLE = 0;

        // 0xc combines 0x4 (pack changed) and 0x8 (full invalidate); either one means the
        // visibilities must be recomputed.
        if ((dirtyFlags & 0xcL) != 0) {
                boolean packEqualsNull = (pack) == (null);
                boolean packNotNull = (pack) != (null);
            if((dirtyFlags & 0xcL) != 0) {
                if(packEqualsNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(packNotNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // pack == null ? View.GONE : View.VISIBLE
                packVideoListVISIBLEPackNULLViewGONE = (packNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // pack == null ? View.VISIBLE : View.GONE
                packVideoListGONEPackNULLViewVISIBLE = (packEqualsNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }
        // Example: after setPack(null), dirtyFlags holds 0x4 and 0x4 & 0xc is non-zero, so the
        // list and search bar become GONE and the empty layout VISIBLE. A non-null pack flips all
        // three.
        if ((dirtyFlags & 0xcL) != 0) {
            this.list.setVisibility(packVideoListVISIBLEPackNULLViewGONE);
            this.mboundView01.getRoot().setVisibility(packVideoListGONEPackNULLViewVISIBLE);
            this.searchBar.getRoot().setVisibility(packVideoListVISIBLEPackNULLViewGONE);
        }
        // Only a full invalidate (0x8) sets the strings, because they come from resources and
        // never depend on pack.
        if ((dirtyFlags & 0x8L) != 0) {
            this.mboundView01.setMsg(getRoot().getResources().getString(R.string.general_no_content_msg));
            this.mboundView01.setTitle(getRoot().getResources().getString(R.string.general_no_content_title));
        }
        // The included bindings run last, after this binding's own views have been updated.
        executeBindingsOn(appbar);
        executeBindingsOn(searchBar);
        executeBindingsOn(mboundView01);
    }
    /**
     * All bits are set at first; the constructor's invalidateAll then narrows the mask to 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): appbar
        flag 1 (0x2L): searchBar
        flag 2 (0x4L): pack
        flag 3 (0x8L): null
        flag 4 (0x10L): pack == null ? View.GONE : View.VISIBLE
        flag 5 (0x20L): pack == null ? View.GONE : View.VISIBLE
        flag 6 (0x40L): pack == null ? View.VISIBLE : View.GONE
        flag 7 (0x80L): pack == null ? View.VISIBLE : View.GONE
    flag mapping end*/
}
