/*
 * Binds and unbinds the four optional network-banner views of a BasicView. The constructor looks
 * each one up by id in the source view and assigns it to the fragment's field, and unbind sets
 * those fields back to null.
 */
package com.prisalin.buddycare.common.mvp;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.heraeus.heraeuscare.R;

public class BasicView_ViewBinding implements Unbinder {
    private BasicView target;

    public BasicView_ViewBinding(BasicView target, View source) {
        this.target = target;

        // An optional lookup leaves the field null when the layout lacks that id, which the banner
        // handlers in BasicView check for.
        target.banner = Utils.findOptionalViewAsType(source, R.id.banner, "field 'banner'", RelativeLayout.class);
        target.connectSymbol = Utils.findOptionalViewAsType(source, R.id.connect_symbol, "field 'connectSymbol'", ImageView.class);
        target.text = Utils.findOptionalViewAsType(source, R.id.banner_tv, "field 'text'", TextView.class);
        target.disconnectSymbol = Utils.findOptionalViewAsType(source, R.id.disconnect_symbol, "field 'disconnectSymbol'", ImageView.class);
    }

    @Override
    public void unbind() {
        BasicView target = this.target;
        // A second unbind throws, because the first one clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
        target.connectSymbol = null;
        target.text = null;
        target.disconnectSymbol = null;
    }
}
