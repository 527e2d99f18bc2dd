package com.prisalin.buddycare.model.store.request;

import com.prisalin.buddycare.utils.undefined.TimeHelper;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

/**
 * Offline queue entry for a timeline event acknowledged without a connection. RetryModel sends
 * all of them in one PendingBody ("events") and clears the table once the server accepts them.
 */
@RealmClass
public class PendingAcknowledgement implements RealmModel {

    /**
     * Serialized as "event", the key each entry has in the bulk acknowledge request.
     */
    @Expose
    @SerializedName("event")
    private String eventID;

    /**
     * UTC time of the acknowledgement on the device, so the late request keeps the real moment.
     */
    @Expose
    @SerializedName("acknowledged_at")
    private String acknowledgedAt;

    /**
     * Realm needs a no-argument constructor; use forEvent to create entries.
     */
    public PendingAcknowledgement() {
    }

    public static PendingAcknowledgement forEvent(String eventID) {
        PendingAcknowledgement ack = new PendingAcknowledgement();
        ack.eventID = eventID;
        // Stamped when queued, not when sent, so a late retry reports the real moment.
        ack.acknowledgedAt = TimeHelper.utcNowStr();
        return ack;
    }
}
