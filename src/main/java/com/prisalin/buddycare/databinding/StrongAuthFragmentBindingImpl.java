/*
 * Binds the StrongAuth screen: the start button gets one click listener that forwards to the
 * current StrongAuthListener's onStartClick. Two dirty bits are kept: bit 1 for a full
 * invalidation and bit 0 for a new listener. Only bit 1 makes executeBindings install the click
 * listener. Because the callback reads mListener when the click happens, setListener takes effect
 * without reinstalling anything.
 */
package com.prisalin.buddycare.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.prisalin.buddycare.generated.callback.OnClickListener;
import com.prisalin.buddycare.view.fragment.auth.StrongAuthFragment;
import com.heraeus.heraeuscare.R;

public class StrongAuthFragmentBindingImpl extends StrongAuthFragmentBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root RelativeLayout and slots 2 to 7 come from these ids. The start button
        // sits in slot 1, which has no id entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.login_container, 2);
        sViewsWithIds.put(R.id.login_icon, 3);
        sViewsWithIds.put(R.id.login_slogan, 4);
        sViewsWithIds.put(R.id.strong_auth_help, 5);
        sViewsWithIds.put(R.id.strong_auth_contact, 6);
        sViewsWithIds.put(R.id.strong_auth_btn_container, 7);
    }
    // views
    private final RelativeLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback1;

    public StrongAuthFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private StrongAuthFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (ImageView) bindings[3]
            , (TextView) bindings[4]
            , (Button) bindings[1]
            , (FrameLayout) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The button's tag is cleared like the root's, since it is mapped into slot 1 without an
        // id.
        this.strongAuthBtn.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // mCallback1 is assigned just above, before this call, so the pass that invalidateAll
        // requests finds it set.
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
    public boolean setVariable(int variableId, Object variable)  {
        // Only id 6 is accepted. A value of the wrong type throws ClassCastException, and any
        // other id returns false.
        boolean variableSet = true;
        // 6 is the generated id of the "listener" variable
        if (6 == variableId) {
            setListener((StrongAuthFragment.StrongAuthListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setListener(StrongAuthFragment.StrongAuthListener Listener) {
        this.mListener = Listener;
        // Marks only bit 0, which executeBindings never tests, so no view is touched; the new
        // listener is picked up on the next click.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers that id 6 changed before the rebind is scheduled.
        notifyPropertyChanged(6);
        super.requestRebind();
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
        // For example, right after construction the flags are 0x2, so the first pass installs
        // mCallback1. A later setListener leaves only 0x1, and 0x1 & 0x2 is 0, so this branch is
        // skipped.
        if ((dirtyFlags & 0x2L) != 0) {
            this.strongAuthBtn.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        // Reads the field once, so a listener cleared between the null check and the call cannot
        // cause a NullPointerException. sourceId is not checked because mCallback1 is the only
        // callback.
        StrongAuthFragment.StrongAuthListener listener = mListener;
        if (listener != null) {
            listener.onStartClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): null
    flag mapping end*/
}
