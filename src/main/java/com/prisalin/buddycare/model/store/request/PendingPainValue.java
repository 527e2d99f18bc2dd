package com.prisalin.buddycare.model.store.request;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

/**
 * Offline queue entry for a pain-meter reading. RetryModel sends it as "pain_level" and
 * "read_out_at", then acknowledges the event it answered.
 */
@RealmClass
public class PendingPainValue implements RealmModel {

    /**
     * Kept as text and sent unchanged as "pain_level".
     */
    private String painValue;

    /**
     * UTC time of the reading, taken when it was stored.
     */
    private String submitTime;

    /**
     * The event this reading answered; it is acknowledged once the reading has been sent.
     */
    private String eventID;

    /**
     * Realm needs a no-argument constructor to build instances when it reads the queue back.
     */
    public PendingPainValue() {
    }

    public PendingPainValue(String painValue, String submitTime, String eventID) {
        this.painValue = painValue;
        this.submitTime = submitTime;
        this.eventID = eventID;
    }

    public String getPainValue() {
        return painValue;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getEventID() {
        return eventID;
    }
}
