/*
 * Lists share targets, one per row, and reports a tap on a row's delete button to a listener. The
 * adapter copies the targets at construction. removeAt shrinks the list, and getValues exposes it
 * read-only. Each row shows the target's via value as its title, and either its ssn or a
 * delivery-method label as its subtitle.
 */
package com.prisalin.buddycare.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.buddycare.databinding.GeneralListItemBinding;
import com.prisalin.buddycare.model.pojo.share.ShareTarget;
import com.prisalin.buddycare.utils.undefined.Validator;
import com.heraeus.heraeuscare.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ShareListAdapter extends RecyclerView.Adapter<ShareListAdapter.ViewHolder> {

    /**
     * Holds the adapter's own copy of the constructor collection. Later changes to that collection
     * are not seen here.
     */
    private final List<ShareTarget> mValues = new ArrayList<>();

    private ShareListItemListener mListener;

    public ShareListAdapter(Collection<ShareTarget> items, ShareListItemListener listener) {
        mValues.addAll(items);
        mListener = listener;
    }

    /**
     * Removes the row and animates the removal. The position must lie within the list.
     */
    public void removeAt(int position) {
        mValues.remove(position);
        notifyItemRemoved(position);
    }

    public List<ShareTarget> getValues() {
        // Returns a read-only view, not a snapshot, so a later removeAt shows through to callers
        // who still hold it.
        return Collections.unmodifiableList(mValues);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final GeneralListItemBinding binding = GeneralListItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        holder.mItem = mValues.get(position);
        ShareTarget item = holder.mItem;
        GeneralListItemBinding binding = holder.binding;

        // Hides the icon on every row.
        binding.generalItemIcon.setVisibility(View.GONE);


        String via = item.getVia();
        binding.generalItemTitle.setText(via);

        // A target shared through SSO shows its ssn. Otherwise the label is the email one when
        // Validator.isEmailValid accepts the via value, and the SMS one when it does not.
        if (item.isSharedWithSSO()) {
            binding.generalItemSub.setText(item.getSsn());
        } else {
            binding.generalItemSub.setText(Validator.isEmailValid(via) ? R.string.share_list_method_email : R.string.share_list_method_sms);
        }

        // Reads holder.mItem at click time, so the item reported is the one last bound to this
        // holder.
        binding.generalItemDelete.setOnClickListener(v -> mListener.onItemDeleteClick(holder.mItem));
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private GeneralListItemBinding binding;

        /**
         * The target last bound to this holder. The delete click reads it.
         */
        ShareTarget mItem;

        public ViewHolder(final GeneralListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @FunctionalInterface
    public interface ShareListItemListener {
        void onItemDeleteClick(ShareTarget item);
    }
}
