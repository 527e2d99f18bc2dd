/*
 * Callbacks delivering a fetched pack, a list of search items, and a single light timeline item.
 */
package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.common.mvp.BasicContract;
import com.prisalin.buddycare.model.pojo.pack.Pack;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItemLight;
import com.prisalin.buddycare.model.pojo.undefined.SearchItem;

import java.util.List;

public interface PackView extends BasicContract {

    void onFetchPackage(Pack pack);

    void onFetchSearchItem(List<SearchItem> searchItems);

    void onFetchTimelineItem(TimelineItemLight timelineItemLight);
}
