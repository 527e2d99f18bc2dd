/*
 * Declares an empty-state view with two text lines and a container, plus bindable msg and title
 * strings that are set through abstract setters. The constructor keeps references to the text
 * lines and the container for callers.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class EmptyLayoutBinding extends ViewDataBinding {


    // bindings
    @Bindable
    protected String mMsg;
    @Bindable
    protected String mTitle;

    protected EmptyLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView emptyIcon
        , android.widget.TextView emptyTvLow
        , android.widget.TextView emptyTvUp
        , android.widget.RelativeLayout emptyView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyTvLow = emptyTvLow;
        this.emptyTvUp = emptyTvUp;
        this.emptyView = emptyView;
    }
    /**
     * ContactFragmentV2BindingImpl calls both setters on a full refresh with its no-content
     * strings; null is accepted.
     */
    public abstract void setMsg(@Nullable String Msg);
    public abstract void setTitle(@Nullable String Title);



    @NonNull    public final android.widget.TextView emptyTvLow;
    @NonNull    public final android.widget.TextView emptyTvUp;
    @NonNull    public final android.widget.RelativeLayout emptyView;
}
