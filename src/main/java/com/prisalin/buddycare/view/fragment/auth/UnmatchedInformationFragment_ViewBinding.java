/*
 * Connects UnmatchedInformationFragment to its inflated layout by looking up the year field,
 * Continue button and two text views by id and writing them into the fragment's fields. The year
 * field and the button also get click listeners that call onYobFieldClick and
 * onContinueButtonClick. unbind reverses this: it clears the fields and listeners, then lets the
 * base binding release its part.
 */
package com.prisalin.buddycare.view.fragment.auth;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisalin.buddycare.common.mvp.BasicView_ViewBinding;
import com.heraeus.heraeuscare.R;

public class UnmatchedInformationFragment_ViewBinding extends BasicView_ViewBinding {
  private UnmatchedInformationFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's field has been cleared.
   */
  private View yobEtView;

  private View continueBtnView;

  @UiThread
  public UnmatchedInformationFragment_ViewBinding(final UnmatchedInformationFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout; the description string is
    // only used in that error message.
    view = Utils.findRequiredView(source, R.id.unmatched_information_yob_et, "field 'yobEt' and method 'onYobFieldClick'");
    target.yobEt = Utils.castView(view, R.id.unmatched_information_yob_et, "field 'yobEt'", EditText.class);
    yobEtView = view;
    // The debouncing listener collapses rapid repeated taps into one call on the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onYobFieldClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.unmatched_information_btn_continue, "field 'continueBtn' and method 'onContinueButtonClick'");
    target.continueBtn = Utils.castView(view, R.id.unmatched_information_btn_continue, "field 'continueBtn'", Button.class);
    continueBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContinueButtonClick();
      }
    });
    target.remainAttemptTV = Utils.findRequiredViewAsType(source, R.id.unmatched_information_remaining_attempt_tv, "field 'remainAttemptTV'", TextView.class);
    target.introTV = Utils.findRequiredViewAsType(source, R.id.unmatched_information_intro_tv, "field 'introTV'", TextView.class);
  }

  @Override
  public void unbind() {
    UnmatchedInformationFragment target = this.target;
    // A second unbind fails here, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.yobEt = null;
    target.continueBtn = null;
    target.remainAttemptTV = null;
    target.introTV = null;

    yobEtView.setOnClickListener(null);
    yobEtView = null;
    continueBtnView.setOnClickListener(null);
    continueBtnView = null;

    super.unbind();
  }
}
