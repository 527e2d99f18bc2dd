/*
 * Lists care-path dates, one row per CarepathDate copied in at construction, each with a title and
 * a subtitle. The subtitle shows the date alone or the date with its time, depending on
 * isDateOnly. A cancelled date shows the capitalised cancelled string instead, and the binding's
 * cancel flag is set from the same state.
 */
package com.prisalin.buddycare.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.buddycare.databinding.ImportantDatesItemBinding;
import com.prisalin.buddycare.model.pojo.carepath.CarepathDate;
import com.prisalin.buddycare.utils.undefined.TimeHelper;
import com.heraeus.heraeuscare.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ImportantDatesAdapter extends RecyclerView.Adapter<ImportantDatesAdapter.ViewHolder> {

    private final List<CarepathDate> mValues;

    public ImportantDatesAdapter(@NonNull Collection<CarepathDate> dates) {
        mValues = new ArrayList<>();
        mValues.addAll(dates);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImportantDatesItemBinding binding =
                ImportantDatesItemBinding.inflate(LayoutInflater.from(parent.getContext()),
                        parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mItem = mValues.get(position);
        CarepathDate item = holder.mItem;
        ImportantDatesItemBinding binding = holder.binding;

        binding.setCancel(item.isCancelled());
        binding.title.setText(item.getName());
        //Handle parse time
        Context mContext = binding.getRoot().getContext();
        String timeInString = item.isDateOnly() ?
                TimeHelper.fromString(item.getDatetime()).getDateOnlyDetailString(mContext) :
                TimeHelper.fromString(item.getDatetime()).getDateTimeDetailString(mContext);
        String cancelledText = mContext.getString(R.string.cancelled);
        // Capitalises only the first letter of the cancelled string, for example "cancelled"
        // becomes "Cancelled". In that case the formatted date is discarded.
        timeInString = item.isCancelled()
                ? cancelledText.substring(0, 1).toUpperCase() + cancelledText.substring(1)
                : timeInString;
        binding.subtitle.setText(timeInString);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * mItem keeps the date last bound to this row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImportantDatesItemBinding binding;
        CarepathDate mItem;

        public ViewHolder(ImportantDatesItemBinding mBinding) {
            super(mBinding.getRoot());
            this.binding = mBinding;
        }

    }
}
