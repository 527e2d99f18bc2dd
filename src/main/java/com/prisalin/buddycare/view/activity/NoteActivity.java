/*
 * Hosts the note screens in one container. The launching intent picks the first fragment:
 * NoteFragment for "Note" or NoteInputFragment for "NoteInput". Callbacks then swap in a note list
 * or a note input; each swap replaces the container content and goes on the back stack, so back
 * returns to the previous screen. New notes and timeline item clicks reach the list only when the
 * fragment in the container is tagged "NoteList".
 */
package com.prisalin.buddycare.view.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.prisalin.buddycare.model.pojo.note.Note;
import com.prisalin.buddycare.model.pojo.note.NoteType;
import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.utils.language.Fallback;
import com.prisalin.buddycare.view.dialog.NoteAddDialog;
import com.prisalin.buddycare.view.dialog.NoteSelectDialog;
import com.prisalin.buddycare.view.fragment.note.NoteFragment;
import com.prisalin.buddycare.view.fragment.note.NoteInputFragment;
import com.prisalin.buddycare.view.fragment.note.NoteListFragment;
import com.heraeus.heraeuscare.R;

public class NoteActivity extends BaseActivity implements
        NoteFragment.NoteActionListener,
        NoteAddDialog.NoteDialogListener,
        NoteSelectDialog.NoteSelectListener,
        NoteListFragment.NoteListListener
{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.general_activity);
        ButterKnife.bind(this);

        // Stops when the layout has no container view to hold the fragments.
        if(findViewById(R.id.container) == null){
            return;
        }

        String actionType = getIntent().getStringExtra("ArgumentActionType");
        String item  = getIntent().getStringExtra("ArgumentActionItem");

        // Stays null for any other action type, and then nothing is added.
        Fragment container = null;
        switch (actionType){
            case "Note":
                container = NoteFragment.newInstance();
                break;
            case "NoteInput":
                container = NoteInputFragment.newInstance(item);
                break;
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // After recreation the fragment manager restores the fragment, so it is not added again;
        // the fragment's tag is the action type.
        if(container == null || savedInstanceState != null){
            return;
        }
        transaction.add(R.id.container, container, actionType);
        transaction.commit();


    }

    @Override
    public void onGenericAction() {
        // The generic and specific actions differ only in the NoteType given to the list.
        Fragment fragment = NoteListFragment.newInstance(NoteType.GENERIC);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment, "NoteList");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onSpecificAction() {
        Fragment fragment = NoteListFragment.newInstance(NoteType.SPECIFIC);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment, "NoteList");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onNoteAdd(Note note) {
        Fragment listContainer = getSupportFragmentManager().findFragmentById(R.id.container);
        if(listContainer == null){
            return;
        }

        // The tag goes through Fallback with "" as its orElse value before the switch, because a
        // switch on a null String throws.
        Fallback<String> fallback = new Fallback<>();
        fallback.with(listContainer.getTag());
        String listTag = fallback.orElse("");
        // Only the "NoteList" case acts; any other tag, for example "Note" or "NoteInput", drops
        // the new note.
        switch(listTag){
            case "NoteList":
                NoteListFragment listFragment =(NoteListFragment) getSupportFragmentManager().findFragmentByTag("NoteList");
                if(listFragment == null){
                    return;
                }
                listFragment.createNote(note);

        }
    }

    @Override
    public void onNoteReady(Note note) {
        // The ready note opens in an input screen placed on the back stack, so back returns to the
        // screen before it.
        Fragment fragment = NoteInputFragment.newInstance(note);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.container,fragment, "NoteInput");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();

    }

    @Override
    public void onItemClick(TimelineItem timelineItem) {
        Fragment listContainer = getSupportFragmentManager().findFragmentById(R.id.container);
        if(listContainer == null){
            return;
        }

        Fallback<String> fallback = new Fallback<>();
        fallback.with(listContainer.getTag());
        String listTag = fallback.orElse("");
        switch(listTag){
            case "NoteList":
                NoteListFragment listFragment =(NoteListFragment) getSupportFragmentManager().findFragmentByTag("NoteList");
                if(listFragment == null){
                    return;
                }
                // The clicked timeline item's ID is handed to the list's createOrReturn.
                listFragment.createOrReturn(timelineItem.getID());

        }
    }
}
