/*
 * Clears what the app has put up as notifications: it removes every status-bar notification, then
 * cancels the local alarms whose request codes are kept in shared preferences under
 * LocalNotificationID.
 */
package com.prisalin.buddycare.model.model;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.prisalin.buddycare.common.mvp.BaseModel;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.view.activity.MainActivity;

import io.reactivex.Flowable;

public class NotificationModel extends BaseModel {

    protected NotificationModel() {
        super(null, null, null);
    }


    /**
     * Runs entirely on the calling thread, because the Flowable has no scheduler. The stored ids
     * are removed only after every alarm has been cancelled.
     */
    public static void cleanAllNotification(Context context) {
        // clear all notification icons displayed on the statusbar
        NotificationManager notificationManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        // delete all alarms programmed
        Flowable.fromIterable(SPHelper.getInstance(context).getIntList("LocalNotificationID"))
                .doOnNext(idInt -> {
                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    Intent intent = new Intent(context, MainActivity.class);
                    // AlarmManager.cancel matches a pending intent by request code and intent, so
                    // one is rebuilt from each stored id with a MainActivity intent to match the
                    // alarm registered under that id.
                    PendingIntent senderWakeup = PendingIntent.getService(context, idInt, intent, 0);
                    alarmManager.cancel(senderWakeup);
                })
                .subscribe();

        // forget the stored alarm ids
        SPHelper.getInstance(context)
                .removeString("LocalNotificationID");
    }


}
