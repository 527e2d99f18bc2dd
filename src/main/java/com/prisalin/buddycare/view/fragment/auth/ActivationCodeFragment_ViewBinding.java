/*
 * Wires ActivationCodeFragment to its layout: the constructor looks up each view by id in source
 * and stores it in the fragment's fields. Four of those views (year of birth, new button, old
 * button, contact text) also get a click listener that calls the matching fragment handler. unbind
 * undoes this: it nulls the fragment's fields, detaches the four listeners, then hands off to the
 * base binding. The constructor runs once per inflated view, and unbind may run only once after
 * it, because a second call throws.
 */
package com.prisalin.buddycare.view.fragment.auth;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisalin.buddycare.common.mvp.BasicView_ViewBinding;
import com.heraeus.heraeuscare.R;

public class ActivationCodeFragment_ViewBinding extends BasicView_ViewBinding {
    /**
     * Held only between construction and unbind; setting it to null is what marks the bindings as
     * cleared.
     */
    private ActivationCodeFragment target;

    /**
     * The clickable views are kept here as plain View references so that unbind can remove their
     * listeners after the fragment's typed fields have been nulled.
     */
    private View view7f0900a1;
    private View view7f090090;
    private View view7f09008f;
    private View view7f090092;

    public ActivationCodeFragment_ViewBinding(final ActivationCodeFragment target, View source) {
        super(target, source);

        this.target = target;

        target.loginActivationCodeEt = Utils.findRequiredViewAsType(source, R.id.login_activation_code_et, "field 'loginActivationCodeEt'", EditText.class);
        // Fetched once as a plain View so the same object fills the typed field and receives the
        // listener; the description names both the field and the method so the error message says
        // what needed this id.
        View view = Utils.findRequiredView(source, R.id.login_year_of_birth_et, "field 'loginYearOfBirthEt' and method 'onYearOfBirthClick'");
        target.loginYearOfBirthEt = Utils.castView(view, R.id.login_year_of_birth_et, "field 'loginYearOfBirthEt'", EditText.class);
        view7f0900a1 = view;
        // ButterKnife's debouncing listener drops repeat clicks that arrive before the previous
        // one has been handled, so onYearOfBirthClick is not fired twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onYearOfBirthClick();
            }
        });
        target.loginActivationCodeIcon = Utils.findRequiredViewAsType(source, R.id.login_activation_code_icon, "field 'loginActivationCodeIcon'", ImageView.class);
        target.loginActivationCodeTitle = Utils.findRequiredViewAsType(source, R.id.login_activation_code_title, "field 'loginActivationCodeTitle'", TextView.class);
        target.loginActivationCodeIntroTv = Utils.findRequiredViewAsType(source, R.id.login_activation_code_intro_tv, "field 'loginActivationCodeIntroTv'", TextView.class);
        target.loginActivationCodeScrollContainer = Utils.findRequiredViewAsType(source, R.id.login_activation_code_scroll_container, "field 'loginActivationCodeScrollContainer'", ScrollView.class);
        target.loginActivationCodeContainerBtnOld = Utils.findRequiredViewAsType(source, R.id.login_activation_code_container_btn_old, "field 'loginActivationCodeContainerBtnOld'", FrameLayout.class);
        // The local view variable is reused for each clickable view; each value is copied into its
        // own field before the next lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.login_activation_code_btn_new, "field 'loginActivationCodeBtnNew' and method 'onBtnNewClick'");
        target.loginActivationCodeBtnNew = Utils.castView(view, R.id.login_activation_code_btn_new, "field 'loginActivationCodeBtnNew'", Button.class);
        view7f090090 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnNewClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_activation_code_btn_old, "field 'loginActivationCodeBtnOld' and method 'onBtnOldClick'");
        target.loginActivationCodeBtnOld = Utils.castView(view, R.id.login_activation_code_btn_old, "field 'loginActivationCodeBtnOld'", Button.class);
        view7f09008f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBtnOldClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.login_activation_code_contact_tv, "field 'loginActivationCodeContactTv' and method 'onContactClick'");
        target.loginActivationCodeContactTv = Utils.castView(view, R.id.login_activation_code_contact_tv, "field 'loginActivationCodeContactTv'", TextView.class);
        view7f090092 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContactClick();
            }
        });
    }

    @Override
    public void unbind() {
        ActivationCodeFragment target = this.target;
        // Guards against a second unbind, which would otherwise call setOnClickListener on view
        // fields already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loginActivationCodeEt = null;
        target.loginYearOfBirthEt = null;
        target.loginActivationCodeIcon = null;
        target.loginActivationCodeTitle = null;
        target.loginActivationCodeIntroTv = null;
        target.loginActivationCodeScrollContainer = null;
        target.loginActivationCodeContainerBtnOld = null;
        target.loginActivationCodeBtnNew = null;
        target.loginActivationCodeBtnOld = null;
        target.loginActivationCodeContactTv = null;

        // Each listener captures target, so it is detached to stop the view from holding the
        // fragment after unbinding.
        view7f0900a1.setOnClickListener(null);
        view7f0900a1 = null;
        view7f090090.setOnClickListener(null);
        view7f090090 = null;
        view7f09008f.setOnClickListener(null);
        view7f09008f = null;
        view7f090092.setOnClickListener(null);
        view7f090092 = null;

        // Runs last so the base binding clears its own fields after this subclass has finished
        // with the shared target.
        super.unbind();
    }
}
