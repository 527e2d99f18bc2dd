/*
 * Callbacks for a single timeline item, each reporting a finished operation together with its
 * result.
 */
package com.prisalin.buddycare.view.view;

import android.content.Intent;

import com.prisalin.buddycare.common.mvp.BaseViewInterface;
import com.prisalin.buddycare.model.pojo.carepath.CarepathDate;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;

public interface TimelineItemView extends BaseViewInterface {
    void onFetchItemSuccess(TimelineItem timelineItem);

    void onPostTimelineItemImageSuccess(BaseResponse baseResponse, String targetDownloadUrl);

    void onDateProposalSent(BaseResponse baseResponse);

    /**
     * The answer string and an Intent are passed next to the response, so the implementer receives
     * all three in one call.
     */
    void onAnswerReminderSuccess(BaseResponse baseResponse, String answer, Intent intent);

    /**
     * The argument is a CarepathDate, not a Timeline, despite the method name.
     */
    void onTimelineFetch(CarepathDate timeline);

    void onDeepLinkFetch(String deepLinkString);
}
