/*
 * Connects QuizNewMedicationTitleInputFragment to its inflated layout. The constructor looks up
 * each view by id, casts it to the field's type and stores it in the fragment. It also attaches
 * click listeners that call onCancelBtnClick, onSaveBtnClick and onUnitFieldClick. It keeps the
 * target and the three clickable views so unbind can null every fragment field and detach the
 * listeners; unbind may run only once per binding.
 */
package com.prisalin.buddycare.view.fragment.questionnaire.quiz.newmedication;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisalin.buddycare.common.mvp.BasicView_ViewBinding;
import com.heraeus.heraeuscare.R;

public class QuizNewMedicationTitleInputFragment_ViewBinding extends BasicView_ViewBinding {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private QuizNewMedicationTitleInputFragment target;

    /**
     * The three clickable views are kept only so unbind can remove their listeners.
     */
    private View view7f080308;
    private View view7f080307;
    private View view7f080147;

    public QuizNewMedicationTitleInputFragment_ViewBinding(final QuizNewMedicationTitleInputFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, using the quoted
        // description in its message, so a layout without this view fails at bind time.
        view = Utils.findRequiredView(source, R.id.tv_btn_remove, "field 'cancelBtn' and method 'onCancelBtnClick'");
        target.cancelBtn = Utils.castView(view, R.id.tv_btn_remove, "field 'cancelBtn'", TextView.class);
        view7f080308 = view;
        // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
        // rapid double tap on cancel does not reach the presenter twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelBtnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_btn_done, "field 'saveBtn' and method 'onSaveBtnClick'");
        target.saveBtn = Utils.castView(view, R.id.tv_btn_done, "field 'saveBtn'", TextView.class);
        view7f080307 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSaveBtnClick();
            }
        });
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTv'", TextView.class);
        target.nameEt = Utils.findRequiredViewAsType(source, R.id.input_type_title_et_name, "field 'nameEt'", EditText.class);
        target.strengthEt = Utils.findRequiredViewAsType(source, R.id.input_type_title_et_strength, "field 'strengthEt'", EditText.class);
        // The unit EditText gets a click listener so tapping it opens the unit picker through
        // onUnitFieldClick.
        view = Utils.findRequiredView(source, R.id.input_type_title_et_unit, "field 'unitEt' and method 'onUnitFieldClick'");
        target.unitEt = Utils.castView(view, R.id.input_type_title_et_unit, "field 'unitEt'", EditText.class);
        view7f080147 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUnitFieldClick();
            }
        });
        // The other-unit field has no click handler, so it is not kept for unbind.
        target.otherUnitEt = Utils.findRequiredViewAsType(source, R.id.input_type_title_et_other_unit, "field 'otherUnitEt'", EditText.class);
    }

    @Override
    public void unbind() {
        QuizNewMedicationTitleInputFragment target = this.target;
        // A second unbind throws IllegalStateException because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cancelBtn = null;
        target.saveBtn = null;
        target.titleTv = null;
        target.nameEt = null;
        target.strengthEt = null;
        target.unitEt = null;
        target.otherUnitEt = null;

        // Removing the listeners drops the anonymous classes that hold the fragment.
        view7f080308.setOnClickListener(null);
        view7f080308 = null;
        view7f080307.setOnClickListener(null);
        view7f080307 = null;
        view7f080147.setOnClickListener(null);
        view7f080147 = null;

        // The parent unbind runs last, after this class has released its own views.
        super.unbind();
    }
}
