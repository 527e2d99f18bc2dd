/*
 * Shows notes as rows with a title, a subtitle and a delete button, and reports row clicks and
 * delete clicks to a NoteListItemListener. The adapter keeps its own list of notes, which
 * updateAll replaces and removeFor shrinks; each change triggers a full rebind. The NoteType given
 * at construction decides for every row whether an icon is drawn. getValues hands out a read-only
 * view of the same list.
 */
package com.prisalin.buddycare.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.buddycare.databinding.GeneralListItemBinding;
import com.prisalin.buddycare.model.pojo.note.Note;
import com.prisalin.buddycare.model.pojo.note.NoteType;
import com.prisalin.buddycare.utils.language.Fallback;
import com.heraeus.heraeuscare.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class NoteListAdapter extends RecyclerView.Adapter<NoteListAdapter.ViewHolder> {

    /**
     * The adapter's own copy of the notes; the collection passed in is copied and not kept.
     */
    private final List<Note> mValues = new ArrayList<>();
    /**
     * Only NoteType.RECENT shows an icon; any other value hides it.
     */
    private NoteType type;
    private NoteListItemListener mListener;

    /**
     * Default list constructor.
     *
     * @param items The items to be displayed.
     */
    public NoteListAdapter(Collection<Note> items, NoteType type, NoteListItemListener listener) {
        mValues.addAll(items);
        this.type = type;
        this.mListener = listener;
    }

    /**
     * A read-only view, not a snapshot, so later updateAll or removeFor calls show through it.
     */
    public List<Note> getValues() {
        return Collections.unmodifiableList(mValues);
    }

    @Override
    public @NonNull
    NoteListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        GeneralListItemBinding binding = GeneralListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new NoteListAdapter.ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(final @NonNull ViewHolder holder, int position) {
        // The bound note is stored on the holder as well as used locally below.
        holder.mItem = mValues.get(position);
        Note note = holder.mItem;
        GeneralListItemBinding binding = holder.binding;

        String title = note.getTitle();
        // The subtitle is whatever the Fallback yields for the note text, with "..." given as its
        // orElse value.
        Fallback<String> fallback = new Fallback<>();
        fallback.with(note.getText());
        String text = fallback.orElse("...");

        binding.generalItemTitle.setText(title);
        binding.generalItemSub.setText(text);

        if (this.type == NoteType.RECENT) {
            // Set icon
            int resourceId;
            // Generic and specific notes get different side drawables.
            if (note.isGeneric()) {
                resourceId = R.drawable.note_generic_side;
            } else {
                resourceId = R.drawable.note_specific_side;
            }
            binding.generalItemIcon.setImageResource(resourceId);
        } else {
            // Remove icon
            binding.generalItemIcon.setVisibility(View.GONE);
        }

        // Set click listener
        binding.getRoot().setOnClickListener(v -> mListener.onItemClick(note));

        // Set delete click listener
        binding.generalItemDelete.setOnClickListener(v -> mListener.onItemDeleteClick(note));

    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public void updateAll(Collection<Note> items) {
        mValues.clear();
        mValues.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first note whose id equals the given one; id must not be null, since equals
     * is called on it. When no note matches, idx stays -1 and nothing is removed or notified.
     */
    public void removeFor(String id) {
        int idx = -1;

        int i = 0;
        for (Note note : mValues) {
            if (id.equals(note.getId())) {
                idx = i;
                break;
            }
            i++;
        }

        if (idx != -1) {
            mValues.remove(idx);
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the inflated binding so onBindViewHolder can reach the row's views without lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        GeneralListItemBinding binding;
        Note mItem;

        public ViewHolder(GeneralListItemBinding b) {
            super(b.getRoot());
            this.binding = b;
        }
    }

    public interface NoteListItemListener {
        void onItemClick(Note note);

        void onItemDeleteClick(Note note);
    }

}
