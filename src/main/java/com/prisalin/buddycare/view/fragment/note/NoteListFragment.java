/*
 * Shows the notes of one NoteType, read from the arguments, in a RecyclerView that NotePresenter
 * fills each time the fragment resumes. Clicks, creation and fetch results all end in the host
 * activity's onNoteReady; deletions remove the row from the adapter. Adding works in two steps
 * that leave and re-enter through the activity. General notes get a title dialog, and the other
 * types get a timeline-item picker; the choice comes back via createNote or createOrReturn.
 */
package com.prisalin.buddycare.view.fragment.note;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.model.pojo.note.Note;
import com.prisalin.buddycare.model.pojo.note.NoteType;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.presenter.NotePresenter;
import com.prisalin.buddycare.view.adapter.NoteListAdapter;
import com.prisalin.buddycare.view.dialog.NoteAddDialog;
import com.prisalin.buddycare.view.dialog.NoteSelectDialog;
import com.prisalin.buddycare.view.view.NoteView;
import com.heraeus.heraeuscare.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List of notes: general notes, notes on timeline items, or the most recent of both (shown inside
 * NoteFragment, without its own header). A note opens in the editor through the host activity.
 */
public class NoteListFragment extends BasicView<NoteView, NotePresenter>
        implements NoteView, NoteListAdapter.NoteListItemListener {

    public interface NoteListListener {
        void onNoteReady(Note note);
    }

    /**
     * The type is stored by name and turned back with valueOf, so a name that is not in NoteType
     * makes valueOf throw.
     */
    private static final String ARG_TYPE = "NoteType";

    private NoteListListener mListener;
    private NoteType mType;
    private NoteListAdapter mAdapter;

    public static NoteListFragment newInstance(NoteType type) {
        NoteListFragment fragment = new NoteListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type.name());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must be the listener; any other host fails at attach time.
        if (context instanceof NoteListListener)
            mListener = (NoteListListener) context;
        else
            throw new RuntimeException(context + " must implement NoteListListener");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // mType is set before super.onCreate runs; without the argument, the list falls back to
        // RECENT.
        mType = hasArgument(ARG_TYPE) ? NoteType.valueOf(getArguments().getString(ARG_TYPE)) : NoteType.RECENT;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected NotePresenter createPresenter() {
        return new NotePresenter(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.note_list_fragment, container, false);
        // The recent list is embedded without a header, so it has no back or add button; only the
        // other types wire them.
        if (mType == NoteType.RECENT) {
            v.findViewById(R.id.note_list_header).setVisibility(View.GONE);
        } else {
            v.findViewById(R.id.note_list_back).setOnClickListener(view -> backActivity());
            v.findViewById(R.id.note_list_add).setOnClickListener(view -> onAddClick());
        }
        RecyclerView list = v.findViewById(R.id.note_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts empty and is filled by onNotesFetch after the fetch in onResume.
        mAdapter = new NoteListAdapter(new ArrayList<>(), mType, this);
        list.setAdapter(mAdapter);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every return, so notes edited meanwhile show their new text.
        switch (mType) {
            case GENERIC:
                mPresenter.fetchGeneric();
                break;
            case SPECIFIC:
                mPresenter.fetchSpecific();
                break;
            // RECENT, and any other type not listed above, loads all notes.
            default:
                mPresenter.fetchAll();
        }
    }

    private void onAddClick() {
        // Only GENERIC asks for a title; SPECIFIC, like any other type, first loads the timeline
        // items, which onItemLoad then shows.
        if (mType == NoteType.GENERIC) {
            // The title comes back through the activity's onNoteAdd and then createNote.
            NoteAddDialog.newInstance().show(getParentFragmentManager(), "NoteAdd");
        } else {
            // A timeline item is chosen first; it comes back through createOrReturn.
            mPresenter.loadItems();
        }
    }

    /**
     * Stores a new general note and opens it.
     */
    public void createNote(Note note) {
        // A note without text is stored with an empty string.
        mPresenter.storeNote(note, note.getText() == null ? "" : note.getText());
    }

    /**
     * Opens the note of this timeline item, creating it when there is none yet.
     */
    public void createOrReturn(String timelineItemId) {
        mPresenter.createOrFetchNote(timelineItemId);
    }

    @Override
    public void onItemClick(Note note) {
        if (mListener != null) mListener.onNoteReady(note);
    }

    @Override
    public void onItemDeleteClick(Note note) {
        // The row stays until onNoteDelete reports the removal.
        mPresenter.deleteNote(note.getId());
    }

    /**
     * Created, stored and fetched notes all go to the same listener call.
     */
    @Override
    public void onNoteCreateOrFetch(Note note) {
        if (mListener != null) mListener.onNoteReady(note);
    }

    @Override
    public void onNoteStore(Note note) {
        if (mListener != null) mListener.onNoteReady(note);
    }

    @Override
    public void onNoteFetch(Note note) {
        if (mListener != null) mListener.onNoteReady(note);
    }

    @Override
    public void onNotesFetch(List<Note> notes) {
        mAdapter.updateAll(notes);
    }

    @Override
    public void onItemLoad(List<TimelineItem> timelineItems) {
        // The picker dialog is shown on the parent manager, the same one used for the add dialog.
        NoteSelectDialog.newInstance(timelineItems).show(getParentFragmentManager(), "NoteSelect");
    }

    @Override
    public void onNoteDelete(String lastPathSegment) {
        // Only the deleted row is removed, without reloading the list.
        mAdapter.removeFor(lastPathSegment);
    }
}
