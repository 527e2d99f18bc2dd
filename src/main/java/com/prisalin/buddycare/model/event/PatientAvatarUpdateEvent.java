/*
 * Subtype of BaseEvent whose instances expose only the inherited Status.
 */
package com.prisalin.buddycare.model.event;

public class PatientAvatarUpdateEvent extends BaseEvent
{
    public PatientAvatarUpdateEvent(Status status, String avatarUrl)
    {
        super(status);
    }
}
