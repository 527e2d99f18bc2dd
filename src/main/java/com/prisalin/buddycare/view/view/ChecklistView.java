/*
 * Single callback delivering a list of timeline items once a fetch has succeeded.
 */
package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.common.mvp.BasicContract;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;

import java.util.List;

public interface ChecklistView extends BasicContract {

    void onFetchSuccess(List<TimelineItem> timelineItems);
}
