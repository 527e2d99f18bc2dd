/*
 * Connects ActivationSoloFragment to its layout. The constructor finds each view by id in source
 * and stores it in the fragment's fields, and it routes clicks on the start button to onStartCare.
 * unbind nulls those fields, removes the button listener and then runs the base binding's unbind.
 * A second unbind throws IllegalStateException.
 */
package com.prisalin.buddycare.view.fragment.auth;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisalin.buddycare.view.fragment.base.NetworkBaseFragment_ViewBinding;
import com.heraeus.heraeuscare.R;

public class ActivationSoloFragment_ViewBinding extends NetworkBaseFragment_ViewBinding {
    private ActivationSoloFragment target;

    /**
     * Keeps the start button as a plain View so unbind can detach its listener after soloBtn is
     * nulled.
     */
    private View view7f090103;

    public ActivationSoloFragment_ViewBinding(final ActivationSoloFragment target, View source) {
        super(target, source);

        this.target = target;

        target.soloTitle = Utils.findRequiredViewAsType(source, R.id.solo_title, "field 'soloTitle'", TextView.class);
        target.soloIcon = Utils.findRequiredViewAsType(source, R.id.solo_icon, "field 'soloIcon'", ImageView.class);
        target.soloSurgeryType = Utils.findRequiredViewAsType(source, R.id.solo_surgery_type, "field 'soloSurgeryType'", Spinner.class);
        target.soloDate = Utils.findRequiredViewAsType(source, R.id.solo_date, "field 'soloDate'", TextView.class);
        target.soloTime = Utils.findRequiredViewAsType(source, R.id.solo_time, "field 'soloTime'", TextView.class);
        target.soloPatientFirstName = Utils.findRequiredViewAsType(source, R.id.solo_patient_first_name, "field 'soloPatientFirstName'", EditText.class);
        target.soloPatientLastName = Utils.findRequiredViewAsType(source, R.id.solo_patient_last_name, "field 'soloPatientLastName'", EditText.class);
        // The one view that is both stored in a field and given a click handler, so it is looked
        // up as a View first and then cast.
        View view = Utils.findRequiredView(source, R.id.solo_btn, "field 'soloBtn' and method 'onStartCare'");
        target.soloBtn = Utils.castView(view, R.id.solo_btn, "field 'soloBtn'", Button.class);
        view7f090103 = view;
        // The debouncing listener ignores rapid repeat taps, which keeps a double tap from calling
        // onStartCare twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onStartCare();
            }
        });
        target.soloScrollContainer = Utils.findRequiredViewAsType(source, R.id.solo_scroll_container, "field 'soloScrollContainer'", ScrollView.class);
    }

    @Override
    public void unbind() {
        ActivationSoloFragment target = this.target;
        // A cleared target means unbind has already run, and repeating it would dereference the
        // nulled button field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.soloTitle = null;
        target.soloIcon = null;
        target.soloSurgeryType = null;
        target.soloDate = null;
        target.soloTime = null;
        target.soloPatientFirstName = null;
        target.soloPatientLastName = null;
        target.soloBtn = null;
        target.soloScrollContainer = null;

        // The listener captures target, so removing it stops the button from holding on to the
        // fragment.
        view7f090103.setOnClickListener(null);
        view7f090103 = null;

        super.unbind();
    }
}
