/*
 * Edits one note's text and saves it automatically. The arguments hold either a Note or an item
 * id. On each resume, NotePresenter is asked to fetch that note, or to create or fetch the note
 * for the item, and both answers end in onNoteFetch. That method shows the title and text, then
 * subscribes a debounced text-change stream that saves each pause in typing through storeNote. The
 * subscription lives in a CompositeDisposable that is cleared before each new subscription and
 * when the view is destroyed; the other NoteView callbacks do nothing here.
 */
package com.prisalin.buddycare.view.fragment.note;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prisalin.buddycare.common.mvp.BasicView;
import com.prisalin.buddycare.model.pojo.note.Note;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.presenter.NotePresenter;
import com.prisalin.buddycare.utils.undefined.AppbarTitleHelper;
import com.prisalin.buddycare.view.view.NoteView;
import com.heraeus.heraeuscare.R;
import com.jakewharton.rxbinding3.widget.RxTextView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class NoteInputFragment extends BasicView<NoteView, NotePresenter> implements NoteView {

    /**
     * Each factory sets only one of these; onResume chooses the presenter call by whichever is
     * non-null.
     */
    private Note note;
    private String itemID;
    /**
     * Created in onCreate, not with the view; clear() disposes the current subscriptions and
     * leaves the container reusable for the next fetch.
     */
    private CompositeDisposable compositeDisposable;

    TextView toolbarTitle;
    TextView toolbarSub;
    EditText noteInput;

    public static NoteInputFragment newInstance(@NonNull Note note) {
        NoteInputFragment fragment = new NoteInputFragment();
        Bundle args = new Bundle();
        args.putParcelable("Note", note);
        fragment.setArguments(args);
        return fragment;
    }

    public static NoteInputFragment newInstance(@NonNull String itemId) {
        NoteInputFragment fragment = new NoteInputFragment();
        Bundle args = new Bundle();
        args.putString("Item", itemId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        compositeDisposable = new CompositeDisposable();
        if (getArguments() == null) {
            return;
        }
        if (hasArgument("Note")) {
            note = getArguments().getParcelable("Note");
        }
        if (hasArgument("Item")) {
            itemID = getArguments().getString("Item");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.note_input_fragment, container, false);
        bindView(view);
        // The subtitle text comes from AppbarTitleHelper, built from the context.
        toolbarSub.setText(AppbarTitleHelper.CarepathAndPatient(getContext()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the screen reloads the note and rebuilds the
        // autosave subscription.
        if (note != null) {
            mPresenter.fetchNote(note.getId());
        }
        if (itemID != null) {
            mPresenter.createOrFetchNote(itemID);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops autosave when the view goes away, because the stream reads from noteInput.
        compositeDisposable.clear();
    }

    @Override
    protected NotePresenter createPresenter() {
        return new NotePresenter(getContext());
    }

    @Override
    public void onFetchStart() { }

    @Override
    public void onNoteFetch(Note note) {
        toolbarTitle.setText(note.getTitle());
        // The text is set before subscribing, and skipInitialValue drops the current value the
        // stream emits at once, so only user edits are stored.
        noteInput.setText(note.getText());

        // Clearing first means repeated fetches, one per resume, leave a single autosave
        // subscription instead of piling them up.
        compositeDisposable.clear();
        // debounce emits only after 200 ms without changes: typing "abc" quickly produces one
        // storeNote call with "abc". By default debounce emits on RxJava's computation scheduler,
        // so storeNote runs off the main thread.
        Disposable changeSubscription = RxTextView.textChanges(noteInput)
                .skipInitialValue()
                .debounce(200, TimeUnit.MILLISECONDS)
                .subscribe(textChange -> mPresenter.storeNote(note, textChange.toString()));
        compositeDisposable.add(changeSubscription);
    }

    @Override
    public void onNoteCreateOrFetch(Note note) {
        // A note that was created or fetched for an item is handled the same way as a directly
        // fetched note.
        onNoteFetch(note);
    }

    public void onBackClick() {
        backActivity();
    }

    @Override
    public void onNotesFetch(List<Note> noteList) {
    }

    @Override
    public void onNoteStore(Note note) {
    }

    @Override
    public void onNoteDelete(String noteId) {
    }

    @Override
    public void onItemLoad(List<TimelineItem> items) {
    }
}
