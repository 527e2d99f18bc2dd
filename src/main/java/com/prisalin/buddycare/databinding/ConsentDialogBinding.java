/*
 * Declares the views of a consent dialog and a bindable Consent, and leaves setConsent for a
 * subclass to turn the Consent into view content. The constructor stores each view it receives. It
 * registers the app bar as a contained binding, so that binding is rebound along with this one.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.prisalin.buddycare.model.pojo.consent.Consent;

public abstract class ConsentDialogBinding extends ViewDataBinding {


    // bindings
    @Bindable
    protected Consent mConsent;

    protected ConsentDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.prisalin.buddycare.databinding.AppbarWithBackBinding consentAppBar
        , android.widget.Button consentBtnAgree
        , android.widget.Button consentBtnDisagree
        , android.widget.ImageButton consentBtnScroll
        , android.widget.TextView consentIntro
        , androidx.core.widget.NestedScrollView consentScroller
        , android.widget.TextView consentTitle
        , android.webkit.WebView consentWebview
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.consentAppBar = consentAppBar;
        // Marks the app bar binding as nested inside this one, so its binds run as part of this
        // binding's passes.
        setContainedBinding(this.consentAppBar);
        this.consentBtnAgree = consentBtnAgree;
        this.consentBtnDisagree = consentBtnDisagree;
        this.consentBtnScroll = consentBtnScroll;
        this.consentIntro = consentIntro;
        this.consentScroller = consentScroller;
        this.consentTitle = consentTitle;
        this.consentWebview = consentWebview;
    }
    /**
     * null is a valid argument; the implementation then binds a null title.
     */
    public abstract void setConsent(@Nullable Consent Consent);



    /**
     * Each view reference is assigned once in the constructor and is annotated non-null.
     */
    @NonNull    public final com.prisalin.buddycare.databinding.AppbarWithBackBinding consentAppBar;
    @NonNull    public final android.widget.Button consentBtnAgree;
    @NonNull    public final android.widget.Button consentBtnDisagree;
    @NonNull    public final android.widget.ImageButton consentBtnScroll;
    @NonNull    public final android.widget.TextView consentIntro;
    @NonNull    public final androidx.core.widget.NestedScrollView consentScroller;
    @NonNull    public final android.widget.TextView consentTitle;
    @NonNull    public final android.webkit.WebView consentWebview;
}
