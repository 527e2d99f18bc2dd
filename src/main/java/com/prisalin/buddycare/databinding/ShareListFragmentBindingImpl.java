/*
 * Binds a share-list screen whose root LinearLayout holds an inner LinearLayout with an included
 * divider-with-title layout, plus an avatar, two texts, a RecyclerView and a confirm button.
 * Construction maps the views by slot, links the included binding as a child and marks everything
 * dirty. The later bind pass sets the divider's title from a string resource and then runs the
 * child's own pass. invalidateAll, hasPendingBindings and executeBindings share the dirty flags,
 * and each of them reads or writes the flags under the object's lock.
 */
package com.prisalin.buddycare.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heraeus.heraeuscare.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShareListFragmentBindingImpl extends ShareListFragmentBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots match the eight entries mapBindings fills: 0 and 1 are the two
        // LinearLayouts, 2 is the included binding and 3 to 7 are the views with ids. The include
        // sits inside slot 1's layout, and its binding lands in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"general_divider_with_title"},
            new int[] {2},
            new int[] {com.heraeus.heraeuscare.R.layout.general_divider_with_title});
        // Maps each view id to its slot; for example, R.id.share_list_list goes to bindings[6],
        // which the constructor passes on as the RecyclerView.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.patient_img_avatar, 3);
        sViewsWithIds.put(R.id.patient_tv_title, 4);
        sViewsWithIds.put(R.id.patient_tv_sub, 5);
        sViewsWithIds.put(R.id.share_list_list, 6);
        sViewsWithIds.put(R.id.share_list_btn_confirm, 7);
    }
    // views
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;
    private final GeneralDividerWithTitleBinding sharesListListContainer;

    public ShareListFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ShareListFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order rather than slot order, so
        // bindings[5] (patient_tv_sub) comes before bindings[4].
        super(bindingComponent, root, 0
            , (CircleImageView) bindings[3]
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            , (Button) bindings[7]
            , (RecyclerView) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.sharesListListContainer = (GeneralDividerWithTitleBinding) bindings[2];
        // The included binding is linked as a child before invalidateAll runs, because
        // invalidateAll calls into it.
        setContainedBinding(this.sharesListListContainer);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The child is invalidated too, so the next pass re-applies its bindings along with the
        // title set here.
        sharesListListContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending child counts as pending here, because executeBindings also runs the child's
        // pass.
        if (sharesListListContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Nothing is stored: the value is ignored and true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a change marked during the bind
            // pass is kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets bit 0, so the title is read from resources on the first pass and
        // after each full invalidation, not on every pass.
        if ((dirtyFlags & 0x1L) != 0) {
            this.sharesListListContainer.setTitle(getRoot().getResources().getString(R.string.share_list_label_2));
        }
        // Runs after setTitle so the child applies the new title in this same pass.
        executeBindingsOn(sharesListListContainer);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sharesListListContainer.title
    flag mapping end*/
}
