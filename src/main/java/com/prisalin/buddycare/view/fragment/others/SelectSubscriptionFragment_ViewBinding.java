/*
 * Fills SelectSubscriptionFragment's view fields from the inflated layout and wires the back
 * button to onBackClick through a debouncing click listener. Each lookup is required, so a missing
 * or mistyped view fails when the binding is built. unbind nulls every field, removes the click
 * listener and then runs the base class cleanup; a second call throws IllegalStateException.
 */
package com.prisalin.buddycare.view.fragment.others;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisalin.buddycare.common.mvp.BasicView_ViewBinding;
import com.heraeus.heraeuscare.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SelectSubscriptionFragment_ViewBinding extends BasicView_ViewBinding {
  private SelectSubscriptionFragment target;

  /**
   * Kept so unbind can remove the back button's click listener.
   */
  private View view7f080066;

  public SelectSubscriptionFragment_ViewBinding(final SelectSubscriptionFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    // The title id comes from butterknife's R class, not from the app's R class.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'toolbarTitle'", TextView.class);
    // One lookup serves both the imgBtnBack field and the click binding.
    view = Utils.findRequiredView(source, R.id.back, "field 'imgBtnBack' and method 'onBackClick'");
    target.imgBtnBack = Utils.castView(view, R.id.back, "field 'imgBtnBack'", ImageButton.class);
    view7f080066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.emptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'emptyContainer'", RelativeLayout.class);
    target.itemImg = Utils.findRequiredViewAsType(source, R.id.kid_item_img, "field 'itemImg'", CircleImageView.class);
    target.itemName = Utils.findRequiredViewAsType(source, R.id.kid_item_name, "field 'itemName'", TextView.class);
    target.itemType = Utils.findRequiredViewAsType(source, R.id.kid_item_type, "field 'itemType'", TextView.class);
    target.itemMissedNumber = Utils.findRequiredViewAsType(source, R.id.kid_item_missed_number, "field 'itemMissedNumber'", TextView.class);
    target.itemArrow = Utils.findRequiredViewAsType(source, R.id.kid_item_arrow, "field 'itemArrow'", ImageButton.class);
    target.itemDivider = Utils.findRequiredView(source, R.id.kid_item_divider, "field 'itemDivider'");
    target.selectKidContainer = Utils.findRequiredViewAsType(source, R.id.select_kid_container, "field 'selectKidContainer'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelectSubscriptionFragment target = this.target;
    // target doubles as the bound flag, so clearing it first makes a repeat call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.toolbarTitle = null;
    target.imgBtnBack = null;
    target.emptyContainer = null;
    target.itemImg = null;
    target.itemName = null;
    target.itemType = null;
    target.itemMissedNumber = null;
    target.itemArrow = null;
    target.itemDivider = null;
    target.selectKidContainer = null;

    view7f080066.setOnClickListener(null);
    view7f080066 = null;

    super.unbind();
  }
}
