/*
 * Base for event objects that carry a Status telling receivers whether to update, stay normal or
 * clear.
 */
package com.prisalin.buddycare.model.event;

public class BaseEvent
{
    public enum Status {
        NEED_UPDATE,
        NORMAL,
        NEED_CLEAR
    }
    protected Status status;

    public BaseEvent(Status status) {
        this.status = status;
    }

    public Status getStatus()
    {
        return status;
    }
}
