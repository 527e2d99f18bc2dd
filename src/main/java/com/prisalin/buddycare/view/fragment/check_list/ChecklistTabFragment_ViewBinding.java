/*
 * Connects the four @BindView fields of ChecklistTabFragment to their views in an inflated layout,
 * and releases them again in unbind. The constructor looks up each id in the source view and casts
 * the result to the field's type, failing if a view is missing or has another type. unbind sets
 * the fields back to null and may run only once per binding.
 */
package com.prisalin.buddycare.view.fragment.check_list;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.heraeus.heraeuscare.R;

public class ChecklistTabFragment_ViewBinding implements Unbinder {
  private ChecklistTabFragment target;

  @UiThread
  public ChecklistTabFragment_ViewBinding(ChecklistTabFragment target, View source) {
    this.target = target;

    target.checklistPageEmptyTvUp = Utils.findRequiredViewAsType(source, R.id.list_page_empty_tv_up, "field 'checklistPageEmptyTvUp'", TextView.class);
    target.checklistPageEmptyTvLow = Utils.findRequiredViewAsType(source, R.id.list_page_empty_tv_low, "field 'checklistPageEmptyTvLow'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.checklistPageEmptyContainer = Utils.findRequiredViewAsType(source, R.id.list_page_empty_container, "field 'checklistPageEmptyContainer'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChecklistTabFragment target = this.target;
    // A second unbind throws because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checklistPageEmptyTvUp = null;
    target.checklistPageEmptyTvLow = null;
    target.list = null;
    target.checklistPageEmptyContainer = null;
  }
}
