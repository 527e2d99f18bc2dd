/*
 * Binds a scrolling layout whose three text views switch between an unlock set and a protect set,
 * depending on whether the bound type equals AccessSecuredViewType.UNLOCK. setType stores the
 * type, sets a dirty bit and schedules a rebind. executeBindings computes all three texts and the
 * third view's visibility in one branch and applies them together. The continue button and resolve
 * text are only exposed through their ids and receive no bound values. Dirty bits are snapshotted
 * and cleared under the object lock.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heraeus.heraeuscare.R;

public class AccessSecuredBiometricIdLayoutBindingImpl extends AccessSecuredBiometricIdLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no includes. Slots 4 and 5 come from the two ids, and slots 0 to 3 hold the
        // root and the three text views.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_continue, 4);
        sViewsWithIds.put(R.id.tv_resolve, 5);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public AccessSecuredBiometricIdLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AccessSecuredBiometricIdLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are watched, and onFieldChange below returns false for any change.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full-invalidate bit. Together with setType's 0x2 it forms the 0x6
                // mask tested in executeBindings.
                mDirtyFlags = 0x4L;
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
    public void setType(@Nullable com.prisalin.buddycare.model.pojo.access_secured.AccessSecuredViewType Type) {
        this.mType = Type;
        synchronized(this) {
            // Only the type bit is set, and the following pass recomputes every text from the
            // stored type.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setCount(int Count) {
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 9 routes to setType and id 19 to setCount. For id 19 the Integer is unboxed, so a
        // null value throws NullPointerException.
        if (9 == variableId) {
            setType((com.prisalin.buddycare.model.pojo.access_secured.AccessSecuredViewType) variable);
            return true;
        }
        if (19 == variableId) {
            setCount((java.lang.Integer) variable);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.prisalin.buddycare.model.pojo.access_secured.AccessSecuredViewType type = mType;
        int typeUnlockTitleTxtViewVisibleViewGone = 0;
        java.lang.String typeUnlockTitleTxtMboundView2AndroidStringBiometricInputDescriptionMboundView2AndroidStringFormMsgPhiSensitive = null;
        java.lang.String typeUnlockTitleTxtViewProtectTitle1 = null;
        boolean typeUnlock = false;
        java.lang.String typeUnlockTitleTxtMboundView3AndroidStringBiometricMsgProtectMboundView3AndroidStringEmptyString = null;

        if ((dirtyFlags & 0x6L) != 0) {

            // A null type leaves typeUnlock false, so it renders exactly like any type other than
            // UNLOCK.
            if(type != null) {
                // read type.unlock
                typeUnlock = (type) == (com.prisalin.buddycare.model.pojo.access_secured.AccessSecuredViewType.UNLOCK);
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(typeUnlock) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
            }
            // 8 is View.GONE and 0 is View.VISIBLE, so the third text view hides only for UNLOCK.
            if(typeUnlock) {
                    typeUnlockTitleTxtViewVisibleViewGone = 8;
            }
            else {
                    typeUnlockTitleTxtViewVisibleViewGone = 0;
            }

            // read type.unlock ? null : @string/form_title_protect
            typeUnlockTitleTxtViewProtectTitle1 = ((typeUnlock) ? (null) : (mboundView1.getResources().getString(R.string.form_title_protect)));
            // read type.unlock ? @string/biometric_input_description : @string/form_msg_phi_sensitive
            typeUnlockTitleTxtMboundView2AndroidStringBiometricInputDescriptionMboundView2AndroidStringFormMsgPhiSensitive = ((typeUnlock) ? (mboundView2.getResources().getString(R.string.biometric_input_description)) : (mboundView2.getResources().getString(R.string.form_msg_phi_sensitive)));
            // read type.unlock ? null : @string/biometric_msg_protect
            typeUnlockTitleTxtMboundView3AndroidStringBiometricMsgProtectMboundView3AndroidStringEmptyString = ((typeUnlock) ? (null) : (mboundView3.getResources().getString(R.string.biometric_msg_protect)));
        }
        // All four view updates share the 0x6 mask, so a type change or a full invalidation
        // refreshes them together.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, typeUnlockTitleTxtViewProtectTitle1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, typeUnlockTitleTxtMboundView2AndroidStringBiometricInputDescriptionMboundView2AndroidStringFormMsgPhiSensitive);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, typeUnlockTitleTxtMboundView3AndroidStringBiometricMsgProtectMboundView3AndroidStringEmptyString);
            this.mboundView3.setVisibility(typeUnlockTitleTxtViewVisibleViewGone);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
