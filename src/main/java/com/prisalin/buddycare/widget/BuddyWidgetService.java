/*
 * Supplies the widget's list adapter: on each bind it creates a ListProvider from the application
 * context and the binding intent, which carries the widget id.
 */
package com.prisalin.buddycare.widget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.RemoteViewsService;

public class BuddyWidgetService extends RemoteViewsService  {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

        return new ListProvider(this.getApplicationContext(), intent);
    }
}
