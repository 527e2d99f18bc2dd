/*
 * Lists TimelineItem rows as single-line titles and opens a detail screen on tap, with both the
 * title and the target chosen by the MenuAdditionalPageType given at creation. The static factory
 * is the only way to build the adapter and sets the items, context and page type together.
 * getTitle picks which item field to show, and setIntent picks the target activity and extras for
 * the same page type.
 */
package com.prisalin.buddycare.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.utils.undefined.TimeHelper;
import com.prisalin.buddycare.view.activity.GeneralActivity;
import com.prisalin.buddycare.view.activity.PackageActivity;
import com.prisalin.buddycare.view.fragment.base.MenuAdditionalPageType;
import com.heraeus.heraeuscare.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MenuAdditionalAdapter extends RecyclerView.Adapter<MenuAdditionalAdapter.SimpleListItem> {

    private final List<TimelineItem> timelineItems = new ArrayList<>();
    private MenuAdditionalPageType pageType;
    private Context mContext;

    /**
     * Private so that every instance comes from the factory with all fields set.
     */
    private MenuAdditionalAdapter() {
    }

    public static MenuAdditionalAdapter createTimelineItemAdapter(Collection<TimelineItem> data, Context context, MenuAdditionalPageType pageType) {
        MenuAdditionalAdapter adapter = new MenuAdditionalAdapter();
        adapter.timelineItems.addAll(data);
        adapter.mContext = context;
        adapter.pageType = pageType;
        return adapter;
    }

    @Override
    public SimpleListItem onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.simple_list_item, parent, false);
        return new SimpleListItem(v);
    }

    @Override
    public void onBindViewHolder(SimpleListItem holder, int position) {
        // The holder keeps its item so that the click listener and getTitle read the row's current
        // data.
        holder.mItem = timelineItems.get(position);

        String title = getTitle(holder);
        holder.mTitle.setText(title);

        // The listener reads holder.mItem when the tap happens, which is the item most recently
        // bound to that holder.
        holder.mView.setOnClickListener(v -> {
            Intent intent = setIntent(holder.mItem);
            mContext.startActivity(intent);
        });
    }

    private Intent setIntent(TimelineItem item) {
        Intent intent = new Intent();
        // InfoPackage sends a fixed ActionID "0" plus the timeline and item ids, and
        // QuestionnaireCategory sends the item id as ActionID. PainMeterItem sends the item id as
        // ItemID. QuestionnaireItem sends the item's category as ActionID under the action
        // "QuestionnaireCategory".
        switch (pageType) {

            case InfoPackage:
                intent.setClass(mContext, PackageActivity.class)
                        .putExtra("ActionType", "InfoPackage")
                        .putExtra("ActionID", "0")
                        .putExtra("TimelineID", item.getTimelineID())
                        .putExtra("ItemID", item.getID());
                break;
            case QuestionnaireCategory:
                intent.setClass(mContext, GeneralActivity.class)
                        .putExtra("ActionType", "Questionnaire")
                        .putExtra("ActionID", item.getID());
                break;
            case PainMeterItem:
                intent.setClass(mContext, GeneralActivity.class)
                        .putExtra("ActionType", "PainMeter")
                        .putExtra("ItemID", item.getID());
                break;
            case QuestionnaireItem:
                intent.setClass(mContext, GeneralActivity.class)
                        .putExtra("ActionType", "QuestionnaireCategory")
                        .putExtra("ActionID", item.getCategory());
                break;
        }
        return intent;
    }

    private String getTitle(SimpleListItem holder) {
        // InfoPackage and QuestionnaireCategory show the item title, and QuestionnaireItem shows
        // its category. PainMeterItem shows the open date formatted by TimeHelper as local year,
        // date and time, and any other page type shows "".
        switch (pageType) {
            case InfoPackage:
                return holder.mItem.getTitle();
            case PainMeterItem:
                return new TimeHelper(holder.mItem.getOpenDate()).getLocalYearDateAndTimeLong(mContext);
            case QuestionnaireCategory:
                return holder.mItem.getTitle();
            case QuestionnaireItem:
                return holder.mItem.getCategory();
        }
        return "";
    }

    @Override
    public int getItemCount() {
        return timelineItems.size();
    }

    /**
     * Row holder with one title view; mItem is reassigned on each bind.
     */
    static class SimpleListItem extends RecyclerView.ViewHolder {

        TimelineItem mItem;
        private View mView;
        private TextView mTitle;

        private SimpleListItem(View view) {
            super(view);
            mView = view;
            mTitle = (TextView) view.findViewById(R.id.simple_item_title);
        }
    }
}
