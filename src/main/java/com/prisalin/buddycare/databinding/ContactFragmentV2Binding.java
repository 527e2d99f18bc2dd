/*
 * Declares a contact screen made of an app bar and a RecyclerView, plus a bindable Pack whose
 * setter is left to a subclass. The constructor stores both views and registers the app bar as a
 * contained binding.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.prisalin.buddycare.model.pojo.pack.Pack;

public abstract class ContactFragmentV2Binding extends ViewDataBinding {


    // bindings
    @Bindable
    protected Pack mPack;

    protected ContactFragmentV2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , com.prisalin.buddycare.databinding.AppbarWithBackBinding appbar
        , androidx.recyclerview.widget.RecyclerView list
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        // Nests the app bar binding inside this one so it rebinds with it.
        setContainedBinding(this.appbar);
        this.list = list;
    }
    /**
     * null is a valid argument and selects the empty state in the implementation.
     */
    public abstract void setPack(@Nullable Pack Pack);



    @NonNull    public final com.prisalin.buddycare.databinding.AppbarWithBackBinding appbar;
    @NonNull    public final androidx.recyclerview.widget.RecyclerView list;
}
