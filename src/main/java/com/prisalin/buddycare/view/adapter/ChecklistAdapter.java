/*
 * Shows checklist timeline items as rows with a title, a status text and a status icon, choosing
 * the text and icon from each item's status code. The items are copied into the adapter's own list
 * at construction, so later changes to the passed collection do not appear here. Each bind re-runs
 * the ButterKnife lookup on the holder, fills the row, routes taps to the tab listener with the
 * bound item and then restyles the row's fonts.
 */
package com.prisalin.buddycare.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.prisalin.buddycare.BuddyApplication;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.utils.undefined.FontHelper;
import com.prisalin.buddycare.utils.undefined.TimeHelper;
import com.prisalin.buddycare.view.fragment.check_list.ChecklistTabFragment;
import com.heraeus.heraeuscare.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ChecklistAdapter extends RecyclerView.Adapter<ChecklistAdapter.ViewHolder> {

    private final List<TimelineItem> mValues;
    private final ChecklistTabFragment.CheckListTabListener mListener;
    private Context mContext;

    public ChecklistAdapter(Collection<TimelineItem> items,
                            ChecklistTabFragment.CheckListTabListener listener,
                            Context context) {
        mValues = new ArrayList<>();
        mValues.addAll(items);
        mListener = listener;
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent,
                                         int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.checklist_item_layout_v2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,
                                 int position) {

        final TimelineItem item = mValues.get(position);

        // Looks the child views up again on the row's root view before any field is read on this
        // bind.
        holder.bindView();

        if (holder.checklistItemTitle != null) {
            holder.checklistItemTitle.setText(item.getTitle());
        }

        // The status code must not be null, because a string switch on null throws. A code with no
        // case leaves the subtitle and icon unchanged, so a recycled row keeps whatever the
        // previous item showed.
        switch (item.getStatusCode()) {
            case "DONE":
                holder.checklistItemSub.setText(mContext.getString(R.string.qs_done_title));
                holder.checklistItemImg.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.momentlist_done_rememeber));
                break;
            case "ACTIVE":
            case "NOW":
                holder.checklistItemSub.setText(mContext.getString(R.string.qs_now_title));
                holder.checklistItemImg.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.momentlist_now));
                break;
            case "INACTIVE":
                // The subtitle is built from the item's open date: if getMonthDate returns M and
                // getHoursDate returns H, a timed item reads "M <at> H" and a date-only item reads
                // "M <pending>", where the bracketed parts are the localised strings.
                TimeHelper helper = new TimeHelper(item.getOpenDate());
                String monthDate = helper.getMonthDate(mContext);
                String hoursDate = helper.getHoursDate();
                String at = mContext.getString(R.string.painmeter_at);
                String pending = mContext.getString(R.string.qs_pending_title);
                String pendingAtDate = monthDate + " " + at + " " + hoursDate;
                String pendingDate = monthDate+ " " + pending;

                String pendingStatus =  item.isDateOnly() ? pendingDate : pendingAtDate;
                holder.checklistItemSub.setText(pendingStatus);
                holder.checklistItemImg.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.momentlist_future));
                break;
            case "MISS_EXPIRY":
                holder.checklistItemSub.setText(mContext.getString(R.string.qs_missed_expiry_title));
                holder.checklistItemImg.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.momentlist_missed));
                break;
            case "MISS_DEADLINE":
                holder.checklistItemSub.setText(mContext.getString(R.string.qs_missed_deadline_title));
                holder.checklistItemImg.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.momentlist_urgent));
                break;
            case "PENDING":
                String nodateRemeber = mContext.getString(R.string.qs_nodate_title);
                holder.checklistItemSub.setText(nodateRemeber);
                holder.checklistItemImg.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.momentlist_unknown));
                break;
            // PROGRESS reuses the DONE icon but has its own text.
            case "PROGRESS":
                String remeberTitle = mContext.getString(R.string.qs_reme_title);
                holder.checklistItemSub.setText(remeberTitle);
                holder.checklistItemImg.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.momentlist_done_rememeber));

                break;
        }

        // The listener is set on every bind, replacing the previous one, so a tap reports the item
        // last bound to this row.
        holder.mView.setOnClickListener(view -> mListener.onCheckListItemClicked(item));
        // Fonts are overridden after the texts are set, across the whole row view.
        BuddyApplication.overrideFonts(holder.mView, FontHelper.FontType.LIGHT);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * The view fields are package-private so the generated binding class can assign them, and
     * mView keeps the root for rebinding and click handling.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView checklistItemImg;
        TextView checklistItemTitle;
        TextView checklistItemSub;

        private View mView;

        ViewHolder(View view) {
            super(view);
            this.mView = view;
            ButterKnife.bind(this, mView);
        }

        public void bindView() {
            ButterKnife.bind(this, mView);
        }
    }
}
