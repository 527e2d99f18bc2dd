/*
 * Connects ShareListFragment's view fields to the inflated layout and clears them again. The
 * constructor looks up six required views after the base class binds its own, and one of them also
 * gets the click listener. unbind nulls every field, detaches that listener, then lets the base
 * class clear its part; a second call throws.
 */
package com.prisalin.buddycare.view.fragment.share;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisalin.buddycare.common.mvp.BasicView_ViewBinding;
import com.heraeus.heraeuscare.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the title, patient header, share list and confirm button of ShareListFragment, and routes
 * taps on the confirm button to onConfirmClick.
 */
public class ShareListFragment_ViewBinding extends BasicView_ViewBinding {
  private ShareListFragment target;

  /**
   * The confirm button's view, held apart from the fragment field so unbind can still remove its
   * listener after that field is nulled.
   */
  private View shareListBtnConfirmView;

  @UiThread
  public ShareListFragment_ViewBinding(final ShareListFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // Each lookup fails with its quoted field description when the id is absent or the view has
    // another type, so after binding the fragment never holds a null or wrongly typed field.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'toolbarTitle'", TextView.class);
    target.carepathPatient = Utils.findRequiredViewAsType(source, R.id.patient_tv_title, "field 'carepathPatient'", TextView.class);
    target.carepathDetail = Utils.findRequiredViewAsType(source, R.id.patient_tv_sub, "field 'carepathDetail'", TextView.class);
    target.patientAvatar = Utils.findRequiredViewAsType(source, R.id.patient_img_avatar, "field 'patientAvatar'", CircleImageView.class);
    target.shareList = Utils.findRequiredViewAsType(source, R.id.share_list_list, "field 'shareList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.share_list_btn_confirm, "field 'confirmButton' and method 'onConfirmClick'");
    target.confirmButton = Utils.castView(view, R.id.share_list_btn_confirm, "field 'confirmButton'", Button.class);
    shareListBtnConfirmView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not share twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmClick();
      }
    });
  }

  @Override
  public void unbind() {
    ShareListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.carepathPatient = null;
    target.carepathDetail = null;
    target.patientAvatar = null;
    target.shareList = null;
    target.confirmButton = null;

    // Removing the listener keeps a late click from calling onConfirmClick on a fragment whose
    // bindings are gone.
    shareListBtnConfirmView.setOnClickListener(null);
    shareListBtnConfirmView = null;

    super.unbind();
  }
}
