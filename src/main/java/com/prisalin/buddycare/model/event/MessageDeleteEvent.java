/*
 * Subtype of BaseEvent whose instances expose only the inherited Status.
 */
package com.prisalin.buddycare.model.event;

public class MessageDeleteEvent extends BaseEvent
{
    public MessageDeleteEvent(Status status)
    {
        super(status);
    }
}
