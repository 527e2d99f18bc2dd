/*
 * Holder that pairs a built Android Notification with an integer notification ID and a silent
 * flag; no setter exists, so all three stay as constructed.
 */
package com.prisalin.buddycare.model.pojo.notification;

import android.app.Notification;

public class NotificationPayload {
    private int notificationID;
    private Notification notification;
    private boolean silent;

    public NotificationPayload(int notificationID, Notification notification, boolean silent) {
        this.notificationID = notificationID;
        this.notification = notification;
        this.silent = silent;
    }

    public int getNotificationID() {
        return notificationID;
    }

    public Notification getNotification() {
        return notification;
    }

    public boolean isSilent() {
        return silent;
    }
}
