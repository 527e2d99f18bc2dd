/*
 * Subtype of BaseEvent whose instances expose only the inherited Status.
 */
package com.prisalin.buddycare.model.event;

public class CarepathStatusUpdateEvent extends BaseEvent
{
    public CarepathStatusUpdateEvent(Status status) {
        super(status);
    }
}
