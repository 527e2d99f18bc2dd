/*
 * Shows a list of Timings as checkboxes in a multi-select dialog. The checked state is stored on
 * the Timings objects themselves, and each toggle is reported to the listener along with the row
 * position. clearCheckedValues unchecks every item and redraws the list.
 */
package com.prisalin.buddycare.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.buddycare.model.pojo.questionnaire_answer.newmedication.Timings;
import com.heraeus.heraeuscare.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi select dialog adapter
 */

public class MultiSelectDialogAdapter extends
        RecyclerView.Adapter<MultiSelectDialogAdapter.ViewHolder> {

    /**
     * A new list holding the caller's Timings references, so checked-state changes made here are
     * visible to the caller's objects.
     */
    private List<Timings> mValues = new ArrayList<>();

    /**
     * Receives each user toggle.
     */
    private MultiSelectAdapterListener mListener;

    private Context mContext;

    public MultiSelectDialogAdapter(
            List<Timings> timingsList, Context context, MultiSelectAdapterListener listener) {
        mValues.clear();
        mValues.addAll(timingsList);
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflatedView =
                LayoutInflater.from(parent.getContext()).inflate(
                R.layout.multi_select_picker_item, parent, false);
        return new ViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Timings timings = mValues.get(position);

        holder.bind(timings);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public void clearCheckedValues() {
        for (Timings timings : mValues) {
            // Only items that are checked get written; the listener is not told about these
            // changes, and the redraw afterwards refreshes every row.
            if (timings.isChecked()) {
                timings.setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    public interface MultiSelectAdapterListener {
        void onItemStateChange(boolean selected, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.multi_select_checkbox);
        }

        /**
         * Bind timings to holder.
         *
         * @param timings item to show
         */
        private void bind(Timings timings) {
            // Captured at bind time for drawing; each click flips from the item's current state.
            final boolean checked = timings.isChecked();

            // The position is captured at bind time and reported with every click until the row is
            // bound again.
            final int position = getAdapterPosition();

            checkBox.setText(timings.getVisibleValue());
            checkBox.setChecked(checked);

            setTextColor(checked);

            checkBox.setOnClickListener(item -> {
                // The toggle is based on the model's state, not the checkbox's. For example,
                // clicking a checked item gives false, and the box, the model and the text colour
                // are all updated before the listener receives (false, position).
                final boolean newState = !timings.isChecked();
                checkBox.setChecked(newState);
                timings.setChecked(newState);
                setTextColor(newState);
                mListener.onItemStateChange(newState, position);
            });
        }

        private void setTextColor(boolean checked) {
            // Checked rows use the primary text colour and unchecked rows the secondary one.
            if (checked) {
                checkBox.setTextColor(ContextCompat.getColor(mContext, R.color.text_primary));
            } else {
                checkBox.setTextColor(ContextCompat.getColor(mContext, R.color.text_secondary));
            }
        }
    }
}
