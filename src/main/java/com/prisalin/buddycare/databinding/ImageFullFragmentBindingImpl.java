/*
 * Binds one caption string to a full-screen image layout whose visible parts depend on whether the
 * caption is empty. The public constructor locates the views with mapBindings and hands them to
 * the private constructor, which stores them and calls invalidateAll. setCaption stores the value,
 * sets dirty bit 0x1 and requests a rebind; invalidateAll sets bit 0x2. executeBindings then takes
 * and clears those bits under the lock and applies text and visibility. An empty caption hides the
 * caption views and shows the close text. Any other caption, including null, does the reverse.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heraeus.heraeuscare.R;

public class ImageFullFragmentBindingImpl extends ImageFullFragmentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only image_image is found by id, at index 5. The other bound views, at indices 0 to 4,
        // are found by their binding tags.
        sViewsWithIds.put(R.id.image_image, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;

    public ImageFullFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 6 covers indices 0 through 5, which are used below. Raising an index
        // in sViewsWithIds without raising this size would overflow the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ImageFullFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields are registered, which is why onFieldChange has no cases to
        // handle.
        super(bindingComponent, root, 0
            , (com.prisalin.buddycare.utils.custom_view.PinchImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Each view's tag is cleared once mapping has read it, so the tag is free for other uses.
        this.imgClose.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvClose.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces any pending bits with 0x2, and 0x2 alone passes the 0x3
                // mask in executeBindings, so every binding is reapplied.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 7 is the caption; returning false for any other id tells the caller the
        // variable is not part of this layout.
        if (7 == variableId) {
            setCaption((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCaption(@Nullable String Caption) {
        this.mCaption = Caption;
        synchronized(this) {
            // Bit 0x1 marks only the caption as changed; the flag is written under the same lock
            // that executeBindings uses to read and clear it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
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
        // The flags are copied and reset in one locked step, so a setter running during binding
        // sets a new bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String caption = mCaption;
        int captionIsEmptyViewGONEViewVISIBLE = 0;
        boolean captionIsEmpty = false;
        int captionIsEmptyViewVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            // Null does not count as empty here. With caption null the views stay visible and
            // tvClose is gone, as they are for a non-empty caption.
            captionIsEmpty = caption != null && caption.isEmpty();
            if((dirtyFlags & 0x3L) != 0) {
                if(captionIsEmpty) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }
            captionIsEmptyViewGONEViewVISIBLE = captionIsEmpty ? (View.GONE) : (View.VISIBLE);
            captionIsEmptyViewVISIBLEViewGONE = captionIsEmpty ? (View.VISIBLE) : (View.GONE);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // imgClose and tvClose are never visible together, so exactly one close control shows
            // for any caption.
            this.imgClose.setVisibility(captionIsEmptyViewGONEViewVISIBLE);
            this.mboundView2.setVisibility(captionIsEmptyViewGONEViewVISIBLE);
            // Text is set even when the caption is empty; only visibility hides the view in that
            // case.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, caption);
            this.mboundView4.setVisibility(captionIsEmptyViewGONEViewVISIBLE);
            this.tvClose.setVisibility(captionIsEmptyViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
