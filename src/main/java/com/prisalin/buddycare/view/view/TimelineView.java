/*
 * Callbacks for a timeline screen: fetch and update both deliver a full Timeline, and a title
 * arrives separately as a string.
 */
package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.common.mvp.BaseViewInterface;
import com.prisalin.buddycare.model.pojo.timeline.Timeline;

public interface TimelineView extends BaseViewInterface {
    void onFetchSuccess(Timeline timeline);

    void onUpdateSuccess(Timeline timeline);

    void onTimelineTitleFound(String title);
}
