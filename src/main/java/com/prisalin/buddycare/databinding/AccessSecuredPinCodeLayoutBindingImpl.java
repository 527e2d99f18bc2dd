/*
 * Binds a scrolling pin-code layout with four text views driven by two variables. The type picks
 * an unlock set or a protect set for the title, description and message, and hides the message for
 * UNLOCK. The count fills a formatted remaining-attempts text that is shown only while count is
 * below 10. Each setter sets its own dirty bit, so executeBindings recomputes only the group tied
 * to the variable that changed, and a full invalidation refreshes both groups. The OtpView and
 * reset text are only exposed through their ids.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heraeus.heraeuscare.R;

public class AccessSecuredPinCodeLayoutBindingImpl extends AccessSecuredPinCodeLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no includes. Slots 5 and 6 come from the two ids, and slots 0 to 4 hold the
        // root and the four text views.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.et_pin_code, 5);
        sViewsWithIds.put(R.id.tv_reset, 6);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public AccessSecuredPinCodeLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private AccessSecuredPinCodeLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.mukesh.OtpView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The bits are 0x1 for count, 0x2 for type and 0x4 for full invalidation. The
                // masks 0x5 and 0x6 in executeBindings pair each variable with the full bit.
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
    public void setCount(int Count) {
        this.mCount = Count;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setType(@Nullable com.prisalin.buddycare.model.pojo.access_secured.AccessSecuredViewType Type) {
        this.mType = Type;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Id 19 is unboxed to int, so a null value throws NullPointerException. Id 9 accepts a
        // type or null.
        if (19 == variableId) {
            setCount((java.lang.Integer) variable);
            return true;
        }
        if (9 == variableId) {
            setType((com.prisalin.buddycare.model.pojo.access_secured.AccessSecuredViewType) variable);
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
        // Both variables are read once here, so a setter that runs mid-pass only affects the next
        // pass, which its own bit schedules.
        int count = mCount;
        com.prisalin.buddycare.model.pojo.access_secured.AccessSecuredViewType type = mType;
        boolean countTen = false;
        int typeUnlockTitleTxtViewProtectTitle = 0;
        int countTenMboundView4AndroidVisibilityViewVISIBLEMboundView4AndroidVisibilityViewGONE = 0;
        boolean typeUnlock = false;
        java.lang.String typeUnlockMboundView1AndroidStringEmptyStringMboundView1AndroidStringFormTitleProtect = null;
        java.lang.String typeUnlockMboundView2AndroidStringFormMsgPhiSensitiveMboundView2AndroidStringPinCodeInputDescription = null;
        java.lang.String typeUnlockMboundView3AndroidStringPinCodeMsgProtectMboundView3AndroidStringEmptyString = null;
        java.lang.String countTenMboundView4AndroidStringPinCodeMsgAttemptRemainingMboundView4AndroidStringEmptyStringCount = null;

        // The message is formatted even when it will be hidden. Example: count 3 makes countTen
        // true and the view VISIBLE, while count 10 or more makes it GONE. Any count below 10,
        // including zero or a negative value, shows the text.
        if ((dirtyFlags & 0x5L) != 0) {

                // read @string/pin_code_msg_attempt_remaining with count
                countTenMboundView4AndroidStringPinCodeMsgAttemptRemainingMboundView4AndroidStringEmptyStringCount = mboundView4.getResources().getString(R.string.pin_code_msg_attempt_remaining, count);
                // read count < 10
                countTen = (count) < (10);
            if((dirtyFlags & 0x5L) != 0) {
                if(countTen) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read count < 10 ? VISIBLE : GONE
                countTenMboundView4AndroidVisibilityViewVISIBLEMboundView4AndroidVisibilityViewGONE = countTen ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // A null type counts as not UNLOCK and gets the protect texts.
                if(type != null) {
                    // read type.unlock
                    typeUnlock = (type) == (com.prisalin.buddycare.model.pojo.access_secured.AccessSecuredViewType.UNLOCK);
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(typeUnlock) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
            }
                // 8 is View.GONE and 0 is View.VISIBLE, so the third text view hides only for
                // UNLOCK.
                if(typeUnlock) {
                        typeUnlockTitleTxtViewProtectTitle = 8;
                }
                else {
                        typeUnlockTitleTxtViewProtectTitle = 0;
                }
                // read type.unlock ? null : @string/form_title_protect
                typeUnlockMboundView1AndroidStringEmptyStringMboundView1AndroidStringFormTitleProtect = ((typeUnlock) ? (null) : (mboundView1.getResources().getString(R.string.form_title_protect)));
                // read type.unlock ? @string/pin_code_input_description : @string/form_msg_phi_sensitive
                typeUnlockMboundView2AndroidStringFormMsgPhiSensitiveMboundView2AndroidStringPinCodeInputDescription = ((typeUnlock) ? (mboundView2.getResources().getString(R.string.pin_code_input_description)) : (mboundView2.getResources().getString(R.string.form_msg_phi_sensitive)));
                // read type.unlock ? null : @string/pin_code_msg_protect
                typeUnlockMboundView3AndroidStringPinCodeMsgProtectMboundView3AndroidStringEmptyString = ((typeUnlock) ? (null) : (mboundView3.getResources().getString(R.string.pin_code_msg_protect)));
        }
        // These views change only when the type bit or the full bit is set, so a count change
        // alone leaves them as they are.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, typeUnlockMboundView1AndroidStringEmptyStringMboundView1AndroidStringFormTitleProtect);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, typeUnlockMboundView2AndroidStringFormMsgPhiSensitiveMboundView2AndroidStringPinCodeInputDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, typeUnlockMboundView3AndroidStringPinCodeMsgProtectMboundView3AndroidStringEmptyString);
            this.mboundView3.setVisibility(typeUnlockTitleTxtViewProtectTitle);
        }
        // The attempts view changes only when the count bit or the full bit is set, so a type
        // change alone leaves it as it is.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, countTenMboundView4AndroidStringPinCodeMsgAttemptRemainingMboundView4AndroidStringEmptyStringCount);
            this.mboundView4.setVisibility(countTenMboundView4AndroidVisibilityViewVISIBLEMboundView4AndroidVisibilityViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
