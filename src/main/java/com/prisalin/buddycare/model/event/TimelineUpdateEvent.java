/*
 * Subtype of BaseEvent whose instances expose only the inherited Status.
 */
package com.prisalin.buddycare.model.event;

public class TimelineUpdateEvent extends BaseEvent
{
    public TimelineUpdateEvent(Status status)
    {
        super(status);
    }
}
