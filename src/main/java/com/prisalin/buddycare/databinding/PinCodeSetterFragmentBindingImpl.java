/*
 * Turns the PIN setup state into the two indicator images. Each visibility flag shows or hides one
 * indicator; the first icon is a checkmark or a cross depending on the first PIN's validity, and
 * the second icon needs both PINs valid to show a checkmark. Each setter stores its value, sets
 * its own dirty bit and schedules a rebind, and executeBindings recomputes only what the set bits
 * touch. Taps on the indicators come back through _internalCallbackOnClick, which reads the
 * presenter and validity values current at tap time and forwards them.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heraeus.heraeuscare.R;

public class PinCodeSetterFragmentBindingImpl extends PinCodeSetterFragmentBinding implements com.prisalin.buddycare.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These ids cover views kept only as references; slots 1 and 2, the indicator images, are
        // found by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.input_pin_code, 3);
        sViewsWithIds.put(R.id.input_pin_code_repeat, 4);
        sViewsWithIds.put(R.id.btn, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Indicator driven by pinCodeIndicator and pinCodeValid.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * Indicator driven by repeatIndicator and both validity values.
     */
    @NonNull
    private final android.widget.ImageView mboundView2;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public PinCodeSetterFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root in 0, the indicators in 1 and 2, the PIN fields in 3 and 4, and the
        // button in 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PinCodeSetterFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.prisalin.buddycare.generated.callback.OnClickListener(this, 1);
        // Source ids 1 and 2 select the cases of _internalCallbackOnClick for the first and second
        // indicator.
        mCallback2 = new com.prisalin.buddycare.generated.callback.OnClickListener(this, 2);
        // Overwrites the all-ones field value with 0x20, the full-rebind bit, so the first pass
        // sets every view and attaches both listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than or-ed: 0x20 alone passes every mask in executeBindings.
                mDirtyFlags = 0x20L;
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
        // The ids match those each setter passes to notifyPropertyChanged; boolean values arrive
        // boxed and are cast to Boolean before unboxing.
        if (12 == variableId) {
            setPinCodeIndicator((java.lang.Boolean) variable);
        }
        else if (15 == variableId) {
            setPinCodeValid((java.lang.Boolean) variable);
        }
        else if (17 == variableId) {
            setPresenter((com.prisalin.buddycare.presenter.PinCodeSetterPresenter) variable);
        }
        else if (20 == variableId) {
            setRepeatIndicator((java.lang.Boolean) variable);
        }
        else if (25 == variableId) {
            setRepeatValid((java.lang.Boolean) variable);
        }
        else {
            // An unknown id leaves all state unchanged and reports false.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same order: store the value, set its bit under the lock, notify
     * observers of the id, then schedule a rebind.
     */
    public void setPinCodeIndicator(boolean PinCodeIndicator) {
        this.mPinCodeIndicator = PinCodeIndicator;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void setPinCodeValid(boolean PinCodeValid) {
        this.mPinCodeValid = PinCodeValid;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    /**
     * Sets only bit 0x4, and no mask in executeBindings tests it, so a new presenter changes no
     * view; taps read it when they happen.
     */
    public void setPresenter(@Nullable com.prisalin.buddycare.presenter.PinCodeSetterPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    public void setRepeatIndicator(boolean RepeatIndicator) {
        this.mRepeatIndicator = RepeatIndicator;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    public void setRepeatValid(boolean RepeatValid) {
        this.mRepeatValid = RepeatValid;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(25);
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
        // Copies the fields into locals that every branch below reads.
        boolean pinCodeIndicator = mPinCodeIndicator;
        boolean pinCodeValid = mPinCodeValid;
        boolean repeatIndicator = mRepeatIndicator;
        boolean repeatValid = mRepeatValid;
        int pinCodeIndicatorViewVISIBLEViewINVISIBLE = 0;
        android.graphics.drawable.Drawable pinCodeValidMboundView1AndroidDrawableTextfieldCheckmarkMboundView1AndroidDrawableTextfieldCross = null;
        int repeatIndicatorViewVISIBLEViewINVISIBLE = 0;
        boolean pinCodeValidRepeatValid = false;
        android.graphics.drawable.Drawable pinCodeValidRepeatValidMboundView2AndroidDrawableTextfieldCheckmarkMboundView2AndroidDrawableTextfieldCross = null;

        // Each mask combines a value's bit with 0x20, so a branch runs when that value changed or
        // after invalidateAll; a clear bit leaves the matching view untouched.
        if ((dirtyFlags & 0x21L) != 0) {

                // read pinCodeIndicator ? View.VISIBLE : View.INVISIBLE
                pinCodeIndicatorViewVISIBLEViewINVISIBLE = ((pinCodeIndicator) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // Mask 0x22 means the first validity changed, or a full rebind is pending.
        if ((dirtyFlags & 0x22L) != 0) {

                // read pinCodeValid ? @drawable/textfield_checkmark : @drawable/textfield_cross
                pinCodeValidMboundView1AndroidDrawableTextfieldCheckmarkMboundView1AndroidDrawableTextfieldCross = ((pinCodeValid) ? (getDrawableFromResource(mboundView1, R.drawable.textfield_checkmark)) : (getDrawableFromResource(mboundView1, R.drawable.textfield_cross)));
        }
        if ((dirtyFlags & 0x28L) != 0) {

                // read repeatIndicator ? View.VISIBLE : View.INVISIBLE
                repeatIndicatorViewVISIBLEViewINVISIBLE = ((repeatIndicator) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // 0x32 covers pinCodeValid, repeatValid and 0x20, since the second icon depends on both.
        // Example: setRepeatValid(true) while pinCodeValid is false leaves 0x10, which passes this
        // mask but not 0x22, so only the second icon is recomputed, and it becomes a cross.
        if ((dirtyFlags & 0x32L) != 0) {

                // read pinCodeValid && repeatValid
                pinCodeValidRepeatValid = (pinCodeValid) && (repeatValid);
                // read pinCodeValid && repeatValid ? @drawable/textfield_checkmark : @drawable/textfield_cross
                pinCodeValidRepeatValidMboundView2AndroidDrawableTextfieldCheckmarkMboundView2AndroidDrawableTextfieldCross = ((pinCodeValidRepeatValid) ? (getDrawableFromResource(mboundView2, R.drawable.textfield_checkmark)) : (getDrawableFromResource(mboundView2, R.drawable.textfield_cross)));
        }
        // batch finished
        if ((dirtyFlags & 0x20L) != 0) {
            // api target 1

            this.mboundView1.setOnClickListener(mCallback1);
            // Listeners are attached only on a full rebind, bit 0x20; they never change
            // afterwards, so the setters need not reattach them.
            this.mboundView2.setOnClickListener(mCallback2);
        }
        // Each value is applied under the same mask it was computed under, so the default of an
        // uncomputed local, 0 or null, is never written to a view.
        if ((dirtyFlags & 0x22L) != 0) {
            // api target 1

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, pinCodeValidMboundView1AndroidDrawableTextfieldCheckmarkMboundView1AndroidDrawableTextfieldCross);
        }
        // INVISIBLE rather than GONE keeps the indicator's space in the layout while it is hidden.
        if ((dirtyFlags & 0x21L) != 0) {
            // api target 1

            this.mboundView1.setVisibility(pinCodeIndicatorViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            // api target 1

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView2, pinCodeValidRepeatValidMboundView2AndroidDrawableTextfieldCheckmarkMboundView2AndroidDrawableTextfieldCross);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // api target 1

            this.mboundView2.setVisibility(repeatIndicatorViewVISIBLEViewINVISIBLE);
        }
    }
    /**
     * Receives taps from both indicator listeners; sourceId tells which one was tapped, and the
     * values are read into locals at tap time.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // presenter
                com.prisalin.buddycare.presenter.PinCodeSetterPresenter presenter = mPresenter;
                // pinCodeValid
                boolean pinCodeValid = mPinCodeValid;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;

                // With a null presenter the tap is dropped.
                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    // Passes the first PIN's validity as stored at tap time; the presenter decides
                    // what to show.
                    presenter.onPinCodeIndicatorClick(pinCodeValid);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // presenter
                com.prisalin.buddycare.presenter.PinCodeSetterPresenter presenter = mPresenter;
                // pinCodeValid
                boolean pinCodeValid = mPinCodeValid;
                // repeatValid
                boolean repeatValid = mRepeatValid;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {

                    // The second indicator reports both validity values, matching how its icon is
                    // chosen.
                    presenter.onRepeatIndicatorClick(pinCodeValid, repeatValid);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pinCodeIndicator
        flag 1 (0x2L): pinCodeValid
        flag 2 (0x4L): presenter
        flag 3 (0x8L): repeatIndicator
        flag 4 (0x10L): repeatValid
        flag 5 (0x20L): null
    flag mapping end*/
}
