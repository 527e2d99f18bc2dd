/*
 * Subtype of BaseEvent whose instances expose only the inherited Status.
 */
package com.prisalin.buddycare.model.event;

public class TimelineItemUpdateEvent extends BaseEvent
{
    public TimelineItemUpdateEvent(Status status, String itemId)
    {
        super(status);
    }
}
