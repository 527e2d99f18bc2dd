/*
 * Assigns a contact row holder's icon, title and detail views from the row layout by id, and
 * ButterKnife's required lookup throws when a view is missing or not the expected type. unbind
 * clears the three fields and drops the holder reference.
 */
package com.prisalin.buddycare.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.heraeus.heraeuscare.R;

public class ContactAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ContactAdapter.ViewHolder target;

    public ContactAdapter$ViewHolder_ViewBinding(ContactAdapter.ViewHolder target, View source) {
        this.target = target;

        target.contactItemImg = Utils.findRequiredViewAsType(source, R.id.contact_item_img, "field 'contactItemImg'", ImageView.class);
        target.contactItemTitle = Utils.findRequiredViewAsType(source, R.id.contact_item_title, "field 'contactItemTitle'", TextView.class);
        target.contactItemDetail = Utils.findRequiredViewAsType(source, R.id.contact_item_detail, "field 'contactItemDetail'", TextView.class);
    }

    @Override
    public void unbind() {
        ContactAdapter.ViewHolder target = this.target;
        // Calling unbind twice throws, since the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contactItemImg = null;
        target.contactItemTitle = null;
        target.contactItemDetail = null;
    }
}
