/*
 * Connects MenuAdditionalFragment's view fields and back-button click to views found under a given
 * root view, and undoes both in unbind. The constructor looks up each required view by ID through
 * ButterKnife's Utils and keeps the back view, so unbind can detach its listener before the base
 * binding clears its own references.
 */
package com.prisalin.buddycare.view.fragment.menu;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prisalin.buddycare.view.fragment.base.NetworkBaseFragment_ViewBinding;
import com.heraeus.heraeuscare.R;

public class MenuAdditionalFragment_ViewBinding extends NetworkBaseFragment_ViewBinding {
  private MenuAdditionalFragment target;

  /**
   * Kept only so that unbind can remove the click listener set on the back view.
   */
  private View view7f080066;

  public MenuAdditionalFragment_ViewBinding(final MenuAdditionalFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the layout lacks the ID or
    // the view has another type.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.emptyContainer = Utils.findRequiredViewAsType(source, R.id.list_page_empty_container, "field 'emptyContainer'", RelativeLayout.class);
    target.emptyTitle = Utils.findRequiredViewAsType(source, R.id.list_page_empty_tv_up, "field 'emptyTitle'", TextView.class);
    target.emptySub = Utils.findRequiredViewAsType(source, R.id.list_page_empty_tv_low, "field 'emptySub'", TextView.class);
    target.listContainer = Utils.findRequiredViewAsType(source, R.id.list_container, "field 'listContainer'", FrameLayout.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onBackClick'");
    view7f080066 = view;
    // DebouncingOnClickListener drops clicks that arrive too soon after the previous one, so a
    // double tap calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    MenuAdditionalFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.emptyContainer = null;
    target.emptyTitle = null;
    target.emptySub = null;
    target.listContainer = null;
    target.toolbarTitle = null;

    view7f080066.setOnClickListener(null);
    view7f080066 = null;

    // The base unbind runs last, after this class has cleared its own fields and listener.
    super.unbind();
  }
}
