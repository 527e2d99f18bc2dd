/*
 * Looks up the image, title and subtitle views of a checklist row by id and assigns them to the
 * holder's fields. ButterKnife's required lookup throws if a view is absent or of another type,
 * and unbind nulls those fields once.
 */
package com.prisalin.buddycare.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.heraeus.heraeuscare.R;

public class ChecklistAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ChecklistAdapter.ViewHolder target;

    public ChecklistAdapter$ViewHolder_ViewBinding(ChecklistAdapter.ViewHolder target, View source) {
        this.target = target;

        target.checklistItemImg = Utils.findRequiredViewAsType(source, R.id.checklist_item_img, "field 'checklistItemImg'", ImageView.class);
        target.checklistItemTitle = Utils.findRequiredViewAsType(source, R.id.checklist_item_title, "field 'checklistItemTitle'", TextView.class);
        target.checklistItemSub = Utils.findRequiredViewAsType(source, R.id.checklist_item_sub, "field 'checklistItemSub'", TextView.class);
    }

    @Override
    public void unbind() {
        ChecklistAdapter.ViewHolder target = this.target;
        // A second unbind finds the target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checklistItemImg = null;
        target.checklistItemTitle = null;
        target.checklistItemSub = null;
    }
}
