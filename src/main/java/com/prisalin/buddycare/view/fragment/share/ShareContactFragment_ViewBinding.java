/*
 * Connects ShareContactFragment to its inflated layout. The constructor stores the four contact
 * text views in the fragment's fields. It attaches click listeners on the back button, close
 * button and the phone and email boxes, which call onBackClick, onCloseClick, onPhoneBoxClick and
 * onEmailBoxClick. The clickable views are held only as listener targets and are never written
 * into the fragment. unbind, callable once, nulls the text fields, detaches all four listeners and
 * then releases the parent binding.
 */
package com.prisalin.buddycare.view.fragment.share;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisalin.buddycare.common.mvp.BasicView_ViewBinding;
import com.heraeus.heraeuscare.R;

public class ShareContactFragment_ViewBinding extends BasicView_ViewBinding {
    /**
     * Nulled by unbind; a second unbind then throws IllegalStateException.
     */
    private ShareContactFragment target;

    /**
     * Kept only so unbind can detach their listeners.
     */
    private View view7f080066;
    private View view7f080306;
    private View view7f08026a;
    private View view7f080269;

    public ShareContactFragment_ViewBinding(final ShareContactFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType both finds and casts, throwing if the view is missing or of
        // another type.
        target.contactName = Utils.findRequiredViewAsType(source, R.id.share_contact_tv_name, "field 'contactName'", TextView.class);
        target.contactNameShort = Utils.findRequiredViewAsType(source, R.id.share_contact_tv_avatar, "field 'contactNameShort'", TextView.class);
        target.contactPhone = Utils.findRequiredViewAsType(source, R.id.share_contact_tv_phone, "field 'contactPhone'", TextView.class);
        target.contactEmail = Utils.findRequiredViewAsType(source, R.id.share_contact_tv_email, "field 'contactEmail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
        view7f080066 = view;
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // double tap does not go back twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn_close, "method 'onCloseClick'");
        view7f080306 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
        // The whole phone box is clickable, not just its text view.
        view = Utils.findRequiredView(source, R.id.share_contact_box_phone, "method 'onPhoneBoxClick'");
        view7f08026a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPhoneBoxClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.share_contact_box_email, "method 'onEmailBoxClick'");
        view7f080269 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEmailBoxClick();
            }
        });
    }

    @Override
    public void unbind() {
        ShareContactFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contactName = null;
        target.contactNameShort = null;
        target.contactPhone = null;
        target.contactEmail = null;

        // Detaching releases the anonymous listeners that hold the fragment.
        view7f080066.setOnClickListener(null);
        view7f080066 = null;
        view7f080306.setOnClickListener(null);
        view7f080306 = null;
        view7f08026a.setOnClickListener(null);
        view7f08026a = null;
        view7f080269.setOnClickListener(null);
        view7f080269 = null;

        // Parent bindings are released last.
        super.unbind();
    }
}
