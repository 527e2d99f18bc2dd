package com.prisalin.buddycare.utils.system;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.prisalin.buddycare.view.activity.BaseActivity;

public enum IntentHelper {
    ;

    /**
     * Start and clean the old task
     * @param context Context
     * @param clazz Class<?>
     */
    public static void cleanAndStartActivity(Context context, Class<?> clazz) {
        // makeRestartActivityTask with NEW_TASK and CLEAR_TOP starts the target as the root of a
        // fresh task.
        context.startActivity(Intent.makeRestartActivityTask(new Intent(context, clazz).getComponent())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));

        // Only a BaseActivity context closes its own task; any other context leaves it to the
        // caller.
        if (context instanceof BaseActivity) ((BaseActivity) context).finishAffinity();
    }

    /**
     * Start with extra bundle and clean the old task
     * @param context
     * @param clazz
     * @param exBundle
     */
    public static void cleanAndStartActivity(Context context, Class<?> clazz, Bundle exBundle) {
        Intent intent = Intent.makeRestartActivityTask(new Intent(context, clazz).getComponent())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Extras are added after the flags are set, so the addFlags call cannot drop them.
        intent.putExtras(exBundle);
        context.startActivity(intent);

        if (context instanceof BaseActivity) ((BaseActivity) context).finishAffinity();
    }

    /**
     * Start target with the clip data and action of src and clean the old task
     * @param context
     * @param target
     * @param src
     */
    public static void cleanAndPassIntent(Context context, Class<?> target, Intent src) {
        Intent intent = Intent.makeRestartActivityTask(new Intent(context, target).getComponent())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Only the clip data and action of src are carried over; its extras and data URI are not.
        intent.setClipData(src.getClipData());
        intent.setAction(src.getAction());

        context.startActivity(intent);
        if (context instanceof BaseActivity) ((BaseActivity) context).finishAffinity();
    }
}
