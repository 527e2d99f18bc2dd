/*
 * Binds the consent dialog. Only the title text comes from the Consent; the other views are just
 * located so callers can use them directly. The static tables tell mapBindings where the app bar
 * layout is included and which view ids to collect into a nine-slot array. Bit 0x2 marks a new
 * consent and 0x4 a full invalidation. executeBindings writes the title when either bit is set and
 * then runs the nested app bar's bindings.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heraeus.heraeuscare.R;

public class ConsentDialogBindingImpl extends ConsentDialogBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0 is the root, 1 the title, 2 the included app bar binding, and 3 to 8 the
        // views listed below by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        // The root (slot 0) includes appbar_with_back, whose binding is placed in slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"appbar_with_back"},
            new int[] {2},
            new int[] {R.layout.appbar_with_back});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.consent_scroller, 3);
        sViewsWithIds.put(R.id.consent_intro, 4);
        sViewsWithIds.put(R.id.consent_webview, 5);
        sViewsWithIds.put(R.id.consent_btn_agree, 6);
        sViewsWithIds.put(R.id.consent_btn_disagree, 7);
        sViewsWithIds.put(R.id.consent_btn_scroll, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ConsentDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ConsentDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast indices must match the tables above; for example, consent_btn_scroll was mapped
        // to 8, so bindings[8] is cast to ImageButton.
        super(bindingComponent, root, 1
            , (com.prisalin.buddycare.databinding.AppbarWithBackBinding) bindings[2]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.webkit.WebView) bindings[5]
            );
        // The title is the only child view that gets a bound value, so it is the only one whose
        // tag is cleared.
        this.consentTitle.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // A full refresh also invalidates the nested app bar so that the refresh reaches it.
        consentAppBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the nested app bar counts as pending work here.
        if (consentAppBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 21 matches the id setConsent passes to notifyPropertyChanged; any other id is
        // reported as not set.
        if (21 == variableId) {
            setConsent((com.prisalin.buddycare.model.pojo.consent.Consent) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setConsent(@Nullable com.prisalin.buddycare.model.pojo.consent.Consent Consent) {
        this.mConsent = Consent;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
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
        com.prisalin.buddycare.model.pojo.consent.Consent consent = mConsent;
        java.lang.String consentTitleString = null;

        // Mask 0x6 covers a new consent (0x2) or a full refresh (0x4). With a null consent,
        // consentTitleString stays null and the TextView is given null.
        if ((dirtyFlags & 0x6L) != 0) {

                if (consent != null) {
                    // read consent.title
                    consentTitleString = (consent).getTitle();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.consentTitle, consentTitleString);
        }
        // Runs the app bar's pending bindings after this binding's own, on every pass.
        executeBindingsOn(consentAppBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
