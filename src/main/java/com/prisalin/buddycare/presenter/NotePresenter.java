/*
 * Presents notes to a NoteView by running NoteAction, TimelineAction and TimelineItemAction calls
 * against the inherited realm, sp, retrofit and tokenHelper. Each method follows the same steps.
 * It builds an Rx chain and composes it with RxHelper's threader for the view. It sends success to
 * one view callback and every failure to onFetchError, then adds the disposable to
 * mCompositeDisposable. The key obtained in the constructor goes to every NoteAction call and, on
 * unSubscribe, to RealmHelper.setGlobalRealmConfig.
 */
package com.prisalin.buddycare.presenter;

import android.content.Context;

import com.prisalin.buddycare.common.mvp.BasicPresenter;
import com.prisalin.buddycare.model.logic.note.NoteAction;
import com.prisalin.buddycare.model.logic.timeline.TimelineAction;
import com.prisalin.buddycare.model.logic.timeline.TimelineItemAction;
import com.prisalin.buddycare.model.pojo.note.Note;
import com.prisalin.buddycare.model.pojo.timeline.Timeline;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.utils.reactive.RxHelper;
import com.prisalin.buddycare.utils.realm.RealmHelper;
import com.prisalin.buddycare.view.view.NoteView;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

public class NotePresenter extends BasicPresenter<NoteView> {
    /**
     * Set once in the constructor and never reassigned, so every NoteAction call here and
     * unSubscribe use this same array.
     */
    private byte[] key;

    public NotePresenter(Context context) {
        key = RealmHelper.generateOrGetKey(context);
    }

    public void fetchNote(String timelineItemId) {
        Disposable disposable = NoteAction.INSTANCE.load(realm, timelineItemId, key)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(note -> mView.onNoteFetch(note),
                        e -> mView.onFetchError(e));
        mCompositeDisposable.add(disposable);
    }

    public void storeNote(Note note, String text) {
        // The note that gets stored is whatever note.setText(text) returns; a store failure is
        // reported through onFetchError just like the fetch methods.
        Disposable disposable = NoteAction.INSTANCE.store(realm, note.setText(text), key)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(dbNote -> mView.onNoteStore(dbNote),
                        e -> mView.onFetchError(e));
        mCompositeDisposable.add(disposable);
    }

    public void fetchGeneric() {
        // fetchGeneric, fetchSpecific and fetchAll differ only in the NoteAction loader; all three
        // deliver through the same onNotesFetch callback, so the view cannot tell which query
        // produced a list.
        Disposable disposable = NoteAction.INSTANCE.loadGenerics(realm, sp, key)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(noteList -> mView.onNotesFetch(noteList),
                        e -> mView.onFetchError(e));
        mCompositeDisposable.add(disposable);
    }

    public void fetchSpecific() {
        Disposable disposable = NoteAction.INSTANCE.loadSpecific(realm, sp, key)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(noteList -> mView.onNotesFetch(noteList),
                        e -> mView.onFetchError(e));
        mCompositeDisposable.add(disposable);
    }

    public void fetchAll() {
        Disposable disposable = NoteAction.INSTANCE.loadAllReverse(realm, sp, key)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(noteList -> mView.onNotesFetch(noteList),
                        e -> mView.onFetchError(e));
        mCompositeDisposable.add(disposable);
    }

    public void loadItems() {
        // The sync Single is only built here and handed to fetch; whether and when it runs is up
        // to TimelineAction.fetch. The view receives the timeline's items, not the Timeline
        // itself.
        Single<Timeline> syncSingle = TimelineAction.INSTANCE
                .sync(realm, retrofit, sp, tokenHelper);
        Disposable disposable = TimelineAction.INSTANCE
                .fetch(realm, syncSingle)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(timeline -> mView.onItemLoad(timeline.getItems()),
                    e -> mView.onFetchError(e));
        mCompositeDisposable.add(disposable);
    }

    public void deleteNote(String noteId) {
        Disposable disposable = NoteAction.INSTANCE.delete(realm, noteId, key)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(baseResponse -> mView.onNoteDelete(noteId),
                        e -> mView.onFetchError(e));
        mCompositeDisposable.add(disposable);
    }

    @Override
    public void unSubscribe() {
        super.unSubscribe();
        // Runs after the base class has released its subscriptions, and passes this presenter's
        // key to RealmHelper.
        RealmHelper.setGlobalRealmConfig(key);
    }

    public void createOrFetchNote(String itemId) {
        // The item lookup is handed, not yet subscribed here, to NoteAction.ensure together with
        // sp and the key; the resulting note goes to onNoteCreateOrFetch.
        Single<TimelineItem> load = TimelineItemAction.INSTANCE.load(realm, itemId);
        Disposable disposable = NoteAction.INSTANCE
                .ensure(realm, sp, load, key)
                .compose(RxHelper.singleThreader(mView))
                .subscribe(note -> mView.onNoteCreateOrFetch(note),
                        e -> mView.onFetchError(e));
        mCompositeDisposable.add(disposable);
    }
}
