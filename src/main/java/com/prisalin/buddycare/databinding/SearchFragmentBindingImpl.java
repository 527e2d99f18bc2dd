/*
 * Binds the search layout's one variable, the phrase, to the visibility of the clear cross.
 * setPhrase stores the phrase, sets dirty bit 0x1 and requests a rebind. executeBindings later
 * takes and clears the dirty bits under the lock. When bit 0x1 or the invalidate-all bit 0x2 is
 * set, it hides the cross for a null or empty phrase and shows it otherwise. The static table puts
 * the id'd views in slots 2 to 6, the root takes slot 0 and the cross slot 1.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heraeus.heraeuscare.R;

public class SearchFragmentBindingImpl extends SearchFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The cross at slot 1 is not listed here. The constructor still reads it from bindings[1]
        // and clears its tag, as it does for the root.
        sViewsWithIds.put(R.id.search, 2);
        sViewsWithIds.put(R.id.cancel, 3);
        sViewsWithIds.put(R.id.scroller, 4);
        sViewsWithIds.put(R.id.container, 5);
        sViewsWithIds.put(R.id.empty, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SearchFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size, covering slots 0 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SearchFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, not the slot order: cancel 3,
        // container 5, cross 1, empty 6, scroller 4, search 2.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.EditText) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.cross.setTag(null);
        setRootTag(root);
        // Setting bit 0x2 makes the first executeBindings set the cross visibility even before
        // setPhrase is ever called; with a null phrase the cross starts GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit, and the 0x3 mask in executeBindings accepts it as
                // readily as the phrase bit.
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
        // 11 is the same id that setPhrase passes to notifyPropertyChanged. Any other id returns
        // false and changes nothing.
        if (11 == variableId) {
            setPhrase((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPhrase(@Nullable String Phrase) {
        // The field is written outside the lock; only the dirty bit is set under it.
        this.mPhrase = Phrase;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of property 11 are told at once, but the cross itself only changes later, when
        // executeBindings runs.
        notifyPropertyChanged(11);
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
        // The phrase is read after the flags are taken. A setPhrase that arrives after this read
        // sets bit 0x1 again, which causes another pass.
        java.lang.String phrase = mPhrase;
        boolean textUtilsIsEmptyPhrase = false;
        int textUtilsIsEmptyPhraseViewGONEViewVISIBLE = 0;

        // Example: after setPhrase("knee"), dirtyFlags is 0x1, isEmpty is false and the cross
        // becomes VISIBLE. setPhrase(null) or setPhrase("") gives GONE instead.
        if ((dirtyFlags & 0x3L) != 0) {

                // read TextUtils.isEmpty(phrase)
                textUtilsIsEmptyPhrase = android.text.TextUtils.isEmpty(phrase);
            if((dirtyFlags & 0x3L) != 0) {
                if(textUtilsIsEmptyPhrase) {
                        // Bits 0x4 and 0x8 record which branch of the conditional was taken;
                        // nothing later in this method reads them.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read TextUtils.isEmpty(phrase) ? View.GONE : View.VISIBLE
                textUtilsIsEmptyPhraseViewGONEViewVISIBLE = ((textUtilsIsEmptyPhrase) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.cross.setVisibility(textUtilsIsEmptyPhraseViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): phrase
        flag 1 (0x2L): null
        flag 2 (0x4L): TextUtils.isEmpty(phrase) ? View.GONE : View.VISIBLE
        flag 3 (0x8L): TextUtils.isEmpty(phrase) ? View.GONE : View.VISIBLE
    flag mapping end*/
}
