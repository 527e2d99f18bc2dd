/*
 * Binds a web screen whose RelativeLayout root is itself the webContainer field. The title app bar
 * is included under the root, and the connection banner is included under the FrameLayout in slot
 * 1. The layout has no variables, so the binding does no view work of its own. invalidateAll,
 * hasPendingBindings and executeBindings pass through to the two included bindings.
 */
package com.prisalin.buddycare.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heraeus.heraeuscare.R;

public class WebFragmentBindingImpl extends WebFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 6 slots: 0 is the root, 1 the web view container, 2 and 3 the includes, and 4
        // and 5 the id-tagged views.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"appbar_title"},
            new int[] {2},
            new int[] {R.layout.appbar_title});
        // The banner's parent is slot 1, not the root, so it sits inside the web view container.
        sIncludes.setIncludes(1, 
            new String[] {"connection_banner"},
            new int[] {3},
            new int[] {R.layout.connection_banner});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.web_bottom_container, 4);
        sViewsWithIds.put(R.id.web_view, 5);
    }

    public WebFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private WebFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields, matching flags 0 and 1. connectBar is passed first even though its slot
        // (3) comes after the app bar's (2).
        super(bindingComponent, root, 2
            , (com.prisalin.buddycare.databinding.ConnectionBannerBinding) bindings[3]
            , (com.prisalin.buddycare.databinding.AppbarTitleBinding) bindings[2]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.webkit.WebView) bindings[5]
            , (android.widget.FrameLayout) bindings[1]
            );
        // Both containers hold includes, so their tags are cleared. The root is webContainer
        // itself, so no separate root field is kept.
        this.webContainer.setTag(null);
        this.webWebViewContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the flag with no variable behind it. Any non-zero value counts as
                // pending.
                mDirtyFlags = 0x4L;
        }
        webAppbarContainer.invalidateAll();
        connectBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (webAppbarContainer.hasPendingBindings()) {
            return true;
        }
        if (connectBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The children run in the same order in which they were invalidated.
        executeBindingsOn(webAppbarContainer);
        executeBindingsOn(connectBar);
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): webAppbarContainer
        flag 1 (0x2L): connectBar
        flag 2 (0x4L): null
    flag mapping end*/
}
