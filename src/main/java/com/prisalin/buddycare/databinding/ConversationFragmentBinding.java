/*
 * Declares a conversation screen that holds a RecyclerView and a nested empty-layout binding, with
 * no bindable variables. The constructor registers the empty layout as contained so it rebinds
 * with this one.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ConversationFragmentBinding extends ViewDataBinding {

    protected ConversationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView convoList
        , com.prisalin.buddycare.databinding.EmptyLayoutBinding emptyContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.convoList = convoList;
        this.emptyContainer = emptyContainer;
        setContainedBinding(this.emptyContainer);
    }



    @NonNull    public final androidx.recyclerview.widget.RecyclerView convoList;
    @NonNull    public final com.prisalin.buddycare.databinding.EmptyLayoutBinding emptyContainer;
}
