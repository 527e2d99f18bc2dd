/*
 * Switches a contact screen between a list and an included empty layout, based only on whether a
 * Pack is set. It fills the empty layout with fixed no-content texts. Setting the pack sets bit
 * 0x2, and a full invalidation sets 0x4. executeBindings picks visibilities when either bit is set
 * and loads the strings only on 0x4. Both nested bindings, the app bar and the empty layout, are
 * invalidated, checked for pending work and rebound with this one. The Pack's contents are never
 * read here, only whether one is present.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heraeus.heraeuscare.R;

public class ContactFragmentV2BindingImpl extends ContactFragmentV2Binding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four slots: 0 is the root, 1 the list, 2 the app bar binding and 3 the empty layout
        // binding, both included into the root; the list needs no id table, so sViewsWithIds is
        // null.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"appbar_with_back", "empty_layout"},
            new int[] {2, 3},
            new int[] {R.layout.appbar_with_back, R.layout.empty_layout});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * The empty layout binding is private and is driven only through setMsg, setTitle and its
     * root's visibility.
     */
    @NonNull
    private final com.prisalin.buddycare.databinding.EmptyLayoutBinding mboundView01;

    public ContactFragmentV2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ContactFragmentV2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.prisalin.buddycare.databinding.AppbarWithBackBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.list.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.prisalin.buddycare.databinding.EmptyLayoutBinding) bindings[3];
        // Nests the empty layout binding so it rebinds with this one.
        setContainedBinding(this.mboundView01);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full refresh sets 0x4, which is the only bit that loads the no-content
                // strings.
                mDirtyFlags = 0x4L;
        }
        appbar.invalidateAll();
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
        // Pending work in either nested binding counts as pending work here.
        if (appbar.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 22 matches the id setPack passes to notifyPropertyChanged.
        if (22 == variableId) {
            setPack((com.prisalin.buddycare.model.pojo.pack.Pack) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPack(@Nullable com.prisalin.buddycare.model.pojo.pack.Pack Pack) {
        this.mPack = Pack;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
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
        com.prisalin.buddycare.model.pojo.pack.Pack pack = mPack;
        boolean packJavaLangObjectNull = false;
        int emptyViewVISIBLEListVISIBLEPackJavaLangObjectNullViewGONEListVISIBLE = 0;
        boolean packJavaLangObjectNull_1 = false;
        int emptyViewVISIBLEListVISIBLEPackJavaLangObjectNullViewVISIBLEListGONE = 0;
        java.lang.String stringGeneralNoContentMsg = null;
        java.lang.String stringGeneralNoContentTitle = null;

        // Example: a null pack gives list GONE and empty layout VISIBLE; any non-null pack gives
        // list VISIBLE and empty layout GONE. The two null checks hold the same value.
        if ((dirtyFlags & 0x6L) != 0) {



                    // read pack == null
                    packJavaLangObjectNull_1 = (pack) == (null);
                    // read pack == null
                    packJavaLangObjectNull = (pack) == (null);
                if((dirtyFlags & 0x6L) != 0) {
                    if(packJavaLangObjectNull_1) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(packJavaLangObjectNull) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read pack == null ? View.VISIBLE : View.GONE
                    emptyViewVISIBLEListVISIBLEPackJavaLangObjectNullViewGONEListVISIBLE = ((packJavaLangObjectNull_1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                    // read pack == null ? View.GONE : View.VISIBLE
                    emptyViewVISIBLEListVISIBLEPackJavaLangObjectNullViewVISIBLEListGONE = ((packJavaLangObjectNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // The texts never change, so they are read from resources only on a full refresh and not
        // on each pack change.
        if ((dirtyFlags & 0x4L) != 0) {



                    // read @string/general_no_content_msg
                    stringGeneralNoContentMsg = (getRoot().getResources().getString(R.string.general_no_content_msg));
                    // read @string/general_no_content_title
                    stringGeneralNoContentTitle = (getRoot().getResources().getString(R.string.general_no_content_title));
        }
        if ((0x6L & dirtyFlags) != 0) {

            // The list and the empty layout always get opposite visibilities.
            this.list.setVisibility(emptyViewVISIBLEListVISIBLEPackJavaLangObjectNullViewVISIBLEListGONE);
            this.mboundView01.getRoot().setVisibility(emptyViewVISIBLEListVISIBLEPackJavaLangObjectNullViewGONEListVISIBLE);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The strings go into the empty layout's bindable msg and title, which its own bind
            // then shows.
            this.mboundView01.setMsg(stringGeneralNoContentMsg);
            this.mboundView01.setTitle(stringGeneralNoContentTitle);
        }
        // Nested bindings run after this binding's own updates, so they see the msg and title just
        // set.
        executeBindingsOn(appbar);
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
