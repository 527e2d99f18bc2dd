/*
 * Binds views for a SubscriptionListAdapter row holder in the ButterKnife style. The constructor
 * looks up seven views by id in the source view and assigns them to the holder's fields: six are
 * cast to ImageView or TextView, and divider is kept as a plain View. unbind nulls those same
 * fields and may run only once.
 */
package com.prisalin.buddycare.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.heraeus.heraeuscare.R;

public class SubscriptionListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SubscriptionListAdapter.ViewHolder target;

  @UiThread
  public SubscriptionListAdapter$ViewHolder_ViewBinding(SubscriptionListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type. The quoted
    // field description is used in that error message.
    target.subscriptionImage = Utils.findRequiredViewAsType(source, R.id.kid_item_img, "field 'subscriptionImage'", ImageView.class);
    target.subscriptionTitle = Utils.findRequiredViewAsType(source, R.id.kid_item_name, "field 'subscriptionTitle'", TextView.class);
    target.subscriptionSubtitle = Utils.findRequiredViewAsType(source, R.id.kid_item_type, "field 'subscriptionSubtitle'", TextView.class);
    target.subscriptionConsent = Utils.findRequiredViewAsType(source, R.id.kid_item_consent, "field 'subscriptionConsent'", TextView.class);
    target.subscriptionMissinNumber = Utils.findRequiredViewAsType(source, R.id.kid_item_missed_number, "field 'subscriptionMissinNumber'", TextView.class);
    target.subscriptionConsentImage = Utils.findRequiredViewAsType(source, R.id.kid_item_img_consent, "field 'subscriptionConsentImage'", ImageView.class);
    // The divider is looked up without a type cast.
    target.divider = Utils.findRequiredView(source, R.id.kid_item_divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears target before the fields, so any repeat call is caught by the check above.
    this.target = null;

    target.subscriptionImage = null;
    target.subscriptionTitle = null;
    target.subscriptionSubtitle = null;
    target.subscriptionConsent = null;
    target.subscriptionMissinNumber = null;
    target.subscriptionConsentImage = null;
    target.divider = null;
  }
}
