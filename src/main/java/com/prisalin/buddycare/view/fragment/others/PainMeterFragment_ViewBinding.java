/*
 * Connects PainMeterFragment's view fields to views in its inflated layout. It also routes clicks
 * on the pain, close and info buttons to onPainButtonClick, onCloseClick and onInfoClick. The
 * constructor does every lookup at once, and unbind reverses them by nulling the fields and
 * detaching the listeners. unbind may run only once.
 */
package com.prisalin.buddycare.view.fragment.others;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisalin.buddycare.view.fragment.base.NetworkBaseFragment_ViewBinding;
import com.prisalin.horizontallist.HoriListView;
import com.heraeus.heraeuscare.R;

public class PainMeterFragment_ViewBinding extends NetworkBaseFragment_ViewBinding {
  /**
   * Kept so unbind can clear the fragment's fields; it is set to null by unbind, and a later call
   * then fails.
   */
  private PainMeterFragment target;

  /**
   * The three clickable views are kept so unbind can remove their click listeners.
   */
  private View view7f0801e1;

  private View view7f0802f5;

  private View view7f0802f6;

  public PainMeterFragment_ViewBinding(final PainMeterFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.painMeterTvSubmitValue = Utils.findRequiredViewAsType(source, R.id.pain_tv_submit_value, "field 'painMeterTvSubmitValue'", TextView.class);
    target.toolbarTvLow = Utils.findRequiredViewAsType(source, R.id.toolbar_tv_low, "field 'toolbarTvLow'", TextView.class);
    target.painMeterFace = Utils.findRequiredViewAsType(source, R.id.pain_face, "field 'painMeterFace'", ImageView.class);
    target.painMeterRuler = Utils.findRequiredViewAsType(source, R.id.pain_ruler, "field 'painMeterRuler'", HoriListView.class);
    // The pain button is looked up once, then cast for the field and given the click listener, so
    // both uses share one view.
    view = Utils.findRequiredView(source, R.id.pain_button, "field 'painMeterButton' and method 'onPainButtonClick'");
    target.painMeterButton = Utils.castView(view, R.id.pain_button, "field 'painMeterButton'", Button.class);
    view7f0801e1 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap yields one
    // onPainButtonClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPainButtonClick();
      }
    });
    target.painMeterContainerSubmittedValue = Utils.findRequiredViewAsType(source, R.id.pain_container_submitted_value, "field 'painMeterContainerSubmittedValue'", LinearLayout.class);
    target.painMeterTvInactive = Utils.findRequiredViewAsType(source, R.id.pain_tv_inactive, "field 'painMeterTvInactive'", TextView.class);
    target.painMeterValue = Utils.findRequiredViewAsType(source, R.id.pain_ruler_value, "field 'painMeterValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_imgbtn_close, "method 'onCloseClick'");
    view7f0802f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_imgbtn_info, "method 'onInfoClick'");
    view7f0802f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInfoClick();
      }
    });
  }

  @Override
  public void unbind() {
    PainMeterFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.painMeterTvSubmitValue = null;
    target.toolbarTvLow = null;
    target.painMeterFace = null;
    target.painMeterRuler = null;
    target.painMeterButton = null;
    target.painMeterContainerSubmittedValue = null;
    target.painMeterTvInactive = null;
    target.painMeterValue = null;

    view7f0801e1.setOnClickListener(null);
    view7f0801e1 = null;
    view7f0802f5.setOnClickListener(null);
    view7f0802f5 = null;
    view7f0802f6.setOnClickListener(null);
    view7f0802f6 = null;

    // The base class clears its own bindings after this class has cleared its fields.
    super.unbind();
  }
}
