/*
 * Shows a list of strings and reports the position of a tapped row to a listener. It is configured
 * by chaining setters after getInstance. By default each row inflates the platform
 * simple_list_item_1 layout, whose root is treated as the TextView. When both a layout id and a
 * title view id are given, rows use that layout and write the text into the named view.
 */
package com.prisalin.buddycare.view.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SimpleRVAdapter extends RecyclerView.Adapter<SimpleRVAdapter.SimpleViewHolder> {

    private List<String> data;
    /**
     * Zero means not set. Both resourceID and titleViewID must be non-zero for the custom layout
     * to be used.
     */
    private int resourceID = 0;
    private int titleViewID = 0;

    private SimpleListener listener;

    private SimpleRVAdapter() {
        data = new ArrayList<>();
    }

    /**
     * The only way to create an instance, because the constructor is private.
     */
    public static SimpleRVAdapter getInstance() {
        return new SimpleRVAdapter();
    }

    /**
     * Copies the strings into the adapter's own list and refreshes every row. It returns this so
     * calls can be chained.
     */
    public SimpleRVAdapter setData(List<String> newData) {
        data.clear();
        data.addAll(newData);
        notifyDataSetChanged();
        return this;
    }

    public SimpleRVAdapter setListener(SimpleListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Both ids must be non-zero to take effect. If either is zero, rows fall back to the default
     * layout.
     */
    public SimpleRVAdapter setResourceID(int resourceID, int resourceTitleID) {
        this.resourceID = resourceID;
        this.titleViewID = resourceTitleID;
        return this;
    }


    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = android.R.layout.simple_list_item_1;
        if (resourceID != 0 && titleViewID != 0) {
            layout = resourceID;
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);

        TypedValue outValue = new TypedValue();
        // Resolves the theme's selectableItemBackground attribute and uses it as the row
        // background, so rows give touch feedback.
        parent.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        v.setBackgroundResource(outValue.resourceId);

        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so each row fills the width and takes the
        // height of its content.
        ViewGroup.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = -1;
        lp.height = -2;
        v.setLayoutParams(lp);

        return new SimpleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        // Captures the position at bind time, and the click reports that value.
        final int finalPosition = position;

        setText(holder.itemView, data.get(position));
        holder.itemView.setClickable(true);
        // The listener must be set through setListener before any row is tapped.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(finalPosition));
    }

    private void setText(View holderView, String text) {
        // Uses the same test as onCreateViewHolder, so the cast to TextView is made only for the
        // default layout.
        boolean byDefault = resourceID == 0 || titleViewID == 0;
        try {
            if (byDefault) {
                ((TextView) holderView).setText(text);
            } else {
                TextView titleView = holderView.findViewById(titleViewID);
                titleView.setText(text);
            }
        } catch (Exception ignored) { }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Receives the bind-time position of the tapped row.
     */
    @FunctionalInterface
    public interface SimpleListener {
        void onItemClick(int position);
    }

    static class SimpleViewHolder extends RecyclerView.ViewHolder {
        private SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

}
