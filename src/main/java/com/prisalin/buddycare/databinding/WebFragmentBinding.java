/*
 * Holds typed references to a web screen's layout: a WebView with its containers, plus an included
 * title app bar and a connection banner. Both includes are registered through setContainedBinding
 * right after they are assigned, so this binding acts as their parent. The plain views are simply
 * stored, and the subclass chooses which inflated view fills each field.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WebFragmentBinding extends ViewDataBinding {
    @NonNull
    public final com.prisalin.buddycare.databinding.ConnectionBannerBinding connectBar;
    @NonNull
    public final com.prisalin.buddycare.databinding.AppbarTitleBinding webAppbarContainer;
    @NonNull
    public final android.widget.FrameLayout webBottomContainer;
    @NonNull
    public final android.widget.RelativeLayout webContainer;
    @NonNull
    public final android.webkit.WebView webView;
    @NonNull
    public final android.widget.FrameLayout webWebViewContainer;

    protected WebFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.prisalin.buddycare.databinding.ConnectionBannerBinding connectBar
        , com.prisalin.buddycare.databinding.AppbarTitleBinding webAppbarContainer
        , android.widget.FrameLayout webBottomContainer
        , android.widget.RelativeLayout webContainer
        , android.webkit.WebView webView
        , android.widget.FrameLayout webWebViewContainer
    ) {
        // The base class is set up first; each final field is then assigned exactly once.
        super(_bindingComponent, _root, _localFieldCount);
        this.connectBar = connectBar;
        setContainedBinding(this.connectBar);
        this.webAppbarContainer = webAppbarContainer;
        setContainedBinding(this.webAppbarContainer);
        this.webBottomContainer = webBottomContainer;
        this.webContainer = webContainer;
        this.webView = webView;
        this.webWebViewContainer = webWebViewContainer;
    }
}
