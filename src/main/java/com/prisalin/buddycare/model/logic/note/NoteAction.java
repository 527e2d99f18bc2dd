/*
 * Reads, writes and deletes notes kept in a separate Realm store, and most queries are limited to
 * the care path ID saved under "OperationID". Each public method points the shared RealmAgent at
 * the NOTE store with the given key and builds an Rx pipeline. A doOnEvent switches the agent back
 * to MAIN when the pipeline emits success or error. Methods that pair notes with timeline items
 * switch between the two stores partway through the stream.
 */
package com.prisalin.buddycare.model.logic.note;

import androidx.annotation.NonNull;

import com.prisalin.buddycare.model.pojo.note.Note;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.model.pojo.undefined.BaseResponse;
import com.prisalin.buddycare.utils.countly.CountlyHelper;
import com.prisalin.buddycare.utils.countly.custom_event.CarepathPatientAppNoteCreate;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.realm.RealmTarget;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.utils.undefined.TimeHelper;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ly.count.android.sdk.Countly;

/**
 * Enum singleton with no fields, so all data comes in through the arguments.
 */
public enum NoteAction {
    INSTANCE;

    public Single<Note> load(@NonNull RealmAgent realmAgent,
                             @NonNull String noteID,
                             @NonNull byte[] key) {
        // The switch happens when load is called, not when the Single is subscribed. The reset to
        // MAIN fires only on success or error, so a Single that is never subscribed or is disposed
        // early leaves the agent on NOTE.
        realmAgent.setRealmConfig(key, RealmTarget.NOTE);
        // first(new Note()) emits an empty Note instead of failing when no note has the ID, so
        // callers must check the result rather than expect an error.
        final Single<Note> load = realmAgent.read(Note.class)
                .filter(note1 -> noteID.equals(note1.getId()))
                .first(new Note());

        return load.doOnEvent((item, throwable) -> realmAgent.setRealmConfig(key, RealmTarget.MAIN));
    }

    public Single<Note> store(@NonNull RealmAgent realmAgent,
                              @NonNull Note note,
                              @NonNull byte[] key) {
        realmAgent.setRealmConfig(key, RealmTarget.NOTE);
        // Only the first item that write emits is passed on, and the Single fails with
        // NoSuchElementException if write emits nothing.
        final Single<Note> singleWrite = realmAgent.write(note)
                .firstOrError();
        return singleWrite.doOnEvent((note1, throwable) -> {
            realmAgent.setRealmConfig(key, RealmTarget.MAIN);
        });
    }

    public Single<BaseResponse> delete(@NonNull RealmAgent realmAgent,
                                       @NonNull String noteID,
                                       @NonNull byte[] key) {
        realmAgent.setRealmConfig(key, RealmTarget.NOTE);
        // An empty delete result becomes an error, and either way the agent returns to MAIN.
        final Single<BaseResponse> delete = realmAgent.deleteByPrimaryKey(Note.class, noteID)
                .firstOrError();

        return delete.doOnEvent((baseResponse, throwable) -> {
            realmAgent.setRealmConfig(key, RealmTarget.MAIN);
        });
    }

    public Single<Note> ensure(@NonNull RealmAgent realmAgent,
                               @NonNull SPHelper spHelper,
                               @NonNull Single<TimelineItem> noteItem,
                               @NonNull byte[] key) {
        String myCarepathID = spHelper.getString("OperationID");
        realmAgent.setRealmConfig(key, RealmTarget.NOTE);
        // All notes are collected and paired with the timeline item once both Singles emit. The
        // zipper runs blocking reads and writes, so it holds the thread that delivers whichever
        // Single emits last.
        final Single<Note> ensure = realmAgent.read(Note.class)
                .toList()
                .zipWith(noteItem, (notes, item) -> {
                    // Only specific notes linked to this item's ID count as an existing note.
                    Flowable<Note> flowable = Flowable.fromIterable(notes)
                            .filter(Note::isSpecific)
                            .filter(note -> item.getID().equals(note.getTimelineItemID()));
                    final List<Note> noteSpecific = flowable.toList().blockingGet();
                    // With no match, a note built from the item and stamped with the care path ID
                    // is written and waited on. The analytics event is recorded only after that
                    // write succeeds.
                    if (noteSpecific.isEmpty()) {
                        final Note noteToWrite = Note.withItem(item).setCarepathID(myCarepathID);
                        return realmAgent.write(noteToWrite)
                                .firstOrError()
                                .doOnSuccess((note) -> {
                                    // Recording is skipped while the Countly SDK is uninitialized,
                                    // and the note is still written.
                                    if (!Countly.sharedInstance().isInitialized()) {
                                        return;
                                    }
                                    CarepathPatientAppNoteCreate noteCreatedCountlyEvent = new CarepathPatientAppNoteCreate(item.toLight());
                                    CountlyHelper.INSTANCE.recordEvent(noteCreatedCountlyEvent);
                                })
                                .blockingGet();
                    }
                    // Takes the first matching note, in read order, from the list built before any
                    // write.
                    return Single.just(noteSpecific.get(0)).blockingGet();
                });

        return ensure.doOnEvent((note, throwable) -> realmAgent.setRealmConfig(key, RealmTarget.MAIN));
    }

    public Single<List<Note>> loadAllReverse(@NonNull RealmAgent realmAgent,
                                             @NonNull SPHelper spHelper,
                                             @NonNull byte[] key) {
        final String myCarepathId = spHelper.getString("OperationID");

        realmAgent.setRealmConfig(key, RealmTarget.NOTE);
        final Single<List<Note>> load = realmAgent.read(Note.class)
                .filter(note -> myCarepathId.equals(note.getCarepathID()))
                .toList()
                .doOnEvent((notes, throwable) -> realmAgent.setRealmConfig(key, RealmTarget.MAIN))
                .map(notes -> {
                    // The agent is already back on MAIN here. The list is reversed in place and
                    // then copied, so read order A, B, C comes back as C, B, A.
                    Collections.reverse(notes);
                    return new ArrayList<>(notes);
                });

        return load;
    }

    public Single<List<Note>> updateTitle(@NonNull RealmAgent realmAgent,
                                          @NonNull SPHelper spHelper,
                                          @NonNull byte[] key) {
        final String myCarepathId = spHelper.getString("OperationID");

        // Single.just(1).flatMap delays the switch to NOTE until subscription, whereas the other
        // methods switch as soon as they are called.
        final Single<List<Note>> load = Single.just(1)
                .flatMap(integer -> {
                    realmAgent.setRealmConfig(key, RealmTarget.NOTE);
                    final Single<List<Note>> updatedNotes = realmAgent.read(Note.class)
                            .filter(note -> myCarepathId.equals(note.getCarepathID()))
                            .filter(Note::isSpecific)
                            .flatMap(note -> {
                                // For each specific note the agent switches to MAIN to find the
                                // timeline item with the note's timelineItemID and copies that
                                // item's title onto the note. It then switches back to NOTE to
                                // write the note. A note whose item is missing produces nothing
                                // and is absent from the result.
                                realmAgent.setRealmConfig(key, RealmTarget.MAIN);
                                return realmAgent.read(TimelineItem.class)
                                        .filter(item -> item.getID().equals(note.getTimelineItemID()))
                                        .map(item -> note.setTitle(item.getTitle()))
                                        .flatMap(note1 -> {
                                            realmAgent.setRealmConfig(key, RealmTarget.NOTE);
                                            return realmAgent.write(note1);
                                        });
                            })
                            .toList()
                            .doOnEvent((notes, throwable) -> realmAgent.setRealmConfig(key, RealmTarget.MAIN));
                    return updatedNotes;
                });

        return load;
    }

    public Single<List<Note>> loadGenerics(@NonNull RealmAgent realmAgent,
                                           @NonNull SPHelper spHelper,
                                           @NonNull byte[] key) {
        final String myCarepathId = spHelper.getString("OperationID");
        realmAgent.setRealmConfig(key, RealmTarget.NOTE);

        return realmAgent.read(Note.class)
                .filter(note -> myCarepathId.equals(note.getCarepathID()))
                .filter(Note::isGeneric)
                .sorted((note, t1) -> {
                    // Titles sort case-insensitively, and ties fall back to case-sensitive order.
                    // For example, "Apple" precedes "apple" because 'A' (65) is below 'a' (97),
                    // and both precede "banana".
                    final String title1 = note.getTitle();
                    final String title2 = t1.getTitle();
                    final int comp = String.CASE_INSENSITIVE_ORDER.compare(title1, title2);
                    if (comp == 0) {
                        return title1.compareTo(title2);
                    }
                    return comp;
                })
                .toList()
                .doOnEvent((notes, throwable) -> realmAgent.setRealmConfig(key, RealmTarget.MAIN));
    }

    public Single<List<Note>> loadSpecific(@NonNull RealmAgent realmAgent,
                                           @NonNull SPHelper spHelper,
                                           @NonNull byte[] key) {
        final String myCarepathId = spHelper.getString("OperationID");
        realmAgent.setRealmConfig(key, RealmTarget.NOTE);

        return realmAgent.read(Note.class)
                .filter(note -> myCarepathId.equals(note.getCarepathID()))
                .filter(Note::isSpecific)
                .flatMap(note -> {
                    // Each specific note is replaced by its timeline items read from MAIN, and
                    // notes with no item drop out.
                    realmAgent.setRealmConfig(key, RealmTarget.MAIN);
                    return realmAgent.read(TimelineItem.class)
                            .filter(item -> item.getID().equals(note.getTimelineItemID()));
                })
                .sorted((item, t1) -> {
                    // sorted waits for every item before emitting any, so all MAIN reads finish
                    // before the store switches back to NOTE below.
                    TimeHelper time1 = new TimeHelper(item.getOpenDate());
                    TimeHelper time2 = new TimeHelper(t1.getOpenDate());
                    // Later open dates come first; equal open dates compare as equal.
                    final long diff = time1.calTimeDiff(time2);
                    return diff > 0 ? -1 : (diff < 0 ? 1 : 0);
                })
                .flatMap(item -> {
                    realmAgent.setRealmConfig(key, RealmTarget.NOTE);
                    // This read matches notes by timeline item ID only, without the care path or
                    // specific filters. The result therefore holds every note attached to each
                    // sorted item, grouped in item order.
                    return realmAgent.read(Note.class)
                            .filter(note -> item.getID().equals(note.getTimelineItemID()));
                })
                .toList()

                .doOnEvent((notes, throwable) -> realmAgent.setRealmConfig(key, RealmTarget.MAIN));
    }
}
