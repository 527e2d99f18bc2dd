package com.prisalin.buddycare.model.store.request;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

/**
 * Offline queue entry for an image that a SEND_IMAGE timeline item still has to upload.
 * RetryModel compresses the file, posts it for the event and then acknowledges the event.
 */
@RealmClass
public class PendingImageUpload implements RealmModel {

    /**
     * Local file path of the image.
     */
    private String imgUri;

    /**
     * The event this image belongs to; it is acknowledged once the upload succeeds.
     */
    private String eventID;

    /**
     * Realm needs a no-argument constructor; the other one sets both fields.
     */
    public PendingImageUpload() {
    }

    public PendingImageUpload(String imagePath, String eventID) {
        this.imgUri = imagePath;
        this.eventID = eventID;
    }

    public String getImgUri() {
        return imgUri;
    }

    public String getEventID() {
        return eventID;
    }
}
