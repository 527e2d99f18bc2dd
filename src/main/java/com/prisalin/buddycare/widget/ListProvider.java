package com.prisalin.buddycare.widget;

import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.undefined.ErrorHandler;
import com.prisalin.buddycare.utils.undefined.TokenHelper;
import com.heraeus.heraeuscare.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the home-screen widget: the stored timeline items that are still to come or to do,
 * earliest first. A row opens the main screen on that item.
 */
public class ListProvider implements RemoteViewsService.RemoteViewsFactory {

    private final Context context;
    private final List<TimelineItem> items = new ArrayList<>();

    public ListProvider(Context context, Intent intent) {
        this.context = context;
    }

    @Override
    public void onCreate() {
    }

    /**
     * Runs on a binder thread, so the stored items are read synchronously.
     */
    @Override
    public void onDataSetChanged() {
        // Cleared first, so a signed-out state or a read failure leaves no rows from the previous
        // refresh.
        items.clear();
        // Signed out: the list stays empty and the widget shows its login view.
        if (TokenHelper.getInstance(context).getToken().isEmpty()) return;
        // blockingGet holds this thread until the read ends. On failure the error is logged and
        // the list stays empty, since addAll never runs.
        try {
            items.addAll(RealmAgent.getInstance()
                    .read(TimelineItem.class)
                    .filter(item -> !item.isDone() && !item.isPending()
                            && !"MISS_EXPIRY".equals(item.getStatusCode()))
                    // Open dates are ISO-8601 strings in one format, so text order is time order.
                    .toSortedList((a, b) -> String.valueOf(a.getOpenDate()).compareTo(String.valueOf(b.getOpenDate())))
                    .blockingGet());
        } catch (RuntimeException e) {
            ErrorHandler.logError(e, "Widget items");
        }
    }

    @Override
    public void onDestroy() {
        items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {
        // position is always below getCount, which the list size sets.
        TimelineItem item = items.get(position);
        RemoteViews row = new RemoteViews(context.getPackageName(), R.layout.widget_item);
        row.setImageViewResource(R.id.widget_item_icon, item.getStatusIcon());
        row.setTextViewText(R.id.widget_item_title, item.getTitle());
        row.setTextViewText(R.id.widget_item_subtitle,
                item.getIconLabel(context) + " " + item.getIconSubtitle(context));
        // Filled into the provider's MainActivity template.
        Intent fillIn = new Intent().putExtra("NEXT_TIMELINE_EVENT", item.getID());
        row.setOnClickFillInIntent(R.id.widget_item, fillIn);
        return row;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the widget host show its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // The position is the ID; IDs are not stable because each refresh may reorder the list.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }
}
