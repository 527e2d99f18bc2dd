/*
 * Declares the views of a timeline pager screen: an included app bar and connection banner held as
 * their own bindings, a ViewPager, a horizontal list, a progress frame, and an empty-state group
 * with an image and two texts. The constructor stores them once in final fields.
 */
package com.prisalin.buddycare.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.prisalin.horizontallist.HoriListView;

public abstract class TimelinePagerFragmentBinding extends ViewDataBinding {
  public final AppbarTimelineBinding appBar;

  public final ConnectionBannerBinding connectBar;

  public final RelativeLayout timelineContainer;

  public final RelativeLayout timelineEmptyContainer;

  public final ImageView timelineEmptyPageImg;

  public final TextView timelineEmptyTvDown;

  public final TextView timelineEmptyTvUp;

  public final HoriListView timelineHoriList;

  public final FrameLayout timelineProgress;

  public final ViewPager timelineViewpager;

  protected TimelinePagerFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppbarTimelineBinding appBar, ConnectionBannerBinding connectBar,
      RelativeLayout timelineContainer, RelativeLayout timelineEmptyContainer,
      ImageView timelineEmptyPageImg, TextView timelineEmptyTvDown, TextView timelineEmptyTvUp,
      FrameLayout timelineContentContainer, HoriListView timelineHoriList,
      FrameLayout timelineProgress, ViewPager timelineViewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    // Each included binding is linked to this one as its container right after it is stored, so
    // the children are handled together with this binding.
    setContainedBinding(this.appBar);
    this.connectBar = connectBar;
    setContainedBinding(this.connectBar);
    this.timelineContainer = timelineContainer;
    this.timelineEmptyContainer = timelineEmptyContainer;
    this.timelineEmptyPageImg = timelineEmptyPageImg;
    this.timelineEmptyTvDown = timelineEmptyTvDown;
    this.timelineEmptyTvUp = timelineEmptyTvUp;
    this.timelineHoriList = timelineHoriList;
    this.timelineProgress = timelineProgress;
    this.timelineViewpager = timelineViewpager;
  }
}
