/*
 * After a device boot, and only while the Pedometer feature is active, schedules StepCountService
 * to run now and then every 12 hours through a wake-up alarm. Nothing is scheduled for other
 * broadcast actions or when no alarm service is available.
 */
package com.prisalin.buddycare.utils.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prisalin.buddycare.utils.system.StepCountService;
import com.prisalin.buddycare.utils.undefined.FeatureHelper;

import java.util.Calendar;

public class BootCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) return;

        boolean isPedometerActive = FeatureHelper.getInstance(context).isFeatureActive("Pedometer");
        if (!isPedometerActive) return;

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) return;

        Intent stepCountIntent = new Intent(context, StepCountService.class);
        // With request code 0, FLAG_CANCEL_CURRENT cancels any earlier pending intent for this
        // service before the new one is made.
        PendingIntent alarmIntent = PendingIntent.getService(context, 0, stepCountIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        long firstMillis = Calendar.getInstance().getTimeInMillis();

        // 12 * INTERVAL_HOUR is 43,200,000 ms, and RTC_WAKEUP wakes the device at each firing.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstMillis, 12 * AlarmManager.INTERVAL_HOUR, alarmIntent);
    }
}
