/*
 * Shows a connection banner whose colour, text and icons follow a nullable Boolean connected
 * state, and passes taps on the disconnect icon to a NetworkView. Each setter stores its value,
 * sets a bit in mDirtyFlags and requests a rebind. executeBindings later copies and clears those
 * bits under the lock and updates only the views the set bits cover. Bit 0x1 stands for connected,
 * 0x2 for the view and 0x4 for a full invalidation, so mask 0x5 means that connected or everything
 * changed. The NetworkView is never written into a view; the click callback reads it when a tap
 * arrives.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prisalin.buddycare.generated.callback.OnClickListener;
import com.heraeus.heraeuscare.R;

public class ConnectionBannerBindingImpl extends ConnectionBannerBinding implements OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // listeners
    private final android.view.View.OnClickListener mCallback2;

    public ConnectionBannerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array from root: slot 0 is the banner layout, 1 the
        // connect icon, 2 the text and 3 the disconnect icon, matching the casts in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ConnectionBannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            );
        // Tags are cleared once the views have been found, so no binding marker stays on them.
        this.banner.setTag(null);
        this.bannerTv.setTag(null);
        this.connectSymbol.setTag(null);
        this.disconnectSymbol.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.prisalin.buddycare.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones start value with 0x4 and schedules the first bind, which is also
        // the pass that attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops any other pending bits, and 0x4 alone is
                // enough because each check in executeBindings tests a mask that contains it.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, means a bind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These are the same ids the setters pass to notifyPropertyChanged; any other id returns
        // false so the caller knows the value was not taken, and a value of the wrong type fails
        // the cast.
        if (24 == variableId) {
            setConnected((java.lang.Boolean) variable);
        }
        else if (14 == variableId) {
            setView((com.prisalin.buddycare.common.mvp.NetworkView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * null is accepted and is shown as connected.
     */
    public void setConnected(@Nullable java.lang.Boolean Connected) {
        this.mConnected = Connected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    /**
     * Sets bit 0x2, which no check in executeBindings reads, so this rebind changes no view; the
     * new view takes effect on the next click.
     */
    public void setView(@Nullable com.prisalin.buddycare.common.mvp.NetworkView View) {
        this.mView = View;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field changes are handled here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during the bind sets its
        // bit for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewVISIBLEViewGONE = 0;
        int connectedViewColorRawDrawableStatusDoneRememberViewColorRawDrawableStatusUrgent = 0;
        java.lang.String stringValueOfConnectedViewStringConnectedViewStringNoNetwork = null;
        int connectedViewGONEViewVISIBLE = 0;
        java.lang.Boolean connected = mConnected;
        boolean connectedJavaLangObjectNull = false;
        boolean connected_1 = true;

        if ((dirtyFlags & 0x5L) != 0) {

                    // read connected == null
                    connectedJavaLangObjectNull = (connected) == (null);
                if((dirtyFlags & 0x5L) != 0) {
                    if(connectedJavaLangObjectNull) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

                    // a missing value counts as connected
                    if (!connectedJavaLangObjectNull) {
                        // Unboxing happens only when the value is non-null, which avoids a
                        // NullPointerException; null keeps the default true.
                        connected_1 = connected;
                    }

                    // read connected ? View.GONE : View.VISIBLE
                    viewVISIBLEViewGONE = ((connected_1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Example: connected = false gives banner and disconnect icon VISIBLE, connect icon GONE,
        // the urgent colour and the no_network text. True or null gives the reverse, with the done
        // colour and the connected text.
        if ((dirtyFlags & 0x5L) != 0) {

                if (connected_1) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }


                    // read connected ? @color/status_done_remember : @color/status_urgent
                    connectedViewColorRawDrawableStatusDoneRememberViewColorRawDrawableStatusUrgent = ((connected_1) ? (getColorFromResource(banner, R.color.status_done_remember)) : (getColorFromResource(banner, R.color.status_urgent)));


                    // read connected ? @string/connected : @string/no_network
                    stringValueOfConnectedViewStringConnectedViewStringNoNetwork = ((connected_1) ? (bannerTv.getResources().getString(R.string.connected)) : (bannerTv.getResources().getString(R.string.no_network)));


                    // read connected ? View.VISIBLE : View.GONE
                    connectedViewGONEViewVISIBLE = ((connected_1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((0x5L & dirtyFlags) != 0) {

                // The colour int is wrapped as a drawable because the background adapter takes a
                // Drawable.
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.banner, androidx.databinding.adapters.Converters.convertColorToDrawable(connectedViewColorRawDrawableStatusDoneRememberViewColorRawDrawableStatusUrgent));
                // Banner and disconnect icon share one visibility value, so they always show and
                // hide together.
                this.banner.setVisibility(viewVISIBLEViewGONE);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bannerTv, stringValueOfConnectedViewStringConnectedViewStringNoNetwork);
                this.connectSymbol.setVisibility(connectedViewGONEViewVISIBLE);
                this.disconnectSymbol.setVisibility(viewVISIBLEViewGONE);
        }
        // Only a full invalidation attaches the listener, since mCallback2 is fixed at
        // construction.
        if ((dirtyFlags & 0x4L) != 0) {

            this.disconnectSymbol.setOnClickListener(mCallback2);
        }
    }

    /**
     * sourceId is not read; the disconnect icon's listener is the only callback built here.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        com.prisalin.buddycare.common.mvp.NetworkView view = mView;
        boolean viewJavaLangObjectNull = false;

        // True when a view is set; with no view the tap is dropped.
        viewJavaLangObjectNull = (view) != (null);
        if (viewJavaLangObjectNull) {

            view.showNoNetworkDialog();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
