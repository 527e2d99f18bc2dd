/*
 * Request body that wraps pending acknowledgements in a list that is serialized under the JSON key
 * events.
 */
package com.prisalin.buddycare.model.pojo.timeline;

import com.prisalin.buddycare.model.store.request.PendingAcknowledgement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PendingBody {

    @SerializedName("events")
    @Expose
    private List<PendingAcknowledgement> events = new ArrayList<>();;

    /**
     * Adds the given acknowledgements in iteration order; a null collection makes addAll throw.
     */
    public PendingBody(Collection<PendingAcknowledgement> pendingAcks){
        this.events.addAll(pendingAcks);
    }
}
