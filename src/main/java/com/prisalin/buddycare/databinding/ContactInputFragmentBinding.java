/*
 * Declares a contact-input screen made of an app bar, a connection banner, a scroll area and a
 * footer, with no bindable variables. The app bar and banner are nested bindings. The constructor
 * registers both as contained so they rebind with this one.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ContactInputFragmentBinding extends ViewDataBinding {

    protected ContactInputFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.prisalin.buddycare.databinding.AppbarTitleBinding appbar
        , com.prisalin.buddycare.databinding.ConnectionBannerBinding connectionBanner
        , android.widget.FrameLayout container
        , android.widget.RelativeLayout footer
        , android.widget.ScrollView scrollContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        setContainedBinding(this.appbar);
        this.connectionBanner = connectionBanner;
        // Registering the banner lets a refresh of this screen reach the banner's bindings.
        setContainedBinding(this.connectionBanner);
        this.footer = footer;
        this.scrollContainer = scrollContainer;
    }



    @NonNull    public final com.prisalin.buddycare.databinding.AppbarTitleBinding appbar;
    /**
     * Exposed so that callers can reach and drive the nested banner binding.
     */
    @NonNull    public final com.prisalin.buddycare.databinding.ConnectionBannerBinding connectionBanner;
    @NonNull    public final android.widget.RelativeLayout footer;
    @NonNull    public final android.widget.ScrollView scrollContainer;
}
