/*
 * Runs a home-screen widget whose list is filled through BuddyWidgetService. Each update builds
 * one RemoteViews per widget id, binds the list adapter, picks the empty view by whether a stored
 * token exists, and wires the click targets. A refresh goes through sendRefreshBroadcast;
 * onReceive first marks the list data as changed and then lets the base class dispatch to
 * onUpdate.
 */
package com.prisalin.buddycare.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RemoteViews;

import com.prisalin.buddycare.utils.undefined.TokenHelper;
import com.prisalin.buddycare.view.activity.AccessSecuredActivity;
import com.prisalin.buddycare.view.activity.MainActivity;
import com.heraeus.heraeuscare.R;

/**
 * Implementation of App Widget functionality.
 */
public class BuddyWidgetProvider extends AppWidgetProvider {

    /**
     * The broadcast is addressed explicitly to this provider and carries every current widget id,
     * so onUpdate runs for all placed widgets.
     */
    public static void sendRefreshBroadcast(Context context) {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.setComponent(new ComponentName(context, BuddyWidgetProvider.class));
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(context, BuddyWidgetProvider.class)));
        context.sendBroadcast(intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        int N = appWidgetIds.length;
        for (int i=0; i< N; i++) {
            int appWidgetId = appWidgetIds[i];
            // An empty token counts as signed out, which selects the login empty view instead of
            // the general one.
            boolean isLoggedIn = !TokenHelper.getInstance(context).getToken().isEmpty();

            RemoteViews remoteViews = updateWidgetListView(context,
                    appWidgetIds[i], isLoggedIn);

            // Create pending intent for list item clicks
            Intent clickViewIntent = new Intent(context, MainActivity.class);
            PendingIntent clickPendingIntent = PendingIntent.getActivity(context, 0,
                    clickViewIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // List rows cannot hold their own PendingIntent, so the framework merges each row's
            // fill-in intent into this template before launching it.
            remoteViews.setPendingIntentTemplate(R.id.widget_list, clickPendingIntent);

            appWidgetManager.updateAppWidget(appWidgetIds[i], remoteViews);
        }
    }

    /**
     * Builds the widget layout with its list bound to BuddyWidgetService. Intent extras are
     * ignored when intents are compared, so the whole intent, including the widget id, is also
     * copied into the data URI; without that, all widgets would share one adapter. Both empty
     * containers get the same click target, though only one is shown.
     */
    private RemoteViews updateWidgetListView(Context context, int appWidgetId, boolean isLoggedIn) {
        // which layout to show on widget
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget);

        //RemoteViews Service needed to provide adapter for ListView
        Intent svcIntent = new Intent(context, BuddyWidgetService.class);

        //passing app widget id to that RemoteViews Service
        svcIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

        //setting a unique Uri to the intent
        svcIntent.setData(Uri.parse(svcIntent.toUri(Intent.URI_INTENT_SCHEME)));

        //setting adapter to listview of the widget
        remoteViews.setRemoteAdapter(appWidgetId, R.id.widget_list,
                svcIntent);

        //setting an empty view in case of no data
        remoteViews.setEmptyView(R.id.widget_list, isLoggedIn ? R.id.widget_empty_container_general : R.id.widget_empty_container_login);

        // Create pending intent for clicks on the empty views
        Intent clickEnterInviteCodeIntent = new Intent(context, AccessSecuredActivity.class);
        // Request code 0 is also used by the list template, but the two intents target different
        // activities, so they produce separate PendingIntents.
        PendingIntent clickPendingIntent = PendingIntent.getActivity(context, 0,
                clickEnterInviteCodeIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        remoteViews.setOnClickPendingIntent(R.id.widget_empty_container_general, clickPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.widget_empty_container_login, clickPendingIntent);

        return remoteViews;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // This branch runs for every update action, including ones the system sends, not only
        // those from sendRefreshBroadcast.
        if (intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE)) {
            AppWidgetManager mgr = AppWidgetManager.getInstance(context);
            mgr.notifyAppWidgetViewDataChanged(mgr.getAppWidgetIds(new ComponentName(context, BuddyWidgetProvider.class)), R.id.widget_list);
        }
        // The base class turns the update action into an onUpdate call, so the views are rebuilt
        // after the list has been told its data changed.
        super.onReceive(context, intent);
    }
}
