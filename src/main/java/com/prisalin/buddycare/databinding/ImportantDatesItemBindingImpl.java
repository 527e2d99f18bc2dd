/*
 * Binds an important-dates row and tints its subtitle text according to a cancel flag. setCancel,
 * or setVariable with id 1, stores the flag, sets dirty bit 0x1 and schedules a rebind;
 * invalidateAll sets bit 0x2. executeBindings clears the bits under the lock. When either bit is
 * set, it gives the subtitle the status_urgent colour if the flag is true and text_secondary
 * otherwise.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heraeus.heraeuscare.R;

/**
 * Colours the date line of a cancelled date as urgent.
 */
public class ImportantDatesItemBindingImpl extends ImportantDatesItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the title is located by its id; the other views are found by their binding tags.
        sViewsWithIds.put(R.id.title, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ImportantDatesItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ImportantDatesItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // subtitle is a base-class field, and it is the view whose text colour executeBindings
        // sets.
        this.subtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (1 == variableId) {
            // The value is cast to Boolean and unboxed, so null throws NullPointerException; other
            // ids return false.
            setCancel((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCancel(boolean Cancel) {
        this.mCancel = Cancel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
        boolean cancel = mCancel;
        int cancelSubtitleAndroidColorStatusUrgentSubtitleAndroidColorTextSecondary = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            if((dirtyFlags & 0x3L) != 0) {
                // Bit 0x8 for true and bit 0x4 for false record which branch the flag took.
                if(cancel) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read cancel ? @color/status_urgent : @color/text_secondary
                cancelSubtitleAndroidColorStatusUrgentSubtitleAndroidColorTextSecondary = ((cancel) ? (getColorFromResource(subtitle, R.color.status_urgent)) : (getColorFromResource(subtitle, R.color.text_secondary)));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.subtitle.setTextColor(cancelSubtitleAndroidColorStatusUrgentSubtitleAndroidColorTextSecondary);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cancel
        flag 1 (0x2L): null
        flag 2 (0x4L): cancel ? @color/text_secondary : @color/status_urgent
        flag 3 (0x8L): cancel ? @color/status_urgent : @color/text_secondary
    flag mapping end*/
}
