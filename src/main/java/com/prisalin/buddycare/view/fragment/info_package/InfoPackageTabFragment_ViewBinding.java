/*
 * Binds the three view fields of InfoPackageTabFragment to their views by id and clears them
 * again. Utils.findRequiredViewAsType looks up each id in the source view and checks its type; the
 * field name string is used in its error message. unbind sets the fields to null, drops the target
 * and throws if it is called a second time.
 */
package com.prisalin.buddycare.view.fragment.info_package;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.internal.Utils;

import com.prisalin.buddycare.common.mvp.BasicView_ViewBinding;
import com.heraeus.heraeuscare.R;

public class InfoPackageTabFragment_ViewBinding extends BasicView_ViewBinding {
  private InfoPackageTabFragment target;

  public InfoPackageTabFragment_ViewBinding(InfoPackageTabFragment target, View source) {
    super(target, source);
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.info_child_parent, "field 'container'", LinearLayout.class);
    target.scroller = Utils.findRequiredViewAsType(source, R.id.info_scroll_container, "field 'scroller'", NestedScrollView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.info_section_title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    InfoPackageTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.scroller = null;
    target.title = null;

    super.unbind();
  }
}
