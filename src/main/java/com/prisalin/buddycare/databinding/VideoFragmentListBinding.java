/*
 * Declares the typed views of a video list screen: an included app bar, a RecyclerView and an
 * included search bar, plus a bindable Pack that the layout reads. The included bindings are
 * registered with setContainedBinding so they are tied to this one as their parent. setPack is
 * left to the subclass, which marks the pack dirty and schedules a rebind.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.prisalin.buddycare.model.pojo.pack.Pack;

public abstract class VideoFragmentListBinding extends ViewDataBinding {
    @NonNull
    public final com.prisalin.buddycare.databinding.AppbarWithBackBinding appbar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;
    @NonNull
    public final com.prisalin.buddycare.databinding.SearchBarBinding searchBar;
    @Bindable
    protected Pack mPack;

    protected VideoFragmentListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.prisalin.buddycare.databinding.AppbarWithBackBinding appbar
        , androidx.recyclerview.widget.RecyclerView list
        , com.prisalin.buddycare.databinding.SearchBarBinding searchBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        setContainedBinding(this.appbar);
        this.list = list;
        this.searchBar = searchBar;
        setContainedBinding(this.searchBar);
    }
    public abstract void setPack(@Nullable Pack pack);
}
