/*
 * Drives the note screen through its UI to create a general note with a title and body, then reads
 * it back from the local store with the device key. It also checks that the note text never
 * appears in the test backend's data. A small helper digs the text field out of the add dialog's
 * view tree.
 */
package com.prisalin.buddycare.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.heraeus.heraeuscare.R;
import com.prisalin.buddycare.AppTestRunner;
import com.prisalin.buddycare.model.logic.note.NoteAction;
import com.prisalin.buddycare.model.pojo.note.Note;
import com.prisalin.buddycare.utils.realm.RealmAgent;
import com.prisalin.buddycare.utils.realm.RealmHelper;
import com.prisalin.buddycare.utils.undefined.SPHelper;
import com.prisalin.buddycare.view.activity.NoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(AppTestRunner.class)
public class ConversationNotesTest {

    @Test
    public void generalNoteIsWrittenIntoTheEncryptedLocalStore() {
        // Stores the operation id in preferences before the note screen is launched with the
        // "Note" action type.
        SPHelper.getInstance(RuntimeEnvironment.getApplication()).storeString("OperationID", "cp-1");
        FragmentActivity activity = (FragmentActivity) AppTestRunner.follow(new Intent(RuntimeEnvironment.getApplication(), NoteActivity.class)
                .putExtra("ArgumentActionType", "Note"));
        activity.findViewById(R.id.note_action_generic).performClick();
        AppTestRunner.settle();
        activity.findViewById(R.id.note_list_add).performClick();
        AppTestRunner.settle();
        // The add button opens a platform AlertDialog; find returns its first text field, which
        // takes the title, and the positive button accepts it.
        AlertDialog add = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        find(add.getWindow().getDecorView()).setText("Questions for the doctor");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestRunner.settle();
        ((EditText) activity.findViewById(R.id.note_input)).setText("Ask about the walking aid");
        AppTestRunner.settle();

        // Loads the general notes with the key that generateOrGetKey returns for this device;
        // exactly one note must exist, with the title and text entered above.
        List<Note> notes = NoteAction.INSTANCE.loadGenerics(RealmAgent.getInstance(), SPHelper.getInstance(activity),
                RealmHelper.generateOrGetKey(activity)).blockingGet();
        assertEquals(1, notes.size());
        assertEquals("Questions for the doctor", notes.get(0).getTitle());
        assertEquals("Ask about the walking aid", notes.get(0).getText());
        // The backend's whole data tree, turned into text, must not contain the note text, so the
        // note stays on the device.
        assertFalse(AppTestRunner.backend().data().toString().contains("walking aid"));
        // The note store opens only with the device's key.
        assertThrows(RuntimeException.class, () -> NoteAction.INSTANCE.loadGenerics(RealmAgent.getInstance(),
                SPHelper.getInstance(activity), new byte[64]).blockingGet());
    }

    /**
     * Depth-first search that returns the first EditText met in pre-order under view, or null when
     * the tree holds none; the caller dereferences the result at once, so a dialog without a text
     * field would throw NullPointerException.
     */
    private static EditText find(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }
}
