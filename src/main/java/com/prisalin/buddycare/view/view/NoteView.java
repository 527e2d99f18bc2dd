/*
 * Note callbacks: a created or fetched note, a stored note, single and list fetches, loaded
 * timeline items, and deletion.
 */
package com.prisalin.buddycare.view.view;

import com.prisalin.buddycare.common.mvp.BasicContract;
import com.prisalin.buddycare.model.pojo.note.Note;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;

import java.util.List;

public interface NoteView extends BasicContract {

    void onNoteCreateOrFetch(Note note);

    void onNoteStore(Note note);

    void onNoteFetch(Note note);

    void onNotesFetch(List<Note> notes);

    void onItemLoad(List<TimelineItem> timelineItems);

    /**
     * Receives a String named lastPathSegment instead of the deleted Note.
     */
    void onNoteDelete(String lastPathSegment);
}
