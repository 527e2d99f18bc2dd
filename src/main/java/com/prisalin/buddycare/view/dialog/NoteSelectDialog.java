/*
 * Shows a list of timeline item titles and hands the tapped item back to the host activity.
 * newInstance parcels the items into the fragment arguments, and onCreateDialog reads them back
 * and maps each one to its title for the recycler adapter. A tap passes the item at the same
 * position to the listener and dismisses. The listener is the host activity, bound in onAttach and
 * cleared in onDetach, so the list is only built while the dialog is attached to a host that
 * implements NoteSelectListener.
 */
package com.prisalin.buddycare.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.widget.ViewFlipper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.prisalin.buddycare.model.pojo.timeline.TimelineItem;
import com.prisalin.buddycare.view.adapter.SimpleRVAdapter;
import com.heraeus.heraeuscare.R;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NoteSelectDialog extends DialogFragment {
    private NoteSelectListener mListener;

    /**
     * The collection is copied into an ArrayList because putParcelableArrayList accepts only that
     * type; the copy's order fixes the position each title gets in the list.
     */
    public static NoteSelectDialog newInstance(Collection<TimelineItem> items) {
        NoteSelectDialog dialog = new NoteSelectDialog();

        // Bundle the selectable timeline items
        Bundle b = new Bundle();
        b.putParcelableArrayList("Items", new ArrayList<>(items));
        dialog.setArguments(b);

        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Falls back to a bare AlertDialog when there is no host, no listener or no arguments, so
        // nothing below has to handle those cases.
        if (getActivity() == null || mListener == null || getArguments() == null) {
            return emptyDialog();
        }
        ArrayList<TimelineItem> arr = getArguments().getParcelableArrayList("Items");

        // An absent or empty item list also yields the bare dialog rather than a dialog with no
        // rows.
        if (arr == null || arr.isEmpty()) {
            return emptyDialog();
        }

        FragmentActivity ctx = getActivity();

        // Initialize the dialog
        Dialog dialog;
        // Uses the Material light alert theme from API 21 on; older devices get the plain platform
        // theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new Dialog(ctx, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            //noinspection deprecation
            dialog = new Dialog(ctx, android.R.style.Theme);
        }
        dialog.setTitle(R.string.main_toolbar_title_timeline);
        dialog.setContentView(R.layout.language_dialog);

        // Set up the items to be rendered.
        RecyclerView list = dialog.findViewById(R.id.lang_list);

        // Show the list page of the flipper
        ViewFlipper flipper = dialog.findViewById(R.id.flipper);
        flipper.setDisplayedChild(1);

        // The adapter rendering the item titles
        SimpleRVAdapter adapter = SimpleRVAdapter.getInstance();

        // Set the title list to the simple recycler view
        List<String> titles = Flowable.fromIterable(arr)
                .map(TimelineItem::getTitle)
                .toList()
                .blockingGet();
        // Titles are mapped in the order of arr, so a position reported by the adapter is also the
        // index of that item in arr; for example, tapping the third row reports position 2 and
        // delivers arr.get(2).
        adapter.setData(titles);
        adapter.setListener(position -> {
            // When an item is tapped, select it and close the dialog.
            if (getContext() == null) {
                // After detach, getContext is null and mListener has been cleared, so returning
                // here keeps a late tap from calling a missing listener.
                return;
            }

            mListener.onItemClick(arr.get(position));
            // Dismisses through the fragment, so the fragment manager removes the fragment and not
            // just the Dialog.
            dismiss();
        });

        // Set the adapter so the views can be rendered
        list.setAdapter(adapter);

        return dialog;
    }

    private Dialog emptyDialog() {
        return new AlertDialog.Builder(getActivity()).create();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Hosts that do not implement the listener fail here at attach time instead of when an
        // item is tapped.
        if (!(context instanceof NoteSelectListener)) {
            throw new RuntimeException(context + " must implement NoteSelectListener");
        }

        mListener = (NoteSelectListener) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @FunctionalInterface
    public interface NoteSelectListener {
        void onItemClick(TimelineItem item);
    }
}
